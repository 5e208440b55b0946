/*
 * Lets one finger drag the image, lets a fast release fling it, and takes pinch scale factors from
 * outside. onTouchEvent turns moves into onDrag deltas and a release above the minimum fling
 * velocity into onFling. An OverScroller then feeds per-frame deltas back into onDrag through
 * computeScroll. Every move edits one Matrix, which starts as a copy of the FIT_CENTER matrix.
 * canScrollHorizontally reports from that matrix whether the image still has room to move.
 */
package com.allaria.member.imageviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Image view that is moved with one finger and thrown with a fling. It is its own
 * GestureListener: drags and flings move the image, scale events (from ScaleGestureView's
 * ScaleListener) zoom it around the focus point. Subclasses track the active pointer.
 */
class TouchViewBase extends ImageView implements GestureListener {

    /**
     * Last pointer position in view pixels. It is the base for the next drag delta and the start
     * point of a fling.
     */
    float mLastTouchX;
    float mLastTouchY;

    private final Matrix mMatrix = new Matrix();
    private final OverScroller mScroller;
    /**
     * Scaled minimum fling velocity in pixels per second. A release slower than this on both axes
     * does not fling.
     */
    private final float mMinimumVelocity;
    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;
    /**
     * Last scroller position read by computeScroll, so that each frame applies only the distance
     * moved since the previous frame.
     */
    private int mLastFlingX;
    private int mLastFlingY;

    public TouchViewBase(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mScroller = new OverScroller(context);
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    /**
     * Returns false here, so every move counts as a drag unless an override reports that a scale
     * is in progress.
     */
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling, so the finger takes hold of the image where
                // it is.
                mScroller.forceFinished(true);
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                mIsDragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                if (!isScaling()) {
                    mIsDragging = true;
                    onDrag(x - mLastTouchX, y - mLastTouchY);
                }
                // The position is updated even while scaling, so the first drag after a pinch does
                // not jump by the distance moved during the pinch.
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            }

            case MotionEvent.ACTION_UP:
                if (mIsDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // The argument 1000 gives velocities in pixels per second. For example, vX =
                    // -1200 and vY = 300 fling when 1200 reaches the minimum.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float vX = mVelocityTracker.getXVelocity();
                    final float vY = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                        onFling(mLastTouchX, mLastTouchY, vX, vY);
                    }
                }
                releaseVelocityTracker();
                break;

            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
        }
        // Consuming every event, including DOWN, keeps the MOVE and UP events coming to this view.
        return true;
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * The first gesture takes over the fitted image matrix, so the image starts from where
     * FIT_CENTER drew it.
     */
    private void applyMatrix() {
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
    }

    private void takeMatrix() {
        if (getScaleType() != ScaleType.MATRIX) {
            // The copy happens only while the view is not yet in MATRIX mode. After the first
            // gesture, mMatrix alone holds the image position.
            mMatrix.set(getImageMatrix());
        }
    }

    @Override
    public void onDrag(float x, float y) {
        takeMatrix();
        mMatrix.postTranslate(x, y);
        applyMatrix();
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        takeMatrix();
        // The focus point stays fixed. With factor 2 at (100,100), the point (150,100) moves to
        // (200,100).
        mMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // OverScroller works in whole pixels. Only differences between its positions are used, so
        // the start values only serve as a base.
        mLastFlingX = Math.round(startX);
        mLastFlingY = Math.round(startY);
        // The image keeps moving the way the finger threw it, slowing down; computeScroll drags it.
        mScroller.fling(mLastFlingX, mLastFlingY, Math.round(velocityX), Math.round(velocityY),
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the fling runs, each frame turns the scroller's movement into a drag and asks for
        // another frame. For example, currX going from 300 to 312 drags the image 12 px.
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            onDrag(x - mLastFlingX, y - mLastFlingY);
            mLastFlingX = x;
            mLastFlingY = y;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Lets an enclosing ViewPager page only when the image cannot move further that way.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) {
            return false;
        }
        // Maps the drawable's bounds through the current image matrix. A 1 px tolerance keeps
        // rounding from blocking paging, so a mapped right edge of 1200 in a 1080-wide view
        // returns true for a positive direction.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }
}

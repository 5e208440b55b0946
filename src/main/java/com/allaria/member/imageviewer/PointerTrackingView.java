/*
 * Tracks which touch pointer is active across multi-touch events so that getActiveX and getActiveY
 * read that pointer's coordinates. onTouchEvent updates the active pointer id on down, up, cancel
 * and pointer-up, then recomputes its index in the current event before handing the event to
 * TouchViewBase. When the active finger lifts while another stays down, tracking moves to the
 * remaining finger and the inherited last-touch position is reset to it, so the next move is
 * measured from that finger.
 */
package com.allaria.member.imageviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * This is a base class for pointer tracking View implementations
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
class PointerTrackingView extends TouchViewBase {

    private static final int INVALID_POINTER_ID = -1;

    private int mActivePointerId = INVALID_POINTER_ID;
    private int mActivePointerIndex = 0;

    public PointerTrackingView(Context context) {
        super(context);
    }

    @Override
    float getActiveX(MotionEvent ev) {
        // findPointerIndex returns -1 when the id is absent, and that invalid index makes getX
        // throw, so the catch falls back to the first pointer's x.
        try {
            return ev.getX(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(mActivePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int pointerIndex;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = ev.getPointerId(newPointerIndex);
                    mLastTouchX = ev.getX(newPointerIndex);
                    mLastTouchY = ev.getY(newPointerIndex);
                }
                break;
            }
        }

        // index of the active pointer, used when reading coordinates
        mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);

        return super.onTouchEvent(ev);
    }

}

/*
 * Adds pinch-zoom detection to pointer tracking: each touch event goes to a ScaleGestureDetector
 * first and then up the chain, and isScaling reports whether the detector is mid-gesture.
 */
package com.allaria.member.imageviewer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(Build.VERSION_CODES.FROYO)
class ScaleGestureView extends PointerTrackingView {

    private final ScaleGestureDetector mScaleDetector;

    private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListener(this);

    public ScaleGestureView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored, so every event still reaches the
        // pointer-tracking code.
        mScaleDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}

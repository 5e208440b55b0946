package com.allaria.member.imageviewer;

import android.view.ScaleGestureDetector;

/**
 * Hands the pinch of a ScaleGestureView's detector to the view's onScale.
 */
class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureView view;

    ScaleListener(ScaleGestureView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The zoom stays where the pinch left it.
    }
}

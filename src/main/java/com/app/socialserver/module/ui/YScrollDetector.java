/*
 * Gesture listener that classifies a scroll as vertical.
 */
package com.app.socialserver.module.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Equal movement does not count as vertical: dx 4 and dy 4 give false, while dx 3 and dy 5
        // give true.
        return Math.abs(distanceY) > Math.abs(distanceX);
    }
}

/*
 * Calls onTouch(View) once per gesture, on release, and consumes every touch. Subclasses override
 * the one-argument method, which does nothing here.
 */
package com.wbtech.ums.plugin;

import android.view.MotionEvent;
import android.view.View;

/** A touch listener of the tagging tool's screens: a touch released on the view is its tap, onTouch(View). */
public class OnUmsTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouch(view);
        }
        return true;
    }

    public void onTouch(View view) {
    }
}

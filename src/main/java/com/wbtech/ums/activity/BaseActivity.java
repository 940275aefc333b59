/*
 * Base screen that calls setLayout and then bindView in onCreate, so bindView can look up views in
 * that layout. As a touch listener it turns each gesture into one onTouch(View) call, made on
 * release.
 */
package com.wbtech.ums.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The tagging tool's screens: the layout setLayout names, its views bound by bindView, and a touch
 * released on a view given to this listener is a tap, onTouch(View).
 */
public abstract class BaseActivity extends Activity implements View.OnTouchListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayout());
        bindView();
    }

    public abstract int setLayout();

    public abstract void bindView();

    public abstract void onTouch(View view);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouch(view);
        }
        // Returning true consumes every touch, so the view's own click handling gets none of them.
        return true;
    }
}

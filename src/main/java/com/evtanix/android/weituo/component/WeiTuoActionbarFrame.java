/*
 * Holds a screen's frame id, which stays -1 until a subclass sets it, and a static last action-bar
 * position shared by every instance. It hides the soft keyboard through the focused view's window
 * token, both on demand and from onRemove. onImeAction does nothing here.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * Base of the trading screens that sit under the trade action bar (buy / sell / cancel / query).
 * It keeps the frame id the screen currently works for and the action-bar position last shown,
 * and hides the soft keyboard when the screen goes away.
 */
public class WeiTuoActionbarFrame extends LinearLayout {

    /** The frame id the screen currently sends its requests for (e.g. 2682 buy, 2604 sell). */
    protected int curFrameid = -1;

    /** The action-bar position last shown (1 buy, 2 sell, ...). */
    public static int lastPosition = 0;

    public WeiTuoActionbarFrame(Context context) {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurFrameid() {
        return curFrameid;
    }

    public int getLastPosition() {
        // Reads the static field, so every screen sees the same value.
        return lastPosition;
    }

    /** Hides the soft keyboard of the focused input; true when it was shown. */
    public boolean hideSoftKeyboard() {
        // The keyboard is hidden through the focused input's window; with nothing focused there is
        // no token, and false is returned without asking the input method.
        View focused = findFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null && imm != null) {
            return imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        return false;
    }

    /** The IME action key of one of the screen's inputs was pressed. */
    public void onImeAction(int actionId) {
    }

    /** The screen is removed: its keyboard goes with it. */
    public void onRemove() {
        hideSoftKeyboard();
    }
}

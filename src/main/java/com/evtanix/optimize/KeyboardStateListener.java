package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GuoJinTransactionNew;

/** The keyboard turns to one of the buy/sell page's inputs, or away from it. */
public class KeyboardStateListener implements View.OnFocusChangeListener {

    private final GuoJinTransactionNew page;

    public KeyboardStateListener(GuoJinTransactionNew page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        page.handleFocusChange(view, hasFocus);
    }
}

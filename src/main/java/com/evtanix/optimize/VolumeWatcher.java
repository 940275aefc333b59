/*
 * All three TextWatcher callbacks are empty, so registering this watcher adds no work to any
 * keystroke and leaves the box's text untouched.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinTransactionNew;

/**
 * The buy/sell page's volume box. The page reads the volume when the order is built, so a change
 * has nothing to update on the page.
 */
public class VolumeWatcher implements TextWatcher {

    private final GuoJinTransactionNew page;

    public VolumeWatcher(GuoJinTransactionNew page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

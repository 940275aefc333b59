/*
 * After every edit, passes the page's own volumeInput field to the page's updateInputState; the
 * Editable is not read, so the page works from the field itself. The two earlier callbacks are
 * left empty.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** The reserved order page's volume typed: the holdings' ratio marks (全部, 1/2, ...) no longer hold, the field's state follows. */
public class VolumeTextWatcher2 implements TextWatcher {
    private final OrderTransaction page;

    public VolumeTextWatcher2(OrderTransaction page) {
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
        page.updateInputState(page.volumeInput);
    }
}

/*
 * Hands every focus change, gained or lost, of any view it is set on straight to the reserved
 * order page's handler, which decides what follows.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.yywt.OrderTransaction;

/** An input of the reserved order page takes the focus: the code box hides the five levels for its search. */
public class InputFocusListener2 implements View.OnFocusChangeListener {
    private final OrderTransaction page;

    public InputFocusListener2(OrderTransaction page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        page.handleFocusChange(v, hasFocus);
    }
}

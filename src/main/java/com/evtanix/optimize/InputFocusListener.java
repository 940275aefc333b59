/*
 * Focus listener for the pre-set order form that opens the stock search when the view with the
 * stock code id gains focus. Losing focus, and focus on any other view, do nothing.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The pre-set order form's inputs (RzrqPrepayAdd): the code box taking the focus shows the stock search. */
public class InputFocusListener implements View.OnFocusChangeListener {
    private final RzrqPrepayAdd page;

    public InputFocusListener(RzrqPrepayAdd page) {
        this.page = page;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && view.getId() == R.id.auto_stockcode) {
            page.showSearchLayout();
        }
    }
}

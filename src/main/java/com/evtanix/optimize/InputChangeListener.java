/*
 * IME listener for the pre-set order form. Keys are never consumed, and the done action brings the
 * rest of the form back only when it comes from the stock code box.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqPrepayAdd;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The pre-set order form's inputs (RzrqPrepayAdd): the code box's done key brings the form back. */
public class InputChangeListener implements InputEventListener {
    private final RzrqPrepayAdd page;

    public InputChangeListener(RzrqPrepayAdd page) {
        this.page = page;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onImeAction(int actionId, View view) {
        // Actions from any other input are ignored.
        if (view.getId() == R.id.auto_stockcode) {
            page.showMoreContent();
        }
    }
}

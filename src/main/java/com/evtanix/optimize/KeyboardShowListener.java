/*
 * When the keyboard appears, compares the focused view with the page's code input by identity;
 * only a match hides the search panel, and other inputs change nothing.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** The conversion/resale page's keyboard came up: on the code box, the code search takes the place of the form. */
public class KeyboardShowListener {
    private final BondsConversionResale page;

    public KeyboardShowListener(BondsConversionResale page) {
        this.page = page;
    }

    public void onShow(View view) {
        if (view == BondsConversionResale.accessCodeInput(page)) {
            BondsConversionResale.accessHideSearchPanel(page);
        }
    }
}

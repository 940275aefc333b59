/*
 * Forwards the conversion/resale page's keyboard-hidden event, with its type and view, to the
 * page's accessOnCodeFocus, which does the work.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** The conversion/resale page's keyboard went away: from the code box, the form comes back and the price takes the focus. */
public class KeyboardHideListener {
    private final BondsConversionResale page;

    public KeyboardHideListener(BondsConversionResale page) {
        this.page = page;
    }

    public void onHide(int type, View view) {
        BondsConversionResale.accessOnCodeFocus(page, type, view);
    }
}

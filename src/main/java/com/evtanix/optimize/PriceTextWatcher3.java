/*
 * All three TextWatcher callbacks are empty and the page is not kept, so attaching it has no
 * effect on the box or the page.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/** The price box of the conversion/resale page: the price typed needs no answer before the order. */
public class PriceTextWatcher3 implements TextWatcher {

    public PriceTextWatcher3(BondsConversionResale page) {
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

/*
 * Every edit leads to exactly one of two page calls, chosen only by length: exactly six characters
 * sends the query, and any other length clears the shown values, so deleting a single digit wipes
 * them.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.zghs.BondsConversionResale;

/**
 * The bond code box of the conversion/resale page: a full six-digit code asks for the bond's name,
 * price and the volume that can be converted or sold back; a shorter one clears what was shown.
 */
public class CodeTextWatcher3 implements TextWatcher {
    private final BondsConversionResale page;

    public CodeTextWatcher3(BondsConversionResale page) {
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
        // Only the length is tested here; the characters themselves are not checked.
        if (s.length() == 6) {
            BondsConversionResale.accessSendQueryRequest(page);
        } else {
            BondsConversionResale.accessClearInputs(page);
        }
    }
}

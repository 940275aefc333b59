/*
 * Forwards each finished edit of an account field to its log-in page.
 */
package com.evtanix.android.weituo.component;

import android.text.Editable;
import android.text.TextWatcher;


/** Tells the log-in page each time the typed account changes. */
public class AccountInputWatcher implements TextWatcher {
    private final AbstractWeituoLogin page;

    public AccountInputWatcher(AbstractWeituoLogin page) {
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
        // Runs after every change, including a setText from code, and so clears the page's
        // loginHandled each time.
        page.onTextStateChanged(s.toString());
    }
}

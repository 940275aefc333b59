/*
 * Strips carriage returns and line feeds from the description as the user types, then puts the
 * cursor back at the end.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.evtanix.android.weituo.component.microloan.MicroLoanNew;

/**
 * Watches the loan page's own fund-use description (MicroLoanNew). The description is sent as one
 * ctrlvalue line of the request text, so a line break typed into it is taken out.
 */
public class DiyTextWatcher implements TextWatcher {
    private final EditText edit;

    public DiyTextWatcher(MicroLoanNew page, EditText edit) {
        this.edit = edit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check comes before the rewrite because setText calls this watcher again. On that
        // second pass no break is found, which ends the loop.
        String text = s.toString();
        if (text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
            // Both kinds of break are removed, not replaced by spaces: "ab\r\ncd" becomes "abcd".
            edit.setText(text.replace("\r", "").replace("\n", ""));
            // setText resets the cursor, so it is moved to the end for typing to go on; for "abcd"
            // that is position 4.
            edit.setSelection(edit.getText().length());
        }
    }
}

/*
 * Dismisses the lend page's notice, then gives focus to the input the notice concerns, so the user
 * lands on the field to correct.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** OK of the lend page's notice: it closes, and the input it is about (if any) takes the focus. */
public class MessageOkClickListener implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * May be null when the notice is about no particular input.
     */
    private final EditText focusView;

    public MessageOkClickListener(GuoZhaiJiaoYiPage page, Dialog dialog, EditText focusView) {
        this.dialog = dialog;
        this.focusView = focusView;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first and the focus request after it; with a null focusView only the
        // dismissal happens.
        dialog.dismiss();
        if (focusView != null) {
            focusView.requestFocus();
        }
    }
}

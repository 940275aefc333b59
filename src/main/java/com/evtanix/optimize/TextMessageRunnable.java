/*
 * A main-thread task that shows an OK-only dialog with the given title and text. When the id marks
 * a finished transfer, it also clears the amount field and calls page.request() before the dialog
 * appears.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Shows the collateral transfer page's message; after a done transfer (BUY_SUCC, SUCCESS_TEXTID)
 * the typed amount is emptied and the list asked again.
 */
public class TextMessageRunnable implements Runnable {
    private final RzrqDbpTransaction page;
    private final CharSequence title;
    private final CharSequence text;
    private final int id;

    public TextMessageRunnable(RzrqDbpTransaction page, CharSequence title, CharSequence text, int id) {
        this.page = page;
        this.title = title;
        this.text = text;
        this.id = id;
    }

    @Override
    public void run() {
        // A null title or text is replaced with empty text.
        Dialog dialog = DialogFactory.createDialog(page.getContext(), title == null ? "" : title,
                text == null ? "" : text, page.getResources().getString(R.string.button_ok));
        dialog.findViewById(R.id.ok_btn).setOnClickListener((View v) -> dialog.dismiss());
        // Any other id only shows the dialog, and the typed amount stays.
        if (id == RzrqDbpTransaction.BUY_SUCC || id == RzrqDbpTransaction.SUCCESS_TEXTID) {
            ((EditText) page.findViewById(R.id.ghsl_et)).setText("");
            page.request();
        }
        dialog.show();
    }
}

/*
 * Opens a list dialog of the page's shareholder account names and writes the tapped name into the
 * sp_gdzhs text view.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Lists the shareholder accounts of the transfer out; the one picked shows in the chooser (sp_gdzhs). */
public class GdzhDialogRunnable implements Runnable {
    private final RzrqDbpTransaction page;

    public GdzhDialogRunnable(RzrqDbpTransaction page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The array is read once when run, so a tapped index maps into the list actually shown
        // even if the page's array is replaced later.
        String[] names = page.gdzhNames;
        // A tap on an item also closes the dialog, as list dialogs built with setItems do.
        new AlertDialog.Builder(page.getContext())
                .setItems(names, (dialog, which) -> ((TextView) page.findViewById(R.id.sp_gdzhs)).setText(names[which]))
                .show();
    }
}

/*
 * A main-thread task that shows a plain alert with the page's dialogTitle and dialogContent, read
 * when it runs rather than when it is built, and a 确定 button that closes it.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

/** Shows the regular-investment list's notice reply (its title is kfsjj_text_data_title) as a plain message. */
public class TextDataDialogTask implements Runnable {
    private final KFSJJdqde page;

    public TextDataDialogTask(KFSJJdqde page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The null listener leaves the button with the dialog's default dismiss only.
        new android.app.AlertDialog.Builder(page.getContext()).setTitle(page.dialogTitle).setMessage(page.dialogContent)
                .setPositiveButton("确定", null).show();
    }
}

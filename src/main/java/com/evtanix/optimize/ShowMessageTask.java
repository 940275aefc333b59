/*
 * Builds the dialog through DialogFactory.create, with the fixed title 提示 and the button 确定, only
 * when run executes; no listener is added here.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

/** Shows a message of a page in a dialog with one button. */
public class ShowMessageTask implements Runnable {
    private final View page;
    private final String message;

    public ShowMessageTask(View page, String message) {
        this.page = page;
        this.message = message;
    }

    @Override
    public void run() {
        Dialog dialog = DialogFactory.create(page.getContext(), "提示", message, "确定");
        dialog.show();
    }
}

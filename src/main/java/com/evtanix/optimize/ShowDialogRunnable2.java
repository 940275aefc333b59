/*
 * Keeps a view, a title and a text until run, then hands all three to DialogRunnable.showMessage,
 * which builds and shows the dialog.
 */
package com.evtanix.optimize;

import android.view.View;

/** Shows a message of the history order query in a one-button dialog. */
public class ShowDialogRunnable2 implements Runnable {

    private final View page;
    private final String title;
    private final String content;

    public ShowDialogRunnable2(View page, String title, String content) {
        this.page = page;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        DialogRunnable.showMessage(page, title, content);
    }
}

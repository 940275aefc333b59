package com.evtanix.optimize;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a message from a page in a one-button dialog, posted to the page's thread. The optional
 * id is the reply id the message came with.
 */
public class DialogRunnable implements Runnable {

    private final View page;
    private final String title;
    private final String content;
    private final int id;

    public DialogRunnable(View page, String title, String content) {
        this(page, title, content, -1);
    }

    public DialogRunnable(View page, String title, String content, int id) {
        this.page = page;
        this.title = title;
        this.content = content;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public void run() {
        showMessage(page, title, content);
    }

    /** A one-button dialog with the title and text; nothing when the page has left its window. */
    static AlertDialog showMessage(View page, String title, String content) {
        if (page == null || page.getContext() == null) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(page.getContext())
                .setTitle(title == null ? "" : title)
                .setMessage(content == null ? "" : content)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}

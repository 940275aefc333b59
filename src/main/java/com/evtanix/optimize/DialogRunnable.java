/*
 * Picks between two dialogs on the page's thread. A margin repayment page with a positive id gets
 * a two-button question, whose 确定 sends a confirmation built from the id and the page's instance
 * id. Any other page, or an id of zero or less, gets a plain one-button message from showMessage.
 * A null title or content is shown as empty text.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows a message from a page in a one-button dialog, posted to the page's thread. The optional
 * id is the reply id the message came with; for the margin repayment page it is the confirmation to send.
 */
public class DialogRunnable implements Runnable {

    private final View page;
    private final String title;
    private final String content;
    private final int id;

    public DialogRunnable(View page, String title, String content) {
        // The -1 marks a plain message, since run only takes the confirm path for an id above 0.
        this(page, title, content, -1);
    }

    public DialogRunnable(View page, String title, String content, int id) {
        this.page = page;
        this.title = title;
        this.content = content;
        this.id = id;
    }

    /**
     * Returns the reply id as given, or -1 when the three-argument constructor was used.
     */
    public int getId() {
        return id;
    }

    @Override
    public void run() {
        // RzrqZjhk's instance id is read through its static callGetInstanceId and the other
        // repayment page's through its own getInstanceId; both then share confirm.
        if (page instanceof com.evtanix.android.weituo.component.rzrq.RzrqZjhk && id > 0) {
            confirm(com.evtanix.android.weituo.component.rzrq.RzrqZjhk.callGetInstanceId(
                    (com.evtanix.android.weituo.component.rzrq.RzrqZjhk) page));
            return;
        }
        if (page instanceof com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk && id > 0) {
            confirm(((com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk) page).getInstanceId());
            return;
        }
        // Reached for any other page type, and for either repayment page when id is 0 or less.
        showMessage(page, title, content);
    }

    /**
     * The margin repayment's question (3016/3020; RzrqZjhk and the broker's GuoJinRzrqZjhk): 确定 sends the
     * confirmation, 2604/id (1967 after 1966, 1969 after 1968).
     */
    private void confirm(int instanceId) {
        // Five CharSequence arguments select DialogFactory's two-button text overload. The button
        // labels come from the page's resources.
        android.app.Dialog dialog = DialogFactory.createDialog(page.getContext(), title == null ? "" : title,
                content == null ? "" : content,
                page.getResources().getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.button_cancel),
                page.getResources().getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.button_ok));
        // Replaces the factory's default button handling: the dialog closes first, then the
        // request goes out with this object's id and the instance id read in run.
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            RequestManager.sendRequest(2604, id, instanceId, "");
        });
        dialog.findViewById(com.evtanix.plat.android.ChenghaoSecurity.R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** A one-button dialog with the title and text; nothing when the page has left its window. */
    static AlertDialog showMessage(View page, String title, String content) {
        // A null page or context returns null without showing anything, so callers must allow for
        // a null result.
        if (page == null || page.getContext() == null) {
            return null;
        }
        // The single OK button closes the dialog and does nothing else.
        AlertDialog dialog = new AlertDialog.Builder(page.getContext())
                .setTitle(title == null ? "" : title)
                .setMessage(content == null ? "" : content)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}

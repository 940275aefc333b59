/*
 * Fluent builder whose setters record a title, a message, an OK listener and whether a cancel
 * button is wanted. create picks a one- or two-button dialog and wires the confirm button to
 * dismiss, then call the listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import unnamed.ConfirmDialog;

/**
 * An older page's dialog: a title, a message (or a confirmation's lines), 确定 with the page's listener,
 * and 取消 when asked for. Each button closes the dialog.
 */
public class DialogBuilder {
    private final Context context;
    /**
     * Empty defaults mean an unset title or message is passed as empty text, not null.
     */
    private CharSequence title = "";
    private CharSequence message = "";
    private View.OnClickListener okListener;
    private boolean cancelButton;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setParams(ParamsBuilder params) {
        // Replaces any message set earlier; whichever setter is called last wins.
        this.message = params.build();
        return this;
    }

    public DialogBuilder setOkListener(View.OnClickListener listener) {
        this.okListener = listener;
        return this;
    }

    public DialogBuilder withCancelButton() {
        this.cancelButton = true;
        return this;
    }

    public Dialog create() {
        // Button texts are passed cancel first, confirm second.
        ConfirmDialog dialog = cancelButton
                ? unnamed.DialogFactory.createConfirmDialog(context, title, message, "取消", "确定")
                : unnamed.DialogFactory.createOneButtonDialog(context, title, message, "确定");
        dialog.setConfirmListener((v, d) -> {
            // The dialog is dismissed before the listener runs, and it is dismissed even when no
            // listener is set.
            d.dismiss();
            if (okListener != null) {
                okListener.onClick(v);
            }
        });
        return dialog;
    }

    public Dialog show() {
        // Each call builds a fresh dialog.
        Dialog dialog = create();
        dialog.show();
        return dialog;
    }
}

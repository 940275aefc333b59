/*
 * Maps many older method names onto a few builders of unnamed.DialogFactory: the one-button
 * notice, the two-button confirm, a bare view dialog and a view dialog with buttons. Every method
 * only builds and returns the dialog and none shows it. The caller calls show(), and may first
 * replace the listeners of the buttons it finds by R.id.cancel_btn and R.id.ok_btn. The view
 * overloads with cancel and ok all go through one createViewDialog. The web page dialog builds its
 * view and then takes that same path.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.ConfirmDialog;

/**
 * The older pages' names for the standard dialogs of {@link unnamed.DialogFactory}: a title, a
 * message or a view, and buttons R.id.cancel_btn / R.id.ok_btn that dismiss the dialog until the
 * caller sets its own listeners.
 */
public final class DialogFactory {

    /**
     * Only static methods are used; no instance is ever made.
     */
    private DialogFactory() {
    }

    // --- one button ---

    public static Dialog create(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        // The four-argument text methods here and below differ only in name. Each returns
        // unnamed.DialogFactory's one-button dialog with the given title, message and button text.
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createOneButtonDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    /** A notice whose OK button reports to the listener (as DialogInterface.BUTTON_POSITIVE) and closes it. */
    public static Dialog createOneButtonDialog(Context context, CharSequence title, CharSequence content, CharSequence ok,
                                               DialogInterface.OnClickListener listener) {
        // Here the unnamed factory's result is held as a ConfirmDialog, because setConfirmListener
        // is only reachable through that type; the other one-button methods return the same kind
        // of dialog as a plain Dialog.
        ConfirmDialog dialog = unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
        // With a null listener the OK button keeps the factory's default of just closing the
        // dialog.
        if (listener != null) {
            dialog.setConfirmListener((v, d) -> {
                // The listener runs before the dismiss, so it still sees the dialog open and can
                // read its views. It receives the dialog the confirm listener was handed, not the
                // clicked view.
                listener.onClick(d, DialogInterface.BUTTON_POSITIVE);
                d.dismiss();
            });
        }
        return dialog;
    }

    public static Dialog createOneBtnDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createMessageDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createSingleButtonDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createTipDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createNoticeDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    public static Dialog createAlertDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return unnamed.DialogFactory.createOneButtonDialog(context, title, content, ok);
    }

    // --- two buttons ---

    public static Dialog create(Context context, CharSequence title, CharSequence content, CharSequence cancel, CharSequence ok) {
        // The five-argument text methods here and below differ only in name. Each returns the
        // factory's two-button confirm dialog with cancel and ok as its button texts.
        return unnamed.DialogFactory.createConfirmDialog(context, title, content, cancel, ok);
    }

    public static Dialog createDialog(Context context, CharSequence title, CharSequence content, CharSequence cancel,
                                      CharSequence ok) {
        return unnamed.DialogFactory.createConfirmDialog(context, title, content, cancel, ok);
    }

    public static Dialog createTwoButtonDialog(Context context, CharSequence title, CharSequence content,
                                               CharSequence cancel, CharSequence ok) {
        return unnamed.DialogFactory.createConfirmDialog(context, title, content, cancel, ok);
    }

    public static Dialog createTwoBtnDialog(Context context, CharSequence title, CharSequence content,
                                            CharSequence cancel, CharSequence ok) {
        return unnamed.DialogFactory.createConfirmDialog(context, title, content, cancel, ok);
    }

    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content,
                                             CharSequence cancel, CharSequence ok) {
        return unnamed.DialogFactory.createConfirmDialog(context, title, content, cancel, ok);
    }

    // --- a view of the caller's ---

    public static Dialog createViewDialog(Context context, View view) {
        // The view is shown as given, with no title and no buttons supplied by this method.
        return unnamed.DialogFactory.createViewDialog(context, view);
    }

    public static Dialog createViewDialog(Context context, CharSequence title, View view, CharSequence ok) {
        // Builds a title, the caller's view and a single OK button through createCustomDialog's
        // four-argument form.
        return unnamed.DialogFactory.createCustomDialog(context, title, view, ok);
    }

    public static Dialog createOneButtonViewDialog(Context context, CharSequence title, View view, CharSequence ok) {
        return unnamed.DialogFactory.createCustomDialog(context, title, view, ok);
    }

    public static Dialog createViewDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                          CharSequence ok) {
        // This is the only place a two-button view dialog is built. The overloads that follow and
        // createWebViewDialog all call this method, so a change here reaches each of them. The
        // final true is passed straight on to createCustomDialog.
        return unnamed.DialogFactory.createCustomDialog(context, title, view, cancel, ok, true);
    }

    public static Dialog createTwoBtnDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                            CharSequence ok) {
        return createViewDialog(context, title, view, cancel, ok);
    }

    public static Dialog create(Context context, CharSequence title, View view, CharSequence cancel, CharSequence ok) {
        return createViewDialog(context, title, view, cancel, ok);
    }

    public static Dialog createDialog(Context context, CharSequence title, View view, CharSequence cancel, CharSequence ok) {
        return createViewDialog(context, title, view, cancel, ok);
    }

    public static Dialog createDialog(Context context, CharSequence title, LinearLayout view, CharSequence cancel,
                                      CharSequence ok) {
        // Taking a LinearLayout makes Java pick this overload for a LinearLayout argument as the
        // most specific one. It builds exactly what the View overload builds.
        return createViewDialog(context, title, view, cancel, ok);
    }

    public static Dialog createTwoButtonViewDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                                   CharSequence ok) {
        return createViewDialog(context, title, view, cancel, ok);
    }

    /** A dialog that shows a web page. */
    public static Dialog createWebViewDialog(Context context, CharSequence title, String url, CharSequence cancel,
                                             CharSequence ok) {
        // A BaseWebView is the dialog's content. It gets the view_browser id so that code holding
        // the dialog can find it by id.
        WebView webView = new com.evtanix.android.weituo.component.BaseWebView(context);
        webView.setId(com.evtanix.plat.android.ChenghaoSecurity.R.id.view_browser);
        // The web view is full width and half the screen's height in pixels: on a display 1920
        // pixels tall, it is 960 pixels high.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDisplayMetrics().heightPixels / 2));
        // A null url leaves the view empty, but the dialog is still built and returned.
        if (url != null) {
            webView.loadUrl(url);
        }
        return createViewDialog(context, title, webView, cancel, ok);
    }
}

/*
 * Static helpers. Toasts go through unnamed.ToastUtil. Notices are one-button dialogs built by
 * DialogFactory, shown at once, and returned so the caller can dismiss them later.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older pages' toasts and one-button notices.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /** A short toast. */
    public static void show(Context context, String message) {
        // show() is called straight away; the toast object is not kept.
        unnamed.ToastUtil.makeText(context, message, 2000, 0).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** A notice with one OK button; the listener hears the click. */
    public static Dialog show(Context context, String message, DialogInterface.OnClickListener listener) {
        // This overload and showTip are identical: both use the 提示 title and the 确定 button.
        return showDialog(context, "提示", message, "确定", listener);
    }

    public static Dialog showTip(Context context, String message, DialogInterface.OnClickListener listener) {
        return showDialog(context, "提示", message, "确定", listener);
    }

    /**
     * The dialog is already showing when it is returned; a caller keeps it only to close it early.
     */
    public static Dialog showDialog(Context context, String title, String message, String button,
                                    DialogInterface.OnClickListener listener) {
        Dialog dialog = DialogFactory.createOneButtonDialog(context, title, message, button, listener);
        dialog.show();
        return dialog;
    }
}

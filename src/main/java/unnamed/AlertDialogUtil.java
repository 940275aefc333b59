/*
 * Static builders for the pages' alert dialogs: a titled message with one OK button, a two-button
 * confirm, and a one-button alert with its own labels. Each builds an AlertDialog on the given
 * context, which must be able to show a window, and shows it at once. The two showDialog overloads
 * only forward, chosen by whether a negative label is passed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** The pages' one-button message dialogs. */
public final class AlertDialogUtil {
    private AlertDialogUtil() {
    }

    /** Shows the message under the title 提示 with an OK button that closes it. */
    public static void showMessage(Context context, String message) {
        // The OK button dismisses the dialog and tells the caller nothing.
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).show();
    }

    /** Asks: the title, the message, an OK and a cancel button; listener hears which was pressed. */
    public static void showConfirmDialog(Context context, String title, String message, String ok, String cancel,
                                         android.content.DialogInterface.OnClickListener listener) {
        // One listener serves both buttons; its which argument tells positive from negative, as
        // DialogInterface defines.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, listener).setNegativeButton(cancel, listener).show();
    }

    /** A one-button message: the title, the message and the button; listener (or none: it closes) hears it. */
    public static void showAlert(Context context, String title, String message, String ok,
                                 android.content.DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(ok, listener != null ? listener : (dialog, which) -> dialog.dismiss()).show();
    }

    /** A one-button message (the cash-product page's name for showAlert). */
    public static void showDialog(Context context, String title, String message, String ok,
                                  android.content.DialogInterface.OnClickListener listener) {
        // Five strings plus a listener select this overload; six select the confirm overload
        // below.
        showAlert(context, title, message, ok, listener);
    }

    /** As showConfirmDialog (the trade pages' name for it). */
    public static void showDialog(Context context, String title, String message, String positive, String negative,
                                  android.content.DialogInterface.OnClickListener listener) {
        // Forwards unchanged to showConfirmDialog, with both buttons going to the same listener.
        showConfirmDialog(context, title, message, positive, negative, listener);
    }
}

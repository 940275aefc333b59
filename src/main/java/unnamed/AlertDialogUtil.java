package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** The pages' one-button message dialogs. */
public final class AlertDialogUtil {
    private AlertDialogUtil() {
    }

    /** Shows the message under the title 提示 with an OK button that closes it. */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss()).show();
    }

    /** Shows the message under the title with a positive and a negative button, both told to the listener. */
    public static void showDialog(Context context, String title, String message, String positive, String negative,
                                  android.content.DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, listener).show();
    }
}

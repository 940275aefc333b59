package com.evtanix.optimize;

import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import unnamed.AlertDialogUtil;

/** The structured-fund pages' dialogs (AlertDialogUtil's) and their first page's rows. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** The rows of paired id and title arrays. */
    public static ArrayList<RowItem> buildRowItems(int[] ids, String[] titles) {
        ArrayList<RowItem> items = new ArrayList<>();
        for (int i = 0; i < ids.length && i < titles.length; i++) {
            items.add(new RowItem(titles[i], ids[i]));
        }
        return items;
    }

    public static void showMessage(Context context, String message) {
        AlertDialogUtil.showMessage(context, message);
    }

    public static void showAlert(Context context, String message) {
        AlertDialogUtil.showMessage(context, message);
    }

    /** Asks under the title; 确定 is handed to the listener, 取消 closes. */
    public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }
}

/*
 * Small static helpers for the structured-fund pages: building RowItem lists from parallel arrays,
 * and showing messages, tips, handler messages and a confirm dialog. Nothing is kept between
 * calls.
 */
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
        // Stops at the shorter array, so extra ids or titles are dropped: 3 ids with 2 titles give
        // 2 items, and an empty array gives an empty list.
        for (int i = 0; i < ids.length && i < titles.length; i++) {
            items.add(new RowItem(titles[i], ids[i]));
        }
        return items;
    }

    public static void showMessage(Context context, String message) {
        AlertDialogUtil.showMessage(context, message);
    }

    /**
     * Makes the same call as showMessage, so both names give the same dialog.
     */
    public static void showAlert(Context context, String message) {
        AlertDialogUtil.showMessage(context, message);
    }

    /** A tip that shows for a moment (the structured-fund panel's check refusing the order). */
    public static void showTip(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Hands a message with its object to the page's handler. */
    public static void sendMessage(android.os.Handler handler, int what, Object obj) {
        // obtainMessage takes a Message from the handler's pool with what and obj set. It is
        // delivered on the handler's looper.
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    /** Asks under the title; 确定 is handed to the listener, 取消 closes. */
    public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener ok) {
        // The dialog is shown at once and neither kept nor returned. A null ok leaves 确定 only
        // closing it.
        new android.app.AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", ok).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
    }
}

/*
 * One run method with three paths, chosen by the constructor that built the task. A prebuilt
 * dialog is simply shown. A quota page gets an alert whose 确定 sends the page's request. Otherwise
 * the conversion alert calls ZhuanHuanHandler.confirm. The later constructors chain to the first
 * with nulls and then set their own fields.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;
import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

/**
 * The conversion's confirmation (the server's 3016): 确定 places it, 取消 leaves it. On the broker's quota adjustment
 * (RzrqEdtzForAboss) the adjustment's: 确定 sends it (2699 with the request id).
 */
public class ShowDialogTask implements Runnable {
    private final KFSJJjjzh page;
    private final Context context;
    private final String title;
    private final String content;
    private RzrqEdtzForAboss quotaPage;
    private int requestId;

    public ShowDialogTask(KFSJJjjzh page, Context context, String title, String content) {
        this.page = page;
        this.context = context;
        this.title = title;
        this.content = content;
    }

    public ShowDialogTask(RzrqEdtzForAboss page, String title, String content, int requestId) {
        // The context comes from the quota page and the conversion page stays null; run reaches
        // the quota path before any line that reads page.
        this(null, page.getContext(), title, content);
        this.quotaPage = page;
        this.requestId = requestId;
    }

    /**
     * Set only by the two constructors below; when it is set, run shows it and ignores every other
     * field.
     */
    private android.app.Dialog dialog;

    /** The Zheshang purchase page's notice, shown as it is. */
    public ShowDialogTask(com.evtanix.android.component.zheshang.NewStockPurchase page, android.app.Dialog dialog) {
        // The page argument is not kept; only the dialog passed in is shown.
        this((KFSJJjjzh) null, null, null, null);
        this.dialog = dialog;
    }

    /** The Huajin first page's notice (the server's text): one button closes it. */
    public ShowDialogTask(com.evtanix.android.component.qs.huajin.FirstPageForHuaJin page, String message) {
        this((KFSJJjjzh) null, null, null, null);
        // The dialog is built at construction, not in run, and its OK button gets a
        // DialogOkListener holding the page and this dialog.
        this.dialog = DialogFactory.createOneBtnDialog(page.getContext(), "提示", message, "确定");
        this.dialog.findViewById(com.evtanix.plat.android.R.id.ok_btn).setOnClickListener(new DialogOkListener(page, dialog));
    }

    @Override
    public void run() {
        if (dialog != null) {
            dialog.show();
            return;
        }
        if (quotaPage != null) {
            // The request text is read from the quota page when 确定 is tapped, not when the task is
            // built; 2699 and the request id given at construction are sent with it.
            new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setPositiveButton("确定", (dialog, which) -> RequestManager.sendRequest(2699, requestId,
                            quotaPage.getInstanceId(), quotaPage.getEdRequestText()))
                    .setNegativeButton("取消", null).show();
            return;
        }
        // 取消 has a null listener, so it only closes the alert.
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton("确定", (dialog, which) -> ZhuanHuanHandler.confirm(page))
                .setNegativeButton("取消", null).show();
    }
}

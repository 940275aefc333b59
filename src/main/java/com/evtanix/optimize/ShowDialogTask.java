package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** The conversion's confirmation (the server's 3016): 确定 places it, 取消 leaves it. */
public class ShowDialogTask implements Runnable {
    private final KFSJJjjzh page;
    private final Context context;
    private final String title;
    private final String content;

    public ShowDialogTask(KFSJJjjzh page, Context context, String title, String content) {
        this.page = page;
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setPositiveButton("确定", (dialog, which) -> ZhuanHuanHandler.confirm(page))
                .setNegativeButton("取消", null).show();
    }
}

/*
 * Builds and shows a two-button notice with the server's title and text. Only the OK button gets a
 * listener here: it closes the dialog and then requests a switch to frame 3200.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;

/**
 * The server's notice before the Huajin first page's fund entry (3100 to its 2604/2037): 确定 goes on to the fund
 * page (3200), 取消 stays.
 */
public class TwoBtnDialogTask implements Runnable {
    static final int FRAME_FUND = 3200;
    private final FirstPageForHuaJin page;
    private final String title;
    private final String text;

    public TwoBtnDialogTask(FirstPageForHuaJin page, String title, String text) {
        this.page = page;
        this.title = title;
        this.text = text;
    }

    @Override
    public void run() {
        // The labels are passed with 取消 before 确定. ok_btn is looked up in the platform's R, not
        // the app's R.
        final Dialog dialog = DialogFactory.createTwoBtnDialog(page.getContext(), title, text, "取消", "确定");
        dialog.findViewById(com.evtanix.plat.android.R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            RequestManager.executeRequest(new FrameRequest(0, FRAME_FUND));
        });
        dialog.show();
    }
}

/*
 * Shows one of two dialogs on the page's thread, chosen by which constructor ran. The owner
 * constructor gives a plain AlertDialog with a 确定 button. The YhlcRg constructor gives a
 * two-button confirm whose 确定 replays a click on the page's 同意 button, so the answer follows the
 * page's own click path.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcRg;
import com.evtanix.plat.android.R;

/**
 * Posted by the bank wealth order page (YhlcRg) for a reply that asks to go on (3016, or an
 * agreement or risk notice): 确定 answers it as the page's 同意 does (the next step of the flow the
 * server named), 取消 only closes.
 */
public class DialogTask implements Runnable {
    private final YhlcRg page;
    private final String title;
    private final String content;
    /**
     * Set only by the three-argument constructor; a non-null value is what selects the plain
     * dialog in run.
     */
    private View owner;

    /** The regular-investment list's message: a plain dialog of the title and content. */
    public DialogTask(View owner, String title, String content) {
        this.page = null;
        this.title = title;
        this.content = content;
        this.owner = owner;
    }

    /**
     * The flag is not kept, and owner stays null, so run takes the confirm path.
     */
    public DialogTask(YhlcRg page, String title, String content, int flag) {
        this.page = page;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        if (owner != null) {
            // A null listener still closes the AlertDialog on the click, as AlertDialog does for
            // its buttons.
            new android.app.AlertDialog.Builder(owner.getContext()).setTitle(title).setMessage(content)
                    .setPositiveButton("确定", null).show();
            return;
        }
        final Dialog dialog = DialogFactory.createConfirmDialog(page.getContext(), title, content, "取消", "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Hands the page the view found by R.id.btnAgree, as if the user had tapped it.
                page.onClick(page.findViewById(R.id.btnAgree));
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

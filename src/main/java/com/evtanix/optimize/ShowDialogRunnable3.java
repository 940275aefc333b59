/*
 * The row's values sit in the page's fields before this task runs. The request text is built from
 * them only when 确定 is tapped, so any change to those fields in the meantime goes into the
 * request.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;
import com.evtanix.plat.android.R;

/**
 * Posted by the bank wealth cancel page (YhlcCd). For a tapped row (the confirm title) it asks to
 * confirm, and 确定 sends the cancel of that row (its code, status, operation and extra code, the
 * CEDAN_REQUEST parts) to 3082/20365; any other title is the server's answer, shown with 确定.
 */
public class ShowDialogRunnable3 implements Runnable {
    private final YhlcCd page;
    private final String title;
    private final String message;

    public ShowDialogRunnable3(YhlcCd page, String title, String message) {
        this.page = page;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // The title is compared by exact string equality with the resource text, so a title that
        // differs in any character takes the answer path.
        if (!page.getResources().getString(R.string.kfsjj_jjcd_confirm_title).equals(title)) {
            page.showRetMsgDialog(page.resultFlag, message);
            return;
        }
        final Dialog dialog = DialogFactory.createConfirmDialog(page.getContext(), title, message, "取消", "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The four parts and four fields alternate, starting with part 1 and ending with
                // extraCode; string concatenation turns a null field into the text null.
                String text = YhlcCd.CEDAN_REQUEST_1 + page.productCode + YhlcCd.CEDAN_REQUEST_2 + page.productStatus
                        + YhlcCd.CEDAN_REQUEST_3 + page.operateType + YhlcCd.CEDAN_REQUEST_4 + page.extraCode;
                RequestManager.sendRequest(YhlcCd.CEDAN_FRAME_ID, YhlcCd.CEDAN_PAGE_ID, page.getInstanceId(), text);
            }
        });
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no request goes out.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

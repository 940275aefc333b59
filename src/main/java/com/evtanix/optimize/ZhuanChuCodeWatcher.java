/*
 * Watches the transfer-out code box. Once the trimmed text is six characters long and matches a
 * loaded fund, it selects that fund in the page's selector and sends the query for that code
 * through a client bound to the page.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/**
 * The conversion page's transfer-out code: six digits of a fund held pick it and ask for the funds it
 * can be converted into (2604/2029 reqctrl 2027, 36688 the code), whose reply goes to the page.
 */
public class ZhuanChuCodeWatcher implements TextWatcher {
    private final KFSJJjjzh page;

    public ZhuanChuCodeWatcher(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        final String code = s.toString().trim();
        // Text of any other length, or holdings that haven't loaded yet, end here without sending
        // a request.
        if (code.length() != 6 || page.zhuanChuFunds == null) {
            return;
        }
        for (int i = 0; i < page.zhuanChuFunds.size(); i++) {
            if (code.equals(page.zhuanChuFunds.get(i).code)) {
                // Selects the fund again only when a different fund is current; the query below is
                // sent either way.
                if (page.selectedZhuanChuFund != page.zhuanChuFunds.get(i)) {
                    page.fundSelector.selectZhuanChu(i);
                }
                // code is final so the anonymous client can capture it.
                NetworkClient client = new NetworkClient() {
                    @Override
                    public void request() {
                        RequestManager.sendRequest(KFSJJjjzh.CHICANG_FRAME_ID, KFSJJjjzh.ZHUANHUAN_PAGE_ID,
                                getInstanceId(), "reqctrl=2027\nctrlcount=1\nctrlid_0=36688\nctrlvalue_0=" + code);
                    }
                };
                // The client is bound to the page and registered with it before request runs, so
                // the reply is routed to the page.
                client.bindReceiver(page);
                page.addNetWorkClientTask(client);
                client.request();
                // Only the first matching fund is used; when nothing matches, no request is sent.
                return;
            }
        }
    }
}

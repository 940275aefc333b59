/*
 * Watches the stock code field after each edit. A six-digit code starts its quote and figure
 * requests; any other length resets the page. The field's tag caches the StockInfo of the last
 * complete code.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * The code typed on a margin order page: six digits ask the stock's quote and the order's figures (message 3)
 * and bring the form back from the search list; fewer clear what the last stock filled in.
 */
public class RzrqCodeWatcher implements TextWatcher {
    private final RzrqTransaction page;

    public RzrqCodeWatcher(RzrqTransaction page) {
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
        String code = s.toString();
        if (code.length() == 6) {
            RzrqTransaction.setStockChanged(page, true);
            Object tag = RzrqTransaction.getStockCodeInput(page).getTag();
            // Retyping the code already in the tag skips a new quote request; e.g. going from
            // 600000 to 60000 and back rebuilds it, since the shorter text cleared the tag.
            if (!(tag instanceof StockInfo) || !code.equals(((StockInfo) tag).stockCode)) {
                StockInfo info = new StockInfo(null, code, RequestManager.lookupMarket(code, null));
                RzrqTransaction.getStockCodeInput(page).setTag(info);
                RzrqTransaction.getWdmmView(page).setStockInfo(info);
                RzrqTransaction.getWdmmView(page).request();
            }
            // Message 3 is sent for every six-digit code, whether or not it was cached.
            Message message = new Message();
            message.what = 3;
            message.obj = code;
            RzrqTransaction.getHandler(page).sendMessage(message);
            RzrqTransaction.doRestoreStockPanel(page, false);
        } else {
            RzrqTransaction.getStockCodeInput(page).setTag(null);
            page.clear(false);
        }
    }
}

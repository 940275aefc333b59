package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.weituo.component.yysg.Yysgpage;

/**
 * A page's code box: a complete (six-character) code loads the stock's trade info. On the buy/sell
 * page through its handleAutoCodeBack; on the tender-offer page (Yysgpage) as a request of the code
 * alone (ctrl 2102) to the page, whose answer names the stock, the quantity and the acquirer; a
 * shorter code clears that page's inputs but the code.
 */
public class StockCodeWatcher implements TextWatcher {

    private final GuoJinTransactionNew page;
    private final Yysgpage tenderPage;

    public StockCodeWatcher(GuoJinTransactionNew page) {
        this.page = page;
        this.tenderPage = null;
    }

    public StockCodeWatcher(Yysgpage tenderPage) {
        this.page = null;
        this.tenderPage = tenderPage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (tenderPage != null) {
            if (s.length() == 6) {
                RequestBuilder2 builder = new RequestBuilder2().put(2102, s.toString());
                tenderPage.request0(Yysgpage.getPageId(tenderPage), builder.build());
            } else {
                Yysgpage.clearPageInputs(tenderPage, false);
            }
            return;
        }
        if (s.length() == 6) {
            page.handleAutoCodeBack();
        }
    }
}

/*
 * Watches a code box on one of two pages and reacts only to the finished text. At exactly six
 * characters it asks the page's handler to look the code up; any other length clears what was
 * shown for the previous code. The structured-fund form is served when built with that page, and
 * the securities return page otherwise.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.GuoJinRzrqZjhk;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** The broker's securities return's code box (GuoJinRzrqZjhk): six digits ask for the stock (5); fewer clear its figures. */
public class StockCodeTextWatcher implements TextWatcher {
    private final GuoJinRzrqZjhk page;
    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPage;

    public StockCodeTextWatcher(GuoJinRzrqZjhk page) {
        this.page = page;
    }

    /** The structured-fund buy/sell panel's code box: six characters ask for the fund (3); fewer clear the form. */
    public StockCodeTextWatcher(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page) {
        // page is final, so it must be assigned here; null is harmless because the fund branch
        // returns before page is touched.
        this.page = null;
        this.fundPage = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fundPage != null) {
            // length counts characters, not digits, and the test is for exactly six. Six letters
            // therefore also send a query, while a pasted seventh character clears the form.
            if (s.length() == 6) {
                DialogUtils.sendMessage(fundPage.uiHandler, 3, s.toString());
            } else {
                fundPage.clear(false);
            }
            return;
        }
        if (s.length() == 6) {
            Message msg = new Message();
            msg.what = 5;
            msg.obj = s.toString();
            page.handler.sendMessage(msg);
        } else {
            ((TextView) page.findViewById(R.id.stock_name_tv)).setText("");
            ((TextView) page.findViewById(R.id.avaliable_amount_tv)).setText("");
        }
    }
}

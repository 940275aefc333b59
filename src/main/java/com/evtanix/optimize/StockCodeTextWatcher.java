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

    public StockCodeTextWatcher(GuoJinRzrqZjhk page) {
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

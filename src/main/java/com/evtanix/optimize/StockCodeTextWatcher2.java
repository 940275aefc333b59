/*
 * Runs after each edit of the collateral transfer page's code box. It either queries the stock
 * through sendStockQuery or blanks the fields tied to the old code.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.rzrq.RzrqDbpTransaction;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The collateral transfer page's code box: a whole code (six characters) asks for the stock (the
 * stock picked from the list or the suggestions, else the code typed); a shorter one empties the
 * stock's name and the amount that can be moved.
 */
public class StockCodeTextWatcher2 implements TextWatcher {
    private final RzrqDbpTransaction page;

    public StockCodeTextWatcher2(RzrqDbpTransaction page) {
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
            StockInfo stock = null;
            AutoCompleteTextView box = page.findViewById(R.id.stockcode_et);
            // A stock picked from the suggestions is reused only when its code equals the typed
            // text, so whatever name and market it holds come along. Otherwise a bare StockInfo
            // with just the code and a null name is sent; picking 123456 and then typing 123457
            // sends the code alone.
            if (box.getAdapter() instanceof SearchAdapter) {
                stock = ((SearchAdapter) box.getAdapter()).selectedStock;
            }
            if (stock == null || !code.equals(stock.stockCode)) {
                stock = new StockInfo(null, code);
            }
            // The flag is raised before the query is sent, so it is already set whenever the reply
            // comes back.
            page.waitingRequest = true;
            page.sendStockQuery(stock);
        } else {
            ((TextView) page.findViewById(R.id.stockname_tv)).setText("");
            ((TextView) page.findViewById(R.id.tv_charge_amount_content)).setText("");
        }
    }
}

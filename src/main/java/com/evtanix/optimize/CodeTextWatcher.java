package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The growth-enterprise transfer page's code box: a whole code (6 characters) asks for the stock. */
public class CodeTextWatcher implements TextWatcher {
    private final TransactionZxqygzStock page;

    public CodeTextWatcher(TransactionZxqygzStock page) {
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
        TransactionZxqygzStock.assignInputText(page, code);
        if (code.length() == 6 && StringUtils2.isValidCode(code)) {
            TransactionZxqygzStock.invokeRequestStock(page, code, "", 3);
        }
    }
}

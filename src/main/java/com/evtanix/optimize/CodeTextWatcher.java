/*
 * The constructor picks one of two modes. With a fund panel, a complete trimmed code is sent to
 * the server, and the DataReceiver reply is passed back through the panel's handler as message 1.
 * Without a panel, every edit is copied into the stock page, and a complete valid code asks that
 * page for the stock. request is empty: requests start only from text changes.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjRgSgShLayout;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/**
 * The growth-enterprise transfer page's code box: a whole code (6 characters) asks for the stock. On the
 * structured-fund purchase/redemption panel (FjjjRgSgShLayout) a whole code asks the structured-fund frame 3129
 * (its holdings' frame) for the fund (36676) under the panel's operation (3934 buy, 3935 redeem); the reply goes to
 * the panel's handler. A shorter code clears the fund.
 */
public class CodeTextWatcher implements TextWatcher, DataReceiver {
    private final TransactionZxqygzStock page;
    /**
     * Null in stock-page mode; whether it is set is the only thing afterTextChanged checks to
     * choose the mode.
     */
    private FjjjRgSgShLayout fundPanel;

    public CodeTextWatcher(TransactionZxqygzStock page) {
        this.page = page;
    }

    public CodeTextWatcher(FjjjRgSgShLayout fundPanel) {
        // Chains with a null page, so the stock-page branch must never run for this instance; the
        // fundPanel check in afterTextChanged keeps it from running.
        this((TransactionZxqygzStock) null);
        this.fundPanel = fundPanel;
    }

    @Override
    public void receive(DataMessage message) {
        android.os.Message msg = android.os.Message.obtain();
        // what = 1 is the message code sent to the panel's handler, and the whole DataMessage
        // travels in obj.
        msg.what = 1;
        msg.obj = message;
        FjjjRgSgShLayout.getHandler(fundPanel).sendMessage(msg);
    }

    @Override
    public void request() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fundPanel != null) {
            String fund = s.toString().trim();
            // The text is trimmed first, so a six-character code with spaces around it still
            // counts; any other length clears the panel's fields and sends nothing.
            if (fund.length() != 6) {
                FjjjRgSgShLayout.clearFieldsOf(fundPanel);
                return;
            }
            try {
                // If no instance id can be found, the exception is thrown before requestData is
                // called, so only a stack trace is logged and no request goes out.
                RequestManager.requestData(3129, FjjjRgSgShLayout.getOperationType(fundPanel),
                        InstanceRegistry.getInstanceId(this), "ctrlcount=1\nctrlid_0=36676\nctrlvalue_0=" + fund);
            } catch (InstanceIdException e) {
                e.printStackTrace();
            }
            return;
        }
        String code = s.toString();
        // The page always gets the raw text, even when it is incomplete, before the request
        // decision is made.
        TransactionZxqygzStock.assignInputText(page, code);
        // Not trimmed in this branch, and the code must also pass StringUtils2.isValidCode before
        // the stock is requested.
        if (code.length() == 6 && StringUtils2.isValidCode(code)) {
            TransactionZxqygzStock.invokeRequestStock(page, code, "", 3);
        }
    }
}

/*
 * Bound to the main looper, so the page's lists and dialogs change on the UI thread. RESULT and
 * NOTICE both carry a TextDataReply; they differ only in the flag passed to callShowAlertDialog.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

import java.util.ArrayList;
import java.util.List;

/**
 * The automatic exercise page's handler: the contracts that can be signed fill its contract drop-down;
 * the server's answer to a signing, change or cancel shows in a notice whose OK reloads the page.
 */
public class XQAutoHandler extends Handler {
    public static final int CONTRACTS = 1;
    public static final int RESULT = 2;
    public static final int NOTICE = 3;

    private final StockOptionXQAuto page;

    public XQAutoHandler(StockOptionXQAuto page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == CONTRACTS) {
            // A null list becomes an empty one, so the page is given empty lists rather than null.
            List<OptionContract> contracts = msg.obj == null ? new ArrayList<>() : (List<OptionContract>) msg.obj;
            List<String> names = new ArrayList<>();
            for (OptionContract contract : contracts) {
                // Each entry is code and name joined by one space; e.g. code 123 and name ABC give
                // "123 ABC".
                names.add(contract.contractCode + " " + contract.contractName);
            }
            // Both lists are built in the same order, so name i belongs to contract i.
            StockOptionXQAuto.setOptionList(page, contracts);
            StockOptionXQAuto.setOptionNames(page, names);
        } else if (msg.obj instanceof TextDataReply) {
            TextDataReply text = (TextDataReply) msg.obj;
            // The flag is true only for RESULT.
            StockOptionXQAuto.callShowAlertDialog(page, text.getCaption(), text.getContent(), msg.what == RESULT);
        }
    }
}

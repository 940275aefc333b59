/*
 * A main-looper Handler whose mode is chosen by the constructor. For the collective wealth page
 * only what 3 is handled, and its control reply goes to the page. For the risk disclosure page, a
 * text reply goes to showReplyDialog. A binary reply is decoded as GBK, reduced to a string by
 * parseExtendData, and given to the page's PDF view when non-empty.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.rzrq.RzrqHyzqApplyPLDeal;

/**
 * The margin extension's risk disclosure page's (RzrqHyzqApplyPLDeal) handler: a text reply shows in a dialog, a
 * resource reply (GBK JSON whose extend_return.data is the contract's address) opens in the page's PDF view.
 */
public class ContractHandler extends Handler {
    private final RzrqHyzqApplyPLDeal page;
    private com.evtanix.android.component.jhlc.JhlcContractSign contractSign;

    public ContractHandler(RzrqHyzqApplyPLDeal page) {
        // The main looper makes handleMessage run on the UI thread, whichever thread sends the
        // message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    /** The collective wealth contract signing's handler: a control reply (what 3) fills its client form. */
    public ContractHandler(com.evtanix.android.component.jhlc.JhlcContractSign page) {
        super(Looper.getMainLooper());
        this.page = null;
        this.contractSign = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message for the collective wealth page is dropped by the early return.
        if (contractSign != null) {
            if (msg.what == 3) {
                com.evtanix.android.component.jhlc.JhlcContractSign.callSetCtrlStruct(contractSign, (CtrlDataReply) msg.obj);
            }
            return;
        }
        if (msg.what == RzrqHyzqApplyPLDeal.HANDLE_TEXT_DATA) {
            RzrqHyzqApplyPLDeal.showReplyDialog(page, (TextDataReply) msg.obj);
        } else if (msg.what == RzrqHyzqApplyPLDeal.HANDLE_RESOURCE_DATA) {
            try {
                String data = RzrqHyzqApplyPLDeal.parseExtendData(page,
                        new String(((BinaryDataReply) msg.obj).getBuffer(), "GBK"));
                // A null or empty extracted address skips the PDF view.
                if (data != null && data.length() > 0) {
                    RzrqHyzqApplyPLDeal.getContractPdf(page).handlePdf(data);
                }
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Asks the server for one repo code's terms and copies the reply onto the lend page. request sends
 * a one-control query under this receiver's instance id, and receive parses the reply into page
 * fields and refreshes the tip and yield. release drops the registration once the page is done.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/**
 * The lend page's repo terms (2626/22611, the code in 2102; a page id chosen beside the lend's 22610):
 * the interest days (36640) and the days the money is held (36641), the fee rate (36642), today (36643),
 * the day the money can be used again (36644) and taken out (36645). The page's yield and income work
 * on them; the tip says when the money comes back.
 */
public class StockHelper implements DataReceiver {
    public static final int FRAME_ID = 2626;
    public static final int PAGE_ID = 22611;

    private final GuoZhaiJiaoYiPage page;

    public StockHelper(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }

    @Override
    public void request() {
        // With no stock chosen yet, there is nothing to ask about.
        if (page.stockInfo == null) {
            return;
        }
        try {
            // The query text is built by hand; for code 123456 it is ctrlcount=1, ctrlid_0=2102
            // and ctrlvalue_0=123456 on three lines.
            RequestManager.sendRequest(FRAME_ID, PAGE_ID, InstanceRegistry.getInstanceId(this),
                    "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + page.stockInfo.stockCode);
        } catch (InstanceIdException e) {
            // Without an id the query is simply not sent, and the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        if (!(message instanceof CtrlDataReply)) {
            return;
        }
        CtrlDataReply reply = (CtrlDataReply) message;
        // The three numbers are parsed first. If any is missing or malformed, the rest of the
        // reply is ignored, though numbers parsed before the failure stay on the page.
        try {
            page.numerator = Integer.parseInt(reply.getCtrlContent(36640));
            page.denominator = Integer.parseInt(reply.getCtrlContent(36641));
            page.interestRate = Float.parseFloat(reply.getCtrlContent(36642));
        } catch (RuntimeException e) {
            return;
        }
        page.currentDate = reply.getCtrlContent(36643);
        page.startDate = page.currentDate;
        page.specialDate = reply.getCtrlContent(36644);
        page.maxDate = reply.getCtrlContent(36645);
        page.zijinUseTipText.setText("资金占用" + page.denominator + "天，" + page.formatDateText(page.specialDate)
                + "可用，" + page.formatDateText(page.maxDate) + "可取");
        // This runs last, so the yield is reapplied to the box's current text after all the new
        // terms are set.
        page.setAnnualYieldValue(page.annualYieldEdit.getText().toString());
    }

    public void release() {
        InstanceRegistry.removeInstance(this);
    }
}

/*
 * Implements DataReceiver. request sends a query with no parameters under an id from
 * InstanceRegistry, receive reads field 36625 from the table reply, and release removes the
 * registration.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/**
 * The lend page's funds query (2605/1807, as the repo list asks for them): what can be lent (36625)
 * shows as 可借出, rounded down to the market's step, and goes into the amount.
 */
public class ChaxunHelper implements DataReceiver {
    public static final int FRAME_ID = 2605;
    public static final int PAGE_ID = 1807;

    private final GuoZhaiJiaoYiPage page;

    public ChaxunHelper(GuoZhaiJiaoYiPage page) {
        this.page = page;
    }

    @Override
    public void request() {
        try {
            // If InstanceRegistry cannot supply an id, the exception is printed and no request is
            // sent.
            RequestManager.sendRequest(FRAME_ID, PAGE_ID, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataMessage message) {
        // Ignores replies that are not tables, and replies that arrive before the page has a
        // stock.
        if (!(message instanceof TableDataMessage) || page.stockInfo == null) {
            return;
        }
        String[] funds = ((TableDataMessage) message).getData(36625);
        // Only the first value is used, and only when StringUtils2.isDecimal accepts it, so
        // parseDouble below gets checked text.
        if (funds == null || funds.length == 0 || !StringUtils2.isDecimal(funds[0])) {
            return;
        }
        page.kejieText.setText("可借出: " + page.formatAmount(Double.parseDouble(funds[0]), true));
    }

    /**
     * Call this once the page is finished with the helper, so the registry no longer holds it.
     */
    public void release() {
        InstanceRegistry.removeInstance(this);
    }
}

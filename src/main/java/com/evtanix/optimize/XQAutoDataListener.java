/*
 * send builds the request text with RequestBuilder from four values in CTRL_IDS order. It sends
 * that text under frame 3619 with the page id the caller picks: SIGN, MODIFY or CANCEL. Strategy
 * labels and codes are two parallel arrays on the page; send maps label to code, and strategyLabel
 * maps code back to label. Text replies go to the page's handler as RESULT.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.ggqq.StockOptionXQAuto;

/**
 * Sends the automatic exercise agreement's signing (3619/22031), change (22032) and cancel (22033):
 * 3950 contract code, 2682 strategy code, 2658 strategy value, 3106 agreement amount. The server's
 * answer shows in a notice; its OK reloads the page.
 */
public class XQAutoDataListener implements DataReceiver {
    public static final int SIGN = 22031;
    public static final int MODIFY = 22032;
    public static final int CANCEL = 22033;
    /**
     * The order must match the values array built in send: contract, strategy, strategy value,
     * amount.
     */
    static final int[] CTRL_IDS = {3950, 2682, 2658, 3106};

    private final StockOptionXQAuto page;

    public XQAutoDataListener(StockOptionXQAuto page) {
        this.page = page;
    }

    /** The agreement's fields as the page shows them: the strategy's label goes out as its code. */
    public void send(int pageId, String contractCode, String strategyLabel, String strategyValue, String amount) {
        String[] labels = StockOptionXQAuto.getStrategyLabels(page);
        String[] codes = StockOptionXQAuto.getStrategyCodes(page);
        // A label that is not in the list is sent exactly as given.
        String strategy = strategyLabel;
        // There is no break, so a repeated label takes the code of its last match.
        for (int i = 0; i < labels.length; i++) {
            if (labels[i].equals(strategyLabel)) {
                strategy = codes[i];
            }
        }
        String text = RequestBuilder.createRequest(CTRL_IDS,
                new String[]{contractCode, strategy, strategyValue, amount}).build();
        try {
            RequestManager.sendRequest(XQAutoContractRequest.FRAME_ID, pageId, InstanceRegistry.getInstanceId(this), text);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
    }

    /** The label of a strategy code the server lists. */
    public String strategyLabel(String code) {
        String[] codes = StockOptionXQAuto.getStrategyCodes(page);
        // Here the first match wins, and both arrays are indexed alike, so labels must be at least
        // as long as codes.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                return StockOptionXQAuto.getStrategyLabels(page)[i];
            }
        }
        // An unknown code comes back unchanged, so the row shows the raw code.
        return code;
    }

    /**
     * Left empty: this listener sends only when send is called.
     */
    @Override
    public void request() {
    }

    @Override
    public void receive(DataMessage message) {
        // Replies other than text are dropped.
        if (message instanceof TextDataReply) {
            StockOptionXQAuto.getMessageHandler(page).obtainMessage(XQAutoHandler.RESULT, message).sendToTarget();
        }
    }
}

/*
 * Cannot be instantiated and serves only as the holder of CommitInfo.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

/**
 * The older flow's success page (frame 3791), which the confirm page no longer opens (its isLegacyFlow is
 * false): only what the confirm page hands it, the order's condition and stock.
 */
public final class NewOrderCommitSuccessPage {

    private NewOrderCommitSuccessPage() {
    }

    /**
     * A plain pair of public strings with no checks. Both start null and are set directly by
     * whoever builds the object.
     */
    public static class CommitInfo {
        public String conditionDesc;
        public String stockCode;
    }
}

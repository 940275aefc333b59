package com.evtanix.stub;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the Stock Connect (港股通) pages' answers.
 *
 * <ul>
 * <li>home 3322/21628 (and the older first page's 3330/21628): ctrls 34834/34835 each market's trade
 *     status, 34820/34832 its remaining quota (HKD), each a label line and the value line.</li>
 * </ul>
 */
final class HKConnectAnswers {
    private final TradeServer server;
    /** Each market's remaining daily quota, HKD. */
    double hgtQuota = 42000000000.00;
    double sgtQuota = 42000000000.00;

    HKConnectAnswers(TradeServer server) {
        this.server = server;
    }

    /** The answer to a Stock Connect request, or null when the request is none. */
    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (pageId == 21628 && (frameId == 3322 || frameId == 3330)) {
            return TradeServer.ctrl(new int[]{34834, 34835, 34820, 34832}, new String[]{
                    "沪港通交易状态\n交易中", "深港通交易状态\n交易中",
                    "沪港通剩余额度\n" + TradeServer.money(hgtQuota), "深港通剩余额度\n" + TradeServer.money(sgtQuota)});
        }
        return null;
    }
}

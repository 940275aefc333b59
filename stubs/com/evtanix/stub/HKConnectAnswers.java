package com.evtanix.stub;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the Stock Connect (港股通) pages' answers.
 *
 * <ul>
 * <li>home 3322/21628 (and the older first page's 3330/21628): ctrls 34834/34835 each market's trade
 *     status, 34820/34832 its remaining quota (HKD), each a label line and the value line.</li>
 * <li>quota query 3196/21628 (21613 quotas only): ctrls 34819/34820 each market's initial daily quota,
 *     34830/34831 its remaining quota, 34833/34832 its quota status.</li>
 * </ul>
 */
final class HKConnectAnswers {
    private final TradeServer server;
    /** Each market's daily quota and what remains of it today, HKD. */
    static final double DAILY_QUOTA = 42000000000.00;
    double hgtQuota = DAILY_QUOTA;
    double sgtQuota = DAILY_QUOTA;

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
        if (frameId == 3196 && (pageId == 21628 || pageId == 21613)) {
            return TradeServer.ctrl(new int[]{34819, 34820, 34830, 34831, 34833, 34832}, new String[]{
                    TradeServer.money(DAILY_QUOTA), TradeServer.money(DAILY_QUOTA), TradeServer.money(hgtQuota),
                    TradeServer.money(sgtQuota), status(hgtQuota), status(sgtQuota)});
        }
        return null;
    }

    private static String status(double remain) {
        return remain > 0 ? "额度充足" : "额度用完";
    }
}

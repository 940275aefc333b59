package com.evtanix.stub;

/**
 * STAND-IN answers of the broker's server for the older HK Stock Connect (港股通) pages, called from
 * TradeServer's dispatch. Not part of the app. The HK state is the newer pages' ({@link HKConnectAnswers}:
 * the trading status and quotas, the HK order cancel 3184/1806 and 2619/1822) and TradeServer's
 * accounts' (permissions, HK orders).
 * <ul>
 * <li>3330/21628, the older first page: the status and quotas the newer home (3322/21628) gets.</li>
 * <li>3333/21630, the permissions: 36762 Shanghai, 36763 Shenzhen ("1" open, "0" not), 36764 "1"
 *     (the Shenzhen connect is in business).</li>
 * </ul>
 */
final class HkConnectDesk {
    private final TradeServer server;

    HkConnectDesk(TradeServer server) {
        this.server = server;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 3330 && pageId == 21628) {
            return server.stockConnect.answer(account, 3322, 21628, req);
        }
        if (frameId == 3333 && pageId == 21630) {
            return TradeServer.ctrl(new int[]{36762, 36763, 36764},
                    new String[]{account.hgtOpen ? "1" : "0", account.sgtOpen ? "1" : "0", "1"});
        }
        return null;
    }
}

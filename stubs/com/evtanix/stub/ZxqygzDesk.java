package com.evtanix.stub;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the growth-enterprise share-transfer page
 * (TransactionZxqygzStock), answered from {@link OrderDesk}'s quotes, checks and confirmations.
 *
 * <ul>
 * <li>3301/21782 (buy) and 3302/21781 (sell), the typed code in 36714: the stock's name, last price, limit
 *     prices and what can be bought or sold, as OrderDesk's trade info.</li>
 * <li>2682/21784 (buy) and 2604/21785 (sell), 36714 code, 36716 price, 36719 volume: the order is checked as
 *     OrderDesk checks it (an unknown code, a price beyond the limits, too little cash or shares are refused)
 *     and answered with the confirmation 3016; the same request with reqctrl 2001 places it.</li>
 * </ul>
 */
final class ZxqygzDesk {

    private ZxqygzDesk() {
    }

    static TradeServer.Reply answer(TradeServer server, TradeServer.Account account, int frameId, int pageId,
            TradeServer.Request req) {
        boolean info = (frameId == 3301 && pageId == 21782) || (frameId == 3302 && pageId == 21781);
        boolean order = (frameId == 2682 && pageId == 21784) || (frameId == 2604 && pageId == 21785);
        if (!info && !order) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (info) {
            return OrderDesk.stockInfo(server, account, frameId == 3301, req.ctrl(36714));
        }
        boolean buy = frameId == 2682;
        if (req.reqctrl() == 2001) {
            return OrderDesk.confirm(server, account, buy);
        }
        return OrderDesk.check(server, account, buy, req.ctrl(36714), req.ctrl(36716), req.ctrl(36719));
    }
}

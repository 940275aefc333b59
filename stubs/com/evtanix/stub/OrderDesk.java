package com.evtanix.stub;

import java.util.Locale;

/**
 * STAND-IN, part of {@link TradeServer} (not part of the app): the buy and sell pages' requests
 * (GuoJinTransactionNew), the five-level quote and today's deals, answered from the server's
 * state for the logged-in account.
 *
 * <ul>
 * <li>stock info: reqctrl 4491 (buy, 2682/1804) or 4514 (sell, 2604/1805), ctrl 2102 code: ctrls
 *     2102, 2103 name, 2127 price, 36616 limit up, 36617 limit down, 36614 can buy or 36620 can
 *     sell, each value as "caption\nvalue".</li>
 * <li>order check: reqctrl 4507 (buy) or 4530 (sell), ctrls 2102, 2127 price, 36615 or 36621
 *     quantity: refused (3008) for an unknown code, a price outside the day's limits, a quantity
 *     that is not positive, too little cash or too few shares to sell; else the order waits for
 *     its confirmation and the answer is text 3016 with the order to confirm.</li>
 * <li>confirmation: reqctrl 2001 (buy, 2617/1820, ctrl 36641=1) or 4626 (sell, 2618/1821): the
 *     waiting order is placed as TradeServer.place places it; a STAR (688xxx) buy priced above 102% of the last
 *     price gets the danger prompt (text 3047) instead and is placed on 2617/1835 (继续买入).</li>
 * <li>designated trading: 2604/22603 with 2102 799999: accepted once per account, refused after.</li>
 * <li>board lists: frame 2619/2683 with ctrl 2218 (type*kcbwt| STAR 688xxx, type*cybwt_ph| growth 300xxx): the open
 *     orders of that board.</li>
 * <li>one board's orders: frame 3240 (today's) or 2611 (history over 36633/36634) with ctrl 2218.</li>
 * <li>today's deals: frame 2609 (TodayDealAll, page 20508): time 2141, code, name, side 2109, price 2128,
 *     quantity 2129, amount 2131, contract 2135.</li>
 * <li>frame 2605 page 1808 without a code: the holdings; page 1809 with ctrl 2102: the five
 *     levels, asks above bids (卖5..卖1, 买1..买5), price 2127, volume 2126.</li>
 * <li>page 1808 with ctrl 2218 (any frame): the holdings of that board; 2682/20501: the market-order
 *     types, ctrls 36023 (STAR after-hours) and 36024 (growth board after-hours) as "key#code|name".</li>
 * </ul>
 * A buy at or above the first ask, or a sale at or below the first bid, deals at once: cash and
 * holdings change and the deal is among today's deals; any other order stays open.
 */
final class OrderDesk {
    static final int ID_CONFIRM = 3016;
    static final int ID_DANGER = 3047;
    static final double TICK = 0.01;

    /** The order waiting for its confirmation, per server state (one client connection). */
    private static final java.util.Map<TradeServer, Object[]> waiting =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The accounts designated to trade here (designated trading, 2604/22603 with 2102 799999). */
    private static final java.util.Set<TradeServer.Account> designated =
            java.util.Collections.synchronizedSet(java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>()));

    /** The decision code of an after-hours fixed-price order (ctrl 36647). */
    static final String AFTER_HOURS = "1";

    private OrderDesk() {
    }

    static TradeServer.Reply answer(TradeServer server, TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        int reqctrl = req.reqctrl();
        String code = req.ctrl(2102);
        if (frameId == 2605 && pageId == 1809 && code != null) {
            return levels(server, code);
        }
        if (pageId == 1808 && code == null && req.ctrl(2218) != null) {
            return account == null ? needLogin() : server.holdingTable(boardHoldings(req.ctrl(2218), account));
        }
        if (frameId == 2682 && pageId == 20501) {
            // the market-order and after-hours order types (ShijiaDataManager): code|name pairs by board
            return TradeServer.ctrl(new int[]{36023, 36024}, new String[]{"kcbph#" + AFTER_HOURS + "|收盘价定价",
                    "cybph#" + AFTER_HOURS + "|收盘价定价"});
        }
        if (frameId == 2605 && pageId == 1808 && code == null) {
            return account == null ? needLogin() : server.holdingTable(account);
        }
        if (frameId == 2604 && pageId == 22603) {
            if (account == null) {
                return needLogin();
            }
            if (!"799999".equals(code)) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "指定交易代码无效: " + code);
            }
            return designated.add(account) ? TradeServer.text(TradeServer.ID_OK, "系统信息", "指定交易已受理，账户" + account.id + "已指定在本公司交易")
                    : TradeServer.text(TradeServer.ID_FAIL, "系统信息", "账户" + account.id + "已指定交易，无需重复指定");
        }
        if ((frameId == 2619 || frameId == 2683) && code == null && req.ctrl(2135) == null && req.ctrl(2218) != null) {
            return account == null ? needLogin() : server.orderTable(board(TradeServer.orEmpty(req.ctrl(2218)), open(account)));
        }
        if ((frameId == 3240 || frameId == 2611) && req.ctrl(2218) != null) {
            if (account == null) {
                return needLogin();
            }
            TradeServer.Account shown = board(req.ctrl(2218), account);
            String day = TradeServer.today();
            String from = TradeServer.orEmpty(req.ctrl(36633));
            String to = TradeServer.orEmpty(req.ctrl(36634));
            if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                shown.orders.clear();
            }
            return server.orderTable(shown);
        }
        if (frameId == 2609) {
            return account == null ? needLogin() : server.rows("当日成交", new int[]{2141, 2102, 2103, 2109, 2128, 2129, 2131, 2135},
                    new String[]{"成交时间", "证券代码", "证券名称", "操作", "成交价格", "成交数量", "成交金额", "合同编号"},
                    dealRows(account));
        }
        if (reqctrl == 4491 || reqctrl == 4514) {
            return stockInfo(server, account, reqctrl == 4491, code);
        }
        if (reqctrl == 4507 || reqctrl == 4530) {
            return account == null ? needLogin() : check(server, account, reqctrl == 4507, code, req.ctrl(2127),
                    req.ctrl(reqctrl == 4507 ? 36615 : 36621));
        }
        if ((reqctrl == 2001 && frameId == 2617) || (reqctrl == 4626 && frameId == 2618)) {
            return confirm(server, account, reqctrl == 2001);
        }
        if (frameId == 2617 && pageId == 1835) { // 继续买入 after the danger prompt
            Object[] order = waiting.remove(server);
            return account == null ? needLogin() : order == null || order[0] != account
                    ? TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托")
                    : server.place(account, true, (String) order[2], (String) order[3], (String) order[4]);
        }
        return null;
    }

    /** The confirmation of the order waiting for it (a buy or a sale): placed as TradeServer.place places it. */
    static TradeServer.Reply confirm(TradeServer server, TradeServer.Account account, boolean buy) {
        Object[] order = waiting.remove(server);
        if (account == null) {
            return needLogin();
        }
        if (order == null || order[0] != account || (Boolean) order[1] != buy) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
        }
        TradeServer.Quote q = server.quotes.get(order[2]);
        if (buy && q.code.startsWith("688") && Double.parseDouble((String) order[3]) > round(q.price * 1.02)) {
            waiting.put(server, order); // the STAR price protection: continued by 2617/1835
            return TradeServer.text(ID_DANGER, "风险提示", "委托价格高于最新价的102%(" + TradeServer.money(round(q.price * 1.02))
                    + ")，超出价格保护范围，是否继续买入?");
        }
        return server.place(account, (Boolean) order[1], (String) order[2], (String) order[3], (String) order[4]);
    }

    private static TradeServer.Reply needLogin() {
        return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
    }

    static double ask(TradeServer.Quote q, int level) {
        return round(q.price + TICK * level);
    }

    static double bid(TradeServer.Quote q, int level) {
        return round(q.price - TICK * level);
    }

    /** The day's limit: 20% for the growth boards (300xxx, 688xxx), else 10%, from the previous close. */
    static double limit(TradeServer.Quote q, boolean up) {
        double rate = q.code.startsWith("300") || q.code.startsWith("688") ? 0.2 : 0.1;
        return round(q.preClose * (up ? 1 + rate : 1 - rate));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static TradeServer.Reply stockInfo(TradeServer server, TradeServer.Account account, boolean buy, String code) {
        TradeServer.Quote q = code == null ? null : server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        String can;
        if (buy) {
            can = "" + (account == null ? 0 : (int) (account.cash / q.price) / 100 * 100);
        } else {
            TradeServer.Holding h = account == null ? null : account.holdings.get(code);
            can = "" + (h == null ? 0 : h.available);
        }
        return TradeServer.ctrl(new int[]{2102, 2103, 2127, 36616, 36617, buy ? 36614 : 36620},
                new String[]{"证券代码\n" + q.code, "证券名称\n" + q.name, "最新价\n" + TradeServer.money(q.price),
                        "涨停价\n" + TradeServer.money(limit(q, true)), "跌停价\n" + TradeServer.money(limit(q, false)),
                        (buy ? "可买\n" : "可卖\n") + can});
    }

    static TradeServer.Reply check(TradeServer server, TradeServer.Account account, boolean buy, String code,
                               String priceText, String qtyText) {
        TradeServer.Quote q = code == null ? null : server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "证券代码不存在: " + code);
        }
        double price;
        int qty;
        try {
            price = Double.parseDouble(TradeServer.orEmpty(priceText).trim());
            qty = Integer.parseInt(TradeServer.orEmpty(qtyText).trim());
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        if (qty <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        if (price > limit(q, true) || price < limit(q, false)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格超出涨跌停范围 " + TradeServer.money(limit(q, false))
                    + "-" + TradeServer.money(limit(q, true)));
        }
        if (buy && price * qty > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        TradeServer.Holding h = account.holdings.get(code);
        if (!buy && (h == null || h.available < qty)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可卖数量不足");
        }
        waiting.put(server, new Object[]{account, buy, code, TradeServer.money(price), "" + qty});
        return TradeServer.text(ID_CONFIRM, "委托确认", String.format(Locale.ROOT,
                "操作: %s\n证券代码: %s\n证券名称: %s\n委托价格: %s\n委托数量: %d\n您是否确认以上委托?",
                buy ? "买入" : "卖出", q.code, q.name, TradeServer.money(price), qty));
    }

    /** The five asks (卖5..卖1) above the five bids (买1..买5) around the last price. */
    private static TradeServer.Reply levels(TradeServer server, String code) {
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        String[][] cols = new String[3][10];
        for (int i = 0; i < 5; i++) {
            cols[0][i] = "卖" + (5 - i);
            cols[1][i] = TradeServer.money(ask(q, 5 - i));
            cols[2][i] = "" + (5 - i) * 300;
            cols[0][5 + i] = "买" + (i + 1);
            cols[1][5 + i] = TradeServer.money(bid(q, i + 1));
            cols[2][5 + i] = "" + (i + 1) * 200;
        }
        return server.table("五档", new int[]{2109, 2127, 2126}, new String[]{"档位", "价格", "数量"}, cols,
                new int[0], new String[0]);
    }

    /** Today's deals as the table lists them (the account keeps date first, the table starts at the time). */
    private static java.util.List<String[]> dealRows(TradeServer.Account account) {
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        for (String[] d : account.deals) {
            rows.add(new String[]{d[1], d[2], d[3], d[4], d[5], d[6], d[7], d[8]});
        }
        return rows;
    }

    /**
     * The orders of one board (ctrl 2218 "type*kcbwt|" or "type*kcbwt_ph|" the STAR market, 688xxx;
     * "type*cybwt_ph|" the growth board, 300xxx).
     */
    static TradeServer.Account board(String type, TradeServer.Account a) {
        String prefix = type.contains("cyb") ? "300" : "688";
        TradeServer.Account shown = new TradeServer.Account(a.id, a.password, a.name, a.cash, a.banks.get(0).balance);
        for (TradeServer.Order o : a.orders) {
            if (o.code.startsWith(prefix)) {
                shown.orders.add(o);
            }
        }
        return shown;
    }

    /** The holdings of one board (ctrl 2218, as {@link #board}). */
    static TradeServer.Account boardHoldings(String type, TradeServer.Account a) {
        String prefix = type.contains("cyb") ? "300" : "688";
        TradeServer.Account shown = new TradeServer.Account(a.id, a.password, a.name, a.cash, a.banks.get(0).balance);
        for (TradeServer.Holding h : a.holdings.values()) {
            if (h.code.startsWith(prefix)) {
                shown.holdings.put(h.code, h);
            }
        }
        return shown;
    }

    /** The orders that can still be cancelled. */
    static TradeServer.Account open(TradeServer.Account a) {
        TradeServer.Account shown = new TradeServer.Account(a.id, a.password, a.name, a.cash, a.banks.get(0).balance);
        for (TradeServer.Order o : a.orders) {
            if (!o.dealt) {
                shown.orders.add(o);
            }
        }
        return shown;
    }

    /** The order deals in full at its price: holdings and cash change, the deal is noted. */
    static void deal(TradeServer server, TradeServer.Account account, TradeServer.Order order) {
        order.dealt = true;
        TradeServer.Holding h = account.holdings.get(order.code);
        if (order.buy) {
            if (h == null) {
                account.holdings.put(order.code, new TradeServer.Holding(order.code, order.quantity, order.price));
            } else {
                h.cost = (h.cost * h.quantity + order.price * order.quantity) / (h.quantity + order.quantity);
                h.quantity += order.quantity;
                h.available += order.quantity;
            }
        } else {
            h.quantity -= order.quantity;
            if (h.quantity == 0) {
                account.holdings.remove(order.code);
            }
            account.cash += order.price * order.quantity;
        }
        account.deals.add(new String[]{TradeServer.today(), order.time, order.code, server.quotes.get(order.code).name,
                order.buy ? "买入" : "卖出", TradeServer.money(order.price), "" + order.quantity,
                TradeServer.money(order.price * order.quantity), order.contract});
    }
}

package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of {@link TradeServer}): the broker's open-end fund desk. Not part of the app.
 *
 * <p>It keeps each account's fund orders of the day (TradeServer's fund list names the funds).
 * Today's orders without a date range (frame 2604, page 2032 with the paging ctrls 36694/36695 and
 * neither the date 36633 nor the reqctrl of the stock orders' date query), which the fund page
 * KFSJJdrwt and the generic today's-orders list both send, list all the account's orders of the
 * day: the stock orders (contract 2135, code 2102, name 2103, side 2109, price 2127, quantity 2126)
 * and the fund orders (fund code 2606, name 2607, business 2201, amount 2624, shares 2625), each
 * with status 2105, date 2139 and time 2140. The order history (2604/2032 with reqctrl 2032, 36633 and 36634
 * the first and last day yyyyMMdd, both empty for today), which the stock and the fund history pages both
 * send, lists the same orders of those days. Seed:
 * 张三 (10001001) has one subscription of 易方达中小盘 for 10000.00 waiting.
 */
final class FundDesk {
    private final TradeServer server;
    /** Account id to its fund orders: name, code, date, time, business, status, amount, shares, contract. */
    private final Map<String, List<String[]>> orders = new LinkedHashMap<>();

    FundDesk(TradeServer server) {
        this.server = server;
        order("10001001", "110011", "申购", "10000.00", "0.00", "200001");
    }

    private void order(String account, String code, String business, String amount, String shares, String contract) {
        String name = code;
        for (String[] fund : server.funds) {
            if (fund[0].equals(code)) {
                name = fund[1];
            }
        }
        orders.computeIfAbsent(account, k -> new ArrayList<>()).add(new String[]{name, code, TradeServer.today(),
                TradeServer.now(), business, "已报", amount, shares, contract});
    }

    /** The answer to a fund request of a logged-in account, or null when the request is none. */
    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        boolean todays = req.reqctrl() == -1 && req.ctrl(36633) == null && req.ctrl(36694) != null;
        boolean history = req.reqctrl() == 2032;
        if (frameId == 2604 && pageId == 2032 && (todays || history)) {
            String first = TradeServer.nz(req.ctrl(36633)).isEmpty() ? TradeServer.today() : req.ctrl(36633);
            String last = TradeServer.nz(req.ctrl(36634)).isEmpty() ? TradeServer.today() : req.ctrl(36634);
            List<String[]> rows = new ArrayList<>();
            for (TradeServer.Order o : account.orders) {
                if (TradeServer.today().compareTo(first) >= 0 && TradeServer.today().compareTo(last) <= 0) {
                    rows.add(new String[]{o.contract, o.code, server.quotes.get(o.code).name, "", "", o.buy ? "买入" : "卖出", "",
                            TradeServer.money(o.price), "" + o.quantity, "", "", o.dealt ? "已成" : "已报", TradeServer.today(), o.time});
                }
            }
            for (String[] f : orders.getOrDefault(account.id, new ArrayList<>())) {
                if (f[2].compareTo(first) >= 0 && f[2].compareTo(last) <= 0) {
                    rows.add(new String[]{f[8], "", "", f[1], f[0], "", f[4], "", "", f[6], f[7], f[5], f[2], f[3]});
                }
            }
            return server.rows(todays ? "当日委托" : "历史委托", new int[]{2135, 2102, 2103, 2606, 2607, 2109, 2201, 2127, 2126, 2624, 2625, 2105, 2139, 2140},
                    new String[]{"合同编号", "证券代码", "证券名称", "基金代码", "基金名称", "操作", "业务名称", "委托价格", "委托数量",
                            "委托金额", "委托份额", "状态", "委托日期", "委托时间"}, rows);
        }
        return null;
    }
}

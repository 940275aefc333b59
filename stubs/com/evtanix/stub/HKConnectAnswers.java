package com.evtanix.stub;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the Stock Connect (港股通) pages' answers.
 *
 * <ul>
 * <li>home 3322/21628: ctrls 34834/34835 each market's trade
 *     status, 34820/34832 its remaining quota (HKD), each a label line and the value line.</li>
 * <li>quota query 3196/21628 (21613 quotas only): ctrls 34819/34820 each market's initial daily quota,
 *     34830/34831 its remaining quota, 34833/34832 its quota status.</li>
 * <li>cancel (the account's open HK orders, TradeServer's): 3184/1806 with 2212 type*ggt| lists them (2135 contract,
 *     2102/2103 security, 2167 market 8 Shanghai / 9 Shenzhen, 2109 side, 2126 price, 2128 quantity, 2129 dealt,
 *     2127 average price, 2140/2139 date and time, 2105 state); with keydown=ok and index=N asks to confirm the
 *     cancel of row N of that list; 2619/1822 (reqctrl 4630) cancels the order asked about. 1830/21610 lists
 *     today's HK orders, the same columns, 1830/21612 those of a date range (36633/36634, yyyyMMdd: all
 *     orders are today's); 1830/21609 today's HK deals (2103 name, 2129 price, 2128 quantity,
 *     2109 side).</li>
 * </ul>
 */
final class HKConnectAnswers {
    private final TradeServer server;
    /** The open HK orders last listed, and the one a cancel was asked for. */
    private List<TradeServer.Order> listed = new ArrayList<>();
    private TradeServer.Order asked;
    /** Each market's daily quota and what remains of it today, HKD. */
    static final double DAILY_QUOTA = 42000000000.00;
    double hgtQuota = DAILY_QUOTA;
    double sgtQuota = DAILY_QUOTA;

    HKConnectAnswers(TradeServer server) {
        this.server = server;
    }

    /** The answer to a Stock Connect request, or null when the request is none. */
    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (pageId == 21628 && frameId == 3322) {
            return TradeServer.ctrl(new int[]{34834, 34835, 34820, 34832}, new String[]{
                    "沪港通交易状态\n交易中", "深港通交易状态\n交易中",
                    "沪港通剩余额度\n" + TradeServer.money(hgtQuota), "深港通剩余额度\n" + TradeServer.money(sgtQuota)});
        }
        if (frameId == 3196 && (pageId == 21628 || pageId == 21613)) {
            return TradeServer.ctrl(new int[]{34819, 34820, 34830, 34831, 34833, 34832}, new String[]{
                    TradeServer.money(DAILY_QUOTA), TradeServer.money(DAILY_QUOTA), TradeServer.money(hgtQuota),
                    TradeServer.money(sgtQuota), status(hgtQuota), status(sgtQuota)});
        }
        if (account != null && frameId == 3184 && pageId == 1806 && req.key("confirm") == null) {
            return "ok".equals(req.key("keydown")) ? ask(req.key("index")) : orderTable(account, "港股通撤单", true);
        }
        if (account != null && frameId == 1830 && pageId == 21609) {
            return dealTable(account);
        }
        if (account != null && frameId == 1830 && pageId == 21610) {
            return orderTable(account, "港股通当日委托", false);
        }
        if (account != null && frameId == 1830 && pageId == 21612) {
            String today = TradeServer.today();
            boolean inRange = TradeServer.nz(req.ctrl(36633)).compareTo(today) <= 0
                    && TradeServer.nz(req.ctrl(36634)).compareTo(today) >= 0;
            return inRange ? orderTable(account, "港股通历史委托", false) : TradeServer.text(TradeServer.ID_FAIL, "系统信息", "该时间段内无委托");
        }
        if (account != null && frameId == 2619 && pageId == 1822 && req.reqctrl() == 4630) {
            return cancelAsked(account);
        }
        return null;
    }

    /** The account's HK orders (the open ones only for a cancel, which remembers them as listed). */
    private TradeServer.Reply orderTable(TradeServer.Account account, String caption, boolean openOnly) {
        List<TradeServer.Order> rows = new ArrayList<>();
        for (TradeServer.Order o : account.hkOrders) {
            if (!openOnly || !o.dealt) {
                rows.add(o);
            }
        }
        if (openOnly) {
            listed = rows;
        }
        String[][] cols = new String[12][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            TradeServer.Order o = rows.get(r);
            String[] row = {o.contract, o.code, name(o.code), "8", o.buy ? "买入" : "卖出", price(o.price), "" + o.quantity,
                    o.dealt ? "" + o.quantity : "0", price(o.dealt ? o.price : 0), TradeServer.today(), o.time,
                    o.dealt ? "已成" : "已报"};
            for (int c = 0; c < row.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table(caption, new int[]{2135, 2102, 2103, 2167, 2109, 2126, 2128, 2129, 2127, 2140, 2139, 2105},
                new String[]{"合同编号", "证券代码", "证券名称", "市场", "操作", "委托价格", "委托数量", "成交数量", "成交均价",
                        "委托日期", "委托时间", "状态"}, cols, new int[0], new String[0]);
    }

    /** Today's HK deals: the dealt orders, each at its price. */
    private TradeServer.Reply dealTable(TradeServer.Account account) {
        List<TradeServer.Order> deals = new ArrayList<>();
        for (TradeServer.Order o : account.hkOrders) {
            if (o.dealt) {
                deals.add(o);
            }
        }
        String[][] cols = new String[4][deals.size()];
        for (int r = 0; r < deals.size(); r++) {
            TradeServer.Order o = deals.get(r);
            cols[0][r] = name(o.code);
            cols[1][r] = price(o.price);
            cols[2][r] = "" + o.quantity;
            cols[3][r] = o.buy ? "买入" : "卖出";
        }
        return server.table("港股通当日成交", new int[]{2103, 2129, 2128, 2109},
                new String[]{"证券名称", "成交价格", "成交数量", "操作"}, cols, new int[0], new String[0]);
    }

    private TradeServer.Reply ask(String index) {
        int row;
        try {
            row = Integer.parseInt(index.trim());
        } catch (RuntimeException e) {
            row = -1;
        }
        if (row < 0 || row >= listed.size()) {
            asked = null;
            return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "没有可撤的委托");
        }
        asked = listed.get(row);
        return TradeServer.text(3009, "撤单确认", "确定撤销 " + name(asked.code) + "(" + asked.code + ") "
                + (asked.buy ? "买入 " : "卖出 ") + asked.quantity + "股 价格" + price(asked.price) + " 的委托吗？");
    }

    private TradeServer.Reply cancelAsked(TradeServer.Account account) {
        TradeServer.Order order = asked;
        asked = null;
        if (order == null || order.dealt || !account.hkOrders.remove(order)) {
            return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "没有可撤的委托");
        }
        return TradeServer.text(3024, "撤单成功", "撤单已提交，合同编号: " + order.contract);
    }

    static String name(String code) {
        return "00700".equals(code) ? "腾讯控股" : "00005".equals(code) ? "汇丰控股" : code;
    }

    static String price(double v) {
        return String.format(java.util.Locale.ROOT, "%.3f", v);
    }

    private static String status(double remain) {
        return remain > 0 ? "额度充足" : "额度用完";
    }
}

/*
 * Imitates the Stock Connect answers of a trade server, built from fixed tables and the account's
 * in-memory HK orders and holdings. answer() picks a table or text reply by frame id, page id and
 * request control. A cancel needs three requests in order: a listing, which fills listed; then a
 * confirm by row index, which sets asked; then the cancel request. An order needs a check, which
 * stores checked, before the place request consumes it. asked and checked each hold one entry and
 * are cleared when used, so only the last one asked about or checked can be acted on.
 */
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
 *     today's HK orders, the same columns, 1830/21612 those of a date range (36633/36634, yyyyMMdd: the seeded
 *     deal is of some days ago, the others today's); 1830/21609 today's HK deals (2103 name, 2129 price, 2128 quantity,
 *     2109 side, 2102 code, 2167 market, 2131 amount, 2139 time), 1830/21611 those of a date range; 3258/21627
 *     with 2175 "0" the deliveries of a range (36633/36634), with "4" its statement (date, business, amount, balance).</li>
 * <li>orders (HK_QUOTES: code, name, price HKD, board lot; RATE_BUY/RATE_SELL HKD to CNY): the stock 2682/1804
 *     (reqctrl 4491 buy) or 2604/1805 (4514 sell) with 2102 gives 2103 name, 2127 price, 36648 board lot; 1835/21606
 *     the rate of the side 2219 (B/S) in 34818; 1835/21607 the spread table (low, high, step); 1835/21608 how many
 *     the side 3019 may trade at the price 2127 (36614, with the lot 36648); 2682/1804 (4507 buy) or 2604/1805
 *     (4530 sell) checks an order (2102 code, 2127 quantity, 36615/36621 price, 2214 order type 0-2, 2 odd lot)
 *     and asks to confirm it (3016); these two frames' requests are the HK ones when they name the connect (2213); or refuses it (past the funds, off the board lot, past the holding); then
 *     2617/1820 (2001) or 2618/1821 (4626) with 2213 places the order confirmed: the cash of a buy (at the rate)
 *     or the shares of a sale are held back, and it deals at once when its price reaches the quote.
 *     3183/1808 lists the HK holdings (2102, 2103, 2117, 2121, 2122 cost, 2124 price, 2125 value, 2147 profit,
 *     2167 market).</li>
 * </ul>
 */
final class HKConnectAnswers {
    private final TradeServer server;
    /** The open HK orders last listed, and the one a cancel was asked for. */
    private List<TradeServer.Order> listed = new ArrayList<>();
    private TradeServer.Order asked;
    /** The order last checked and confirmed by the client (code, buy, price, quantity), placed by the next order request. */
    private String[] checked;
    private int nextContract = 700003;
    /** The HK stocks: code, name, price (HKD), board lot. */
    static final String[][] HK_QUOTES = {{"00700", "腾讯控股", "380.00", "100"}, {"00005", "汇丰控股", "62.50", "400"},
            {"00941", "中国移动", "78.00", "500"}};
    /**
     * These are fixed rates, whereas the published Stock Connect reference rates change each
     * trading day.
     */
    static final double RATE_BUY = 0.9250;
    static final double RATE_SELL = 0.9150;
    /** Each market's daily quota and what remains of it today, HKD. */
    static final double DAILY_QUOTA = 42000000000.00;
    /**
     * Nothing here lowers the remaining quotas, not even place(), so they stay at DAILY_QUOTA and
     * status() always reports enough quota. The real quota shrinks with the market's net buying
     * during the day.
     */
    double hgtQuota = DAILY_QUOTA;
    double sgtQuota = DAILY_QUOTA;

    HKConnectAnswers(TradeServer server) {
        this.server = server;
    }

    /** The answer to a Stock Connect request, or null when the request is none. */
    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (pageId == 21628 && frameId == 3322) {
            // The trade status is always 交易中 at any hour, where the real status follows the
            // trading sessions.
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
            return "ok".equals(req.key("keydown")) ? ask(req.key("index")) : orderTable(account, "港股通撤单", req, true);
        }
        if (account != null && frameId == 1830 && pageId == 21609) {
            return dealTable(account, "港股通当日成交", req);
        }
        if (account != null && frameId == 3258 && pageId == 21627) {
            return "4".equals(req.ctrl(2175)) ? statementTable(account, req) : deliveryTable(account, req);
        }
        if (account != null && frameId == 1830 && pageId == 21611) {
            return account.hkOrders.stream().anyMatch(o -> o.dealt && inRange(req, o.date)) ? dealTable(account, "港股通历史成交", req)
                    : TradeServer.text(TradeServer.ID_FAIL, "系统信息", "该时间段内无成交");
        }
        if (account != null && frameId == 1830 && pageId == 21610) {
            return orderTable(account, "港股通当日委托", req, false);
        }
        if (account != null && frameId == 1830 && pageId == 21612) {
            return account.hkOrders.stream().anyMatch(o -> inRange(req, o.date)) ? orderTable(account, "港股通历史委托", req, false)
                    : TradeServer.text(TradeServer.ID_FAIL, "系统信息", "该时间段内无委托");
        }
        if (account != null && frameId == 2619 && pageId == 1822 && req.reqctrl() == 4630) {
            return cancelAsked(account);
        }
        TradeServer.Reply order = orderAnswer(account, frameId, pageId, req);
        if (order != null) {
            return order;
        }
        return null;
    }

    /** The account's HK orders of the range (the open ones only for a cancel, which remembers them as listed). */
    private TradeServer.Reply orderTable(TradeServer.Account account, String caption, TradeServer.Request req, boolean openOnly) {
        List<TradeServer.Order> rows = new ArrayList<>();
        for (TradeServer.Order o : account.hkOrders) {
            if (openOnly ? !o.dealt : inRange(req, o.date)) {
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
                    o.dealt ? "" + o.quantity : "0", price(o.dealt ? o.price : 0), o.date, o.time,
                    o.dealt ? "已成" : "已报"};
            for (int c = 0; c < row.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table(caption, new int[]{2135, 2102, 2103, 2167, 2109, 2126, 2128, 2129, 2127, 2140, 2139, 2105},
                new String[]{"合同编号", "证券代码", "证券名称", "市场", "操作", "委托价格", "委托数量", "成交数量", "成交均价",
                        "委托日期", "委托时间", "状态"}, cols, new int[0], new String[0]);
    }

    /** The deliveries (交割单) of the range: the dealt HK orders with their amounts. */
    private TradeServer.Reply deliveryTable(TradeServer.Account account, TradeServer.Request req) {
        List<TradeServer.Order> deals = new ArrayList<>();
        for (TradeServer.Order o : account.hkOrders) {
            if (o.dealt && inRange(req, o.date)) {
                deals.add(o);
            }
        }
        String[][] cols = new String[10][deals.size()];
        for (int r = 0; r < deals.size(); r++) {
            TradeServer.Order o = deals.get(r);
            String[] row = {o.code, name(o.code), o.buy ? "证券买入" : "证券卖出", o.contract, o.date, o.time,
                    price(o.price), "" + o.quantity, TradeServer.money(o.price * o.quantity), "8"};
            for (int c = 0; c < row.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table("港股通交割单", new int[]{2102, 2103, 2109, 2135, 2141, 2142, 2129, 2128, 2131, 2108},
                new String[]{"证券代码", "证券名称", "业务名称", "成交编号", "成交日期", "成交时间", "成交价格", "成交数量",
                        "成交金额", "市场"}, cols, new int[0], new String[0]);
    }

    /** The statement (对账单) of the range: each deal's cash movement (CNY at the rate) and the cash after it, the last deal's last. */
    private TradeServer.Reply statementTable(TradeServer.Account account, TradeServer.Request req) {
        List<String[]> rows = new ArrayList<>();
        double balance = account.cash;
        for (int i = account.hkOrders.size() - 1; i >= 0; i--) { // from the last deal back, the later ones' out of the range too
            TradeServer.Order o = account.hkOrders.get(i);
            double amount = o.dealt ? o.price * o.quantity * (o.buy ? -RATE_BUY : RATE_SELL) : 0;
            if (o.dealt && inRange(req, o.date)) {
                rows.add(0, new String[]{o.date, o.buy ? "证券买入" : "证券卖出", TradeServer.money(amount), TradeServer.money(balance)});
            }
            balance -= amount;
        }
        String[][] cols = new String[4][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < 4; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return server.table("港股通对账单", new int[]{2141, 2109, 2131, 2160},
                new String[]{"日期", "业务", "发生金额", "资金余额"}, cols, new int[0], new String[0]);
    }

    /** Whether the request's date range (36633/36634, yyyyMMdd; today when it names none) holds the day. */
    private static boolean inRange(TradeServer.Request req, String day) {
        String from = TradeServer.orEmpty(req.ctrl(36633));
        String to = TradeServer.orEmpty(req.ctrl(36634));
        return (from.isEmpty() ? TradeServer.today() : from).compareTo(day) <= 0
                && (to.isEmpty() ? TradeServer.today() : to).compareTo(day) >= 0;
    }

    /** The HK deals of the range: the dealt orders, each at its price. */
    private TradeServer.Reply dealTable(TradeServer.Account account, String caption, TradeServer.Request req) {
        List<TradeServer.Order> deals = new ArrayList<>();
        for (TradeServer.Order o : account.hkOrders) {
            if (o.dealt && inRange(req, o.date)) {
                deals.add(o);
            }
        }
        String[][] cols = new String[8][deals.size()];
        for (int r = 0; r < deals.size(); r++) {
            TradeServer.Order o = deals.get(r);
            String[] row = {name(o.code), price(o.price), "" + o.quantity, o.buy ? "买入" : "卖出", o.code, "8",
                    TradeServer.money(o.price * o.quantity), o.time};
            for (int c = 0; c < row.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table(caption, new int[]{2103, 2129, 2128, 2109, 2102, 2167, 2131, 2139},
                new String[]{"证券名称", "成交价格", "成交数量", "操作", "证券代码", "市场", "成交金额", "成交时间"}, cols,
                new int[0], new String[0]);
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
        String[] q = quote(code);
        return q == null ? code : q[1];
    }

    static String[] quote(String code) {
        for (String[] q : HK_QUOTES) {
            if (q[0].equals(code)) {
                return q;
            }
        }
        return null;
    }

    /** The answers of the buy and sell pages (null: the request is none of theirs). */
    private TradeServer.Reply orderAnswer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        int reqctrl = req.reqctrl();
        // the HK requests of these frames name the connect (2213); the A-share pages' ones do not
        boolean hqFrame = ((frameId == 2682 && pageId == 1804) || (frameId == 2604 && pageId == 1805)) && req.ctrl(2213) != null;
        if (hqFrame && (reqctrl == 4491 || reqctrl == 4514)) {
            String[] q = quote(TradeServer.orEmpty(req.ctrl(2102)));
            return q == null ? TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + req.ctrl(2102))
                    : TradeServer.ctrl(new int[]{2103, 2127, 36648}, new String[]{"证券名称\n" + q[1], "最新价\n" + q[2],
                    "每手股数\n" + q[3]});
        }
        if (frameId == 1835 && pageId == 21606) {
            return TradeServer.ctrl(new int[]{34818}, new String[]{"参考汇率\n" + ("B".equals(req.ctrl(2219)) ? RATE_BUY : RATE_SELL)});
        }
        if (frameId == 1835 && pageId == 21607) {
            double[][] bands = {{0.01, 0.25, 0.001}, {0.25, 0.5, 0.005}, {0.5, 10, 0.01}, {10, 20, 0.02}, {20, 100, 0.05},
                    {100, 200, 0.1}, {200, 500, 0.2}, {500, 1000, 0.5}, {1000, 2000, 1}, {2000, 5000, 2}, {5000, 9995, 5}};
            String[][] cols = new String[3][bands.length];
            for (int r = 0; r < bands.length; r++) {
                for (int c = 0; c < 3; c++) {
                    cols[c][r] = String.valueOf(bands[r][c]);
                }
            }
            return server.table("价位表", new int[]{36661, 36662, 36663}, new String[]{"起始价", "截止价", "价位"}, cols,
                    new int[0], new String[0]);
        }
        if (account == null) {
            return null;
        }
        if (frameId == 1835 && pageId == 21608) {
            String[] q = quote(TradeServer.orEmpty(req.ctrl(2102)));
            int lot = q == null ? 0 : Integer.parseInt(q[3]);
            long max = 0;
            if (q != null && "B".equals(req.ctrl(3019))) {
                double price = number(req.ctrl(2127));
                max = price <= 0 ? 0 : (long) (account.cash / (price * RATE_BUY) / lot) * lot;
            } else if (q != null && account.hkHoldings.containsKey(q[0])) {
                max = account.hkHoldings.get(q[0]).available;
            }
            return TradeServer.ctrl(new int[]{36614, 36648}, new String[]{"可用数量\n" + max, "每手股数\n" + lot});
        }
        if (hqFrame && (reqctrl == 4507 || reqctrl == 4530)) {
            return check(account, reqctrl == 4507, req);
        }
        if (((frameId == 2617 && pageId == 1820 && reqctrl == 2001) || (frameId == 2618 && pageId == 1821 && reqctrl == 4626))
                && req.ctrl(2213) != null) {
            return place(account, frameId == 2617);
        }
        if (frameId == 3183 && pageId == 1808) {
            return holdingTable(account);
        }
        return null;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(TradeServer.orEmpty(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Checks an order and asks to confirm it; what it refuses, it refuses with the reason. */
    private TradeServer.Reply check(TradeServer.Account account, boolean buy, TradeServer.Request req) {
        checked = null;
        String code = TradeServer.orEmpty(req.ctrl(2102));
        String[] q = quote(code);
        double price = number(req.ctrl(buy ? 36615 : 36621));
        double qty = number(req.ctrl(2127));
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "证券代码不存在: " + code);
        }
        if (price <= 0 || qty <= 0 || qty != Math.floor(qty)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        int lot = Integer.parseInt(q[3]);
        boolean oddLot = "2".equals(req.ctrl(2214));
        if (buy ? qty % lot != 0 : !oddLot && qty % lot != 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托数量须为每手股数(" + lot + "股)的整数倍");
        }
        if (buy && price * qty * RATE_BUY > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        TradeServer.Holding h = account.hkHoldings.get(code);
        if (!buy && (h == null || h.available < qty)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可卖数量不足");
        }
        checked = new String[]{code, buy ? "B" : "S", price(price), "" + (long) qty};
        return TradeServer.text(3016, "委托确认", (buy ? "买入 " : "卖出 ") + q[1] + "(" + code + ") " + (long) qty
                + "股，价格" + price(price) + "港元，确认委托吗？");
    }

    /** Places the order last confirmed: the cash of a buy or the shares of a sale are held back; it deals at once when its price reaches the quote. */
    private TradeServer.Reply place(TradeServer.Account account, boolean buy) {
        String[] c = checked;
        checked = null;
        if (c == null || !c[1].equals(buy ? "B" : "S")) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待提交的委托");
        }
        double price = Double.parseDouble(c[2]);
        int qty = Integer.parseInt(c[3]);
        TradeServer.Order o = new TradeServer.Order("" + nextContract++, c[0], buy, price, qty, TradeServer.now());
        TradeServer.Holding h = account.hkHoldings.get(c[0]);
        if (buy) {
            // Only the order's value at RATE_BUY is held back. No fees or stamp duty are charged,
            // unlike real trades.
            account.cash -= price * qty * RATE_BUY;
        } else {
            h.available -= qty;
        }
        account.hkOrders.add(o);
        double quote = Double.parseDouble(quote(c[0])[2]);
        // The order deals in full at once or stays open. There is no partial fill, unlike a real
        // market, and no later matching.
        if (buy ? price >= quote : price <= quote) {
            o.dealt = true;
            if (buy && h == null) {
                account.hkHoldings.put(c[0], new TradeServer.Holding(c[0], qty, price));
            } else if (buy) {
                h.cost = (h.cost * h.quantity + price * qty) / (h.quantity + qty);
                h.quantity += qty;
                h.available += qty;
            } else {
                h.quantity -= qty;
                account.cash += price * qty * RATE_SELL;
                if (h.quantity == 0) {
                    account.hkHoldings.remove(c[0]);
                }
            }
        }
        return TradeServer.text(TradeServer.ID_OK, "委托成功", "委托已提交，合同编号: " + o.contract);
    }

    private TradeServer.Reply holdingTable(TradeServer.Account account) {
        List<TradeServer.Holding> rows = new ArrayList<>(account.hkHoldings.values());
        String[][] cols = new String[9][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            TradeServer.Holding h = rows.get(r);
            double quote = Double.parseDouble(quote(h.code)[2]);
            String[] row = {h.code, name(h.code), "" + h.quantity, "" + h.available, price(h.cost), price(quote),
                    TradeServer.money(quote * h.quantity), TradeServer.money((quote - h.cost) * h.quantity), "8"};
            for (int c = 0; c < row.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table("港股通持仓", new int[]{2102, 2103, 2117, 2121, 2122, 2124, 2125, 2147, 2167},
                new String[]{"证券代码", "证券名称", "股票余额", "可用余额", "成本价", "当前价", "市值", "盈亏", "市场"}, cols,
                new int[0], new String[0]);
    }

    static String price(double v) {
        return String.format(java.util.Locale.ROOT, "%.3f", v);
    }

    private static String status(double remain) {
        return remain > 0 ? "额度充足" : "额度用完";
    }
}

package com.evtanix.stub;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN, part of {@link TradeServer} through {@link MarginDesk}: the margin account's credit orders
 * (RzrqTransaction). Not part of the app.
 *
 * <p>Frame 2604, the order's page: 1951 financing buy (融资买入), 1952 securities-lending sale (融券卖出).
 * <ul>
 * <li>1970: the securities that can be lent (2102 code, 2103 name, 36620 the shares, 2124 price, 2106 the account), or
 *     with ctrl 2102 those of that code.</li>
 * <li>20111: the account's figures: ctrls 36648 the maintenance ratio (assets: cash and collateral at the last price,
 *     over the debts), 36650 the credit still free (the credit line less the debts), 36646 the cash.</li>
 * <li>reqtype 262144 with ctrl 2102: the stock, as "caption\nvalue": 2102, 2103 name, 2127 and 2124 price, 36616/36617
 *     the day's limits, 36614 what the free credit buys (1951) or 36620 the shares that can be lent (1952), and the
 *     figures above.</li>
 * <li>reqctrl 5113 (2102, 2127 price, 36615 or 36621 volume): refused (3008) for an unknown code, a volume that is not
 *     positive, a price outside the day's limits, an amount past the free credit, or (1952) more shares than can be
 *     lent; else the order waits and the answer is text 3016 to confirm it.</li>
 * <li>reqctrl 2021: the waiting order is placed: a financing buy becomes a financing contract (the amount, the
 *     shares) and its shares collateral; a lending sale a lending contract (the shares, their amount), the shares
 *     leaving what can be lent; answer 3004 with the contract's number.</li>
 * </ul>
 * 卖券还款, 2604/1954: see {@link #sellToRepay}. 买券还券, 2604/1953 and its list 1972: see {@link #buyToReturn}.
 * Direct cash repayment (RzrqZjhk), 2604/1966: reqctrl 5118 the figures (36696 the financing debts with their
 * interest, 36700 the interest, 36643 the cash, 36697 the most that can be repaid); reqctrl 5113 with 36645 the
 * amount: refused past the debts or the cash, else text 3016 to confirm; 1967 repays it from the cash, oldest
 * financing contract first: one the amount covers with its interest is gone, else its amount falls by what is left.
 * Direct securities return (直接还券), 2604/1968 and 1969: see {@link #directReturn}. The quota adjustment, 2699/20034:
 * see {@link #quota}. The lending fees, 2604/2018: see {@link #lendingFees}. The pre-set orders (RzrqPrepay), 2604/20525,
 * 20526 and 22307: see {@link #prepay}. The special financing buy, 2604/20757 and 20760: see {@link #specialFinancing}.
 * The batch collateral order (DbpplTransaction), 2604/1992, 1994 and 22306: see {@link #batchCollateral}.
 */
final class MarginCreditDesk {
    private final TradeServer server;
    private final MarginDesk desk;
    /** The broker's shares that can be lent, by code. */
    private final Map<String, Integer> lendable = new LinkedHashMap<>();
    /** The order waiting for its confirmation: account, financing (true) or lending, code, price, volume. */
    private Object[] waiting;
    /** The cash repayment waiting for its confirmation: account, amount. */
    private Object[] waitingRepay;
    /** The securities return waiting for its confirmation: account, code, shares. */
    private Object[] waitingReturn;
    private int nextContract = 900001;
    /** The most credit line an account may ask (额度调整). */
    static final double MAX_CREDIT_LINE = 500000;

    MarginCreditDesk(TradeServer server, MarginDesk desk) {
        this.server = server;
        this.desk = desk;
        lendable.put("600000", 50000);
        lendable.put("000001", 50000);
        lendable.put("600519", 1000);
    }

    TradeServer.Reply answer(TradeServer.Account a, int frameId, int pageId, TradeServer.Request req) {
        if (a != null && frameId == 2699 && pageId == 20034) {
            return quota(a, req);
        }
        if (a == null || frameId != 2604) {
            return null;
        }
        if (pageId == 1966 || pageId == 1967) {
            return repay(a, pageId, req);
        }
        if (pageId == 2018) {
            return lendingFees(a, req);
        }
        if (pageId == 1968 || pageId == 1969) {
            return directReturn(a, pageId, req);
        }
        if (pageId == 1970) {
            return lendableRows(a, TradeServer.orEmpty(req.ctrl(2102)).trim());
        }
        if (pageId == 20111) {
            return TradeServer.ctrl(new int[]{36648, 36650, 36646}, figures(a));
        }
        if (pageId == 20757 || pageId == 20760) {
            return specialFinancing(a, pageId, req);
        }
        if (pageId == 1954) {
            return sellToRepay(a, req);
        }
        if (pageId == 1953 || pageId == 1972) {
            return buyToReturn(a, pageId, req);
        }
        if (pageId == 1992 || pageId == 1994 || pageId == 22306) {
            return batchCollateral(a, pageId, req);
        }
        if (pageId == 20525 || pageId == 20526 || pageId == 22307) {
            return prepay(a, pageId, req);
        }
        if (pageId != 1951 && pageId != 1952) {
            return null;
        }
        boolean financing = pageId == 1951;
        if ("262144".equals(req.key("reqtype"))) {
            return stock(a, financing, TradeServer.orEmpty(req.ctrl(2102)).trim());
        }
        if (req.reqctrl() == 5113) {
            return check(a, financing, TradeServer.orEmpty(req.ctrl(2102)).trim(), TradeServer.orEmpty(req.ctrl(2127)).trim(),
                    TradeServer.orEmpty(req.ctrl(financing ? 36615 : 36621)).trim());
        }
        if (req.reqctrl() == 2021) {
            return confirm(a, financing);
        }
        return null;
    }

    /**
     * The special financing buy (RzrqZxFinancingBuy), 2604/20757 and its list 20760: the list is the financing
     * contracts (2102, 2103, 36615 the shares, 36645 the amount, the contract's number); reqtype 262144 the stock as the
     * financing buy's; reqctrl 2027 checks the order as its 5113 (past the free credit refused) and 2021 places it: a
     * financing contract that raises the debt.
     */
    private TradeServer.Reply specialFinancing(TradeServer.Account a, int pageId, TradeServer.Request req) {
        if (pageId == 20760) {
            java.util.List<String[]> rows = new java.util.ArrayList<>();
            for (MarginDesk.Contract c : desk.margin(a).contracts) {
                if (c.financing) {
                    rows.add(new String[]{c.code, server.quotes.get(c.code).name, "" + c.volume,
                            TradeServer.money(c.amount), c.contract});
                }
            }
            return server.rows("专项融资合约", new int[]{2102, 2103, 36615, 36645, 6218},
                    new String[]{"证券代码", "证券名称", "数量", "融资金额", "合约编号"}, rows);
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        if ("262144".equals(req.key("reqtype"))) {
            return stock(a, true, code);
        }
        if (req.reqctrl() == 2027) {
            return check(a, true, code, TradeServer.orEmpty(req.ctrl(2127)).trim(), TradeServer.orEmpty(req.ctrl(36615)).trim());
        }
        return req.reqctrl() == 2021 ? confirm(a, true) : null;
    }

    private TradeServer.Reply lendableRows(TradeServer.Account a, String code) {
        java.util.List<String[]> rows = new java.util.ArrayList<>();
        for (Map.Entry<String, Integer> e : lendable.entrySet()) {
            TradeServer.Quote q = server.quotes.get(e.getKey());
            if (code.isEmpty() || code.equals(q.code)) {
                rows.add(new String[]{q.code, q.name, "" + e.getValue(), TradeServer.money(q.price),
                        (q.code.startsWith("6") ? "A" : "0") + a.id});
            }
        }
        return server.rows("融券标的", new int[]{2102, 2103, 36620, 2124, 2106},
                new String[]{"证券代码", "证券名称", "可融数量", "现价", "股东账号"}, rows);
    }

    /** The debts: financing amounts, and the lent shares at the last price. */
    private double debts(TradeServer.Account a) {
        double sum = 0;
        for (MarginDesk.Contract c : desk.margin(a).contracts) {
            sum += c.financing ? c.amount : c.volume * server.quotes.get(c.code).price;
        }
        return sum;
    }

    private double freeCredit(TradeServer.Account a) {
        return Math.max(0, desk.margin(a).creditLine - debts(a));
    }

    private String[] figures(TradeServer.Account a) {
        double assets = a.cash;
        for (Map.Entry<String, Integer> e : desk.margin(a).collateral.entrySet()) {
            assets += e.getValue() * server.quotes.get(e.getKey()).price;
        }
        double debts = debts(a);
        String ratio = debts <= 0 ? "--" : String.format(Locale.ROOT, "%.2f%%", assets / debts * 100);
        return new String[]{"维持担保比例\n" + ratio, "可用额度\n" + TradeServer.money(freeCredit(a)),
                "可用资金\n" + TradeServer.money(a.cash)};
    }

    private TradeServer.Reply stock(TradeServer.Account a, boolean financing, String code) {
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        String can = financing ? "" + (int) (freeCredit(a) / q.price) / 100 * 100 : "" + lendable.getOrDefault(code, 0);
        String[] f = figures(a);
        return TradeServer.ctrl(new int[]{2102, 2103, 2127, 2124, 36616, 36617, financing ? 36614 : 36620, 36648, 36650, 36646},
                new String[]{"证券代码\n" + q.code, "证券名称\n" + q.name, "委托价格\n" + TradeServer.money(q.price),
                        "现价\n" + TradeServer.money(q.price), "涨停价\n" + TradeServer.money(OrderDesk.limit(q, true)),
                        "跌停价\n" + TradeServer.money(OrderDesk.limit(q, false)), (financing ? "可买\n" : "可卖\n") + can,
                        f[0], f[1], f[2]});
    }

    private TradeServer.Reply check(TradeServer.Account a, boolean financing, String code, String priceText, String qtyText) {
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "证券代码不存在: " + code);
        }
        double price;
        int qty;
        try {
            price = Double.parseDouble(priceText);
            qty = Integer.parseInt(qtyText);
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        if (qty <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
        }
        if (price > OrderDesk.limit(q, true) || price < OrderDesk.limit(q, false)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格超出涨跌停范围 "
                    + TradeServer.money(OrderDesk.limit(q, false)) + "-" + TradeServer.money(OrderDesk.limit(q, true)));
        }
        if (!financing && qty > lendable.getOrDefault(code, 0)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可融券数量不足，可融券" + lendable.getOrDefault(code, 0) + "股");
        }
        if (price * qty > freeCredit(a)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "超出可用授信额度，可用额度" + TradeServer.money(freeCredit(a)));
        }
        waiting = new Object[]{a, financing, code, price, qty};
        return TradeServer.text(OrderDesk.ID_CONFIRM, financing ? "融资买入确认" : "融券卖出确认", String.format(Locale.ROOT,
                "操作: %s\n证券代码: %s\n证券名称: %s\n委托价格: %s\n委托数量: %d\n您是否确认以上委托?",
                financing ? "融资买入" : "融券卖出", q.code, q.name, TradeServer.money(price), qty));
    }

    private TradeServer.Reply confirm(TradeServer.Account a, boolean financing) {
        Object[] order = waiting;
        waiting = null;
        if (order == null || order[0] != a || !Boolean.valueOf(financing).equals(order[1])) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
        }
        String code = (String) order[2];
        double price = (Double) order[3];
        int qty = (Integer) order[4];
        MarginDesk.Margin m = desk.margin(a);
        String number = "" + nextContract++;
        m.contracts.add(new MarginDesk.Contract(number, code, financing, price * qty, qty, MarginDesk.day(0),
                MarginDesk.day(180)));
        if (financing) {
            m.collateral.merge(code, qty, Integer::sum);
        } else {
            lendable.merge(code, -qty, Integer::sum);
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", (financing ? "融资买入" : "融券卖出") + "委托已提交，合约编号: " + number);
    }

    /** A financing contract's interest to today. */
    private static double interest(MarginDesk.Contract c) {
        return Math.round(c.amount * MarginDesk.RATE * MarginDesk.daysSince(c.occurDate) / 360 * 100) / 100.0;
    }

    private TradeServer.Reply repay(TradeServer.Account a, int pageId, TradeServer.Request req) {
        double principal = 0;
        double interest = 0;
        for (MarginDesk.Contract c : desk.margin(a).contracts) {
            if (c.financing) {
                principal += c.amount;
                interest += interest(c);
            }
        }
        double owed = Math.round((principal + interest) * 100) / 100.0;
        if (pageId == 1966 && req.reqctrl() == 5118) {
            return TradeServer.ctrl(new int[]{36696, 36700, 36643, 36697}, new String[]{"负债总额\n" + TradeServer.money(owed),
                    "利息\n" + TradeServer.money(interest), "可用资金\n" + TradeServer.money(a.cash),
                    "最多可还\n" + TradeServer.money(Math.min(owed, a.cash))});
        }
        if (pageId == 1966 && req.reqctrl() == 5113) {
            double amount;
            try {
                amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36645)).trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return TradeServer.text(TradeServer.ID_FAIL, "还款失败", "还款金额无效");
            }
            if (amount > owed) {
                return TradeServer.text(TradeServer.ID_FAIL, "还款失败", "还款金额超过负债总额" + TradeServer.money(owed));
            }
            if (amount > a.cash) {
                return TradeServer.text(TradeServer.ID_FAIL, "还款失败", "可用资金不足，可用资金" + TradeServer.money(a.cash));
            }
            waitingRepay = new Object[]{a, amount};
            return TradeServer.text(OrderDesk.ID_CONFIRM, "直接还款确认", "还款金额: " + TradeServer.money(amount) + "\n您是否确认还款?");
        }
        if (pageId == 1967) {
            Object[] w = waitingRepay;
            waitingRepay = null;
            if (w == null || w[0] != a) {
                return TradeServer.text(TradeServer.ID_FAIL, "还款失败", "没有待确认的还款");
            }
            a.cash -= (Double) w[1];
            repayFinancing(a, (Double) w[1]);
            return TradeServer.text(TradeServer.ID_OK, "系统信息", "直接还款成功，还款金额" + TradeServer.money((Double) w[1]));
        }
        return null;
    }

    /** Repays the financing contracts, oldest first: one the amount covers with its interest is gone, else its amount falls. */
    private void repayFinancing(TradeServer.Account a, double amount) {
        double left = amount;
        java.util.Iterator<MarginDesk.Contract> it = desk.margin(a).contracts.iterator();
        while (it.hasNext() && left > 0.004) {
            MarginDesk.Contract c = it.next();
            if (!c.financing) {
                continue;
            }
            double due = c.amount + interest(c);
            if (left >= due - 0.004) {
                left -= due;
                it.remove();
            } else {
                c.amount -= left;
                left = 0;
            }
        }
        a.cash += Math.max(0, left);
    }

    /** The financing contracts' amounts, and with their interest. */
    private double[] financingOwed(TradeServer.Account a) {
        double principal = 0;
        double owed = 0;
        for (MarginDesk.Contract c : desk.margin(a).contracts) {
            if (c.financing) {
                principal += c.amount;
                owed += c.amount + interest(c);
            }
        }
        return new double[]{principal, Math.round(owed * 100) / 100.0};
    }

    /**
     * 卖券还款 (1954): the stock with the collateral shares that can be sold (36620) and the debts (36696 the financing
     * amounts, 36697 with their interest); the order (reqctrl 5113, 36621) refused past the collateral; its
     * confirmation (2021) sells the shares and the money repays the financing contracts, the rest to the cash.
     */
    private TradeServer.Reply sellToRepay(TradeServer.Account a, TradeServer.Request req) {
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        TradeServer.Quote q = server.quotes.get(code);
        Map<String, Integer> collateral = desk.margin(a).collateral;
        if ("262144".equals(req.key("reqtype"))) {
            if (q == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
            }
            double[] owed = financingOwed(a);
            return TradeServer.ctrl(new int[]{2102, 2103, 2127, 36616, 36617, 36620, 36696, 36697},
                    new String[]{"证券代码\n" + q.code, "证券名称\n" + q.name, "委托价格\n" + TradeServer.money(q.price),
                            "涨停价\n" + TradeServer.money(OrderDesk.limit(q, true)), "跌停价\n" + TradeServer.money(OrderDesk.limit(q, false)),
                            "可卖\n" + collateral.getOrDefault(code, 0), "负债总额\n" + TradeServer.money(owed[0]),
                            "尚欠总金额\n" + TradeServer.money(owed[1])});
        }
        if (req.reqctrl() == 5113) {
            if (q == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "证券代码不存在: " + code);
            }
            double price;
            int qty;
            try {
                price = Double.parseDouble(TradeServer.orEmpty(req.ctrl(2127)).trim());
                qty = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36621)).trim());
            } catch (NumberFormatException e) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
            }
            if (qty <= 0 || price > OrderDesk.limit(q, true) || price < OrderDesk.limit(q, false)) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
            }
            if (qty > collateral.getOrDefault(code, 0)) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可卖数量不足，担保品可卖" + collateral.getOrDefault(code, 0) + "股");
            }
            waiting = new Object[]{a, null, code, price, qty};
            return TradeServer.text(OrderDesk.ID_CONFIRM, "卖券还款确认", String.format(Locale.ROOT,
                    "操作: 卖券还款\n证券代码: %s\n证券名称: %s\n委托价格: %s\n委托数量: %d\n您是否确认以上委托?",
                    q.code, q.name, TradeServer.money(price), qty));
        }
        if (req.reqctrl() == 2021) {
            Object[] order = waiting;
            waiting = null;
            if (order == null || order[0] != a || order[1] != null) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
            }
            int qty = (Integer) order[4];
            double amount = (Double) order[3] * qty;
            collateral.merge((String) order[2], -qty, Integer::sum);
            collateral.remove(order[2], 0);
            repayFinancing(a, amount);
            return TradeServer.text(TradeServer.ID_OK, "系统信息", "卖券还款委托已提交，偿还负债" + TradeServer.money(amount));
        }
        return null;
    }

    /** The shares still lent of that code (the lending contracts' volumes). */
    /** Returns lent shares: the lending contracts of the code fall, oldest first, and the broker can lend them again. */
    private void returnLent(TradeServer.Account a, String code, int qty) {
        int left = qty;
        java.util.Iterator<MarginDesk.Contract> it = desk.margin(a).contracts.iterator();
        while (it.hasNext() && left > 0) {
            MarginDesk.Contract c = it.next();
            if (c.financing || !c.code.equals(code)) {
                continue;
            }
            int back = Math.min(left, c.volume);
            c.amount = c.amount * (c.volume - back) / c.volume;
            c.volume -= back;
            left -= back;
            if (c.volume == 0) {
                it.remove();
            }
        }
        lendable.merge(code, qty, Integer::sum);
    }

    /**
     * 直接还券 (RzrqZjhk with 2655), 2604/1968: reqtype 262144 with 2102 the stock (2103 name, 36728 the collateral
     * shares that can return, 36638 the shares lent); reqctrl 5113 (2102, 2111 the shares) refused past the lent
     * shares or the collateral, else text 3020 to confirm; 1969 returns the collateral shares to the lender.
     */
    private TradeServer.Reply directReturn(TradeServer.Account a, int pageId, TradeServer.Request req) {
        Map<String, Integer> collateral = desk.margin(a).collateral;
        if (pageId == 1969) {
            Object[] w = waitingReturn;
            waitingReturn = null;
            if (w == null || w[0] != a) {
                return TradeServer.text(TradeServer.ID_FAIL, "还券失败", "没有待确认的还券");
            }
            String code = (String) w[1];
            int qty = (Integer) w[2];
            collateral.merge(code, -qty, Integer::sum);
            collateral.remove(code, 0);
            returnLent(a, code, qty);
            return TradeServer.text(TradeServer.ID_OK, "系统信息", "直接还券成功，归还融券" + qty + "股");
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "还券失败", "证券代码不存在: " + code);
        }
        int held = collateral.getOrDefault(code, 0);
        if ("262144".equals(req.key("reqtype"))) {
            return TradeServer.ctrl(new int[]{2102, 2103, 36728, 36638}, new String[]{"证券代码\n" + q.code,
                    "证券名称\n" + q.name, "可还数量\n" + held, "负债数量\n" + lent(a, code)});
        }
        int qty;
        try {
            qty = Integer.parseInt(TradeServer.orEmpty(req.ctrl(2111)).trim());
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "还券失败", "还券数量无效");
        }
        if (qty > lent(a, code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "还券失败", "还券数量超过融券负债，融券负债" + lent(a, code) + "股");
        }
        if (qty > held) {
            return TradeServer.text(TradeServer.ID_FAIL, "还券失败", "可还数量不足，担保品" + held + "股");
        }
        waitingReturn = new Object[]{a, code, qty};
        return TradeServer.text(3020, "直接还券确认", "证券代码: " + q.code + "\n证券名称: " + q.name + "\n还券数量: " + qty
                + "\n您是否确认还券?");
    }

    /**
     * 额度调整 (RzrqEdtz), 2699/20034: reqtype 262144 the credit line (ctrl 6213, less the lending part), the lending part
     * (6214) and the most that may be asked (6212, {@value #MAX_CREDIT_LINE}); with ctrl 6213 a new line, or with 6213 and
     * 6214 the financing and lending lines apart (the broker's RzrqEdtzForAboss), their sum the credit line: refused past
     * the most or below the debts, else it is the account's credit line (the free credit of the credit orders follows).
     */
    private TradeServer.Reply quota(TradeServer.Account a, TradeServer.Request req) {
        MarginDesk.Margin m = desk.margin(a);
        if ("262144".equals(req.key("reqtype"))) {
            return TradeServer.ctrl(new int[]{6213, 6214, 6212}, new String[]{"融资融券额度\n" + (long) (m.creditLine - m.lendingLine),
                    "融券额度\n" + (long) m.lendingLine, "最大授信额度\n" + (long) MAX_CREDIT_LINE});
        }
        long financing;
        long lending;
        try {
            financing = Long.parseLong(TradeServer.orEmpty(req.ctrl(6213)).trim());
            lending = req.ctrl(6214) == null ? 0 : Long.parseLong(req.ctrl(6214).trim());
        } catch (NumberFormatException e) {
            financing = 0;
            lending = 0;
        }
        long line = financing + lending;
        if (financing < 0 || lending < 0 || line <= 0 || line > MAX_CREDIT_LINE) {
            return TradeServer.text(TradeServer.ID_FAIL, "额度调整失败", "申请额度须在1到" + (long) MAX_CREDIT_LINE + "之间");
        }
        if (line < debts(a)) {
            return TradeServer.text(TradeServer.ID_FAIL, "额度调整失败", "申请额度不能低于负债" + TradeServer.money(debts(a)));
        }
        m.creditLine = line;
        m.lendingLine = lending;
        return TradeServer.text(TradeServer.ID_OK, "系统信息", req.ctrl(6214) == null ? "额度调整成功，新额度" + line
                : "额度调整成功，融资额度" + financing + "，融券额度" + lending);
    }

    /**
     * 归还融券费用 (RzrqGhrqfy), 2604/2018: the lending fees owed (3703: each lending contract's amount at the rate from the
     * day it arose, a day at least, less what was paid), their interest (3699, none) and the cash (2116); with reqctrl 5113
     * and 36645 the amount: refused past the fees or the cash, else paid from the cash.
     */
    private TradeServer.Reply lendingFees(TradeServer.Account a, TradeServer.Request req) {
        MarginDesk.Margin m = desk.margin(a);
        double owed = -m.lendingFeesPaid;
        for (MarginDesk.Contract c : m.contracts) {
            if (!c.financing) {
                owed += Math.round(c.amount * MarginDesk.RATE * Math.max(1, MarginDesk.daysSince(c.occurDate)) / 360 * 100) / 100.0;
            }
        }
        owed = Math.max(0, Math.round(owed * 100) / 100.0);
        if (req.reqctrl() != 5113) {
            java.util.List<String[]> rows = new java.util.ArrayList<>();
            rows.add(new String[]{TradeServer.money(owed), "0.00", TradeServer.money(a.cash)});
            return server.rows("融券费用", new int[]{3703, 3699, 2116}, new String[]{"融券费用", "费用利息", "可用资金"}, rows);
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36645)).trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0 || amount > owed + 0.004) {
            return TradeServer.text(TradeServer.ID_FAIL, "归还失败", "归还金额须在0到应还融券费用" + TradeServer.money(owed) + "之间");
        }
        if (amount > a.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "归还失败", "可用资金不足，可用资金" + TradeServer.money(a.cash));
        }
        a.cash -= amount;
        m.lendingFeesPaid += amount;
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "归还融券费用成功，归还金额" + TradeServer.money(amount));
    }

    private int lent(TradeServer.Account a, String code) {
        int sum = 0;
        for (MarginDesk.Contract c : desk.margin(a).contracts) {
            if (!c.financing && c.code.equals(code)) {
                sum += c.volume;
            }
        }
        return sum;
    }

    /**
     * 买券还券 (1953): 1972 the lending debts by code (2102, 2103, 3643 the shares lent, 2124 price, 2106 the account);
     * reqtype 262144 the stock with 36614 the shares still lent (what may be bought back) and 3643; the order (reqctrl
     * 5113, 36615) refused past the lent shares or the cash; its confirmation (2021) buys the shares from the cash and
     * returns them: the lending contracts of the code fall, oldest first, and the broker can lend them again.
     */
    private TradeServer.Reply buyToReturn(TradeServer.Account a, int pageId, TradeServer.Request req) {
        if (pageId == 1972) {
            Map<String, Integer> byCode = new LinkedHashMap<>();
            for (MarginDesk.Contract c : desk.margin(a).contracts) {
                if (!c.financing) {
                    byCode.merge(c.code, c.volume, Integer::sum);
                }
            }
            java.util.List<String[]> rows = new java.util.ArrayList<>();
            for (Map.Entry<String, Integer> e : byCode.entrySet()) {
                TradeServer.Quote q = server.quotes.get(e.getKey());
                rows.add(new String[]{q.code, q.name, "" + e.getValue(), TradeServer.money(q.price),
                        (q.code.startsWith("6") ? "A" : "0") + a.id});
            }
            return server.rows("融券负债", new int[]{2102, 2103, 3643, 2124, 2106},
                    new String[]{"证券代码", "证券名称", "负债数量", "现价", "股东账号"}, rows);
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        TradeServer.Quote q = server.quotes.get(code);
        if ("262144".equals(req.key("reqtype"))) {
            if (q == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
            }
            return TradeServer.ctrl(new int[]{2102, 2103, 2127, 36616, 36617, 36614, 3643},
                    new String[]{"证券代码\n" + q.code, "证券名称\n" + q.name, "委托价格\n" + TradeServer.money(q.price),
                            "涨停价\n" + TradeServer.money(OrderDesk.limit(q, true)), "跌停价\n" + TradeServer.money(OrderDesk.limit(q, false)),
                            "可买\n" + lent(a, code), "负债数量\n" + lent(a, code)});
        }
        if (req.reqctrl() == 5113) {
            if (q == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "证券代码不存在: " + code);
            }
            double price;
            int qty;
            try {
                price = Double.parseDouble(TradeServer.orEmpty(req.ctrl(2127)).trim());
                qty = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36615)).trim());
            } catch (NumberFormatException e) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
            }
            if (qty <= 0 || price > OrderDesk.limit(q, true) || price < OrderDesk.limit(q, false)) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格或数量无效");
            }
            if (qty > lent(a, code)) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "还券数量超过融券负债，融券负债" + lent(a, code) + "股");
            }
            if (price * qty > a.cash) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足，可用资金" + TradeServer.money(a.cash));
            }
            waiting = new Object[]{a, "4", code, price, qty};
            return TradeServer.text(OrderDesk.ID_CONFIRM, "买券还券确认", String.format(Locale.ROOT,
                    "操作: 买券还券\n证券代码: %s\n证券名称: %s\n委托价格: %s\n委托数量: %d\n您是否确认以上委托?",
                    q.code, q.name, TradeServer.money(price), qty));
        }
        if (req.reqctrl() == 2021) {
            Object[] order = waiting;
            waiting = null;
            if (order == null || order[0] != a || !"4".equals(order[1])) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
            }
            String stock = (String) order[2];
            int qty = (Integer) order[4];
            a.cash -= (Double) order[3] * qty;
            returnLent(a, stock, qty);
            return TradeServer.text(TradeServer.ID_OK, "系统信息", "买券还券委托已提交，归还融券" + qty + "股");
        }
        return null;
    }


    /**
     * The batch collateral order (DbpplTransaction): 1992 (in) or 1994 (out) with reqtype 262144 and ctrl 2102: the stock
     * (2103 name, 2127 price, 36616/36617 the day's limits, 36614 or 36620 the shares that can move); 22306 (2102 code,
     * 2111 the parts "__"-joined, 2219 1 in, 2 out) moves them all between the ordinary holdings and the collateral,
     * refused as a lot (3008) past the shares that can move, else answered 3004 with the parts' count.
     */
    private TradeServer.Reply batchCollateral(TradeServer.Account a, int pageId, TradeServer.Request req) {
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        if (pageId != 22306) {
            boolean in = pageId == 1992;
            return TradeServer.ctrl(new int[]{2102, 2103, 2127, 36616, 36617, in ? 36614 : 36620},
                    new String[]{"证券代码\n" + code, "证券名称\n" + q.name, "价格\n" + TradeServer.money(q.price),
                            "涨停\n" + TradeServer.money(OrderDesk.limit(q, true)),
                            "跌停\n" + TradeServer.money(OrderDesk.limit(q, false)),
                            (in ? "可转入\n" : "可转出\n") + desk.movable(a, in, code)});
        }
        boolean in = !"2".equals(TradeServer.orEmpty(req.ctrl(2219)).trim());
        java.util.List<Integer> parts = new java.util.ArrayList<>();
        int total = 0;
        for (String part : TradeServer.orEmpty(req.ctrl(2111)).split("__")) {
            try {
                parts.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托数量无效");
            }
            total += parts.get(parts.size() - 1);
        }
        int can = desk.movable(a, in, code);
        if (total <= 0 || total > can) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", (in ? "可转入数量不足，最多" : "可转出数量不足，最多") + can + "股");
        }
        for (int part : parts) {
            desk.move(a, in, code, part);
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", (in ? "批量担保品转入成功：" : "批量担保品转出成功：") + q.name + " "
                + total + "股，共" + parts.size() + "笔");
    }

    /**
     * The pre-set orders (RzrqPrepay, RzrqPrepayAdd). 20525 (ctrl 2102 a code): the stock, 2103 name, 2127 price, 36616
     * and 36617 the day's limits. 20526 (2102 codes, each ended by "__"): for each the price (2127) and the limits
     * (2262 up, 2263 down), "__"-joined in the same order. 22307: the orders, ctrls 2102 codes, 2111 shares, 2127
     * prices, 2219 types (0 financing buy, 1 lending sale, 2 collateral buy, 3 collateral sale), "__"-joined: each is
     * checked (a known code, shares above 0, the price within the limits, the free credit, the shares that can be
     * lent, the cash, the collateral); one refused refuses all (3008), else all are placed (3004 with their count).
     */
    private TradeServer.Reply prepay(TradeServer.Account a, int pageId, TradeServer.Request req) {
        String[] codes = TradeServer.orEmpty(req.ctrl(2102)).split("__");
        if (pageId == 20525) {
            TradeServer.Quote q = server.quotes.get(codes[0].trim());
            if (q == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + codes[0]);
            }
            return TradeServer.ctrl(new int[]{2103, 2127, 36616, 36617}, new String[]{q.name, TradeServer.money(q.price),
                    TradeServer.money(OrderDesk.limit(q, true)), TradeServer.money(OrderDesk.limit(q, false))});
        }
        if (pageId == 20526) {
            StringBuilder prices = new StringBuilder();
            StringBuilder ups = new StringBuilder();
            StringBuilder downs = new StringBuilder();
            for (String code : codes) {
                TradeServer.Quote q = server.quotes.get(code.trim());
                prices.append(q == null ? "--" : TradeServer.money(q.price)).append("__");
                ups.append(q == null ? "--" : TradeServer.money(OrderDesk.limit(q, true))).append("__");
                downs.append(q == null ? "--" : TradeServer.money(OrderDesk.limit(q, false))).append("__");
            }
            return TradeServer.ctrl(new int[]{2127, 2262, 2263}, new String[]{"" + prices, "" + ups, "" + downs});
        }
        String[] shares = TradeServer.orEmpty(req.ctrl(2111)).split("__");
        String[] prices = TradeServer.orEmpty(req.ctrl(2127)).split("__", -1);
        String[] types = TradeServer.orEmpty(req.ctrl(2219)).split("__");
        for (int i = 0; i < codes.length; i++) {
            String refused = prepayRefusal(a, codes[i].trim(), i < prices.length ? prices[i] : "",
                    i < shares.length ? shares[i] : "", i < types.length ? types[i] : "");
            if (refused != null) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "第" + (i + 1) + "笔预埋单：" + refused);
            }
        }
        for (int i = 0; i < codes.length; i++) {
            placePrepay(a, codes[i].trim(), Double.parseDouble(prices[i]), Integer.parseInt(shares[i].trim()),
                    types[i].trim());
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "预埋单委托已发送" + codes.length + "笔");
    }

    /** Why a pre-set order can't be placed, or null. */
    private String prepayRefusal(TradeServer.Account a, String code, String priceText, String sharesText, String type) {
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return "证券代码不存在: " + code;
        }
        double price;
        int qty;
        try {
            price = Double.parseDouble(priceText.trim());
            qty = Integer.parseInt(sharesText.trim());
        } catch (NumberFormatException e) {
            return "委托价格或数量无效";
        }
        if (qty <= 0 || price > OrderDesk.limit(q, true) || price < OrderDesk.limit(q, false)) {
            return "委托价格或数量无效";
        }
        switch (type.trim()) {
            case "0":
                return price * qty > freeCredit(a) ? "超出可用授信额度，可用额度" + TradeServer.money(freeCredit(a)) : null;
            case "1":
                return qty > lendable.getOrDefault(code, 0) ? "可融券数量不足，可融券" + lendable.getOrDefault(code, 0) + "股" : null;
            case "2":
                return price * qty > a.cash ? "可用资金不足，可用资金" + TradeServer.money(a.cash) : null;
            case "3":
                int held = desk.margin(a).collateral.getOrDefault(code, 0);
                return qty > held ? "可卖数量不足，担保品可卖" + held + "股" : null;
            default:
                return "委托类型无效";
        }
    }

    /** A pre-set order placed: a financing buy or lending sale becomes a contract, a collateral buy or sale moves cash. */
    private void placePrepay(TradeServer.Account a, String code, double price, int qty, String type) {
        MarginDesk.Margin m = desk.margin(a);
        if ("0".equals(type) || "1".equals(type)) {
            boolean financing = "0".equals(type);
            m.contracts.add(new MarginDesk.Contract("" + nextContract++, code, financing, price * qty, qty,
                    MarginDesk.day(0), MarginDesk.day(180)));
            if (financing) {
                m.collateral.merge(code, qty, Integer::sum);
            } else {
                lendable.merge(code, -qty, Integer::sum);
            }
        } else if ("2".equals(type)) {
            a.cash -= price * qty;
            m.collateral.merge(code, qty, Integer::sum);
        } else {
            a.cash += price * qty;
            if (m.collateral.merge(code, -qty, Integer::sum) == 0) {
                m.collateral.remove(code);
            }
        }
    }
}

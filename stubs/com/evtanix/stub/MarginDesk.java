package com.evtanix.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN, part of {@link TradeServer}: the broker's margin-trading (rzrq) answers. Not part of the app.
 *
 * <p>Keeps, for each trade account of the connection, a margin account: its credit line and its
 * contracts (debts: financing or securities lending, each with its amount, volume, the day it arose
 * and its end day). Ids it reads (frame/page):
 * <ul>
 * <li>2647/2020: the margin first page's contracts, with their end days (3668).</li>
 * <li>2618/20047: the extension's rules (RzrqHyzqHintPage, with rzrq_hyzq_need_request_rules): the days a contract may
 *     be extended and the rate its debt bears, those the extension and the debts apply.</li>
 * <li>2694/20039 (and 2692/20039, 2695/20039): the contracts that can be extended (ctrl 6221: 0 financing, 1
 *     lending; without it all).</li>
 * <li>2695/20040: the batch extension, ctrls 6218 the contracts and 6217 their days, comma-separated: all or
 *     none (a contract unknown or days out of range refuses the lot); without contracts, the most days (6219).</li>
 * <li>2692/20037: an extension, ctrls 6218 contract, 6214 the day it arose, 6217 days (1 to
 *     {@value #MAX_EXTENSION_DAYS}): the contract's end day moves by the days.</li>
 * <li>2604/1975 (financing) and 2604/1978 (lending): the contracts still owed that arose by the end
 *     of the date range (36634), with their interest to today (8.35% a year, 360 days) and the total.</li>
 * <li>2697/20035: the allotment rights of the account's holdings (Shanghai: 1,000 shares each
 *     10,000 yuan of market value; Shenzhen: 500 each 5,000).</li>
 * <li>the after-hours fixed-price buy (3237/21881 the stock, 21882 reqctrl 2020 the order (2102, 2127,
 *     36615 the volume, both ways), 2021 its
 *     confirmation) and sale (3238/21883, 21884): the stock, checks and placing of {@link OrderDesk}
 *     for the account (cash for a buy, the shares held for a sale); 3272/21885 the holdings.</li>
 * <li>collateral transfer (RzrqDbpTransaction): 2604/20110 the ordinary holdings that can move in, 2604/2010 (or 2605/2010,
 *     the batch collateral page's list) the collateral that can move out; 1959 (in) and 1961 (out) with reqtype 262144 and ctrl 2102: the stock (2103 name,
 *     2108 the ordinary account, 36650 the shares that can move); with reqctrl 5113, 2102 and 2111 the shares:
 *     refused past what can move, else asked to confirm (3016 in, 3020 out); 1960 and 1962 confirm it: the shares
 *     leave the holdings for the collateral, or come back.</li>
 * <li>2604/1991 (reqctrl 5100, ctrl 2102 a code or empty): the securities accepted as collateral, each with its
 *     conversion rate (the growth boards 0.50, funds 0.90, others 0.70); one code: its row only.</li>
 * <li>2684/20290 (the statement) and 2684/20115 (the delivery slips) over 36633/36634: the margin account's entries
 *     of the range (the collateral moved, the contracts that arose), and the account's deals of the range.</li>
 * <li>2880/20114 (the history query's debt changes): the statement's entries over 36633/36634, or with 36916 (reqctrl
 *     2025) the last week (1) or month (2).</li>
 * <li>the credit orders (2604/1951, 1952, 20111): {@link MarginCreditDesk}.</li>
 * <li>the contract confirmation (2647/20042, 2693/20043): {@link MarginAgreementDesk}.</li>
 * </ul>
 */
final class MarginDesk {
    private final TradeServer server;
    private final Map<String, Margin> margins = new LinkedHashMap<>();
    private int nextContract = 800001;
    static final int MAX_EXTENSION_DAYS = 180;

    static final class Contract {
        final String contract;
        final String code;
        final boolean financing;
        double amount;
        int volume;
        final String occurDate;
        String endDate;

        Contract(String contract, String code, boolean financing, double amount, int volume, String occurDate, String endDate) {
            this.contract = contract;
            this.code = code;
            this.financing = financing;
            this.amount = amount;
            this.volume = volume;
            this.occurDate = occurDate;
            this.endDate = endDate;
        }
    }

    static final class Margin {
        double creditLine;
        /** The part of the credit line set apart for lending (a broker's adjustment asks the two apart); 0 at first. */
        double lendingLine;
        final List<Contract> contracts = new ArrayList<>();
        /** The shares held as collateral in the margin account, by code. */
        final Map<String, Integer> collateral = new LinkedHashMap<>();
        /** The lending fees paid so far (归还融券费用). */
        double lendingFeesPaid;
        /** The account's entries (collateral moved): date, business, code, name, shares, amount. */
        final List<String[]> entries = new ArrayList<>();
    }

    /** The collateral transfer waiting for its confirmation: account, in (true) or out, code, shares. */
    private Object[] waitingTransfer;

    /** The credit orders (financing buy, lending sale). */
    private final MarginCreditDesk credit;

    /** The margin contract confirmation. */
    private final MarginAgreementDesk agreement = new MarginAgreementDesk();

    MarginDesk(TradeServer server) {
        this.server = server;
        this.credit = new MarginCreditDesk(server, this);
    }

    /** The margin account of a trade account, seeded on first use: a 200,000 credit line and one financing contract. */
    Margin margin(TradeServer.Account a) {
        // Every trade account's margin account starts with the same fixed values: a 200,000 credit
        // line and one financing contract for 1,000 shares of 600000 worth 10,000, which arose 80
        // days before the first request and ends 100 days after it. It does not report the
        // account's own credit line or debts, as a broker would.
        return margins.computeIfAbsent(a.id, id -> {
            Margin m = new Margin();
            m.creditLine = 200000.00;
            m.contracts.add(new Contract("" + nextContract++, "600000", true, 10000.00, 1000, day(-80), day(100)));
            return m;
        });
    }

    /** The answer to a margin request, or null when it is none. */
    TradeServer.Reply answer(TradeServer.Account a, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 2647 && pageId == 2020) {
            return a == null ? null : contracts(a, true, null);
        }
        if (frameId == 2695 && pageId == 20040) {
            return a == null ? null : extendAll(a, TradeServer.orEmpty(req.ctrl(6218)), TradeServer.orEmpty(req.ctrl(6217)));
        }
        if ((frameId == 2694 || frameId == 2692 || frameId == 2695) && pageId == 20039) {
            return a == null ? null : contracts(a, false, req.ctrl(6221));
        }
        if (frameId == 2618 && pageId == 20047) {
            return a == null ? null : rules();
        }
        if (frameId == 2692 && pageId == 20037) {
            return a == null ? null : extend(a, TradeServer.orEmpty(req.ctrl(6218)), TradeServer.orEmpty(req.ctrl(6214)),
                    TradeServer.orEmpty(req.ctrl(6217)));
        }
        if (frameId == 2604 && (pageId == 1975 || pageId == 1978)) {
            return a == null ? null : debts(a, pageId == 1975, TradeServer.orEmpty(req.ctrl(36634)));
        }
        if (frameId == 2697 && pageId == 20035) {
            return a == null ? null : allotment(a);
        }
        if (a != null && (frameId == 3237 || frameId == 3238) && pageId >= 21881 && pageId <= 21884) {
            boolean buy = pageId <= 21882;
            if (pageId == 21881 || pageId == 21883) {
                return OrderDesk.stockInfo(server, a, buy, req.ctrl(2102));
            }
            if (req.reqctrl() == 2020) {
                return OrderDesk.check(server, a, buy, req.ctrl(2102), req.ctrl(2127), req.ctrl(36615));
            }
            return req.reqctrl() == 2021 ? OrderDesk.confirm(server, a, buy) : null;
        }
        if (a != null && (frameId == 2604 || frameId == 2605) && (pageId == 20110 || pageId == 2010)) {
            return collateralRows(a, pageId == 20110);
        }
        if (a != null && frameId == 2604 && (pageId == 1959 || pageId == 1961)) {
            boolean in = pageId == 1959;
            if ("262144".equals(req.key("reqtype"))) {
                return collateralStock(a, in, TradeServer.orEmpty(req.ctrl(2102)));
            }
            if (req.reqctrl() == 5113) {
                return checkTransfer(a, in, TradeServer.orEmpty(req.ctrl(2102)), TradeServer.orEmpty(req.ctrl(2111)));
            }
        }
        if (a != null && frameId == 2604 && (pageId == 1960 || pageId == 1962)) {
            return transfer(a, pageId == 1960);
        }
        if (frameId == 2604 && pageId == 1991) {
            return a == null ? null : collateralSecurities(TradeServer.orEmpty(req.ctrl(2102)).trim());
        }
        if (a != null && frameId == 2684 && (pageId == 20290 || pageId == 20115)) {
            return statement(a, pageId == 20290, TradeServer.orEmpty(req.ctrl(36633)), TradeServer.orEmpty(req.ctrl(36634)));
        }
        if (a != null && frameId == 2880 && pageId == 20114) {
            String quick = req.ctrl(36916);
            return quick == null ? statement(a, true, TradeServer.orEmpty(req.ctrl(36633)), TradeServer.orEmpty(req.ctrl(36634)))
                    : statement(a, true, day("2".equals(quick) ? -30 : -7), day(0));
        }
        if (frameId == 3272 && pageId == 21885) {
            return a == null ? null : server.holdingTable(a);
        }
        TradeServer.Reply creditReply = credit.answer(a, frameId, pageId, req);
        return creditReply != null ? creditReply : agreement.answer(a, frameId, pageId);
    }

    private TradeServer.Reply extend(TradeServer.Account a, String contract, String occurDate, String daysText) {
        Contract found = null;
        for (Contract c : margin(a).contracts) {
            if (c.contract.equals(contract) && (occurDate.isEmpty() || c.occurDate.equals(occurDate))) {
                found = c;
            }
        }
        if (found == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "合约不存在：" + contract);
        }
        int days;
        try {
            days = Integer.parseInt(daysText.trim());
        } catch (NumberFormatException e) {
            days = 0;
        }
        if (days <= 0 || days > MAX_EXTENSION_DAYS) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "展期天数须在1到" + MAX_EXTENSION_DAYS + "天之间");
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            Calendar end = Calendar.getInstance();
            end.setTime(f.parse(found.endDate));
            end.add(Calendar.DAY_OF_MONTH, days);
            found.endDate = f.format(end.getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "合约展期申请已提交，新的负债截止日：" + found.endDate);
    }

    private TradeServer.Reply extendAll(TradeServer.Account a, String contracts, String daysList) {
        if (contracts.isEmpty()) {
            return TradeServer.ctrl(new int[]{6219}, new String[]{"" + MAX_EXTENSION_DAYS});
        }
        String[] numbers = contracts.split(",");
        String[] days = daysList.split(",");
        for (int i = 0; i < numbers.length; i++) {
            boolean known = false;
            for (Contract c : margin(a).contracts) {
                known |= c.contract.equals(numbers[i].trim());
            }
            int d;
            try {
                d = i < days.length ? Integer.parseInt(days[i].trim()) : 0;
            } catch (NumberFormatException e) {
                d = 0;
            }
            if (!known) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "合约不存在：" + numbers[i]);
            }
            if (d <= 0 || d > MAX_EXTENSION_DAYS) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "展期天数须在1到" + MAX_EXTENSION_DAYS + "天之间");
            }
        }
        for (int i = 0; i < numbers.length; i++) {
            extend(a, numbers[i].trim(), "", days[i].trim());
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "合约展期申请已提交：" + numbers.length + "笔");
    }

    private TradeServer.Reply contracts(TradeServer.Account a, boolean withEnd, String category) {
        List<String[]> rows = new ArrayList<>();
        for (Contract c : margin(a).contracts) {
            if (category != null && !category.isEmpty() && c.financing != "0".equals(category)) {
                continue;
            }
            rows.add(new String[]{c.contract, c.code, server.quotes.get(c.code).name, TradeServer.money(c.amount),
                    "" + c.volume, c.financing ? "融资" : "融券", c.occurDate, c.endDate,
                    c.financing ? "融资负债" : "融券负债", c.endDate});
        }
        int[] ids = {2135, 2102, 2103, 3662, 3663, 1009, 2143, 2278, 2109, 3668};
        String[] heads = {"合约编号", "证券代码", "证券名称", "负债金额", "负债数量", "负债类型", "发生日期", "截止日期", "负债类别", "到期日"};
        int n = withEnd ? ids.length : ids.length - 1;
        int[] shownIds = java.util.Arrays.copyOf(ids, n);
        String[] shownHeads = java.util.Arrays.copyOf(heads, n);
        List<String[]> shown = new ArrayList<>();
        for (String[] r : rows) {
            shown.add(java.util.Arrays.copyOf(r, n));
        }
        return server.rows(withEnd ? "融资融券合约" : "可展期合约", shownIds, shownHeads, shown);
    }

    static final double RATE = 0.0835;

    private TradeServer.Reply debts(TradeServer.Account a, boolean financing, String to) {
        List<String[]> rows = new ArrayList<>();
        for (Contract c : margin(a).contracts) {
            if (c.financing != financing || (!to.isEmpty() && c.occurDate.compareTo(to) > 0)) {
                continue;
            }
            // One fixed 8.35% yearly rate, on a 360-day year, applies to every contract of every
            // account. The interest is the amount times the rate times the whole days since the
            // contract arose, divided by 360 and rounded to cents: 10,000 over 80 days gives
            // 185.56. Fees are always 0.00.
            double interest = Math.round(c.amount * RATE * daysSince(c.occurDate) / 360 * 100) / 100.0;
            rows.add(new String[]{c.contract, c.code, server.quotes.get(c.code).name, c.occurDate,
                    TradeServer.money(c.amount), TradeServer.money(interest), "0.00",
                    TradeServer.money(c.amount + interest), "" + c.volume, c.endDate});
        }
        return server.rows(financing ? "未偿还融资合约" : "未偿还融券合约",
                new int[]{2135, 2102, 2103, 2143, 3662, 3642, 3644, 2112, 3663, 2278},
                new String[]{"合约编号", "证券代码", "证券名称", "发生日期", "负债金额", "利息", "费用", "总负债", "负债数量", "截止日期"}, rows);
    }

    /** The shares of a code that can move: in, the holding's available shares; out, the collateral. */
    int movable(TradeServer.Account a, boolean in, String code) {
        if (in) {
            TradeServer.Holding h = a.holdings.get(code);
            return h == null ? 0 : h.available;
        }
        return margin(a).collateral.getOrDefault(code, 0);
    }

    private TradeServer.Reply collateralRows(TradeServer.Account a, boolean in) {
        List<String[]> rows = new ArrayList<>();
        Iterable<String> codes = in ? a.holdings.keySet() : margin(a).collateral.keySet();
        for (String code : codes) {
            int n = movable(a, in, code);
            rows.add(new String[]{code, server.quotes.get(code).name, "" + n, "" + n,
                    (code.startsWith("6") ? "A" : "0") + a.id, code.startsWith("6") ? "17" : "33"});
        }
        return server.rows(in ? "可转入担保品" : "可转出担保品", new int[]{2102, 2103, 2117, 2121, 2106, 2167},
                new String[]{"证券代码", "证券名称", "股票余额", "可用余额", "股东账号", "市场"}, rows);
    }

    private TradeServer.Reply collateralStock(TradeServer.Account a, boolean in, String code) {
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        return TradeServer.ctrl(new int[]{2102, 2103, 2108, 36650},
                new String[]{code, q.name, a.id, "" + movable(a, in, code)});
    }

    private TradeServer.Reply checkTransfer(TradeServer.Account a, boolean in, String code, String sharesText) {
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "证券代码不存在: " + code);
        }
        int shares;
        try {
            shares = Integer.parseInt(sharesText.trim());
        } catch (NumberFormatException e) {
            shares = 0;
        }
        if (shares <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "划转数量无效");
        }
        int can = movable(a, in, code);
        if (shares > can) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", (in ? "可转入数量不足，最多" : "可转出数量不足，最多") + can);
        }
        waitingTransfer = new Object[]{a, in, code, shares};
        return TradeServer.text(in ? 3016 : 3020, in ? "担保品转入确认" : "担保品转出确认",
                "证券代码：" + code + "\n证券名称：" + q.name + "\n划转数量：" + shares + "\n您是否确认以上划转？");
    }

    private TradeServer.Reply transfer(TradeServer.Account a, boolean in) {
        Object[] w = waitingTransfer;
        waitingTransfer = null;
        if (w == null || w[0] != a || (Boolean) w[1] != in) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "没有待确认的划转");
        }
        String code = (String) w[2];
        int shares = (Integer) w[3];
        if (shares > movable(a, in, code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", in ? "可转入数量不足" : "可转出数量不足");
        }
        move(a, in, code, shares);
        return TradeServer.text(TradeServer.ID_OK, "系统信息", (in ? "担保品转入成功：" : "担保品转出成功：")
                + server.quotes.get(code).name + " " + shares + "股");
    }

    /** Moves the shares from the holdings into the collateral (in) or back, and writes the entry. */
    void move(TradeServer.Account a, boolean in, String code, int shares) {
        Map<String, Integer> collateral = margin(a).collateral;
        TradeServer.Holding h = a.holdings.get(code);
        if (in) {
            h.quantity -= shares;
            h.available -= shares;
            if (h.quantity == 0) {
                a.holdings.remove(code);
            }
            collateral.merge(code, shares, Integer::sum);
        } else {
            if (collateral.merge(code, -shares, Integer::sum) == 0) {
                collateral.remove(code);
            }
            if (h == null) {
                a.holdings.put(code, new TradeServer.Holding(code, shares, server.quotes.get(code).price));
            } else {
                h.quantity += shares;
                h.available += shares;
            }
        }
        margin(a).entries.add(new String[]{TradeServer.today(), in ? "担保品转入" : "担保品转出", code,
                server.quotes.get(code).name, "" + shares, TradeServer.money(shares * server.quotes.get(code).price)});
    }

    private TradeServer.Reply collateralSecurities(String code) {
        List<String[]> rows = new ArrayList<>();
        for (TradeServer.Quote q : server.quotes.values()) {
            if (!code.isEmpty() && !code.equals(q.code)) {
                continue;
            }
            // The conversion rate comes only from the code's prefix: 300 or 688 give 0.50, a
            // leading 5 or 1 gives 0.90, and everything else gives 0.70. There is no per-security
            // rate, and every quoted security is listed as accepted collateral.
            double rate = q.code.startsWith("300") || q.code.startsWith("688") ? 0.50 : q.code.startsWith("5") || q.code.startsWith("1") ? 0.90 : 0.70;
            rows.add(new String[]{q.code, q.name, String.format(Locale.ROOT, "%.2f", rate), q.code.startsWith("6") || q.code.startsWith("5") ? "上海A股" : "深圳A股"});
        }
        return server.rows("担保品证券", new int[]{2102, 2103, 2151, 2106},
                new String[]{"证券代码", "证券名称", "折算率", "市场"}, rows);
    }

    private static boolean inRange(String day, String from, String to) {
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** The statement (the margin account's entries and the contracts that arose) or the delivery slips (the deals). */
    private TradeServer.Reply statement(TradeServer.Account a, boolean margins, String from, String to) {
        List<String[]> rows = new ArrayList<>();
        if (margins) {
            for (Contract c : margin(a).contracts) {
                if (inRange(c.occurDate, from, to)) {
                    rows.add(new String[]{c.occurDate, c.financing ? "融资负债" : "融券负债", c.code,
                            server.quotes.get(c.code).name, "" + c.volume, TradeServer.money(c.amount)});
                }
            }
            for (String[] e : margin(a).entries) {
                if (inRange(e[0], from, to)) {
                    rows.add(e);
                }
            }
        } else {
            for (String[] d : a.deals) {
                if (inRange(d[0], from, to)) {
                    rows.add(new String[]{d[0], d[4], d[2], d[3], d[6], d[7]});
                }
            }
        }
        return server.rows(margins ? "融资融券对账单" : "融资融券交割单", new int[]{2142, 2109, 2102, 2103, 2126, 2131},
                new String[]{"日期", "业务名称", "证券代码", "证券名称", "数量", "金额"}, rows);
    }

    static long daysSince(String yyyyMMdd) {
        try {
            long then = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(yyyyMMdd).getTime();
            return Math.max(0, Math.round((System.currentTimeMillis() - then) / 86400000d));
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    private TradeServer.Reply rules() {
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"展期天数", "每次1到" + MAX_EXTENSION_DAYS + "天"});
        rows.add(new String[]{"合约利率", TradeServer.money(RATE * 100) + "%（年，360天计息）"});
        return server.rows("合约展期规则", new int[]{2001, 2002}, new String[]{"规则", "说明"}, rows);
    }

    private TradeServer.Reply allotment(TradeServer.Account a) {
        double sh = 0;
        double sz = 0;
        for (TradeServer.Holding h : a.holdings.values()) {
            double value = server.quotes.get(h.code).price * h.quantity;
            if (h.code.startsWith("6")) {
                sh += value;
            } else {
                sz += value;
            }
        }
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"上海A股", "A" + a.id, TradeServer.money(sh), "" + (long) (sh / 10000) * 1000});
        rows.add(new String[]{"深圳A股", "0" + a.id, TradeServer.money(sz), "" + (long) (sz / 5000) * 500});
        return server.rows("信用配售权益", new int[]{2106, 2167, 2125, 2171},
                new String[]{"市场", "股东账号", "市值", "配售权益"}, rows);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(c.getTime());
    }
}

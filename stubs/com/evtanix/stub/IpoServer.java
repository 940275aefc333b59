package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's new-share (IPO) answers,
 * from one client connection's state: today's new shares (TradeServer's newShares: code, name,
 * price, per-share limit, date), each account's market-value quota (Shanghai, Shenzhen) and the
 * subscriptions placed.
 *
 * <ul>
 * <li>frame 2001 page 1006: the new issues, today's and earlier ones, as a resource (head type 9)
 *     of XML: an element xg per share with zqdm code, zqmc name, fxjg price, sgsx limit, sgrq
 *     subscription date (yyyy-MM-dd).</li>
 * <li>frame 3846 page 20437: today's new shares (2103 name, 2102 code, 2197 price, 3788 limit,
 *     3789 unit, 2171 market).</li>
 * <li>frame 3846 pages 20436/20435/20035: the account's quota, a table titled 申购额度 (2171
 *     market, 2121 quota in shares, 2106 shareholder account; again as 2167 market and 2001 quota, the
 *     legacy batch subscription's ids); 20436 then sends the account's funds, a table titled 人民币资金
 *     (36625 available).</li>
 * <li>frame 3846 page 20438: the new-share notice (text).</li>
 * <li>frame 3857 page 20438 (20442): the account's allotted shares not yet paid (2102 code, 2103
 *     name, 2945 allotment date, 2946 payment date, 2133 amount to pay, 3712 payment sequence),
 *     ordered by sequence; with ctrl 2018 "jksz" it sets the sequences (2012 codes, 2014
 *     sequences): each must be a whole number 1-99, the codes allotted ones, and no two shares may
 *     share a number (else text 3008). Page 20521: the account's available funds (ctrl 36625).</li>
 * <li>frame 3055 (pages 20441, 20482, 20434): subscribe; ctrls 2102 codes, 2127 prices, 36615
 *     amounts, 2106 shareholder accounts, 2167 markets, each a comma-joined list (page 20434, the legacy
 *     batch subscription's: 2102 names, 2127 the subscription codes). All are checked
 *     first: an unknown code, a share already subscribed, an amount that is not a whole number of
 *     units or past the share's limit or the market's quota refuses the whole request (text 3008);
 *     else each is placed and the reply (3004) names their order numbers.</li>
 * <li>frame 2633, the purchase page: pages 20436/20035 the quota (as above, with a 科创板 row: the
 *     Shanghai quota); 22532 today's new shares with the account's shareholder account (2106) and
 *     what it has subscribed of each (3790, 0 for none); 22513 today's new bonds (none); 22514/22533
 *     subscribe the list in ctrl 2091 ("code|amount||code|amount"), checked as frame 3055's, the
 *     reply 3016 when placed; 22534 (22535 the older query) the account's winning records whose allotment date
 *     lies in the range 36633/36634: 2945 date, 2102 code, 2103 name, 2127 price, 2126 shares, 2133 amount.</li>
 * <li>frame 2633, the payment page (ids chosen with it): 22536 the allotted shares to pay in their payment order
 *     (2102, 2103, 2127, 2126, 2133); 22537 the funds (36625 available, 36626 pre-frozen); 22538 asks (3016) before
 *     a pre-freeze (36628 "1"; 36627 the amount the page shows) of the whole amount to pay, or a release ("2") of what is frozen,
 *     refused (3008) when nothing is to pay or frozen, or when the available funds fall short of what is still to
 *     freeze; 22539 does it (3004), moving the money between the available funds and the frozen; 22540 sets the
 *     payment order to the codes of 2012 in turn, checked as frame 3857's.</li>
 * </ul>
 */
final class IpoServer {
    static final int SH_UNIT = 1000;
    static final int SZ_UNIT = 500;

    /** One subscription: order number, code, name, price, amount, date (yyyyMMdd), time. */
    static final class Subscription {
        final String contract;
        final String code;
        final String name;
        final String price;
        final int amount;
        final String date;
        final String time;

        Subscription(String contract, String code, String name, String price, int amount) {
            this.contract = contract;
            this.code = code;
            this.name = name;
            this.price = price;
            this.amount = amount;
            this.date = TradeServer.today();
            this.time = TradeServer.now();
        }
    }

    private final TradeServer server;
    /** Account id: {Shanghai quota, Shenzhen quota} in shares. */
    private final Map<String, int[]> quotas = new LinkedHashMap<>();
    final Map<String, List<Subscription>> subscriptions = new LinkedHashMap<>();
    private int nextContract = 500001;
    /** Account id: its allotted shares not yet paid (code, name, allotment date, payment date, amount, sequence). */
    final Map<String, List<String[]>> allotments = new LinkedHashMap<>();
    /** Earlier issues (code, name, price, limit, date yyyyMMdd): their subscription days are past. */
    final List<String[]> earlierIssues = new ArrayList<>();
    /** Account id: the funds pre-frozen for the payment (taken from its available cash). */
    final Map<String, Double> frozen = new LinkedHashMap<>();

    IpoServer(TradeServer server) {
        this.server = server;
        quotas.put("10001001", new int[]{5000, 3000});
        quotas.put("10001002", new int[]{0, 0});
        earlierIssues.add(new String[]{"732010", "新股丙", "10.00", "10000", daysAgo(3)});
        earlierIssues.add(new String[]{"301010", "新股丁", "20.00", "5000", daysAgo(2)});
        List<String[]> won = new ArrayList<>();
        won.add(new String[]{"732010", "新股丙", daysAgo(1), TradeServer.today(), "10000.00", "1"});
        won.add(new String[]{"301010", "新股丁", daysAgo(1), TradeServer.today(), "10000.00", "2"});
        allotments.put("10001001", won);
        List<String[]> wonB = new ArrayList<>();
        wonB.add(new String[]{"732010", "新股丙", daysAgo(1), TradeServer.today(), "30000.00", "1"});
        allotments.put("10001002", wonB);
    }

    static String daysAgo(int days) {
        return new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT)
                .format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
    }

    static boolean isShanghai(String code) {
        return code.startsWith("7") || code.startsWith("6");
    }

    static String market(String code) {
        return isShanghai(code) ? "上海A股" : "深圳A股";
    }

    /** The shareholder account of the trade account in the code's market. */
    static String shareholder(String account, String code) {
        return (isShanghai(code) ? "A" : "0") + account.substring(account.length() - 8);
    }

    static boolean handles(int frameId, int pageId) {
        return frameId == 3846 || frameId == 3055 || frameId == 2001 || frameId == 3857
                || (frameId == 2633 && java.util.Arrays.asList(20436, 20035, 22532, 22513, 22514, 22533, 22534, 22535, 22536, 22537, 22538, 22539, 22540).contains(pageId));
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 3846 && pageId == 20438) {
            return TradeServer.text(TradeServer.ID_OK, "新股提示", "今日可申购新股" + server.newShares.size() + "只，请在交易时间内申购");
        }
        if (frameId == 2001) {
            return issues();
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (frameId == 3055) {
            String codes = TradeServer.orEmpty(req.ctrl(pageId == 20434 ? 2127 : 2102));
            return subscribe(account, codes.split(","), TradeServer.orEmpty(req.ctrl(36615)).split(","), TradeServer.ID_OK);
        }
        if (frameId == 2633 && (pageId == 22514 || pageId == 22533)) {
            String[] items = TradeServer.orEmpty(req.ctrl(2091)).split("\\|\\|");
            String[] codes = new String[items.length];
            String[] amounts = new String[items.length];
            for (int i = 0; i < items.length; i++) {
                String[] item = items[i].split("\\|", -1);
                codes[i] = item[0];
                amounts[i] = item.length > 1 ? item[1] : "";
            }
            return subscribe(account, codes, amounts, 3016);
        }
        if (frameId == 2633 && (pageId == 22534 || pageId == 22535)) {
            return winning(account, TradeServer.orEmpty(req.ctrl(36633)), TradeServer.orEmpty(req.ctrl(36634)));
        }
        if (frameId == 2633 && pageId >= 22536 && pageId <= 22540) {
            return payment(account, pageId, req);
        }
        if (frameId == 2633 && pageId == 22532) {
            return purchaseList(account);
        }
        if (frameId == 2633 && pageId == 22513) {
            return server.table("今日新债", new int[]{2103, 2102}, new String[]{"证券名称", "申购代码"}, new String[2][0],
                    new int[0], new String[0]);
        }
        if (frameId == 3857) {
            return paymentOrder(account, pageId, req);
        }
        if (pageId == 20437) {
            return newShares();
        }
        TradeServer.Reply quota = quota(account, frameId == 2633);
        if (frameId == 3846 && pageId == 20436) {
            quota.next = server.table("人民币资金", new int[]{36625}, new String[]{"可用资金"},
                    new String[][]{{TradeServer.money(account.cash)}}, new int[0], new String[0]);
        }
        return quota;
    }

    private TradeServer.Reply issues() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><xgfx>");
        List<String[]> all = new ArrayList<>(server.newShares);
        all.addAll(earlierIssues);
        for (String[] s : all) {
            String date = s[4].substring(0, 4) + "-" + s[4].substring(4, 6) + "-" + s[4].substring(6);
            xml.append("<xg><zqdm>").append(s[0]).append("</zqdm><zqmc>").append(s[1]).append("</zqmc><fxjg>")
                    .append(s[2]).append("</fxjg><sgsx>").append(s[3]).append("</sgsx><sgrq>").append(date)
                    .append("</sgrq></xg>");
        }
        byte[] data = xml.append("</xgfx>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return TradeServer.encode(9, out -> out.write(data));
    }

    private TradeServer.Reply paymentOrder(TradeServer.Account account, int pageId, TradeServer.Request req) {
        if (pageId == 20521) {
            return TradeServer.ctrl(new int[]{36625}, new String[]{TradeServer.money(account.cash)});
        }
        List<String[]> won = allotments.computeIfAbsent(account.id, k -> new ArrayList<>());
        if ("jksz".equals(req.ctrl(2018))) {
            return setOrder(won, TradeServer.orEmpty(req.ctrl(2012)).split(","), TradeServer.orEmpty(req.ctrl(2014)).split(","));
        }
        String[][] cols = new String[6][won.size()];
        for (int r = 0; r < won.size(); r++) {
            for (int c = 0; c < 6; c++) {
                cols[c][r] = won.get(r)[c];
            }
        }
        return server.table("中签缴款", new int[]{2102, 2103, 2945, 2946, 2133, 3712},
                new String[]{"证券代码", "证券名称", "中签日期", "缴款日期", "应缴金额", "缴款序号"}, cols, new int[0], new String[0]);
    }

    /** Sets the payment sequences of the codes: whole numbers 1-99, allotted codes, no number twice. */
    private static TradeServer.Reply setOrder(List<String[]> won, String[] codes, String[] numbers) {
        Map<String, String> set = new LinkedHashMap<>();
        for (String[] w : won) {
            set.put(w[0], w[5]);
        }
        for (int i = 0; i < codes.length; i++) {
            if (!set.containsKey(codes[i].trim())) {
                return TradeServer.text(TradeServer.ID_FAIL, "设置失败", "没有待缴款的中签新股: " + codes[i]);
            }
            String number = i < numbers.length ? numbers[i].trim() : "";
            if (!number.matches("\\d{1,2}") || Integer.parseInt(number) < 1) {
                return TradeServer.text(TradeServer.ID_FAIL, "设置失败", "缴款序号应为1-99的整数");
            }
            set.put(codes[i].trim(), "" + Integer.parseInt(number));
        }
        if (new java.util.HashSet<>(set.values()).size() < set.size()) {
            return TradeServer.text(TradeServer.ID_FAIL, "设置失败", "缴款序号不能重复");
        }
        for (String[] w : won) {
            w[5] = set.get(w[0]);
        }
        won.sort((a, b) -> Integer.parseInt(a[5]) - Integer.parseInt(b[5]));
        return TradeServer.text(TradeServer.ID_OK, "设置成功", "缴款顺序已设置");
    }

    /** The issue price of an earlier issue ("0" for none). */
    private String price(String code) {
        String price = "0";
        for (String[] issue : earlierIssues) {
            price = issue[0].equals(code) ? issue[2] : price;
        }
        return price;
    }

    /** The shares an allotment's amount buys at its issue price. */
    private String shares(String[] allotment) {
        double p = Double.parseDouble(price(allotment[0]));
        return p > 0 ? "" + (int) Math.round(Double.parseDouble(allotment[4]) / p) : "0";
    }

    /** The payment page's requests (2633/22536-22540). */
    private TradeServer.Reply payment(TradeServer.Account account, int pageId, TradeServer.Request req) {
        List<String[]> won = allotments.computeIfAbsent(account.id, k -> new ArrayList<>());
        double frozenNow = frozen.getOrDefault(account.id, 0.0);
        if (pageId == 22536) {
            String[][] cols = new String[5][won.size()];
            for (int r = 0; r < won.size(); r++) {
                String[] w = won.get(r);
                String[] row = {w[0], w[1], price(w[0]), shares(w), w[4]};
                for (int c = 0; c < 5; c++) {
                    cols[c][r] = row[c];
                }
            }
            return server.table("待缴款", new int[]{2102, 2103, 2127, 2126, 2133},
                    new String[]{"证券代码", "证券名称", "中签价格", "中签数量", "应缴金额"}, cols, new int[0], new String[0]);
        }
        if (pageId == 22537) {
            return TradeServer.ctrl(new int[]{36625, 36626}, new String[]{TradeServer.money(account.cash), TradeServer.money(frozenNow)});
        }
        if (pageId == 22540) {
            String[] codes = TradeServer.orEmpty(req.ctrl(2012)).split(",");
            String[] numbers = new String[codes.length];
            for (int i = 0; i < codes.length; i++) {
                numbers[i] = "" + (i + 1);
            }
            return setOrder(won, codes, numbers);
        }
        boolean freeze = "1".equals(req.ctrl(36628));
        double toPay = 0;
        for (String[] w : won) {
            toPay += Double.parseDouble(w[4]);
        }
        String what = freeze ? "预冻结" : "解冻";
        if (freeze && toPay <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "预冻结失败", "没有待缴款的中签新股");
        }
        if (!freeze && frozenNow <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "解冻失败", "没有已预冻结的资金");
        }
        double more = freeze ? toPay - frozenNow : -frozenNow;
        if (freeze && more <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "预冻结失败", "应缴资金已全部预冻结");
        }
        if (more > account.cash + 1e-6) {
            return TradeServer.text(TradeServer.ID_FAIL, "预冻结失败",
                    "可用资金不足，还需" + TradeServer.money(more - account.cash) + "元，请先转入资金");
        }
        if (pageId == 22538) {
            return TradeServer.text(3016, what + "资金", freeze
                    ? "预冻结资金" + TradeServer.money(more) + "元用于中签缴款，是否确认？"
                    : "解冻已预冻结的资金" + TradeServer.money(frozenNow) + "元，是否确认？");
        }
        account.cash -= more;
        frozen.put(account.id, frozenNow + more);
        return TradeServer.text(TradeServer.ID_OK, what + "成功", freeze
                ? "已预冻结资金" + TradeServer.money(more) + "元"
                : "已解冻资金" + TradeServer.money(frozenNow) + "元");
    }

    /** The account's allotted shares (paid or not) whose allotment date lies in the range (yyyyMMdd; empty: any). */
    private TradeServer.Reply winning(TradeServer.Account account, String from, String to) {
        List<String[]> rows = new ArrayList<>();
        for (String[] w : allotments.getOrDefault(account.id, new ArrayList<>())) {
            if ((from.isEmpty() || w[2].compareTo(from) >= 0) && (to.isEmpty() || w[2].compareTo(to) <= 0)) {
                rows.add(new String[]{w[2], w[0], w[1], price(w[0]), shares(w), w[4]});
            }
        }
        String[][] cols = new String[6][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < 6; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return server.table("历史中签", new int[]{2945, 2102, 2103, 2127, 2126, 2133},
                new String[]{"中签日期", "证券代码", "证券名称", "中签价格", "中签数量", "中签金额"}, cols, new int[0], new String[0]);
    }

    private TradeServer.Reply newShares() {
        int n = server.newShares.size();
        String[][] cols = new String[6][n];
        for (int r = 0; r < n; r++) {
            String[] s = server.newShares.get(r);
            cols[0][r] = s[1];
            cols[1][r] = s[0];
            cols[2][r] = s[2];
            cols[3][r] = s[3];
            cols[4][r] = "" + (isShanghai(s[0]) ? SH_UNIT : SZ_UNIT);
            cols[5][r] = market(s[0]);
        }
        return server.table("今日新股", new int[]{2103, 2102, 2197, 3788, 3789, 2171},
                new String[]{"证券名称", "申购代码", "发行价", "申购上限", "申购单位", "市场"}, cols, new int[0], new String[0]);
    }

    /** Today's new shares with the account's shareholder account and what it has subscribed of each. */
    private TradeServer.Reply purchaseList(TradeServer.Account account) {
        int n = server.newShares.size();
        String[][] cols = new String[8][n];
        for (int r = 0; r < n; r++) {
            String[] s = server.newShares.get(r);
            cols[0][r] = s[1];
            cols[1][r] = s[0];
            cols[2][r] = s[2];
            cols[3][r] = s[3];
            cols[4][r] = "" + (isShanghai(s[0]) ? SH_UNIT : SZ_UNIT);
            cols[5][r] = market(s[0]);
            cols[6][r] = shareholder(account.id, s[0]);
            int done = 0;
            for (Subscription sub : subscriptions.getOrDefault(account.id, new ArrayList<>())) {
                done += sub.code.equals(s[0]) ? sub.amount : 0;
            }
            cols[7][r] = "" + done;
        }
        return server.table("今日新股", new int[]{2103, 2102, 2197, 3788, 3789, 2171, 2106, 3790},
                new String[]{"证券名称", "申购代码", "发行价", "申购上限", "申购单位", "市场", "股东账号", "已申购"}, cols,
                new int[0], new String[0]);
    }

    /** The quota by market; the purchase page's (frame 2633) has a 科创板 row too, the Shanghai quota. */
    private TradeServer.Reply quota(TradeServer.Account account, boolean withStar) {
        int[] q = quotas.getOrDefault(account.id, new int[2]);
        String[][] cols = withStar
                ? new String[][]{{"上海A股", "深圳A股", "科创板"}, {"" + q[0], "" + q[1], "" + q[0]},
                        {shareholder(account.id, "600000"), shareholder(account.id, "000001"), shareholder(account.id, "688001")}}
                : new String[][]{{"上海A股", "深圳A股"}, {"" + q[0], "" + q[1]},
                        {shareholder(account.id, "600000"), shareholder(account.id, "000001")},
                        {"上海A股", "深圳A股"}, {"" + q[0], "" + q[1]}};
        int n = cols.length;
        return server.table("申购额度", java.util.Arrays.copyOf(new int[]{2171, 2121, 2106, 2167, 2001}, n),
                java.util.Arrays.copyOf(new String[]{"市场", "申购额度", "股东账号", "市场", "申购额度"}, n), cols,
                new int[0], new String[0]);
    }

    private String[] share(String code) {
        for (String[] s : server.newShares) {
            if (s[0].equals(code)) {
                return s;
            }
        }
        return null;
    }

    private TradeServer.Reply subscribe(TradeServer.Account account, String[] codes, String[] amounts, int okId) {
        List<Subscription> placed = subscriptions.computeIfAbsent(account.id, k -> new ArrayList<>());
        int[] q = quotas.getOrDefault(account.id, new int[2]);
        List<String[]> checked = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i].trim();
            String[] share = share(code);
            if (share == null) {
                return refuse("申购代码不存在: " + code);
            }
            for (Subscription s : placed) {
                if (s.code.equals(code)) {
                    return refuse(share[1] + "(" + code + ")已申购，不能重复申购");
                }
            }
            for (String[] c : checked) {
                if (c[0].equals(code)) {
                    return refuse(share[1] + "(" + code + ")已申购，不能重复申购");
                }
            }
            int amount;
            try {
                amount = Integer.parseInt(i < amounts.length ? amounts[i].trim() : "");
            } catch (NumberFormatException e) {
                return refuse("申购数量无效: " + share[1]);
            }
            int unit = isShanghai(code) ? SH_UNIT : SZ_UNIT;
            if (amount <= 0 || amount % unit != 0) {
                return refuse(share[1] + "申购数量应为" + unit + "的整数倍");
            }
            int limit = Math.min(Integer.parseInt(share[3]), isShanghai(code) ? q[0] : q[1]);
            if (amount > limit) {
                return refuse(share[1] + "申购数量超过可申购额度(" + limit + "股)");
            }
            checked.add(new String[]{code, "" + amount});
        }
        StringBuilder text = new StringBuilder();
        for (String[] c : checked) {
            String[] share = share(c[0]);
            Subscription s = new Subscription("" + nextContract++, c[0], share[1], share[2], Integer.parseInt(c[1]));
            placed.add(s);
            text.append(text.length() == 0 ? "" : "\n").append(share[1]).append(" 申购").append(c[1])
                    .append("股，委托编号: ").append(s.contract);
        }
        return TradeServer.text(okId, "申购成功", text.toString());
    }

    private static TradeServer.Reply refuse(String message) {
        return TradeServer.text(TradeServer.ID_FAIL, "申购失败", message);
    }
}

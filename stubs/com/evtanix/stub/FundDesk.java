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
 * send, lists the same orders of those days.
 *
 * <p>Cancels: the fund cancel (2604/2031, KFSJJjjcdNew) lists the orders still 已报 (fund code 2606,
 * name 2607, business 2201, amount 2624, shares 2625, contract 2135, date 2139, company 2623); reqctrl
 * 2025 (2606 code, 2201 business, 2624 amount) answers 3024, the confirmation to ask for; reqctrl 2026
 * (36615 code, 2942 contract) cancels it: the order becomes 已撤 and a subscription's held money goes back
 * into the cash. The money-market cancel (frame 3014, HbjjWtChedan) lists the money-market orders
 * still 已报 (20409) and cancels the row its 36761 names (20410), answering under 系统信息. The money-market
 * query (frame 3015, HbjjWtQuery) lists the money-market orders of today (20408 with no text) or of a
 * date range (reqctrl 2026, 36633 and 36634 yyyyMMdd), with their status.
 * The subscribable funds (2604/2026, KFSJJKeShenGouJJ; the fund info list KFSJJjjxxcx sends the same as 2604/2036): reqctrl 2026 lists the fund companies (names 2623,
 * codes 2631); reqctrl 2027 the funds (code 2606, name 2607, company 2623, risk level 2634, NAV 2615) whose
 * code or name holds 36676, of the company 36685, and with 36696=1 only those within the account's risk
 * level, paged by 36694/36695 with the total (34056) and the first row (34055).
 * LOF subscription (frame 2633, LOFjjrg): pages 22227 (认购) and 22228 (申购) with 2102 a code answer the
 * fund (an LOF, or an open-end fund from the subscribable funds' frame 2633): ctrls 2102, 2103 name and 3036 the amount that can be used (the cash), each as
 * "label\nvalue", and 65328 its risk level; 22234/22233 (2102 code, 36615 amount) check the amount against
 * the cash and hold the order: text 3016 to confirm, or, when the fund's risk level is above the account's
 * (张三 C3, 李四 C1), ctrl 36713 the warning with 36721 the order to confirm again; 22239/22238 place the held
 * order: the cash goes down by the amount and the order is in today's fund orders, to be cancelled.
 * Fund holdings and redemption: 2604/2027 lists the account's fund shares (code 2606, name 2607, shares that
 * can be redeemed 2125, company 2623 and its code 2631, NAV 2615), the redemption's fund picker (frame 2637).
 * Frame 2634 (OpenFundSh): page 2027 with reqtype 262144 and 36676 a code answers the fund's ctrls (36686 name,
 * 36679 the shares that can be redeemed, 36681 company, 36680 NAV, 36747 shares held), or 3050 when none is held;
 * reqctrl 2026 (36676 code, 36677 shares) refuses no or too few shares (3100) and more than can be redeemed (3073),
 * else holds the order and answers 3016 to confirm; page 2028 places it: the shares go down and the 赎回 order is
 * in today's fund orders (cancelled, the shares come back). 张三 holds 2000.00 易方达中小盘 and 1000.00 招商中证白酒.
 * The holdings also give each fund's dividend mode 2629 (红利再投资 until changed), charge mode 2630 and risk level 2627.
 * The dividend-mode change (2604/2030, DividendPage): reqctrl 2026 (36676 a fund held, 36697 红利再投资 or 现金分红)
 * refuses a fund not held (3050) and the mode it already has, else holds the change and answers 3016 to confirm;
 * reqctrl 2028 places it (3004): the holdings list the new mode.
 * Regular investment (2604/20458, KFSJJdqde) lists the account's agreements: fund code 2606, name 2607, company 2623,
 * status 2946, amount 2624, agreement number 2135, first date 2139; 张三 has three (two 正常, one 暂停).
 * Conversion (frame 2604, page 2029, KFSJJjjzh): reqctrl 2027 with 36688 a fund held lists the funds of its
 * company it converts into (code 2606, name 2607, the transfer-out code 2615, its shares that can be converted
 * 100, risk level 2634, company 2623, fee methods 2632 "code|name|...", least shares 2645); reqctrl 2026 (36688
 * out, 36690 in, 36692 shares) refuses fewer than the least shares (3100), more than held (3073) and a fund of
 * another company, else holds the conversion and answers 3016 to confirm, or, when the fund converted into is
 * above the account's risk level, ctrl 36713 the warning to confirm again; reqctrl 2028 places it: the shares
 * go down and the 转换 order is in today's fund orders (cancelled, the shares come back).
 * The risk test (frame 2642, page 2050, KFSJJRiskTest): "wt_url=param*html/fxpc/PAGE|cmd*ajax_html|" answers the
 * page as extend_return.data (Base64 of UTF-8 HTML): the questionnaire (mobile_ask_new.html, five questions
 * whose form sends fxpc://submit?q1=A...) or the account's level (mobile_risk_level_new.html, get_risk_level.html),
 * and the HK connect tests that frame 3422 (GGTHtmlTest) asks the same way (ggt_risk_test.html, sgt_risk_test.html,
 * hkstock_risk_test.html, sgt_zhishi_test.html: each a form of two questions);
 * "cmd*ajax_submit|q1*A|..." grades the answers (A-D: 5-20 points each; up to 35 C1 保守型, 50 C2 谨慎型, 65 C3
 * 稳健型, 80 C4 积极型, else C5 激进型): the account's fund risk level and its OTC result become the grade
 * (extend_return retcode 0, score, level, level_name), or retcode -1 with retmsg when a question is unanswered.
 * Opened fund accounts (frame 3008, page 2044 with 36733 2, OpenFundYKH): the fund companies the account has an
 * account with (code 2631, name 2623): those of the funds it holds or has ordered and those it opened; with 36733 1
 * the others (OpenAccountPage); reqctrl 2026 opens one (36734 its code, 36735 the investor's name, 36737 the
 * certificate number): no name or number, or a company already opened, is refused.
 * Seed: 张三 (10001001) has a subscription of 易方达中小盘 for 10000.00 and one of 天弘余额宝 (a
 * money-market fund) for 5000.00 waiting, their money held back from the cash.
 */
final class FundDesk {
    private final TradeServer server;
    /** Account id to its fund orders: name, code, date, time, business, status, amount, shares, contract. */
    private final Map<String, List<String[]>> orders = new LinkedHashMap<>();
    /** The accounts' risk levels (C1-C5) and the LOF order each holds until it is confirmed. */
    private final Map<String, Integer> riskLevels = new LinkedHashMap<>();
    private final Map<String, String[]> held = new LinkedHashMap<>();
    private int nextContract = 200003;
    /** Account id to its fund shares by code, and the redemption each holds until it is confirmed (code, shares). */
    final Map<String, Map<String, Double>> holdings = new LinkedHashMap<>();
    private final Map<String, String[]> heldRedemption = new LinkedHashMap<>();
    /** "account/code" to the fund's dividend mode, and the change each account holds until it is confirmed. */
    private final Map<String, String> bonusModes = new LinkedHashMap<>();
    private final Map<String, String[]> heldBonusMode = new LinkedHashMap<>();
    /** Account id to the fund companies it opened accounts with (OpenAccountPage), beside those of its funds. */
    private final Map<String, List<String>> openedCompanies = new LinkedHashMap<>();
    /** Account id to its regular-investment agreements: code, status, amount, agreement number. */
    private final Map<String, List<String[]>> agreements = new LinkedHashMap<>();
    /** The LOF redemption (frame 2633, LOFjjsh). */
    private final LofRedemptionDesk lofRedemption;

    FundDesk(TradeServer server) {
        this.server = server;
        lofRedemption = new LofRedemptionDesk(server, this);
        order("10001001", "110011", "申购", "10000.00", "0.00", "200001");
        order("10001001", "000198", "申购", "5000.00", "0.00", "200002");
        riskLevels.put("10001001", 3);
        riskLevels.put("10001002", 1);
        holdings.computeIfAbsent("10001001", k -> new LinkedHashMap<>()).put("110011", 2000.0);
        holdings.get("10001001").put("161725", 1000.0);
        List<String[]> plans = agreements.computeIfAbsent("10001001", k -> new ArrayList<>());
        plans.add(new String[]{"110011", "正常", "500.00", "DT0001"});
        plans.add(new String[]{"161725", "暂停", "300.00", "DT0002"});
        plans.add(new String[]{"160106", "正常", "200.00", "DT0003"});
    }

    /**
     * The regular-investment registration (KFSJJjjdtDJ, 3119): 20466 the fund typed (name 36686, NAV 36680, fee modes
     * 36684, minimum 36678), 20475 its kinds (3711 code, 3717 kind, 3684 debit day), 20467 the plan: a known fund and at
     * least the minimum become an agreement that 定期定额 (2604/20458) lists.
     */
    private TradeServer.Reply registration(TradeServer.Account account, int pageId, TradeServer.Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36676)).trim();
        String[] f = fund(code);
        if (f == null) {
            return TradeServer.text(3100, "系统信息", "基金代码不存在: " + code);
        }
        if (pageId == 20466) {
            return TradeServer.ctrl(new int[]{36676, 36686, 36680, 36684, 36678},
                    new String[]{code, f[1], f[4], "前端收费\n后端收费", TradeServer.money(REGULAR_MINIMUM)});
        }
        if (pageId == 20475) {
            List<String[]> rows = new ArrayList<>();
            rows.add(new String[]{code + "01", "每月定投", "8"});
            return server.rows("定投品种", new int[]{3711, 3717, 3684}, new String[]{"品种代码", "品种", "扣款日期"}, rows);
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(34072)));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < REGULAR_MINIMUM) {
            return TradeServer.text(3100, "系统信息", "定投金额不能低于最低金额" + TradeServer.money(REGULAR_MINIMUM) + "元");
        }
        List<String[]> plans = agreements.computeIfAbsent(account.id, k -> new ArrayList<>());
        String number = String.format("DT%04d", agreements.values().stream().mapToInt(List::size).sum() + 1);
        plans.add(new String[]{code, "正常", TradeServer.money(amount), number});
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "定投登记成功，协议编号: " + number);
    }

    private static final double REGULAR_MINIMUM = 100;

    String[] fund(String code) {
        for (String[] f : server.funds) {
            if (f[0].equals(code)) {
                return f;
            }
        }
        return null;
    }

    /** The fund holdings (2604/2027) and the redemption (frame 2634), or null when the request is none of it. */
    private TradeServer.Reply redemption(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        Map<String, Double> shares = holdings.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        if (frameId == 2604 && pageId == 2027) {
            List<String[]> rows = new ArrayList<>();
            for (Map.Entry<String, Double> h : shares.entrySet()) {
                String[] f = fund(h.getKey());
                if (h.getValue() > 0) {
                    rows.add(new String[]{f[0], f[1], TradeServer.money(h.getValue()), f[2], "800" + companies().indexOf(f[2]), f[4],
                            bonusMode(account.id, f[0]), "前端收费", f[3]});
                }
            }
            return server.rows("基金持仓", new int[]{2606, 2607, 2125, 2623, 2631, 2615, 2629, 2630, 2627},
                    new String[]{"基金代码", "基金名称", "可用份额", "基金公司", "公司代码", "净值", "分红方式", "收费方式", "风险等级"}, rows);
        }
        if (frameId != 2634 || (pageId != 2027 && pageId != 2028)) {
            return null;
        }
        if (pageId == 2028) {
            return placeRedemption(account);
        }
        String code = TradeServer.orEmpty(req.ctrl(36676)).trim();
        String[] f = fund(code);
        double available = shares.getOrDefault(code, 0.0);
        if (f == null || available <= 0) {
            return TradeServer.text(3050, "系统信息", "无可赎回份额: " + code);
        }
        if (req.reqctrl() != 2026) {
            return TradeServer.ctrl(new int[]{36686, 36679, 36681, 36680, 36747}, new String[]{f[1],
                    TradeServer.money(available), f[2], f[4], TradeServer.money(available)});
        }
        return holdRedemption(account, f, available, req.ctrl(36677));
    }

    /** Holds a redemption of the fund's shares and asks to confirm it (3016), or refuses too few (3100) or too many (3073). */
    TradeServer.Reply holdRedemption(TradeServer.Account account, String[] f, double available, String sharesText) {
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(sharesText));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1) {
            return TradeServer.text(3100, "系统信息", "赎回份额不能小于最低赎回份额1.00份");
        }
        if (amount > available) {
            return TradeServer.text(3073, "系统信息", "可用份额" + TradeServer.money(available) + "份小于赎回份额");
        }
        heldRedemption.put(account.id, new String[]{f[0], TradeServer.money(amount)});
        return TradeServer.text(3016, "赎回确认", "基金: " + f[1] + "(" + f[0] + ")\n赎回份额: "
                + TradeServer.money(amount) + "\n确认赎回？");
    }

    /** Places the redemption the account holds: the shares go down and the 赎回 order is in today's fund orders. */
    TradeServer.Reply placeRedemption(TradeServer.Account account) {
        Map<String, Double> shares = holdings.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        String[] order = heldRedemption.remove(account.id);
        if (order == null || shares.getOrDefault(order[0], 0.0) < Double.parseDouble(order[1])) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的赎回委托");
        }
        shares.put(order[0], shares.get(order[0]) - Double.parseDouble(order[1]));
        String contract = "" + nextContract++;
        order(account.id, order[0], "赎回", "0.00", order[1], contract);
        return TradeServer.text(TradeServer.ID_OK, "委托成功", "赎回委托已提交，合同编号: " + contract);
    }

    /** Opens the account with the company 36734 names (reqctrl 2026 on 3008/2044), with the investor's name and certificate. */
    private TradeServer.Reply openAccount(TradeServer.Account account, List<String> opened, TradeServer.Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36734)).trim();
        int index = code.startsWith("800") ? Integer.parseInt("0" + code.substring(3)) : -1;
        if (index < 0 || index >= companies().size()) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "基金公司代码不正确: " + code);
        }
        String name = companies().get(index);
        if (opened.contains(name)) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "已开立" + name + "的基金账户");
        }
        if (TradeServer.orEmpty(req.ctrl(36735)).trim().isEmpty() || TradeServer.orEmpty(req.ctrl(36737)).trim().isEmpty()) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "开户信息不完整，请先登记姓名和证件号码");
        }
        openedCompanies.computeIfAbsent(account.id, k -> new ArrayList<>()).add(name);
        return TradeServer.text(TradeServer.ID_OK, "系统信息", name + "基金账户开户申请已提交");
    }

    /** A fund's dividend mode for the account: 红利再投资 until it is changed. */
    private String bonusMode(String accountId, String code) {
        return bonusModes.getOrDefault(accountId + "/" + code, "红利再投资");
    }

    /** The dividend-mode change (frame 2604, page 2030): reqctrl 2026 checks and holds it, 2028 places it. */
    private TradeServer.Reply dividend(TradeServer.Account account, TradeServer.Request req) {
        if (req.reqctrl() == 2028) {
            String[] change = heldBonusMode.remove(account.id);
            if (change == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "没有待确认的分红方式修改");
            }
            bonusModes.put(account.id + "/" + change[0], change[1]);
            return TradeServer.text(TradeServer.ID_OK, "系统信息", "分红方式修改已提交，合同编号: " + nextContract++);
        }
        String code = TradeServer.orEmpty(req.ctrl(36676)).trim();
        String mode = TradeServer.orEmpty(req.ctrl(36697)).trim();
        String[] f = fund(code);
        if (f == null || holdings.getOrDefault(account.id, new LinkedHashMap<>()).getOrDefault(code, 0.0) <= 0) {
            return TradeServer.text(3050, "系统信息", "未持有该基金: " + code);
        }
        if (!mode.equals("红利再投资") && !mode.equals("现金分红")) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "分红方式不正确");
        }
        if (mode.equals(bonusMode(account.id, code))) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", f[1] + "的分红方式已是" + mode);
        }
        heldBonusMode.put(account.id, new String[]{code, mode});
        return TradeServer.text(3016, "修改确认", "基金: " + f[1] + "(" + code + ")\n分红方式: " + mode + "\n确认修改？");
    }

    /** LOF subscription and purchase (frame 2633), or null when the request is none of it. */
    private TradeServer.Reply lof(TradeServer.Account account, int pageId, TradeServer.Request req) {
        boolean rengou = pageId == 22227 || pageId == 22234 || pageId == 22239;
        String business = rengou ? "认购" : "申购";
        if (pageId == 22238 || pageId == 22239) {
            String[] order = held.remove(account.id);
            if (order == null || !order[1].equals(business)) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的" + business + "委托");
            }
            double amount = Double.parseDouble(order[2]);
            if (amount > account.cash) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
            }
            account.cash -= amount;
            String contract = "" + nextContract++;
            order(account.id, order[0], business, order[2], "0.00", contract);
            return TradeServer.text(TradeServer.ID_OK, "委托成功", business + "委托已提交，合同编号: " + contract);
        }
        if (pageId != 22227 && pageId != 22228 && pageId != 22233 && pageId != 22234) {
            return null;
        }
        String code = TradeServer.orEmpty(req.ctrl(2102));
        String[] fund = null;
        for (String[] f : server.funds) {
            if (f[0].equals(code)) {
                fund = f;
            }
        }
        if (fund == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "基金代码不存在: " + code);
        }
        if (pageId == 22227 || pageId == 22228) {
            return TradeServer.ctrl(new int[]{2102, 2103, 3036, 65328}, new String[]{"基金代码\n" + code,
                    "基金名称\n" + fund[1], "可" + business + "金额\n" + TradeServer.money(account.cash), fund[3]});
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36615)));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", business + "金额无效");
        }
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        held.put(account.id, new String[]{code, business, TradeServer.money(amount)});
        int fundRisk = Integer.parseInt(fund[3].substring(1));
        if (fundRisk > riskLevels.getOrDefault(account.id, 1)) {
            return TradeServer.ctrl(new int[]{36713, 36721}, new String[]{fund[1] + "的风险等级" + fund[3]
                    + "高于您的风险承受能力C" + riskLevels.getOrDefault(account.id, 1) + "，确认继续" + business + "？", code});
        }
        return TradeServer.text(3016, business + "确认", "基金: " + fund[1] + "(" + code + ")\n" + business + "金额: "
                + TradeServer.money(amount) + "\n确认" + business + "？");
    }

    /** The money-market funds (the cancel of frame 3014 lists their orders). */
    static boolean isMoneyMarket(String code) {
        return "000198".equals(code);
    }

    private String company(String code) {
        for (String[] fund : server.funds) {
            if (fund[0].equals(code)) {
                return fund[2];
            }
        }
        return "";
    }

    /** The account's fund orders still 已报, the money-market ones or the others. */
    private List<String[]> open(TradeServer.Account account, boolean moneyMarket) {
        List<String[]> open = new ArrayList<>();
        for (String[] f : orders.getOrDefault(account.id, new ArrayList<>())) {
            if ("已报".equals(f[5]) && isMoneyMarket(f[1]) == moneyMarket) {
                open.add(f);
            }
        }
        return open;
    }

    private TradeServer.Reply openTable(TradeServer.Account account, boolean moneyMarket) {
        List<String[]> rows = new ArrayList<>();
        for (String[] f : open(account, moneyMarket)) {
            rows.add(new String[]{f[1], f[0], f[4], f[6], f[7], f[8], f[2], company(f[1]), f[5]});
        }
        return server.rows("可撤委托", new int[]{2606, 2607, 2201, 2624, 2625, 2135, 2139, 2623, 2105},
                new String[]{"基金代码", "基金名称", "业务名称", "委托金额", "委托份额", "合同编号", "委托日期", "基金公司", "状态"}, rows);
    }

    /** Marks the order 已撤 and gives a subscription's held money back. */
    private void cancel(TradeServer.Account account, String[] order) {
        order[5] = "已撤";
        if ("申购".equals(order[4]) || "认购".equals(order[4])) {
            account.cash += Double.parseDouble(order[6]);
        } else if ("赎回".equals(order[4]) || "转换".equals(order[4])) {
            holdings.get(account.id).merge(order[1], Double.parseDouble(order[7]), Double::sum);
        }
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
    /** The fund companies in the order the fund list names them; a company's code is 8000 and its place. */
    private List<String> companies() {
        List<String> names = new ArrayList<>();
        for (String[] f : server.funds) {
            if (!names.contains(f[2])) {
                names.add(f[2]);
            }
        }
        return names;
    }

    private TradeServer.Reply fundList(TradeServer.Account account, TradeServer.Request req) {
        List<String> companies = companies();
        if (req.reqctrl() == 2026) {
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < companies.size(); i++) {
                rows.add(new String[]{companies.get(i), "800" + i});
            }
            return server.rows("基金公司", new int[]{2623, 2631}, new String[]{"基金公司", "公司代码"}, rows);
        }
        String search = TradeServer.orEmpty(req.ctrl(36676));
        String company = TradeServer.orEmpty(req.ctrl(36685));
        boolean matching = "1".equals(req.ctrl(36696));
        List<String[]> rows = new ArrayList<>();
        for (String[] f : server.funds) {
            boolean found = search.isEmpty() || f[0].contains(search) || f[1].contains(search);
            boolean ofCompany = company.isEmpty() || company.equals("800" + companies.indexOf(f[2]));
            boolean fits = !matching || Integer.parseInt(f[3].substring(1)) <= riskLevels.getOrDefault(account.id, 1);
            if (found && ofCompany && fits) {
                rows.add(f);
            }
        }
        String[][] cols = new String[5][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            String[] f = rows.get(r);
            cols[0][r] = f[0];
            cols[1][r] = f[1];
            cols[2][r] = f[2];
            cols[3][r] = f[3];
            cols[4][r] = f[4];
        }
        String start = TradeServer.orEmpty(req.ctrl(36694)).isEmpty() ? "0" : req.ctrl(36694).trim();
        return server.table("可申购基金", new int[]{2606, 2607, 2623, 2634, 2615},
                new String[]{"基金代码", "基金名称", "基金公司", "风险等级", "净值"}, cols,
                new int[]{34056, 34055}, new String[]{"" + rows.size(), start});
    }

    private static final String[] LEVEL_NAMES = {"", "保守型", "谨慎型", "稳健型", "积极型", "激进型"};
    private static final String[][] QUESTIONS = {
            {"您的年龄", "60岁以上", "46-60岁", "31-45岁", "18-30岁"},
            {"您的投资经验", "没有经验", "1年以下", "1-5年", "5年以上"},
            {"您能承受的最大亏损", "不能亏损", "10%以内", "10%-30%", "30%以上"},
            {"您计划的投资期限", "1年以内", "1-3年", "3-5年", "5年以上"},
            {"您的投资目的", "保本", "稳定收益", "资产增值", "追求高收益"}};
    /** The HK connect tests (frame 3422, GGTHtmlTest, over 2642/2050): the page, its title, then questions of three answers. */
    private static final String[][] HK_TESTS = {
            {"ggt_risk_test.html", "沪港通风险测评", "港股通股票的涨跌幅限制", "无涨跌幅限制", "10%", "20%",
                    "您能承受港币汇率波动带来的损失吗", "不能", "部分能", "完全能"},
            {"sgt_risk_test.html", "深港通风险测评", "港股通股票的涨跌幅限制", "无涨跌幅限制", "10%", "20%",
                    "您能承受港币汇率波动带来的损失吗", "不能", "部分能", "完全能"},
            {"hkstock_risk_test.html", "沪港通知识测评", "港股通交易以哪种货币报价", "人民币", "港币", "美元",
                    "港股通股票的交收日为", "T+0", "T+1", "T+2"},
            {"sgt_zhishi_test.html", "深港通知识测评", "港股通交易以哪种货币报价", "人民币", "港币", "美元",
                    "港股通股票的一手股数", "均为100股", "因股票而异", "均为1000股"}};
    /** Account id to its risk-test score, and the conversion each holds until it is confirmed (out, in, shares). */
    private final Map<String, Integer> scores = new LinkedHashMap<>();
    private final Map<String, String[]> heldConversion = new LinkedHashMap<>();

    /** The risk test's pages and its grading (frame 2642, page 2050). */
    private TradeServer.Reply riskTest(TradeServer.Account account, TradeServer.Request req) {
        String[] parts = TradeServer.orEmpty(req.key("wt_url")).split("\\|");
        Map<String, String> values = new LinkedHashMap<>();
        for (String part : parts) {
            int star = part.indexOf('*');
            if (star > 0) {
                values.put(part.substring(0, star), part.substring(star + 1));
            }
        }
        String page = TradeServer.orEmpty(values.get("param"));
        int level = riskLevels.getOrDefault(account.id, 1);
        String json;
        if ("ajax_submit".equals(values.get("cmd"))) {
            int score = 0;
            for (int q = 1; q <= QUESTIONS.length; q++) {
                int answer = "ABCD".indexOf(TradeServer.orEmpty(values.get("q" + q)));
                if (answer < 0 || TradeServer.orEmpty(values.get("q" + q)).length() != 1) {
                    return risk("{\"retcode\":\"-1\",\"retmsg\":\"第" + q + "题未作答，请完成全部题目后提交\"}");
                }
                score += (answer + 1) * 5;
            }
            level = score <= 35 ? 1 : score <= 50 ? 2 : score <= 65 ? 3 : score <= 80 ? 4 : 5;
            riskLevels.put(account.id, level);
            scores.put(account.id, score);
            server.otc.graded(account.id, LEVEL_NAMES[level] + "(C" + level + ")");
            return risk("{\"retcode\":\"0\",\"score\":\"" + score + "\",\"level\":\"C" + level
                    + "\",\"level_name\":\"" + LEVEL_NAMES[level] + "\",\"retmsg\":\"\"}");
        }
        String[] test = hkTest(page);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        if (page.endsWith("/mobile_ask_new.html")) {
            html.append("<h3>风险承受能力测评</h3><form action=\"fxpc://submit\" method=\"get\">");
            for (int q = 0; q < QUESTIONS.length; q++) {
                html.append("<p>").append(q + 1).append(". ").append(QUESTIONS[q][0]).append("</p>");
                for (int a = 1; a <= 4; a++) {
                    html.append("<label><input type=\"radio\" name=\"q").append(q + 1).append("\" value=\"")
                            .append("ABCD".charAt(a - 1)).append("\">").append("ABCD".charAt(a - 1)).append(". ")
                            .append(QUESTIONS[q][a]).append("</label><br>");
                }
            }
            html.append("<input type=\"submit\" value=\"提交\"></form>");
        } else if (page.endsWith("/mobile_risk_level_new.html") || page.endsWith("/get_risk_level.html")) {
            html.append("<p>您的风险承受能力: ").append(LEVEL_NAMES[level]).append("(C").append(level).append(")</p>");
            html.append("<p>测评得分: ").append(scores.containsKey(account.id) ? "" + scores.get(account.id) : "--").append("</p>");
        } else if (test != null) {
            html.append("<h3>").append(test[1]).append("</h3><form>");
            for (int q = 2; q + 3 < test.length; q += 4) {
                html.append("<p>").append(q / 4 + 1).append(". ").append(test[q]).append("</p>");
                for (int a = 1; a <= 3; a++) {
                    html.append("<label><input type=\"radio\" name=\"q").append(q / 4 + 1).append("\">")
                            .append("ABC".charAt(a - 1)).append(". ").append(test[q + a]).append("</label><br>");
                }
            }
            html.append("</form>");
        } else {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "页面不存在: " + page);
        }
        html.append("</body></html>");
        String data = java.util.Base64.getEncoder().encodeToString(html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return risk("{\"data\":\"" + data + "\"}");
    }

    private static String[] hkTest(String page) {
        for (String[] test : HK_TESTS) {
            if (page.endsWith("/" + test[0])) {
                return test;
            }
        }
        return null;
    }

    private static TradeServer.Reply risk(String extendReturn) {
        byte[] data = ("{\"extend_return\":" + extendReturn + "}").getBytes(java.nio.charset.Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(data));
    }

    /** The fund conversion (frame 2604, page 2029). */
    private TradeServer.Reply conversion(TradeServer.Account account, TradeServer.Request req) {
        Map<String, Double> shares = holdings.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        if (req.reqctrl() == 2028) {
            String[] c = heldConversion.remove(account.id);
            if (c == null || shares.getOrDefault(c[0], 0.0) < Double.parseDouble(c[2])) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的转换委托");
            }
            shares.put(c[0], shares.get(c[0]) - Double.parseDouble(c[2]));
            String contract = "" + nextContract++;
            order(account.id, c[0], "转换", "0.00", c[2], contract);
            return TradeServer.text(TradeServer.ID_OK, "委托成功", "转换委托已提交，合同编号: " + contract);
        }
        String out = TradeServer.orEmpty(req.ctrl(36688)).trim();
        String[] from = fund(out);
        double held = shares.getOrDefault(out, 0.0);
        if (from == null || held <= 0) {
            return TradeServer.text(3050, "系统信息", "无可转换份额: " + out);
        }
        if (req.reqctrl() == 2027) {
            List<String[]> rows = new ArrayList<>();
            for (String[] f : server.funds) {
                if (f[2].equals(from[2]) && !f[0].equals(out)) {
                    rows.add(new String[]{f[0], f[1], out, TradeServer.money(held), f[3], f[2], "1|前端收费|2|后端收费", "100.00"});
                }
            }
            return server.rows("可转入基金", new int[]{2606, 2607, 2615, 100, 2634, 2623, 2632, 2645},
                    new String[]{"基金代码", "基金名称", "转出代码", "可转换份额", "风险等级", "基金公司", "收费方式", "最小转换份额"}, rows);
        }
        String[] to = fund(TradeServer.orEmpty(req.ctrl(36690)).trim());
        if (to == null || !to[2].equals(from[2]) || to[0].equals(out)) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", from[1] + "不能转换为" + TradeServer.orEmpty(req.ctrl(36690)));
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36692)));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 100) {
            return TradeServer.text(3100, "系统信息", "转换份额不能小于最小转换份额100.00份");
        }
        if (amount > held) {
            return TradeServer.text(3073, "系统信息", "可用份额" + TradeServer.money(held) + "份小于转换份额");
        }
        heldConversion.put(account.id, new String[]{out, to[0], TradeServer.money(amount)});
        int level = riskLevels.getOrDefault(account.id, 1);
        if (Integer.parseInt(to[3].substring(1)) > level) {
            return TradeServer.ctrl(new int[]{36713}, new String[]{to[1] + "的风险等级" + to[3] + "高于您的风险承受能力C"
                    + level + "，确认继续转换？"});
        }
        return TradeServer.text(3016, "转换确认", "转出: " + from[1] + "(" + out + ")\n转入: " + to[1] + "(" + to[0]
                + ")\n转换份额: " + TradeServer.money(amount) + "\n确认转换？");
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 2642 && pageId == 2050) {
            return riskTest(account, req);
        }
        if (frameId == 2604 && pageId == 2029) {
            return conversion(account, req);
        }
        if (frameId == 3008 && pageId == 2044) {
            List<String> opened = new ArrayList<>(openedCompanies.getOrDefault(account.id, new ArrayList<>()));
            for (String code : holdings.getOrDefault(account.id, new LinkedHashMap<>()).keySet()) {
                opened.add(company(code));
            }
            for (String[] o : orders.getOrDefault(account.id, new ArrayList<>())) {
                opened.add(company(o[1]));
            }
            if (req.reqctrl() == 2026) {
                return openAccount(account, opened, req);
            }
            boolean notOpened = "1".equals(TradeServer.orEmpty(req.ctrl(36733)).trim());
            List<String[]> rows = new ArrayList<>();
            for (String name : companies()) {
                if (opened.contains(name) != notOpened) {
                    rows.add(new String[]{"800" + companies().indexOf(name), name});
                }
            }
            return server.rows(notOpened ? "未开户基金公司" : "已开户基金公司", new int[]{2631, 2623},
                    new String[]{"公司代码", "基金公司"}, rows);
        }
        if (frameId == 2604 && (pageId == 2026 || pageId == 2036) && (req.reqctrl() == 2026 || req.reqctrl() == 2027)) {
            return fundList(account, req);
        }
        if (frameId == 3119 && (pageId == 20466 || pageId == 20467 || pageId == 20475)) {
            return registration(account, pageId, req);
        }
        if (frameId == 2604 && pageId == 20458) {
            List<String[]> rows = new ArrayList<>();
            for (String[] a : agreements.getOrDefault(account.id, new ArrayList<>())) {
                String[] f = fund(a[0]);
                rows.add(new String[]{f[0], f[1], f[2], a[1], a[2], a[3], TradeServer.today()});
            }
            return server.rows("定期定额", new int[]{2606, 2607, 2623, 2946, 2624, 2135, 2139},
                    new String[]{"基金代码", "基金名称", "基金公司", "协议状态", "定投金额", "协议编号", "开始日期"}, rows);
        }
        if (frameId == 2604 && pageId == 2030) {
            return dividend(account, req);
        }
        TradeServer.Reply redeemed = redemption(account, frameId, pageId, req);
        if (redeemed != null) {
            return redeemed;
        }
        TradeServer.Reply lof = frameId == 2633 ? lof(account, pageId, req) : null;
        lof = lof == null && frameId == 2633 ? lofRedemption.answer(account, pageId, req) : lof;
        if (lof != null) {
            return lof;
        }
        if (frameId == 2604 && pageId == 2031) {
            List<String[]> open = open(account, false);
            if (req.reqctrl() == 2025 || req.reqctrl() == 2026) {
                String code = TradeServer.orEmpty(req.ctrl(req.reqctrl() == 2025 ? 2606 : 36615));
                String contract = TradeServer.orEmpty(req.ctrl(2942));
                for (String[] f : open) {
                    if (f[1].equals(code) && (req.reqctrl() == 2025 || f[8].equals(contract))) {
                        if (req.reqctrl() == 2025) {
                            return TradeServer.text(3024, "撤单确认", "确认撤销" + f[0] + "(" + f[1] + ")的" + f[4]
                                    + "委托，金额" + f[6] + "？");
                        }
                        cancel(account, f);
                        return TradeServer.text(TradeServer.ID_OK, "撤单成功", "撤单已提交，合同编号: " + f[8]);
                    }
                }
                return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "没有可撤的基金委托: " + code);
            }
            return openTable(account, false);
        }
        if (frameId == 3015 && pageId == 20408) {
            String first = req.reqctrl() == 2026 ? TradeServer.orEmpty(req.ctrl(36633)) : TradeServer.today();
            String last = req.reqctrl() == 2026 ? TradeServer.orEmpty(req.ctrl(36634)) : TradeServer.today();
            List<String[]> rows = new ArrayList<>();
            for (String[] f : orders.getOrDefault(account.id, new ArrayList<>())) {
                if (isMoneyMarket(f[1]) && f[2].compareTo(first) >= 0 && f[2].compareTo(last) <= 0) {
                    rows.add(new String[]{f[2], f[3], f[1], f[0], f[4], f[6], f[5], f[8]});
                }
            }
            return server.rows("货币基金委托", new int[]{2139, 2140, 2606, 2607, 2201, 2624, 2105, 2135},
                    new String[]{"委托日期", "委托时间", "基金代码", "基金名称", "业务名称", "委托金额", "状态", "合同编号"}, rows);
        }
        if (frameId == 3014 && (pageId == 20409 || pageId == 20410)) {
            if (pageId == 20409) {
                return openTable(account, true);
            }
            List<String[]> open = open(account, true);
            int row;
            try {
                row = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36761)).trim());
            } catch (NumberFormatException e) {
                row = -1;
            }
            if (row < 0 || row >= open.size()) {
                return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "没有可撤的委托");
            }
            cancel(account, open.get(row));
            return TradeServer.text(TradeServer.ID_OK, "系统信息", "撤单已提交，合同编号: " + open.get(row)[8]);
        }
        boolean todays = req.reqctrl() == -1 && req.ctrl(36633) == null && req.ctrl(36694) != null;
        boolean history = req.reqctrl() == 2032;
        if (frameId == 2604 && pageId == 2032 && (todays || history)) {
            String first = TradeServer.orEmpty(req.ctrl(36633)).isEmpty() ? TradeServer.today() : req.ctrl(36633);
            String last = TradeServer.orEmpty(req.ctrl(36634)).isEmpty() ? TradeServer.today() : req.ctrl(36634);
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

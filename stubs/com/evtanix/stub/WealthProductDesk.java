/*
 * Answers the broker's bank and collective wealth-product requests, or gives null for any frame
 * outside them so that other handlers can try it, and asks for a login first when there is no
 * account. Each account's contracts, orders, shares, registrations, reserves and pending order are
 * kept in maps keyed by its id, and they last as long as this object. A bank order needs that
 * product's contract signed first (3083/20364); a collective order needs two calls in order:
 * 20202/20206 checks the request and stores it as the account's pending order, and 20203/20207
 * takes it out and places it. Cash moves out of the account on an order or reserve check and back
 * on a cancel or redemption, while shares are the amount divided by the net value. The contract
 * PDF is either written to the temporary folder or served by one HTTP server shared by all
 * instances, started on the first step 3 request on a fixed local port.
 */
package com.evtanix.stub;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's bank wealth products (银行理财).
 * Each product has its terms; each account has its signed contracts and its orders. An order takes its
 * amount out of the account's cash and can be cancelled (the cash comes back); a product whose contract
 * the account has not signed is refused.
 *
 * <ul>
 * <li>3081/3001 reqctrl 2028: the form (36756 the cash available); 3081 with reqtype 262144 and 36676 a
 *     product code: its terms (36748 name, 36753 minimum, 36754 maximum, 36755 step, 36756 cash, 36757
 *     expected yield, 36738 term, 36739 currency, 36740 fee rate, 36741/36742 raising dates, 36743/36744
 *     start and end, 36747 risk level, 36752 contract code).</li>
 * <li>3081/3001 reqctrl 2026 (36676 code, 36677 amount, 32657 1 subscription or 2 purchase): the order;
 *     refused for an unknown product, the wrong flow for its period (认购 while raising, 申购 once open),
 *     an unsigned contract, an amount off the minimum, maximum or step, or past the cash.</li>
 * <li>3082/20365: the orders that can be cancelled (2102 code, 2103 name, 2109 operation, 2624 amount,
 *     2135 order number, 2141 operation code, 2631 contract code, 2139 date); with reqctrl 2026 (2135 the
 *     order number) it cancels that order.</li>
 * <li>3083/20363: the products whose contract is still to sign, as a JSON array (a resource reply: D_2606
 *     code, D_2607 name, D_2631 contract, D_2623 risk disclosure, D_3899 description, D_3903 agreement);
 *     3083/20364 (36676 code, 36752 contract) signs it.</li>
 * <li>3084/20362 (and 3085/20361): the signed contracts (2102 code, 2103 name, 2631 contract, 2139 date).</li>
 * </ul>
 * The collective wealth products (集合理财), each account's orders and shares of them:
 * <ul>
 * <li>3011/20200 (认购: the products raising) and 3012/20204 (申购: the open ones): 2606 code, 2607 name, 2631
 *     account, 2611/2610 state, 2615 minimum, 2630 net value, 2634 risk; ext 34060 the cash.</li>
 * <li>3011/20202 and 3012/20206 (36676 code, 36677 amount, 36686 name, 36802 account): asks to confirm (3016), or
 *     refuses a product not in that list, an amount under its minimum or past the cash; 20203/20207 with 36800=1
 *     places it: the cash goes, the shares (amount / net value) come, the order lists.</li>
 * <li>3018/20217 the products; 3015/20214 the account's shares; 3016/20215 its orders.</li>
 * <li>3026 the redemption: its products (the account's shares: 2606 code, 2607 name), 20235 (36801 code) a
 *     product's shares (36806), 20232 (36801 code, 36805 shares) redeems them at the net value; more than held is
 *     refused.</li>
 * <li>3022 the cash products' register: 20224 the products that can still be registered (the open ones not yet
 *     registered by the account: 2606 code, 2607 name, 2623 company, 2634 risk, 2611 the trigger amount, 2631 the
 *     account); 20225 (36801 code, 36803 trigger amount, 36802 account) registers one; a product not listed, or an
 *     amount not above 0, is refused. 3025 the deregistration: 20229 (or another page) the products registered,
 *     20230 (36801 code, 36802 company) ends one, which the register then lists again.</li>
 * <li>3033 the reserved withdrawal: 20238 the account's reserves (36633 date, 36737 amount); 20240 (36633 the day,
 *     36737 the amount) reserves it, answered as function 3064; an amount not above 0 or past the cash is refused as
 *     3065.</li>
 * <li>3040/20251 the asset management contract: a resource reply, JSON whose extend_return.data is the Base64
 *     of a file address of the contract, a two-page PDF the stand-in writes into the temporary folder.</li>
 * <li>3019 the contract signing (a product marked so, A00003, is subscribed only with its contract signed: 3011/20202
 *     refuses it before): 20220 the products whose contract the account has still to sign (a resource reply, GBK JSON:
 *     titles, dataID D_2606 code, D_2607 name, D_3903 contract, D_3904 risk, D_3905 manager, D_2631 account, data);
 *     20250 (36801 code, 36813 the step) a step's page, JSON whose extend_return.data is its Base64: 1 the risk
 *     disclosure and 2 the plan's description as HTML, 3 the contract as the http address of a two-page PDF (served on
 *     127.0.0.1:18607) with jj_fxjb_cur the product's risk; 20221 (36801 code, 36802 account) signs it.</li>
 * <li>3020/20222 the contract state: each product that needs a contract, 已签署 (with the day) or 未签署.</li>
 * <li>3014 the cancel: 20212 the account's subscriptions (2606 code, 2607 name, 2201 认购/申购, 2624 amount, 2135 order
 *     number, 2139 date); 20213 (36676 code, 2135 number) cancels one: its cash back, its shares gone.
 *     3034/20239 the reserved withdrawals (3681 date, 4000 amount, 2945 number), as the reserve's 查询 opens them.</li>
 * </ul>
 */
final class WealthProductDesk {

    /** Code, name, period (1 raising: 认购; 2 open: 申购), minimum, maximum, step, yield, term, risk, contract. */
    private static final String[][] PRODUCTS = {
            {"100001", "稳健理财1号", "1", "10000", "1000000", "1000", "3.20%", "180天", "R2", "HT100001"},
            {"100002", "灵活理财2号", "2", "1000", "500000", "100", "2.60%", "无固定期限", "R1", "HT100002"},
    };

    private final TradeServer server;
    /** Signed contracts by account: code to the day signed. */
    private final Map<String, Map<String, String>> signed = new LinkedHashMap<>();
    /** Orders by account: number, code, name, operation (1/2), amount, date. */
    private final Map<String, List<String[]>> orders = new LinkedHashMap<>();
    private int nextOrder = 300001;

    /**
     * Collective products: code, name, state (1 raising: 认购; 2 open: 申购), minimum, net value, risk, company, and
     * whether a subscription needs the asset management contract signed first (1).
     */
    private static final String[][] FUNDS = {
            {"A00001", "稳利集合资产管理计划", "1", "10000", "1.0000", "R2", "华安证券资管", "0"},
            {"A00002", "现金增利集合计划", "2", "1000", "1.0235", "R1", "华安证券资管", "0"},
            {"A00003", "稳健增利集合资产管理计划", "1", "50000", "1.0000", "R3", "华安证券资管", "1"},
    };
    /** The collective contracts each account signed: code to the day signed. */
    private final Map<String, Map<String, String>> fundContracts = new LinkedHashMap<>();
    /** Where the contracts' PDF files are served (the stand-in's own small web server). */
    static final int CONTRACT_PORT = 18607;
    private static com.sun.net.httpserver.HttpServer contractServer;
    /** Collective orders by account: number, code, name, 认购/申购, amount, date, time. */
    private final Map<String, List<String[]>> fundOrders = new LinkedHashMap<>();
    /** Collective shares by account: code to shares. */
    private final Map<String, Map<String, Double>> fundShares = new LinkedHashMap<>();
    /** The cash products each account registered: code to trigger amount. */
    private final Map<String, Map<String, String>> registered = new LinkedHashMap<>();
    /** The reserved withdrawals by account: date, amount. */
    private final Map<String, List<String[]>> reserves = new LinkedHashMap<>();
    /** The order each account asked to confirm (3016): type, code, amount. */
    private final Map<String, String[]> pending = new LinkedHashMap<>();

    WealthProductDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a bank wealth request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId == 3040) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : assetContract(account);
        }
        if (frameId == 3022 || frameId == 3025 || frameId == 3033) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : frameId == 3033 ? reserve(account, pageId, req) : register(account, frameId, pageId, req);
        }
        if (frameId == 3019 || frameId == 3020) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : fundContract(account, frameId, pageId, req);
        }
        if (frameId == 3011 || frameId == 3012 || frameId == 3015 || frameId == 3016 || frameId == 3018 || frameId == 3026
                || (frameId == 3014 && (pageId == 20212 || pageId == 20213)) || (frameId == 3034 && pageId == 20239)) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : collective(account, frameId, pageId, req);
        }
        if (frameId < 3081 || frameId > 3085) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        Map<String, String> contracts = signed.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        List<String[]> own = orders.computeIfAbsent(account.id, k -> new ArrayList<>());
        switch (frameId) {
            case 3081:
                if (req.reqctrl() == 2026) {
                    return order(account, contracts, own, req);
                }
                String code = req.ctrl(36676);
                return code == null ? TradeServer.ctrl(new int[]{36756}, new String[]{TradeServer.money(account.cash)})
                        : terms(account, code);
            case 3082:
                return req.reqctrl() == 2026 ? cancel(account, own, TradeServer.orEmpty(req.ctrl(2135))) : orderTable(own);
            case 3083:
                return pageId == 20364 ? sign(contracts, TradeServer.orEmpty(req.ctrl(36676))) : unsigned(contracts);
            default:
                return contractTable(contracts);
        }
    }

    private static String[] product(String code) {
        for (String[] p : PRODUCTS) {
            if (p[0].equals(code)) {
                return p;
            }
        }
        return null;
    }

    private Reply terms(Account account, String code) {
        String[] p = product(code.trim());
        if (p == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "没有该理财产品: " + code);
        }
        return TradeServer.ctrl(
                new int[]{36676, 36748, 36753, 36754, 36755, 36756, 36757, 36738, 36739, 36740, 36741, 36742, 36743,
                        36744, 36747, 36752},
                new String[]{p[0], p[1], p[3], p[4], p[5], TradeServer.money(account.cash), p[6], p[7], "人民币", "0.00%",
                        "20261201", "20261231", "20270101", "20270630", p[8], p[9]});
    }

    private Reply order(Account account, Map<String, String> contracts, List<String[]> own, Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36676)).trim();
        String[] p = product(code);
        String type = TradeServer.orEmpty(req.ctrl(32657)).trim();
        if (p == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有该理财产品: " + code);
        }
        if (!p[2].equals(type)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败",
                    "1".equals(p[2]) ? "该产品在募集期，请认购" : "该产品已成立，请申购");
        }
        if (!contracts.containsKey(code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "请先签署该产品的电子合同");
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36677)).trim());
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "金额不正确");
        }
        double min = Double.parseDouble(p[3]);
        double max = Double.parseDouble(p[4]);
        double step = Double.parseDouble(p[5]);
        if (amount < min || amount > max || Math.abs((amount - min) / step - Math.rint((amount - min) / step)) > 1e-9) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败",
                    "金额须在" + p[3] + "到" + p[4] + "之间，并按" + p[5] + "递增");
        }
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        account.cash -= amount;
        String number = "" + nextOrder++;
        own.add(new String[]{number, code, p[1], type, TradeServer.money(amount), TradeServer.today()});
        return TradeServer.text(TradeServer.ID_OK, "委托成功",
                ("1".equals(type) ? "认购" : "申购") + p[1] + " " + TradeServer.money(amount) + "元已提交，委托编号: " + number);
    }

    private Reply orderTable(List<String[]> own) {
        List<String[]> rows = new ArrayList<>();
        for (String[] o : own) {
            rows.add(new String[]{o[1], o[2], "1".equals(o[3]) ? "认购" : "申购", o[4], o[0], o[3], product(o[1])[9], o[5]});
        }
        return server.rows("理财撤单", new int[]{2102, 2103, 2109, 2624, 2135, 2141, 2631, 2139},
                new String[]{"产品代码", "产品名称", "操作类别", "金额", "委托编号", "业务代码", "合同代码", "委托日期"}, rows);
    }

    private Reply cancel(Account account, List<String[]> own, String number) {
        for (String[] o : own) {
            if (o[0].equals(number.trim())) {
                own.remove(o);
                account.cash += Double.parseDouble(o[4]);
                return TradeServer.text(TradeServer.ID_OK, "委托撤单", "撤单已成功，委托编号: " + o[0] + "，退回资金" + o[4] + "元");
            }
        }
        return TradeServer.text(TradeServer.ID_FAIL, "委托撤单", "没有可撤的委托: " + number);
    }

    private Reply unsigned(Map<String, String> contracts) {
        StringBuilder json = new StringBuilder("[");
        for (String[] p : PRODUCTS) {
            if (contracts.containsKey(p[0])) {
                continue;
            }
            json.append(json.length() > 1 ? "," : "").append("{\"D_2606\":\"").append(p[0]).append("\",\"D_2607\":\"")
                    .append(p[1]).append("\",\"D_2631\":\"").append(p[9]).append("\",\"D_2623\":\"")
                    .append(page(p[1] + "风险揭示书", "理财非存款，产品有风险，投资须谨慎。风险等级: " + p[8]))
                    .append("\",\"D_3899\":\"").append(page(p[1] + "产品说明书", "预期年化收益率" + p[6] + "，期限" + p[7]))
                    .append("\",\"D_3903\":\"").append(page(p[1] + "理财产品协议", "合同编号" + p[9])).append("\"}");
        }
        byte[] data = json.append("]").toString().getBytes(Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(data));
    }

    /** A page the web view shows, as a data: address. */
    private static String page(String title, String text) {
        return "data:text/html;charset=utf-8,<html><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private Reply sign(Map<String, String> contracts, String code) {
        String[] p = product(code.trim());
        if (p == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "提示", "没有该理财产品: " + code);
        }
        if (contracts.containsKey(p[0])) {
            return TradeServer.text(TradeServer.ID_FAIL, "提示", "该产品的电子合同已签署");
        }
        contracts.put(p[0], TradeServer.today());
        return TradeServer.text(TradeServer.ID_OK, "提示", p[1] + "电子合同签署成功，合同编号: " + p[9]);
    }

    private Reply contractTable(Map<String, String> contracts) {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : contracts.entrySet()) {
            String[] p = product(e.getKey());
            rows.add(new String[]{p[0], p[1], p[9], e.getValue()});
        }
        return server.rows("理财合同", new int[]{2102, 2103, 2631, 2139},
                new String[]{"产品代码", "产品名称", "合同编号", "签署日期"}, rows);
    }

    // ---- the collective wealth products

    private static String[] fund(String code) {
        for (String[] f : FUNDS) {
            if (f[0].equals(code)) {
                return f;
            }
        }
        return null;
    }

    private Reply collective(Account account, int frameId, int pageId, Request req) {
        List<String[]> own = fundOrders.computeIfAbsent(account.id, k -> new ArrayList<>());
        Map<String, Double> shares = fundShares.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        String type = frameId == 3011 ? "1" : "2";
        if (frameId == 3026) {
            return redemption(account, own, shares, pageId, req);
        }
        if (frameId == 3014) {
            return pageId == 20213 ? cancelFund(account, own, shares, req) : server.rows("产品撤单",
                    new int[]{2606, 2607, 2201, 2624, 2135, 2139},
                    new String[]{"产品代码", "产品名称", "操作", "金额", "委托编号", "委托日期"}, subscriptions(own));
        }
        if (frameId == 3034) {
            List<String[]> rows = new ArrayList<>();
            for (String[] r : reserves.computeIfAbsent(account.id, k -> new ArrayList<>())) {
                rows.add(new String[]{r[0], r[1], r.length > 2 ? r[2] : ""});
            }
            return server.rows("预留取款查询", new int[]{3681, 4000, 2945}, new String[]{"申请日期", "取款金额", "流水号"}, rows);
        }
        switch (pageId) {
            case 20200:
            case 20204:
                return fundList(account, type);
            case 20202:
            case 20206:
                return askToConfirm(account, type, req);
            case 20203:
            case 20207:
                return confirm(account, own, shares, req);
            case 20217: {
                List<String[]> rows = new ArrayList<>();
                for (String[] f : FUNDS) {
                    rows.add(new String[]{f[0], f[1], f[6], "1".equals(f[2]) ? "募集期" : "开放期", f[4], f[5]});
                }
                return server.rows("产品查询", new int[]{2606, 2607, 2126, 2201, 2630, 2634},
                        new String[]{"产品代码", "产品名称", "管理人", "状态", "净值", "风险等级"}, rows);
            }
            case 20214: {
                List<String[]> rows = new ArrayList<>();
                for (Map.Entry<String, Double> e : shares.entrySet()) {
                    String[] f = fund(e.getKey());
                    rows.add(new String[]{f[0], f[1], TradeServer.money(e.getValue()), f[4],
                            TradeServer.money(e.getValue() * Double.parseDouble(f[4]))});
                }
                return server.rows("持仓查询", new int[]{2606, 2607, 2625, 2630, 2624},
                        new String[]{"产品代码", "产品名称", "份额", "净值", "市值"}, rows);
            }
            default:
                return server.rows("委托查询", new int[]{2135, 2606, 2607, 2201, 2624, 2139, 2140},
                        new String[]{"委托编号", "产品代码", "产品名称", "操作", "金额", "委托日期", "委托时间"}, own);
        }
    }

    /** The account's subscriptions that can still be cancelled, as the cancel lists them. */
    private static List<String[]> subscriptions(List<String[]> own) {
        List<String[]> rows = new ArrayList<>();
        for (String[] o : own) {
            if ("认购".equals(o[3]) || "申购".equals(o[3])) {
                rows.add(new String[]{o[1], o[2], o[3], o[4], o[0], o[5]});
            }
        }
        return rows;
    }

    private Reply cancelFund(Account account, List<String[]> own, Map<String, Double> shares, Request req) {
        String number = TradeServer.orEmpty(req.ctrl(2135)).trim();
        for (String[] o : own) {
            if (o[0].equals(number) && ("认购".equals(o[3]) || "申购".equals(o[3]))) {
                own.remove(o);
                double amount = Double.parseDouble(o[4]);
                account.cash += amount;
                double left = shares.getOrDefault(o[1], 0.0) - amount / Double.parseDouble(fund(o[1])[4]);
                if (left < 1e-9) {
                    shares.remove(o[1]);
                } else {
                    shares.put(o[1], left);
                }
                return TradeServer.text(TradeServer.ID_OK, "撤单结果", "撤单成功，委托编号: " + o[0] + "，退回资金" + o[4] + "元");
            }
        }
        return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "没有可撤的委托: " + number);
    }

    private Reply fundList(Account account, String type) {
        List<String[]> rows = new ArrayList<>();
        for (String[] f : FUNDS) {
            if (f[2].equals(type)) {
                rows.add(new String[]{f[0], f[1], account.id, "募集期", "开放", f[3], f[4], f[5]});
            }
        }
        int[] ids = {2606, 2607, 2631, 2611, 2610, 2615, 2630, 2634};
        String[][] cols = new String[ids.length][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return server.table("集合理财", ids, new String[]{"产品代码", "产品名称", "资金账号", "认购状态", "申购状态",
                "最低金额", "净值", "风险等级"}, cols, new int[]{34060}, new String[]{TradeServer.money(account.cash)});
    }

    private Reply askToConfirm(Account account, String type, Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36676)).trim();
        String[] f = fund(code);
        String action = "1".equals(type) ? "认购" : "申购";
        if (f == null || !f[2].equals(type)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "该产品当前不能" + action + ": " + code);
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36677)).trim());
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "金额不正确");
        }
        if (amount < Double.parseDouble(f[3])) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", action + "金额不能低于" + f[3] + "元");
        }
        if ("1".equals(f[7]) && !fundContracts.computeIfAbsent(account.id, k -> new LinkedHashMap<>()).containsKey(code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "请先签署该产品的资产管理合同");
        }
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        pending.put(account.id, new String[]{type, code, TradeServer.money(amount)});
        return TradeServer.text(3016, action + "确认", "产品: " + f[1] + "\n" + action + "金额: " + TradeServer.money(amount)
                + "\n是否确认" + action + "?");
    }

    private Reply confirm(Account account, List<String[]> own, Map<String, Double> shares, Request req) {
        String[] p = pending.remove(account.id);
        if (p == null || !"1".equals(TradeServer.orEmpty(req.ctrl(36800)).trim())) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
        }
        String[] f = fund(p[1]);
        double amount = Double.parseDouble(p[2]);
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足");
        }
        account.cash -= amount;
        shares.merge(p[1], amount / Double.parseDouble(f[4]), Double::sum);
        String number = "" + nextOrder++;
        String action = "1".equals(p[0]) ? "认购" : "申购";
        own.add(new String[]{number, p[1], f[1], action, p[2], TradeServer.today(), TradeServer.now()});
        return TradeServer.text(TradeServer.ID_OK, action + "结果", action + f[1] + " " + p[2] + "元已提交，委托编号: " + number);
    }

    private Reply redemption(Account account, List<String[]> own, Map<String, Double> shares, int pageId, Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36801)).trim();
        if (pageId == 20235) {
            return TradeServer.ctrl(new int[]{36806}, new String[]{TradeServer.money(shares.getOrDefault(code, 0.0))});
        }
        if (pageId != 20232) {
            List<String[]> rows = new ArrayList<>();
            for (String held : shares.keySet()) {
                rows.add(new String[]{held, fund(held)[1]});
            }
            return server.rows("现金产品赎回", new int[]{2606, 2607}, new String[]{"产品代码", "产品名称"}, rows);
        }
        double share;
        try {
            share = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36805)).trim());
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "赎回失败", "份额不正确");
        }
        double held = shares.getOrDefault(code, 0.0);
        if (share <= 0 || share > held + 1e-9) {
            return TradeServer.text(TradeServer.ID_FAIL, "赎回失败", "可赎回份额不足，可赎回" + TradeServer.money(held) + "份");
        }
        String[] f = fund(code);
        double amount = share * Double.parseDouble(f[4]);
        account.cash += amount;
        if (held - share < 1e-9) {
            shares.remove(code);
        } else {
            shares.put(code, held - share);
        }
        String number = "" + nextOrder++;
        own.add(new String[]{number, code, f[1], "赎回", TradeServer.money(amount), TradeServer.today(), TradeServer.now()});
        return TradeServer.text(TradeServer.ID_OK, "赎回结果", "赎回" + f[1] + " " + TradeServer.money(share) + "份已提交，委托编号: "
                + number);
    }

    private Reply register(Account account, int frameId, int pageId, Request req) {
        Map<String, String> own = registered.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        if (frameId == 3025) { // the deregistration: the products registered, 20230 (36801 code) ends one
            String code = TradeServer.orEmpty(req.ctrl(36801)).trim();
            if (pageId == 20230) {
                if (own.remove(code) == null) {
                    return TradeServer.text(TradeServer.ID_FAIL, "注销失败", "该产品未登记: " + code);
                }
                return TradeServer.text(TradeServer.ID_OK, "注销结果", fund(code)[1] + "已注销");
            }
            List<String[]> rows = new ArrayList<>();
            for (Map.Entry<String, String> e : own.entrySet()) {
                String[] f = fund(e.getKey());
                rows.add(new String[]{f[0], f[1], f[6], e.getValue()});
            }
            return server.rows("现金产品注销", new int[]{2606, 2607, 2623, 2611},
                    new String[]{"产品代码", "产品名称", "产品公司", "触发金额"}, rows);
        }
        if (pageId == 20225) {
            String code = TradeServer.orEmpty(req.ctrl(36801)).trim();
            String[] f = fund(code);
            if (f == null || !"2".equals(f[2]) || own.containsKey(code)) {
                return TradeServer.text(TradeServer.ID_FAIL, "登记失败", "该产品不能登记: " + code);
            }
            double amount;
            try {
                amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36803)).trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                return TradeServer.text(TradeServer.ID_FAIL, "登记失败", "触发金额须大于0");
            }
            own.put(code, TradeServer.money(amount));
            return TradeServer.text(TradeServer.ID_OK, "登记结果", f[1] + "登记成功，触发金额" + TradeServer.money(amount) + "元");
        }
        List<String[]> rows = new ArrayList<>();
        for (String[] f : FUNDS) {
            if ("2".equals(f[2]) && !own.containsKey(f[0])) {
                rows.add(new String[]{f[0], f[1], f[6], f[5], f[3], account.id});
            }
        }
        return server.rows("现金产品登记", new int[]{2606, 2607, 2623, 2634, 2611, 2631},
                new String[]{"产品代码", "产品名称", "产品公司", "风险等级", "触发金额", "资金账号"}, rows);
    }

    private Reply reserve(Account account, int pageId, Request req) {
        List<String[]> own = reserves.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (pageId != 20240) {
            return server.rows("预留取款", new int[]{36633, 36737}, new String[]{"取款日期", "取款金额"}, own);
        }
        double amount;
        try {
            amount = Double.parseDouble(TradeServer.orEmpty(req.ctrl(36737)).trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        Reply reply;
        if (amount <= 0 || amount > account.cash) {
            reply = TradeServer.text(TradeServer.ID_FAIL, "预留取款", amount <= 0 ? "取款金额须大于0" : "可用资金不足");
            reply.frameId = 3065;
            return reply;
        }
        String day = TradeServer.orEmpty(req.ctrl(36633)).trim();
        own.add(new String[]{day, TradeServer.money(amount)});
        reply = TradeServer.text(TradeServer.ID_OK, "预留取款", "预留取款委托已提交: " + day + " 取款" + TradeServer.money(amount) + "元");
        reply.frameId = 3064;
        return reply;
    }

    /** A contract as a two-page PDF file. */
    private static final String PDF = "%PDF-1.4\n1 0 obj <</Type /Catalog /Pages 2 0 R>> endobj\n"
            + "2 0 obj <</Type /Pages /Kids [3 0 R 4 0 R] /Count 2>> endobj\n"
            + "3 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]>> endobj\n"
            + "4 0 obj <</Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]>> endobj\n"
            + "trailer <</Root 1 0 R>>\n%%EOF\n";

    /** The account's asset management contract as a PDF file, and its address in the reply. */
    private Reply assetContract(Account account) {
        String pdf = PDF;
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"), "asset-contract-" + account.id + ".pdf");
        try {
            java.nio.file.Files.write(file.toPath(), pdf.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        } catch (java.io.IOException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "提示", "合同文件不可用");
        }
        String address = java.util.Base64.getEncoder().encodeToString(("file://" + file.getAbsolutePath())
                .getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        byte[] data = ("{\"extend_return\":{\"data\":\"" + address + "\"}}").getBytes(Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(data));
    }

    // ---- the collective contracts' signing (3019) and state (3020)

    private Reply fundContract(Account account, int frameId, int pageId, Request req) {
        Map<String, String> own = fundContracts.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        if (frameId == 3020) {
            List<String[]> rows = new ArrayList<>();
            for (String[] f : FUNDS) {
                if ("1".equals(f[7])) {
                    rows.add(new String[]{f[0], f[1], own.containsKey(f[0]) ? "已签署" : "未签署", nzDay(own.get(f[0]))});
                }
            }
            return server.rows("合同状态", new int[]{2606, 2607, 2201, 2139},
                    new String[]{"产品代码", "产品名称", "合同状态", "签署日期"}, rows);
        }
        String code = TradeServer.orEmpty(req.ctrl(36801)).trim();
        String[] f = fund(code);
        if (pageId == 20250 || pageId == 20221) {
            if (f == null || !"1".equals(f[7])) {
                return TradeServer.text(TradeServer.ID_FAIL, "提示", "该产品没有需要签署的合同: " + code);
            }
            if (own.containsKey(code)) {
                return TradeServer.text(TradeServer.ID_FAIL, "提示", "该产品的资产管理合同已签署");
            }
            if (pageId == 20221) {
                own.put(code, TradeServer.today());
                return TradeServer.text(TradeServer.ID_OK, "签署结果", f[1] + "资产管理合同签署成功，签署日期: " + own.get(code));
            }
            return contractStep(f, TradeServer.orEmpty(req.ctrl(36813)).trim());
        }
        StringBuilder data = new StringBuilder("[");
        for (String[] p : FUNDS) {
            if ("1".equals(p[7]) && !own.containsKey(p[0])) {
                data.append(data.length() > 1 ? "," : "").append("{\"D_2606\":\"").append(p[0]).append("\",\"D_2607\":\"")
                        .append(p[1]).append("\",\"D_3903\":\"").append(p[1]).append("资产管理合同\",\"D_3904\":\"")
                        .append(p[5]).append("\",\"D_3905\":\"").append(p[6]).append("\",\"D_2631\":\"").append(account.id)
                        .append("\"}");
            }
        }
        String json = "{\"titles\":\"产品代码:产品名称:合同名称:风险等级:管理人:资金账号\","
                + "\"dataID\":\"D_2606;D_2607;D_3903;D_3904;D_3905;D_2631\",\"data\":" + data.append("]") + "}";
        byte[] bytes = json.getBytes(Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(bytes));
    }

    private static String nzDay(String day) {
        return day == null ? "--" : day;
    }

    /** A step's page of the signing: 1 the risk disclosure, 2 the plan's description, 3 the contract (a PDF). */
    private Reply contractStep(String[] f, String step) {
        String content;
        String risk = "";
        if ("1".equals(step)) {
            content = "<html><body><h3>" + f[1] + "风险揭示书</h3><p>集合资产管理计划不保证本金和收益，风险等级" + f[5]
                    + "。</p></body></html>";
        } else if ("2".equals(step)) {
            content = "<html><body><h3>" + f[1] + "说明书</h3><p>管理人: " + f[6] + "，最低认购金额" + f[3]
                    + "元。</p></body></html>";
        } else if ("3".equals(step)) {
            int port = serveContracts();
            if (port < 0) {
                return TradeServer.text(TradeServer.ID_FAIL, "提示", "合同文件不可用");
            }
            content = "http://127.0.0.1:" + port + "/contract/" + f[0] + ".pdf";
            risk = ",\"jj_fxjb_cur\":\"" + ("R3".equals(f[5]) ? "中风险" : "R2".equals(f[5]) ? "中低风险" : "低风险") + "\"";
        } else {
            return TradeServer.text(TradeServer.ID_FAIL, "提示", "没有该页内容: " + step);
        }
        String data = java.util.Base64.getEncoder().encodeToString(content.getBytes(Charset.forName("GBK")));
        byte[] bytes = ("{\"extend_return\":{\"data\":\"" + data + "\"" + risk + "}}").getBytes(Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(bytes));
    }

    /** Starts (once) the web server the contracts' PDF files come from; its port, or -1. */
    private static synchronized int serveContracts() {
        if (contractServer == null) {
            try {
                contractServer = com.sun.net.httpserver.HttpServer.create(
                        new java.net.InetSocketAddress("127.0.0.1", CONTRACT_PORT), 0);
            } catch (java.io.IOException e) {
                return -1;
            }
            contractServer.createContext("/contract/", exchange -> {
                byte[] body = PDF.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                exchange.getResponseHeaders().add("Content-Type", "application/pdf");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            contractServer.start();
        }
        return CONTRACT_PORT;
    }
}

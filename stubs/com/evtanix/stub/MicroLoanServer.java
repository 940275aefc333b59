package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Holding;
import com.evtanix.stub.TradeServer.Quote;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's stock-pledge loans
 * (microloan). It keeps the pledgeable targets with their pledge rates, the loan products and,
 * for each account, its loans with the shares pledged for them. A loan moves the pledged shares
 * out of the holding's available quantity and adds the amount to the cash; an amount past what
 * the pledge allows (quantity x price x pledge rate) is refused with the server's message.
 *
 * <p>Requests (page ids; the loan page MicroLoanNew sends them under frame 3298, its holdings
 * list under 2604, the loan itself under 3107):
 * <ul>
 * <li>21510 the products: 2321 name, 3909 rate (% a year), 2200 product code, 2724 days.</li>
 * <li>21511 the pledgeable holdings: 2102 code, 2103 name, 2121 quantity that may be pledged,
 *     2124 price, 2718 pledge rate, 2306 loan limit, 2021 market.</li>
 * <li>frame 3118, the extension: 21501 the account's loans (2135 contract, 3906 amount, 2019 loan date,
 *     2583 repay date, 2041 status 110 ...), 21530 the delay periods (ctrl 801, days|label pairs), 21531
 *     the delay rate (ctrl 34563), 21532 the extension (34564 contract, 34565 period): a new repay date.</li>
 * <li>frame 2601, adding to a pledge: 21516 the account's loans (2135 name, 2596 contract, 2586 guarantee
 *     ratio, 2703 repay date ...), 21518 one loan's terms (36770 contract), 21520 a target's agreement price
 *     (2102 code: 36784 price, 36785 rate), 21515 the fee (36676 code, 36719 quantity: 36834), 21519 the
 *     pledge (36760 contract, 36676 "code|...", 36728 "quantity|..."): the shares join the loan's pledge.</li>
 * <li>21514 the pledge targets (frame 3108; ctrl 36685 a code searched for): 2102 code, 2103 name,
 *     2718 pledge rate, 2124 price.</li>
 * <li>21547 the fund uses (ctrl 2167 market): text of function 3124, code|name pairs.</li>
 * <li>21512 without an amount: the quantity check (36676 code, 36719 quantity), ctrl 2219
 *     "querycsje" with 3015 "0" or the refusal; with 36725 amount: the loan (36748 product,
 *     36749 fund use, 36753 days).</li>
 * </ul>
 */
final class MicroLoanServer {
    static final class Loan {
        final String contract;
        final String product;
        final String code;
        /** The shares pledged for the loan, by code. */
        final Map<String, Integer> pledged = new LinkedHashMap<>();
        final double amount;
        final String rate;
        final String startDate;
        String dueDate;
        final String fundUse;

        Loan(String contract, String product, String code, int quantity, double amount, String rate,
             String startDate, String dueDate, String fundUse) {
            this.contract = contract;
            this.product = product;
            this.code = code;
            this.pledged.put(code, quantity);
            this.amount = amount;
            this.rate = rate;
            this.startDate = startDate;
            this.dueDate = dueDate;
            this.fundUse = fundUse;
        }
    }

    private final TradeServer server;
    /** Pledgeable targets: code to pledge rate. */
    final Map<String, Double> targets = new LinkedHashMap<>();
    /** Products: name, rate, code, days. */
    final List<String[]> products = new ArrayList<>();
    final Map<String, List<Loan>> loans = new LinkedHashMap<>();
    private int nextLoan = 1;

    MicroLoanServer(TradeServer server) {
        this.server = server;
        targets.put("600000", 0.5);
        targets.put("000001", 0.5);
        targets.put("600519", 0.6);
        targets.put("300750", 0.4);
        products.add(new String[]{"7天期", "5.50", "P007", "7"});
        products.add(new String[]{"14天期", "6.00", "P014", "14"});
        products.add(new String[]{"30天期", "6.50", "P030", "30"});
    }

    List<Loan> loansOf(Account a) {
        return loans.computeIfAbsent(a.id, k -> new ArrayList<>());
    }

    /** The answer to a loan request of the logged-in account, or null when it is none. */
    Reply answer(Account a, int frameId, int pageId, Request req) {
        switch (pageId) {
            case 21510:
                return productTable();
            case 21511:
                return holdingTable(a);
            case 21547: {
                Reply reply = TradeServer.text(3124, "资金用途", "01|个人消费|02|经营周转|09|其他");
                reply.frameId = 3124;
                return reply;
            }
            case 21512:
                return req.ctrl(36725) == null ? check(a, req) : loan(a, req);
            case 21501:
                return contractTable(a);
            case 21530:
                // the delay periods, days|label pairs; the first is the term the loans have now
                return TradeServer.ctrl(new int[]{801}, new String[]{"7|7天|14|14天|30|30天"});
            case 21531:
                return TradeServer.ctrl(new int[]{34563}, new String[]{"6.80%"});
            case 21532:
                return extend(a, TradeServer.orEmpty(req.ctrl(34564)), TradeServer.orEmpty(req.ctrl(34565)));
            case 21516:
                return pledgeContractTable(a);
            case 21518:
                return terms(a, TradeServer.orEmpty(req.ctrl(36770)));
            case 21520:
                return agreementPrice(TradeServer.orEmpty(req.ctrl(2102)));
            case 21515:
                return fee(TradeServer.orEmpty(req.ctrl(36676)), req.ctrl(36719));
            case 21519:
                return addPledge(a, req);
            case 21514:
                return targetTable(TradeServer.orEmpty(req.ctrl(36685)).trim());
            default:
                return null;
        }
    }

    private Reply productTable() {
        String[][] cols = new String[4][products.size()];
        for (int r = 0; r < products.size(); r++) {
            for (int c = 0; c < 4; c++) {
                cols[c][r] = products.get(r)[c];
            }
        }
        return server.table("借款产品", new int[]{2321, 3909, 2200, 2724},
                new String[]{"产品名称", "利率", "产品代码", "天数"}, cols, new int[0], new String[0]);
    }

    /** The pledge targets, or the one whose code is searched for. */
    private Reply targetTable(String code) {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, Double> t : targets.entrySet()) {
            Quote q = server.quotes.get(t.getKey());
            if (code.isEmpty() || code.equals(t.getKey())) {
                rows.add(new String[]{t.getKey(), q.name, "" + t.getValue(), TradeServer.money(q.price)});
            }
        }
        int[] ids = {2102, 2103, 2718, 2124};
        String[][] cols = new String[ids.length][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return server.table("标的证券", ids, new String[]{"证券代码", "证券名称", "质押率", "现价"}, cols,
                new int[0], new String[0]);
    }

    private Reply holdingTable(Account a) {
        List<String[]> rows = new ArrayList<>();
        for (Holding h : a.holdings.values()) {
            Double rate = targets.get(h.code);
            Quote q = server.quotes.get(h.code);
            if (rate != null && h.available > 0) {
                rows.add(new String[]{h.code, q.name, "" + h.available, TradeServer.money(q.price),
                        "" + rate, TradeServer.money(h.available * q.price * rate), h.code.startsWith("6") ? "1" : "2"});
            }
        }
        int[] ids = {2102, 2103, 2121, 2124, 2718, 2306, 2021};
        String[][] cols = new String[ids.length][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return server.table("可质押持仓", ids,
                new String[]{"证券代码", "证券名称", "可质押数量", "现价", "质押率", "可借金额", "市场"}, cols,
                new int[0], new String[0]);
    }

    /** Why the quantity can't be pledged, or null when it can. */
    private String refuseQuantity(Account a, String code, String quantity) {
        Holding h = a.holdings.get(code);
        if (h == null || !targets.containsKey(code)) {
            return "该证券不是质押标的: " + code;
        }
        int qty;
        try {
            qty = Integer.parseInt(TradeServer.orEmpty(quantity).trim());
        } catch (NumberFormatException e) {
            return "质押数量无效";
        }
        if (qty <= 0) {
            return "质押数量无效";
        }
        return qty > h.available ? "质押数量超过可质押数量(" + h.available + "股)" : null;
    }

    private Reply check(Account a, Request req) {
        String refused = refuseQuantity(a, TradeServer.orEmpty(req.ctrl(36676)), req.ctrl(36719));
        return TradeServer.ctrl(new int[]{2219, 3015}, new String[]{"querycsje", refused == null ? "0" : refused});
    }

    private Reply loan(Account a, Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36676));
        String refused = refuseQuantity(a, code, req.ctrl(36719));
        if (refused != null) {
            return TradeServer.text(TradeServer.ID_FAIL, "借款失败", refused);
        }
        int qty = Integer.parseInt(req.ctrl(36719).trim());
        double amount;
        try {
            amount = Double.parseDouble(req.ctrl(36725).trim());
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "借款失败", "借款金额无效");
        }
        double allowed = qty * server.quotes.get(code).price * targets.get(code);
        if (amount <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "借款失败", "借款金额无效");
        }
        if (amount > allowed + 1e-6) {
            return TradeServer.text(TradeServer.ID_FAIL, "借款失败",
                    "借款金额超过质押证券可借金额(" + TradeServer.money(allowed) + "元)");
        }
        String[] product = product(TradeServer.orEmpty(req.ctrl(36748)));
        int days = Integer.parseInt(product[3]);
        a.holdings.get(code).available -= qty;
        a.cash += amount;
        String contract = String.format(Locale.ROOT, "ZY%06d", nextLoan++);
        loansOf(a).add(new Loan(contract, product[2], code, qty, amount, product[1], TradeServer.today(),
                plusDays(TradeServer.today(), days), TradeServer.orEmpty(req.ctrl(36749))));
        return TradeServer.text(TradeServer.ID_OK, "借款成功", "借款已受理，合同编号: " + contract + "，借款金额: "
                + TradeServer.money(amount) + "元");
    }

    private static final String[] FUND_USES = {"01", "个人消费", "02", "经营周转", "09", "其他"};

    /** The account's loans as the extension page lists them (status 110: may be extended). */
    private Reply contractTable(Account a) {
        List<Loan> list = loansOf(a);
        int[] ids = {2135, 2596, 3906, 2014, 2103, 2019, 2583, 2002, 2102, 2109, 2580, 2041, 2201};
        String[][] cols = new String[ids.length][list.size()];
        for (int r = 0; r < list.size(); r++) {
            Loan l = list.get(r);
            String fundUse = l.fundUse;
            for (int i = 0; i < FUND_USES.length; i += 2) {
                if (FUND_USES[i].equals(l.fundUse)) {
                    fundUse = FUND_USES[i + 1];
                }
            }
            String due = TradeServer.money(l.amount * (1 + Double.parseDouble(l.rate) / 100 * days(l) / 360));
            String[] row = {l.contract, l.contract, TradeServer.money(l.amount), due, server.quotes.get(l.code).name,
                    l.startDate, l.dueDate, l.product, l.code, fundUse, due, "110", product(l.product)[0]};
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table("借款合约", ids, new String[]{"合同编号", "关联合同", "借款金额", "应还金额", "质押证券",
                "借款日期", "还款日期", "产品代码", "证券代码", "资金用途", "还款金额", "购回标志", "产品名称"}, cols,
                new int[0], new String[0]);
    }

    static long days(Loan l) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.BASIC_ISO_DATE;
        return java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(l.startDate, f),
                java.time.LocalDate.parse(l.dueDate, f));
    }

    /** Extends the loan to the period chosen (its label, "14天"), counted from the loan date. */
    private Reply extend(Account a, String contract, String period) {
        int days;
        try {
            days = Integer.parseInt(period.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return TradeServer.text(TradeServer.ID_FAIL, "延期失败", "延期期限无效");
        }
        for (Loan l : loansOf(a)) {
            if (l.contract.equals(contract)) {
                if (days <= days(l)) {
                    return TradeServer.text(TradeServer.ID_FAIL, "延期失败", "延期期限须长于当前借款期限");
                }
                l.dueDate = plusDays(l.startDate, days);
                return TradeServer.text(TradeServer.ID_OK, "延期成功", "延期申请已受理，合同编号: " + contract
                        + "，新还款日期: " + l.dueDate);
            }
        }
        return TradeServer.text(TradeServer.ID_FAIL, "延期失败", "没有该合约: " + contract);
    }

    Loan loan(Account a, String contract) {
        for (Loan l : loansOf(a)) {
            if (l.contract.equals(contract)) {
                return l;
            }
        }
        return null;
    }

    /** Pledged value over principal and interest (360-day year), as a fraction. */
    double guarantee(Loan l) {
        double value = 0;
        for (Map.Entry<String, Integer> p : l.pledged.entrySet()) {
            value += p.getValue() * server.quotes.get(p.getKey()).price;
        }
        return value / (l.amount + l.amount * days(l) * Double.parseDouble(l.rate) / 100 / 360);
    }

    static String percent(double fraction) {
        return TradeServer.money(fraction * 100) + "%";
    }

    /** The loans as the add-pledge page lists them (contract, market, terms and ratios). */
    private Reply pledgeContractTable(Account a) {
        List<Loan> list = loansOf(a);
        int[] ids = {2135, 2596, 2018, 2021, 2200, 2577, 2586, 2600, 2703, 2724, 3906};
        String[][] cols = new String[ids.length][list.size()];
        for (int r = 0; r < list.size(); r++) {
            Loan l = list.get(r);
            String[] row = {l.contract, l.contract, l.product, "", "A" + a.id, l.rate + "%", percent(guarantee(l)),
                    "130.00%", l.dueDate, "" + days(l), TradeServer.money(l.amount)};
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = row[c];
            }
        }
        return server.table("质押合约", ids, new String[]{"合约名称", "合同编号", "产品代码", "市场", "账户", "利率",
                "履约保障比", "预警线", "还款日期", "借款天数", "借款金额"}, cols, new int[0], new String[0]);
    }

    private Reply terms(Account a, String contract) {
        Loan l = loan(a, contract);
        if (l == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "没有该合约: " + contract);
        }
        return TradeServer.ctrl(new int[]{36730, 36738, 36769, 36725, 36726},
                new String[]{percent(guarantee(l)), "" + days(l), l.rate + "%", TradeServer.money(l.amount), "130.00%"});
    }

    /** A target's agreement price (its price now) and discount (pledge) rate. */
    private Reply agreementPrice(String code) {
        Double rate = targets.get(code);
        if (rate == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "该证券不是质押标的: " + code);
        }
        return TradeServer.ctrl(new int[]{36676, 36784, 36785, 36786},
                new String[]{code, TradeServer.money(server.quotes.get(code).price), "" + rate, "1"});
    }

    /** The fee of pledging a quantity: 0.01% of its value, 1.00 at least. */
    private Reply fee(String code, String quantity) {
        Quote q = server.quotes.get(code);
        double value;
        try {
            value = q == null ? 0 : Integer.parseInt(TradeServer.orEmpty(quantity).trim()) * q.price;
        } catch (NumberFormatException e) {
            value = 0;
        }
        return TradeServer.ctrl(new int[]{36676, 36833, 36834},
                new String[]{code, "0.00", TradeServer.money(Math.max(1.0, value * 0.0001))});
    }

    /** Adds the listed shares ("code|code|", "qty|qty|") to the loan's pledge. */
    private Reply addPledge(Account a, Request req) {
        Loan l = loan(a, TradeServer.orEmpty(req.ctrl(36760)));
        if (l == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "补充质押失败", "没有该合约: " + req.ctrl(36760));
        }
        String[] codes = TradeServer.orEmpty(req.ctrl(36676)).split("\\|");
        String[] quantities = TradeServer.orEmpty(req.ctrl(36728)).split("\\|");
        for (int i = 0; i < codes.length; i++) {
            String refused = refuseQuantity(a, codes[i], i < quantities.length ? quantities[i] : "");
            if (refused != null) {
                return TradeServer.text(TradeServer.ID_FAIL, "补充质押失败", refused);
            }
        }
        for (int i = 0; i < codes.length; i++) {
            int qty = Integer.parseInt(quantities[i].trim());
            a.holdings.get(codes[i]).available -= qty;
            l.pledged.merge(codes[i], qty, Integer::sum);
        }
        return TradeServer.text(TradeServer.ID_OK, "补充质押成功", "补充质押已受理，合同编号: " + l.contract
                + "，履约保障比: " + percent(guarantee(l)));
    }

    /** The product named by its name or code; the first one otherwise. */
    String[] product(String nameOrCode) {
        for (String[] p : products) {
            if (p[0].equals(nameOrCode) || p[2].equals(nameOrCode)) {
                return p;
            }
        }
        return products.get(0);
    }

    static String plusDays(String yyyyMMdd, int days) {
        java.time.LocalDate day = java.time.LocalDate.parse(yyyyMMdd, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        return day.plusDays(days).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }
}

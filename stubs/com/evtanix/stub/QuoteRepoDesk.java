/*
 * Answers quote-repo requests from state kept per trade account: account 10001001 starts with
 * sample rows, and any other account gets empty lists on first use, so opened rights, repurchased
 * amounts and stopped renewals last across calls on the same instance. answer() picks a reply by
 * frame and page id. For any other pair it returns null, and when no account is given it returns a
 * login-needed reply before any state is touched. An early repurchase adds the part plus interest
 * (part × earlyYield / 100 × days / 365) to the account's cash, so 50000 at 0.80 over 7 days adds
 * about 7.67, and the contract is dropped once under 0.005 remains. Stopping renewal only clears
 * the flag, which hides the contract from the renewing list.
 */
package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's quote repo (报价回购). Each
 * account has its shareholder accounts with the quote-repo right open or not, and its quote-repo
 * contracts (lent money that comes back at maturity, renewed automatically unless stopped).
 *
 * <ul>
 * <li>3024/2043 the shareholder accounts: 2106 account, 2171 market, 2000 right open ("1") or not.</li>
 * <li>3024/2048 (2106 account) opens the right; an account already open or unknown is refused.</li>
 * <li>2979/2004 the contracts that can be repurchased early: 2102 code, 2103 name, 2141 contract date,
 *     2634 amount, 2276 yield at maturity, 2277 early yield, 2130 deal number, 2139 order date; with
 *     reqctrl 5113 (2102, 36673 deal number, optional 3015 amount) the contract is bought back early:
 *     its amount (or the part asked, not past it) and the interest at the early yield go to the cash.</li>
 * <li>2983/2007 the contracts that renew: 2102, 2103, 2278 maturity, 2139, 2130, 2141, 2135; with
 *     reqctrl 5113 (2102, 2130) the renewal stops, and the contract leaves the list.</li>
 * <li>2973/2009 the overdue contracts (past maturity, not yet paid back).</li>
 * </ul>
 */
final class QuoteRepoDesk {

    static final class Contract {
        final String code;
        final String name;
        final String deal;
        final String date;
        final String maturity;
        double amount;
        final double yield;
        final double earlyYield;
        final int days;
        boolean renews = true;
        final boolean overdue;

        Contract(String code, String name, String deal, String date, String maturity, double amount,
                 double yield, double earlyYield, int days, boolean overdue) {
            this.code = code;
            this.name = name;
            this.deal = deal;
            this.date = date;
            this.maturity = maturity;
            this.amount = amount;
            this.yield = yield;
            this.earlyYield = earlyYield;
            this.days = days;
            this.overdue = overdue;
        }
    }

    private final TradeServer server;
    /** Shareholder accounts by trade account: account, market, right open. */
    private final Map<String, List<String[]>> holders = new LinkedHashMap<>();
    private final Map<String, List<Contract>> contracts = new LinkedHashMap<>();

    QuoteRepoDesk(TradeServer server) {
        this.server = server;
        List<String[]> zhang = new ArrayList<>();
        zhang.add(new String[]{"A123456789", "上海A股", "0"});
        zhang.add(new String[]{"0123456789", "深圳A股", "1"});
        holders.put("10001001", zhang);
        List<Contract> own = new ArrayList<>();
        own.add(new Contract("205007", "报价回购7天", "700001", "20261201", "20261208", 50000, 2.20, 0.80, 7, false));
        own.add(new Contract("205028", "报价回购28天", "700002", "20261120", "20261218", 100000, 2.80, 1.00, 28, false));
        own.add(new Contract("205014", "报价回购14天", "690003", "20261101", "20261115", 20000, 2.50, 0.90, 14, true));
        contracts.put("10001001", own);
    }

    /** The answer to a quote repo request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        boolean repo = frameId == 3024 && (pageId == 2043 || pageId == 2048)
                || frameId == 2979 && pageId == 2004 || frameId == 2983 && pageId == 2007
                || frameId == 2973 && pageId == 2009;
        if (!repo) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        List<String[]> own = holders.computeIfAbsent(account.id, k -> new ArrayList<>());
        List<Contract> list = contracts.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (frameId == 3024) {
            return pageId == 2043 ? server.rows("股东账号", new int[]{2106, 2171, 2000},
                    new String[]{"股东账号", "市场", "开通状态"}, own) : open(own, TradeServer.orEmpty(req.ctrl(2106)));
        }
        boolean act = req.reqctrl() == 5113;
        if (frameId == 2979) {
            return act ? repurchase(account, list, req) : contractTable(list, false, false);
        }
        if (frameId == 2983) {
            return act ? stop(list, req) : contractTable(list, true, false);
        }
        return contractTable(list, false, true);
    }

    private Reply open(List<String[]> own, String holder) {
        for (String[] h : own) {
            if (h[0].equals(holder)) {
                if ("1".equals(h[2])) {
                    return TradeServer.text(TradeServer.ID_FAIL, "开通失败", "该股东账号已开通报价回购权限");
                }
                h[2] = "1";
                return TradeServer.text(TradeServer.ID_OK, "系统信息", "报价回购权限开通成功: " + holder);
            }
        }
        return TradeServer.text(TradeServer.ID_FAIL, "开通失败", "股东账号不存在: " + holder);
    }

    private Reply contractTable(List<Contract> list, boolean renewing, boolean overdue) {
        List<String[]> rows = new ArrayList<>();
        for (Contract c : list) {
            if (c.overdue != overdue || renewing && !c.renews) {
                continue;
            }
            rows.add(new String[]{c.code, c.name, c.date, TradeServer.money(c.amount), money3(c.yield),
                    money3(c.earlyYield), c.deal, c.date, c.maturity, c.deal});
        }
        return server.rows(overdue ? "逾期合约" : renewing ? "续约合约" : "报价回购合约",
                new int[]{2102, 2103, 2141, 2634, 2276, 2277, 2130, 2139, 2278, 2135},
                new String[]{"产品代码", "产品名称", "预约日期", "购回金额", "到期年收益率", "提前终止年收益率", "成交编号",
                        "委托日期", "到期日期", "合同编号"}, rows);
    }

    private static Contract find(List<Contract> list, String code, String deal) {
        for (Contract c : list) {
            if (c.code.equals(code) && c.deal.equals(deal) && !c.overdue) {
                return c;
            }
        }
        return null;
    }

    private Reply repurchase(Account account, List<Contract> list, Request req) {
        Contract c = find(list, TradeServer.orEmpty(req.ctrl(2102)), TradeServer.orEmpty(req.ctrl(36673)));
        if (c == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "提前购回失败", "没有该合约: " + TradeServer.orEmpty(req.ctrl(2102)));
        }
        double part = c.amount;
        String asked = req.ctrl(3015);
        if (asked != null && !asked.trim().isEmpty()) {
            try {
                part = Double.parseDouble(asked.trim());
            } catch (NumberFormatException e) {
                part = -1;
            }
            if (part <= 0 || part > c.amount) {
                return TradeServer.text(TradeServer.ID_FAIL, "提前购回失败", "购回金额须大于0且不超过" + TradeServer.money(c.amount));
            }
        }
        double interest = part * c.earlyYield / 100 * c.days / 365;
        account.cash += part + interest;
        c.amount -= part;
        if (c.amount < 0.005) {
            list.remove(c);
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "提前购回已受理，购回金额: " + TradeServer.money(part)
                + "，收益: " + TradeServer.money(interest));
    }

    private Reply stop(List<Contract> list, Request req) {
        Contract c = find(list, TradeServer.orEmpty(req.ctrl(2102)), TradeServer.orEmpty(req.ctrl(2130)));
        if (c == null || !c.renews) {
            return TradeServer.text(TradeServer.ID_FAIL, "终止续约失败", "没有可终止续约的合约: " + TradeServer.orEmpty(req.ctrl(2102)));
        }
        c.renews = false;
        return TradeServer.text(TradeServer.ID_OK, "系统信息", "已终止自动续约: " + c.name + "，到期日: " + c.maturity);
    }

    private static String money3(double v) {
        return String.format(java.util.Locale.ROOT, "%.3f", v);
    }
}

package com.evtanix.stub;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN answers of the broker's server for the older HK Stock Connect (港股通) pages, called from
 * TradeServer's dispatch. Not part of the app. The HK state is the newer pages' ({@link HKConnectAnswers}:
 * the trading status and quotas, the HK order cancel 3184/1806 and 2619/1822) and TradeServer's
 * accounts' (permissions, HK orders).
 * <ul>
 * <li>3330/21628, the older first page: the status and quotas the newer home (3322/21628) gets.</li>
 * <li>3333/21630, the permissions: 36762 Shanghai, 36763 Shenzhen ("1" open, "0" not), 36764 "1"
 *     (the Shenzhen connect is in business).</li>
 * <li>2602/21625, the conditions of opening a permission (2167 "sgt" Shenzhen, else Shanghai): the
 *     assets, the knowledge test, the risk level (C3 or above fits), the e-signature contract, whether it
 *     is open and the HK shareholder account.</li>
 * <li>2682/1804 (4507) and 2604/1805 (4530), the older trade page's order check: its price and quantity fields are
 *     put in the newer pages' places ({@link #orderFields}) before {@link HKConnectAnswers} checks it.</li>
 * <li>2601/21629, the agreement (36846: 0 its first page, 1 the next, 2 confirmed, which opens the
 *     permission of the market in 2167 when the account fits; 3004 done, 3005 refused).</li>
 * <li>2684/21611, 21612 and 21627 (2175 "0" the delivery slips, "4" the statement), the HK history of the older
 *     query page (RzrqJiaogedan): the newer pages' answers (1830/21611, 1830/21612, 3258/21627).</li>
 * <li>3183/1807 (reqctrl 2012), the HK holdings' capital in yuan: 36628 total assets, 36629 the holdings' profit,
 *     36630 usable cash, 36627 the holdings' value (at the HK quote and the sell rate), 36625 what can be taken out.</li>
 * <li>The vote and corporate-action lists of the HK stocks the account holds: 3318/21618 the votes (2102 code, 2103
 *     name, 2622 meeting, 2135 deadline), 3199/21619 the corporate actions (2102, 2137 name, 2619 action, 2135
 *     deadline); 3316/21614, the vote declarations, and the vote declaration page's requests: {@link HkVoteDesk}; the
 *     older behaviour declaration's requests and 3317/21615, the declarations made: {@link HkBehaviourDesk}.</li>
 * </ul>
 */
final class HkConnectDesk {
    /** Each account's risk-test result and its level (1-5). */
    private static final Map<String, String[]> RISK = new HashMap<>();

    static {
        RISK.put("10001001", new String[]{"稳健型(C3)", "3"});
        RISK.put("10001002", new String[]{"保守型(C1)", "1"});
    }

    /** The agreement's pages: the box's text, the page's title and its text. */
    private static final String[][] AGREEMENT = {
        {"我已阅读并理解以上风险揭示", "%s交易风险揭示书", "港股通交易以港币报价、人民币结算，存在汇率风险；港股无涨跌幅限制，"
                + "股价波动可能较大。请您充分了解%s交易规则及风险后审慎参与。"},
        {"我已阅读并同意以上协议", "%s业务协议", "甲方（投资者）申请开通%s交易权限，乙方（证券公司）为甲方提供港股通交易服务。"
                + "双方遵守交易所及登记结算机构的业务规则。"},
    };

    private final TradeServer server;
    private final HkVoteDesk votes;
    private final HkBehaviourDesk behaviours;

    HkConnectDesk(TradeServer server) {
        this.server = server;
        this.votes = new HkVoteDesk(server);
        this.behaviours = new HkBehaviourDesk(server);
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        TradeServer.Reply vote = votes.answer(account, frameId, pageId, req);
        vote = vote != null ? vote : behaviours.answer(account, frameId, pageId, req);
        if (vote != null) {
            return vote;
        }
        if (frameId == 3330 && pageId == 21628) {
            return server.stockConnect.answer(account, 3322, 21628, req);
        }
        if (frameId == 3333 && pageId == 21630) {
            return TradeServer.ctrl(new int[]{36762, 36763, 36764},
                    new String[]{account.hgtOpen ? "1" : "0", account.sgtOpen ? "1" : "0", "1"});
        }
        if (frameId == 2684 && (pageId == 21611 || pageId == 21612)) {
            return server.stockConnect.answer(account, 1830, pageId, req);
        }
        if (frameId == 2684 && pageId == 21627 && ("0".equals(req.ctrl(2175)) || "4".equals(req.ctrl(2175)))) {
            return server.stockConnect.answer(account, 3258, 21627, req);
        }
        if (frameId == 3183 && pageId == 1807) {
            double value = 0;
            double profit = 0;
            for (TradeServer.Holding h : account.hkHoldings.values()) {
                double quote = Double.parseDouble(HKConnectAnswers.quote(h.code)[2]);
                value += quote * h.quantity * HKConnectAnswers.RATE_SELL;
                profit += (quote - h.cost) * h.quantity * HKConnectAnswers.RATE_SELL;
            }
            return server.table("港股通资金", new int[]{36628, 36629, 36630, 36627, 36625},
                    new String[]{"总资产", "盈亏", "可用", "总市值", "可取"},
                    new String[][]{{TradeServer.money(account.cash + value)}, {TradeServer.money(profit)},
                            {TradeServer.money(account.cash)}, {TradeServer.money(value)}, {TradeServer.money(account.cash)}},
                    new int[0], new String[0]);
        }
        if ((frameId == 3318 && pageId == 21618) || (frameId == 3199 && pageId == 21619)) {
            boolean votes = pageId == 21618;
            List<String[]> rows = new ArrayList<>();
            for (String code : account.hkHoldings.keySet()) {
                rows.add(new String[]{code, HKConnectAnswers.name(code),
                        votes ? HKConnectAnswers.name(code) + "2026年股东周年大会" : "现金选择权 2026年末期股息", "20261230"});
            }
            String[][] cols = new String[4][rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                for (int c = 0; c < 4; c++) {
                    cols[c][r] = rows.get(r)[c];
                }
            }
            return server.table(votes ? "投票信息" : "公司行为信息", new int[]{2102, votes ? 2103 : 2137, votes ? 2622 : 2619, 2135},
                    new String[]{"证券代码", "证券名称", votes ? "会议名称" : "公司行为", "截止日期"}, cols, new int[0], new String[0]);
        }
        if (frameId == 2602 && pageId == 21625) {
            return conditions(account, "sgt".equals(req.ctrl(2167)));
        }
        if (frameId == 2601 && pageId == 21629) {
            return agreement(account, "sgt".equals(req.ctrl(2167)), req.ctrl(36846));
        }
        return null;
    }

    /**
     * The older trade page (TransactionHKStockNew) checks an order with its price in 2127 and its quantity in
     * 36615 (buy) or 36621 (sell); the newer pages the other way round, as {@link HKConnectAnswers} reads it. The
     * field nearer the stock's quote is the price: an older order's two fields are swapped into the newer form.
     */
    static void orderFields(int frameId, int pageId, TradeServer.Request req) {
        int reqctrl = req.reqctrl();
        boolean check = (frameId == 2682 && pageId == 1804 && reqctrl == 4507) || (frameId == 2604 && pageId == 1805 && reqctrl == 4530);
        String[] q = HKConnectAnswers.quote(TradeServer.orEmpty(req.ctrl(2102)));
        if (!check || req.ctrl(2213) == null || q == null) {
            return;
        }
        int otherId = reqctrl == 4507 ? 36615 : 36621;
        double quote = Double.parseDouble(q[2]);
        double first = positive(req.ctrl(2127));
        double other = positive(req.ctrl(otherId));
        if (first > 0 && other > 0 && Math.abs(Math.log(first / quote)) < Math.abs(Math.log(other / quote))) {
            String price = req.ctrl(2127);
            req.ctrls.put(2127, req.ctrl(otherId));
            req.ctrls.put(otherId, price);
        }
    }

    private static double positive(String text) {
        try {
            return Double.parseDouble(TradeServer.orEmpty(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean fits(TradeServer.Account account) {
        return Integer.parseInt(RISK.getOrDefault(account.id, new String[]{"未知", "0"})[1]) >= 3;
    }

    private TradeServer.Reply conditions(TradeServer.Account account, boolean sgt) {
        double assets = account.cash;
        for (TradeServer.Holding h : account.holdings.values()) {
            assets += h.quantity * h.cost;
        }
        String assetText = String.format(Locale.ROOT, "%.2f", assets);
        return TradeServer.ctrl(new int[]{36762, 36763, 36764, 36765, 36766, 36767, 36768, 36771},
                new String[]{RISK.getOrDefault(account.id, new String[]{"未知"})[0], "已通过", assetText, "1",
                        (sgt ? account.sgtOpen : account.hgtOpen) ? "1" : "0",
                        (fits(account) ? "11#" : "01#") + assetText, "H" + account.id, "0"});
    }

    private TradeServer.Reply agreement(TradeServer.Account account, boolean sgt, String step) {
        String market = sgt ? "深港通" : "沪港通";
        if ("2".equals(step)) {
            if (sgt ? account.sgtOpen : account.hgtOpen) {
                return TradeServer.text(3005, "系统信息", "您已开通" + market + "交易权限");
            }
            if (!fits(account)) {
                return TradeServer.text(3005, "系统信息", "您的风险等级不符合" + market + "交易权限的开通条件");
            }
            if (sgt) {
                account.sgtOpen = true;
            } else {
                account.hgtOpen = true;
            }
            return TradeServer.text(3004, "系统信息", market + "交易权限开通成功");
        }
        String[] page = AGREEMENT["1".equals(step) ? 1 : 0];
        String content = Base64.getEncoder().encodeToString(
                String.format(page[2], market).getBytes(Charset.forName("GB2312")));
        return TradeServer.ctrl(new int[]{38296, 38297, 38298, 38299},
                new String[]{page[0], content, String.format(page[1], market), "1".equals(step) ? "confirm" : "next"});
    }
}

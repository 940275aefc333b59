package com.evtanix.stub;

import java.util.Locale;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Holding;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): ETF subscription (认购, in cash or in constituent
 * stocks) and purchase (申购), frame 3661.
 *
 * <ul>
 * <li>22330 with 2102 a fund code: ctrls 2103 name, 2122 limit, 2123 start, 2124 unit (shares), 2167 the
 *     subscription code, 2127 the NAV; without a code: 36625 the available funds.</li>
 * <li>22331 (2102 fund): its first constituent stock (2102); 22334 (2102 fund, 36616 stock): the stock's name
 *     (2103) and the shares held that can go in (36614).</li>
 * <li>22325 online / 22326 offline cash subscription, 22328 purchase (2102 fund, 36615 shares): paid at the
 *     NAV from the available funds; 22327 offline stock subscription (2102, 36616 stock, 36615 shares): the
 *     shares are taken from the holding. Refused (3008): an unknown fund or stock, shares under the start,
 *     off the unit or over the limit, more than the funds or the holding cover.</li>
 * </ul>
 */
final class EtfDesk {

    /** The ETFs: code, name, limit, start, unit, subscription code, NAV, constituents. */
    private static final String[][] ETFS = {
            {"510300", "沪深300ETF", "1000000", "1000", "1000", "510301", "4.0000", "600000,600519"},
            {"159915", "创业板ETF", "500000", "1000", "100", "159916", "2.5000", "300750"},
    };

    private final TradeServer server;
    private int nextContract = 500001;

    EtfDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to an ETF request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 3661) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        String code = TradeServer.orEmpty(req.ctrl(2102));
        if (pageId == 22330 && code.isEmpty()) {
            return TradeServer.ctrl(new int[]{36625}, new String[]{TradeServer.money(account.cash)});
        }
        String[] etf = null;
        for (String[] e : ETFS) {
            if (e[0].equals(code)) {
                etf = e;
            }
        }
        if (etf == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "不是可认购申购的ETF: " + code);
        }
        if (pageId == 22330) {
            return TradeServer.ctrl(new int[]{2103, 2122, 2123, 2124, 2167, 2127},
                    new String[]{etf[1], etf[2], etf[3], etf[4], etf[5], etf[6]});
        }
        if (pageId == 22331) {
            return TradeServer.ctrl(new int[]{2102}, new String[]{etf[7].split(",")[0]});
        }
        String stock = TradeServer.orEmpty(req.ctrl(36616));
        boolean inStock = pageId == 22327 || pageId == 22334;
        if (inStock && !("," + etf[7] + ",").contains("," + stock + ",")) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "不是" + etf[1] + "的成份股: " + stock);
        }
        Holding holding = account.holdings.get(stock);
        int held = holding == null ? 0 : holding.available;
        if (pageId == 22334) {
            return TradeServer.ctrl(new int[]{2103, 36614}, new String[]{server.quotes.get(stock).name, "" + held});
        }
        if (pageId != 22325 && pageId != 22326 && pageId != 22327 && pageId != 22328) {
            return null;
        }
        long shares;
        try {
            shares = Long.parseLong(TradeServer.orEmpty(req.ctrl(36615)).trim());
        } catch (NumberFormatException e) {
            shares = 0;
        }
        String business = pageId == 22328 ? "申购" : "认购";
        if (shares < Long.parseLong(etf[3])) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", business + "数量不足起点" + etf[3] + "份");
        }
        if (shares % Long.parseLong(etf[4]) != 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "非" + business + "单位(" + etf[4] + "份)整数倍");
        }
        if (shares > Long.parseLong(etf[2])) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "超过" + business + "上限" + etf[2] + "份");
        }
        if (inStock) {
            if (shares > held) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用数量不足，" + stock + "可用" + held + "股");
            }
            holding.available -= (int) shares;
        } else {
            double amount = shares * Double.parseDouble(etf[6]);
            if (amount > account.cash) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足，需" + TradeServer.money(amount) + "元");
            }
            account.cash -= amount;
        }
        return TradeServer.text(TradeServer.ID_OK, "委托成功", String.format(Locale.ROOT,
                "%s%s %d份已提交，合同编号: %d", etf[1], business, shares, nextContract++));
    }
}

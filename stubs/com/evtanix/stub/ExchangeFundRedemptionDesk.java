package com.evtanix.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Holding;
import com.evtanix.stub.TradeServer.Order;
import com.evtanix.stub.TradeServer.Quote;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): exchange-listed fund holdings, redemption (场内赎回) and
 * the cancel of exchange-fund orders (场内撤单), frame 2633.
 *
 * <ul>
 * <li>20503: the holdings in exchange-fund codes: 2102 code, 2103 name, 2125 cost, 2147 shares, 3616 market value,
 *     2117 price, 2121 available, 2122 shares, 2124 profit, 2167 market.</li>
 * <li>20606 (2102 fund, 36621 shares): asks to confirm the redemption (3016); no holding, 0 shares or more than
 *     are available is refused (3008).</li>
 * <li>20607: places the redemption asked last: the shares are set aside and a sell order is listed (3004).</li>
 * <li>20623 with 2020 a row of the cancellable orders (20622): asks to confirm its cancel (3024); without a row: cancels
 *     the order asked last (3008, the answer the app takes as done): a purchase's money goes back to the cash, a
 *     redemption's shares back to the holding. A dealt order or no order asked is refused (3009).</li>
 * </ul>
 */
final class ExchangeFundRedemptionDesk {

    private final TradeServer server;
    /** The redemption asked to confirm: fund code and shares. */
    private String[] pendingRedemption;
    /** The order whose cancel was asked to confirm. */
    private Order pendingCancel;
    private int nextContract = 610001;

    ExchangeFundRedemptionDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a redemption, holdings or cancel request, or null when the request is none of them. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 2633 || pageId != 20503 && pageId != 20606 && pageId != 20607 && pageId != 20623) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        switch (pageId) {
            case 20503:
                return holdings(account);
            case 20606:
                return askRedemption(account, TradeServer.orEmpty(req.ctrl(2102)).trim(), TradeServer.orEmpty(req.ctrl(36621)).trim());
            case 20607:
                return redeem(account);
            default:
                return req.ctrl(2020) != null ? askCancel(account, req.ctrl(2020)) : cancel(account);
        }
    }

    /** The available shares of the exchange fund, for its 20601 (36620). */
    static String available(Account account, String code) {
        Holding h = account == null ? null : account.holdings.get(code);
        return h == null ? "0" : "" + h.available;
    }

    private Reply holdings(Account account) {
        List<String[]> rows = new ArrayList<>();
        for (Holding h : account.holdings.values()) {
            Quote q = server.quotes.get(h.code);
            if (TradeServer.isExchangeFund(h.code) && h.quantity > 0) {
                rows.add(new String[]{h.code, q.name, money3(h.cost), "" + h.quantity, TradeServer.money(q.price * h.quantity),
                        money3(q.price), "" + h.available, "" + h.quantity, TradeServer.money((q.price - h.cost) * h.quantity),
                        h.code.startsWith("5") ? "2" : "1"});
            }
        }
        return server.rows("场内基金持仓", new int[]{2102, 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124, 2167},
                new String[]{"基金代码", "基金名称", "成本价", "持有份额", "市值", "最新价", "可用份额", "当前份额", "盈亏", "市场"}, rows);
    }

    private Reply askRedemption(Account account, String code, String shares) {
        Holding h = account.holdings.get(code);
        Quote q = server.quotes.get(code);
        int n;
        try {
            n = Integer.parseInt(shares);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (h == null || q == null || !TradeServer.isExchangeFund(code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有该基金的持仓: " + code);
        }
        if (n <= 0 || n > h.available) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "赎回份额超过可用份额" + h.available + "份");
        }
        pendingRedemption = new String[]{code, "" + n};
        return TradeServer.text(3016, "赎回确认", String.format(Locale.ROOT, "赎回%s(%s) %d份，是否确认？", q.name, code, n));
    }

    private Reply redeem(Account account) {
        String[] order = pendingRedemption;
        pendingRedemption = null;
        Holding h = order == null ? null : account.holdings.get(order[0]);
        int n = order == null ? 0 : Integer.parseInt(order[1]);
        if (h == null || n > h.available) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的赎回");
        }
        h.available -= n;
        Quote q = server.quotes.get(order[0]);
        String contract = "" + nextContract++;
        account.orders.add(new Order(contract, order[0], false, q.price, n, TradeServer.now()));
        return TradeServer.text(TradeServer.ID_OK, "委托成功", String.format(Locale.ROOT,
                "%s赎回%d份已提交，合同编号: %s", q.name, n, contract));
    }

    /** The exchange-fund orders not dealt, in the order the cancellable list (20622) shows them. */
    private static List<Order> fundOrders(Account account) {
        List<Order> list = new ArrayList<>();
        for (Order o : account.orders) {
            if (TradeServer.isExchangeFund(o.code) && !o.dealt) {
                list.add(o);
            }
        }
        return list;
    }

    private Reply askCancel(Account account, String row) {
        List<Order> orders = fundOrders(account);
        int r;
        try {
            r = Integer.parseInt(row.trim());
        } catch (NumberFormatException e) {
            r = -1;
        }
        Order o = r >= 0 && r < orders.size() ? orders.get(r) : null;
        if (o == null || o.dealt) {
            return TradeServer.text(3009, "撤单失败", "该委托不可撤销");
        }
        pendingCancel = o;
        return TradeServer.text(3024, "撤单确认", "撤销委托" + o.contract + "？");
    }

    private Reply cancel(Account account) {
        Order o = pendingCancel;
        pendingCancel = null;
        if (o == null || o.dealt || !account.orders.remove(o)) {
            return TradeServer.text(3009, "撤单失败", "没有待确认的撤单");
        }
        if (o.buy) {
            account.cash += o.price * o.quantity;
        } else if (account.holdings.get(o.code) != null) {
            account.holdings.get(o.code).available += o.quantity;
        }
        return TradeServer.text(TradeServer.ID_FAIL, "撤单成功", "撤单已提交，合同编号: " + o.contract);
    }

    private static String money3(double v) {
        return String.format(Locale.ROOT, "%.3f", v);
    }
}

package com.evtanix.stub;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Order;
import com.evtanix.stub.TradeServer.Quote;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): exchange-listed fund purchase (场内基金申购) and subscription (认购),
 * frame 2633. The funds are the quotes in exchange-fund codes, bought at their price.
 *
 * <ul>
 * <li>20601 (2102 a fund code): ctrls 2102 code, 2103 name, 2167 market, 36620 the shares held that can be redeemed;
 *     an unknown code is refused.</li>
 * <li>20610: the available funds (2116).</li>
 * <li>20602 purchase, 20604 subscription (2102 fund, 36615 amount in yuan): asks to confirm, ctrls 36721 the order's flag and 36713 the
 *     question.</li>
 * <li>20603, 20605 (36721 the flag): places the order: the amount is taken from the cash and the order (shares at the
 *     price) is listed with the account's orders; an unknown flag or an amount past the cash is refused (3008).</li>
 * </ul>
 */
final class ExchangeFundDesk {

    private final TradeServer server;
    /** The orders asked to confirm, by flag: fund code and amount. */
    private final Map<String, String[]> pending = new HashMap<>();
    private int nextFlag = 1;
    private int nextContract = 600001;

    ExchangeFundDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to an exchange-fund purchase request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 2633 || pageId != 20601 && pageId != 20602 && pageId != 20603 && pageId != 20604 && pageId != 20605 && pageId != 20610) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (pageId == 20610) {
            return TradeServer.ctrl(new int[]{2116}, new String[]{TradeServer.money(account.cash)});
        }
        if (pageId == 20603 || pageId == 20605) {
            return place(account, pending.remove(TradeServer.orEmpty(req.ctrl(36721))));
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        Quote fund = TradeServer.isExchangeFund(code) ? server.quotes.get(code) : null;
        if (fund == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "不是可申购的场内基金: " + code);
        }
        if (pageId == 20601) {
            return TradeServer.ctrl(new int[]{2102, 2103, 2167, 36620}, new String[]{code, fund.name, code.startsWith("5") ? "2" : "1",
                    ExchangeFundRedemptionDesk.available(account, code)});
        }
        String amount = TradeServer.orEmpty(req.ctrl(36615)).trim();
        String flag = "F" + nextFlag++;
        String business = pageId == 20604 ? "认购" : "申购";
        pending.put(flag, new String[]{code, amount, business});
        return TradeServer.ctrl(new int[]{36721, 36713}, new String[]{flag,
                business + fund.name + "(" + code + ")，金额" + amount + "元，是否确认？"});
    }

    private Reply place(Account account, String[] order) {
        if (order == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
        }
        Quote fund = server.quotes.get(order[0]);
        double amount;
        try {
            amount = Double.parseDouble(order[1]);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        int shares = (int) (amount / fund.price);
        if (shares <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", order[2] + "金额不足一份");
        }
        if (amount > account.cash) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可用资金不足，可用" + TradeServer.money(account.cash) + "元");
        }
        account.cash -= amount;
        String contract = "" + nextContract++;
        account.orders.add(new Order(contract, order[0], true, fund.price, shares, TradeServer.now()));
        return TradeServer.text(TradeServer.ID_OK, "委托成功", String.format(Locale.ROOT,
                "%s%s%s元已提交，合同编号: %s", fund.name, order[2], TradeServer.money(amount), contract));
    }
}

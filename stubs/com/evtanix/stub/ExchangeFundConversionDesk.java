package com.evtanix.stub;

import java.util.Locale;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Holding;
import com.evtanix.stub.TradeServer.Order;
import com.evtanix.stub.TradeServer.Quote;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the conversion of exchange-listed fund shares (场内基金转换),
 * frame 2633.
 *
 * <ul>
 * <li>20608 (36688 the fund converted out of, 36690 the fund converted into, 36692 shares): asks to confirm (3016);
 *     no holding of the fund out, a fund in that is no exchange fund or is the fund out, 0 shares or more than are
 *     available is refused (3008).</li>
 * <li>20609: places the conversion asked last: the shares are set aside and the order is listed (3004), so the
 *     cancellable orders (20622) show it and its cancel gives them back.</li>
 * </ul>
 */
final class ExchangeFundConversionDesk {

    private final TradeServer server;
    /** The conversion asked to confirm: fund out, fund in, shares. */
    private String[] pending;
    private int nextContract = 620001;

    ExchangeFundConversionDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a conversion request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 2633 || pageId != 20608 && pageId != 20609) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (pageId == 20609) {
            return convert(account);
        }
        String out = TradeServer.orEmpty(req.ctrl(36688)).trim();
        String in = TradeServer.orEmpty(req.ctrl(36690)).trim();
        Holding h = account.holdings.get(out);
        Quote fundOut = server.quotes.get(out);
        Quote fundIn = TradeServer.isExchangeFund(in) ? server.quotes.get(in) : null;
        if (h == null || fundOut == null || !TradeServer.isExchangeFund(out)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有该基金的持仓: " + out);
        }
        if (fundIn == null || in.equals(out)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "不能转换为该基金: " + in);
        }
        int n;
        try {
            n = (int) Double.parseDouble(TradeServer.orEmpty(req.ctrl(36692)).trim());
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n <= 0 || n > h.available) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "转换份额超过可用份额" + h.available + "份");
        }
        pending = new String[]{out, in, "" + n};
        return TradeServer.text(3016, "转换确认", String.format(Locale.ROOT, "将%s(%s) %d份转换为%s(%s)，是否确认？",
                fundOut.name, out, n, fundIn.name, in));
    }

    private Reply convert(Account account) {
        String[] order = pending;
        pending = null;
        Holding h = order == null ? null : account.holdings.get(order[0]);
        int n = order == null ? 0 : Integer.parseInt(order[2]);
        if (h == null || n > h.available) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的转换");
        }
        h.available -= n;
        Quote q = server.quotes.get(order[0]);
        String contract = "" + nextContract++;
        account.orders.add(new Order(contract, order[0], false, q.price, n, TradeServer.now()));
        return TradeServer.text(TradeServer.ID_OK, "委托成功", String.format(Locale.ROOT,
                "%s转换%d份已提交，合同编号: %s", q.name, n, contract));
    }
}

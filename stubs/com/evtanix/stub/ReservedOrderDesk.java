package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's reserved orders (预约委托, orders
 * kept until the next trading day's opening). Each account has its reserved orders; a cancelled one stays
 * in the query with its status.
 *
 * <ul>
 * <li>2601/22442 the risk disclosure: text 3101 ending in "%61" (the page shows it as its notice).</li>
 * <li>2604/22444 the orders that can be cancelled, 2604/22446 all of them: 2102 code, 2103 name, 2127 price,
 *     2126 quantity, 2109 side, 2105 status, 2196 order time, 2139 order date (the trading day it waits for),
 *     2106 shareholder account, 2135 order number.</li>
 * <li>2604/22445 with reqctrl 5113 (36676 code, 2135 order number, 34070 date) cancels the order; one not
 *     held or no longer open is refused.</li>
 * </ul>
 */
final class ReservedOrderDesk {

    static final String NOTICE = "预约委托风险揭示：预约委托在下一交易日开盘前报送交易所，报送时的价格、资金和持仓可能与"
            + "委托时不同，委托可能无法成交或部分成交；已报送的委托只能按普通委托撤单。%61";

    private final TradeServer server;
    /** Reserved orders by trade account: code, name, price, quantity, side, status, time, date, holder, number. */
    private final Map<String, List<String[]>> orders = new LinkedHashMap<>();

    ReservedOrderDesk(TradeServer server) {
        this.server = server;
        List<String[]> zhang = new ArrayList<>();
        zhang.add(new String[]{"600000", "浦发银行", "10.50", "200", "买入", "未报", "20:15:02", "20261215", "A123456789", "900001"});
        zhang.add(new String[]{"000001", "平安银行", "12.00", "100", "卖出", "未报", "20:16:40", "20261215", "0123456789", "900002"});
        orders.put("10001001", zhang);
    }

    /** The answer to a reserved-order request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        boolean notice = frameId == 2601 && pageId == 22442;
        boolean listed = frameId == 2604 && (pageId == 22444 || pageId == 22445 || pageId == 22446);
        if (!notice && !listed) {
            return null;
        }
        if (notice) {
            return TradeServer.text(3101, "风险揭示", NOTICE);
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        List<String[]> own = orders.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (pageId == 22445) {
            return cancel(own, TradeServer.nz(req.ctrl(36676)), TradeServer.nz(req.ctrl(2135)));
        }
        List<String[]> shown = new ArrayList<>();
        for (String[] o : own) {
            if (pageId == 22446 || "未报".equals(o[5])) {
                shown.add(o);
            }
        }
        return server.rows(pageId == 22446 ? "预约委托" : "可撤预约委托",
                new int[]{2102, 2103, 2127, 2126, 2109, 2105, 2196, 2139, 2106, 2135},
                new String[]{"证券代码", "证券名称", "委托价格", "委托数量", "操作", "状态", "委托时间", "委托日期", "股东账号", "委托编号"},
                shown);
    }

    private static Reply cancel(List<String[]> own, String code, String number) {
        for (String[] o : own) {
            if (o[9].equals(number) && o[0].equals(code) && "未报".equals(o[5])) {
                o[5] = "已撤";
                return TradeServer.text(TradeServer.ID_OK, "撤单成功", "预约委托已撤单，委托编号: " + number);
            }
        }
        return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "没有可撤的预约委托: " + number);
    }
}

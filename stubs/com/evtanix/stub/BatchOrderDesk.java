package com.evtanix.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's batch orders (批量下单): one order split into
 * several by a policy, each placed as an ordinary order.
 *
 * <ul>
 * <li>2682/22305 (buy) or 2604/22305 (sell) checks a batch: 2102 code, 2127 price (empty: the market price), 36648
 *     volume, 36649 policy (0 固定数量: orders of the upper limit; 1 区间随机: random sizes in lots of 100 between the
 *     lower and upper limits; 2 数量递减: the upper limit, each next order smaller by the lower limit, at least 100),
 *     36650 upper and 36651 lower limit, 36652 the answer's id (3016 buy, 3020 sell). Refused: a code not quoted, a
 *     price outside the day's limits, a buy not in lots of 100 or above the cash, a sale above the shares that can be
 *     sold, more than 100 orders. Else the batch waits and the answer is its number of orders.</li>
 * <li>2617/22301 (buy) or 2618/22302 (sell) places the waiting batch, each order as TradeServer.place places it.</li>
 * <li>2610/20506 today's batch orders: 2135 contract, 2102 code, 2103 name, 2109 side, 2127 price, 2126 volume, 2105
 *     status (已报, 已成, or 已撤 once cancelled).</li>
 * <li>2683/20511 with index (a row of that list) asks to cancel it: text 3024 to confirm, which 2683/20512 reqctrl 4630
 *     does (text 3008 with the result); an order no longer open is refused.</li>
 * <li>2610/22304: ctrl 36844, how many of them can be cancelled; 2610/22303 cancels them all.</li>
 * </ul>
 */
final class BatchOrderDesk {

    static final int MAX_ORDERS = 100;

    private final TradeServer server;
    /** The checked batch waiting for its confirmation: account, buy, code, price, sizes. */
    private Object[] waiting;
    /** Today's batch orders by trade account, and the one asked to be cancelled. */
    private final Map<String, List<TradeServer.Order>> placed = new HashMap<>();
    private TradeServer.Order withdrawing;

    BatchOrderDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a batch-order request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        boolean check = pageId == 22305 && (frameId == 2682 || frameId == 2604);
        boolean place = (frameId == 2617 && pageId == 22301) || (frameId == 2618 && pageId == 22302);
        boolean listed = (frameId == 2610 && (pageId == 20506 || pageId == 22303 || pageId == 22304))
                || (frameId == 2683 && (pageId == 20511 || pageId == 20512));
        if (!check && !place && !listed) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (listed) {
            return listed(account, pageId, req);
        }
        return check ? check(account, frameId == 2682, req) : place(account, frameId == 2617);
    }

    private Reply listed(Account account, int pageId, Request req) {
        List<TradeServer.Order> own = placed.computeIfAbsent(account.id, k -> new ArrayList<>());
        List<TradeServer.Order> open = new ArrayList<>();
        for (TradeServer.Order o : own) {
            if (account.orders.contains(o) && !o.dealt) {
                open.add(o);
            }
        }
        if (pageId == 22304) {
            return TradeServer.ctrl(new int[]{36844}, new String[]{"" + open.size()});
        }
        if (pageId == 22303) {
            for (TradeServer.Order o : open) {
                server.cancel(account, o.contract);
            }
            return TradeServer.text(TradeServer.ID_OK, "撤单成功", "已撤销" + open.size() + "笔批量委托");
        }
        if (pageId == 20511) {
            int index;
            try {
                index = Integer.parseInt(TradeServer.orEmpty(req.key("index")).trim());
            } catch (NumberFormatException e) {
                index = -1;
            }
            withdrawing = index >= 0 && index < own.size() && open.contains(own.get(index)) ? own.get(index) : null;
            if (withdrawing == null) {
                return fail("该委托不可撤单");
            }
            return TradeServer.text(3024, "撤单确认", "合同编号: " + withdrawing.contract + "\n" + (withdrawing.buy ? "买入 " : "卖出 ")
                    + server.quotes.get(withdrawing.code).name + " " + withdrawing.quantity + "股\n您是否确认撤单?");
        }
        if (pageId == 20512) {
            TradeServer.Order o = withdrawing;
            withdrawing = null;
            if (o == null || req.reqctrl() != 4630) {
                return fail("没有待确认的撤单");
            }
            server.cancel(account, o.contract);
            return TradeServer.text(3008, "撤单结果", account.orders.contains(o) ? "撤单失败，合同编号: " + o.contract
                    : "撤单成功，合同编号: " + o.contract);
        }
        List<String[]> rows = new ArrayList<>();
        for (TradeServer.Order o : own) {
            rows.add(new String[]{o.contract, o.code, server.quotes.get(o.code).name, o.buy ? "买入" : "卖出",
                    TradeServer.money(o.price), "" + o.quantity, !account.orders.contains(o) ? "已撤" : o.dealt ? "已成" : "已报"});
        }
        return server.rows("当日批量委托", new int[]{2135, 2102, 2103, 2109, 2127, 2126, 2105},
                new String[]{"合同编号", "证券代码", "证券名称", "操作", "委托价格", "委托数量", "状态"}, rows);
    }

    private Reply check(Account account, boolean buy, Request req) {
        waiting = null;
        String code = TradeServer.orEmpty(req.ctrl(2102));
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return fail("证券代码不存在: " + code);
        }
        String priceText = TradeServer.orEmpty(req.ctrl(2127)).trim();
        double price;
        int count;
        int policy;
        int up;
        int down;
        try {
            price = priceText.isEmpty() ? q.price : Double.parseDouble(priceText);
            count = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36648)).trim());
            policy = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36649)).trim());
            up = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36650)).trim());
            down = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36651)).trim());
        } catch (NumberFormatException e) {
            return fail("委托价格或数量无效");
        }
        if (price < OrderDesk.limit(q, false) || price > OrderDesk.limit(q, true)) {
            return fail("委托价格超出涨跌停范围");
        }
        if (count <= 0 || up < 100 || (buy && count % 100 != 0)) {
            return fail(buy ? "批量买入数量须为100股的整数倍" : "委托数量无效");
        }
        if (buy && price * count > account.cash) {
            return fail("可用资金不足");
        }
        TradeServer.Holding h = account.holdings.get(code);
        if (!buy && (h == null || h.available < count)) {
            return fail("可卖数量不足");
        }
        List<Integer> sizes = split(count, policy, up, down);
        if (sizes.size() > MAX_ORDERS) {
            return fail("拆分后委托笔数超过" + MAX_ORDERS + "笔");
        }
        waiting = new Object[]{account, buy, code, priceText, sizes};
        return TradeServer.text(buy ? 3016 : 3020, buy ? "批量买入确认" : "批量卖出确认", sizes.size() + "笔");
    }

    /** The volume split into orders by the policy; every order but the last in lots of 100. */
    static List<Integer> split(int count, int policy, int up, int down) {
        List<Integer> sizes = new ArrayList<>();
        Random random = new Random(count);
        int rest = count;
        while (rest > 0 && sizes.size() <= MAX_ORDERS) {
            int size;
            if (policy == 1) {
                int low = Math.max(1, down / 100);
                size = (low + random.nextInt(Math.max(1, up / 100 - low + 1))) * 100;
            } else if (policy == 2) {
                size = Math.max(100, (up - sizes.size() * down) / 100 * 100);
            } else {
                size = up / 100 * 100;
            }
            size = Math.min(size, rest);
            sizes.add(size);
            rest -= size;
        }
        return sizes;
    }

    @SuppressWarnings("unchecked")
    private Reply place(Account account, boolean buy) {
        Object[] batch = waiting;
        waiting = null;
        if (batch == null || batch[0] != account || (Boolean) batch[1] != buy) {
            return fail("没有待确认的批量委托");
        }
        List<String> contracts = new ArrayList<>();
        for (int size : (List<Integer>) batch[4]) {
            int before = account.orders.size();
            Reply reply = server.place(account, buy, (String) batch[2], (String) batch[3], "" + size);
            if (account.orders.size() == before) {
                return contracts.isEmpty() ? reply : fail("已提交" + contracts.size() + "笔，其余委托失败");
            }
            TradeServer.Order order = account.orders.get(account.orders.size() - 1);
            placed.computeIfAbsent(account.id, k -> new ArrayList<>()).add(order);
            contracts.add(order.contract);
        }
        return TradeServer.text(TradeServer.ID_OK, "批量委托成功", (buy ? "批量买入" : "批量卖出") + "已提交，共"
                + contracts.size() + "笔，合同编号: " + String.join(",", contracts));
    }

    private static Reply fail(String text) {
        return TradeServer.text(TradeServer.ID_FAIL, "委托失败", text);
    }
}

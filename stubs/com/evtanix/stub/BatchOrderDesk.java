package com.evtanix.stub;

import java.util.ArrayList;
import java.util.List;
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
 * </ul>
 */
final class BatchOrderDesk {

    static final int MAX_ORDERS = 100;

    private final TradeServer server;
    /** The checked batch waiting for its confirmation: account, buy, code, price, sizes. */
    private Object[] waiting;

    BatchOrderDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a batch-order request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        boolean check = pageId == 22305 && (frameId == 2682 || frameId == 2604);
        boolean place = (frameId == 2617 && pageId == 22301) || (frameId == 2618 && pageId == 22302);
        if (!check && !place) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        return check ? check(account, frameId == 2682, req) : place(account, frameId == 2617);
    }

    private Reply check(Account account, boolean buy, Request req) {
        waiting = null;
        String code = TradeServer.nz(req.ctrl(2102));
        TradeServer.Quote q = server.quotes.get(code);
        if (q == null) {
            return fail("证券代码不存在: " + code);
        }
        String priceText = TradeServer.nz(req.ctrl(2127)).trim();
        double price;
        int count;
        int policy;
        int up;
        int down;
        try {
            price = priceText.isEmpty() ? q.price : Double.parseDouble(priceText);
            count = Integer.parseInt(TradeServer.nz(req.ctrl(36648)).trim());
            policy = Integer.parseInt(TradeServer.nz(req.ctrl(36649)).trim());
            up = Integer.parseInt(TradeServer.nz(req.ctrl(36650)).trim());
            down = Integer.parseInt(TradeServer.nz(req.ctrl(36651)).trim());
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
            contracts.add(account.orders.get(account.orders.size() - 1).contract);
        }
        return TradeServer.text(TradeServer.ID_OK, "批量委托成功", (buy ? "批量买入" : "批量卖出") + "已提交，共"
                + contracts.size() + "笔，合同编号: " + String.join(",", contracts));
    }

    private static Reply fail(String text) {
        return TradeServer.text(TradeServer.ID_FAIL, "委托失败", text);
    }
}

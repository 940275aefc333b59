package com.evtanix.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN (part of {@link TradeServer}): one broker's structured-fund desk. Not part of the app.
 *
 * <p>The structured funds trade on the exchange like shares: 150018 银华稳进 and 150019 银华锐进 become quotes of the
 * server when a request first names one (2102), so the buy/sell panel's requests (2682/1804, 2604/1805, confirmed
 * on 2617/2618) are answered by {@link OrderDesk} as a share's. Frame 3129 page 22427 (FjjjRelativeWithCCList) lists
 * the account's structured-fund holdings: code 2102, name 2103, value 2125, profit 2147, profit ratio 3616,
 * shares 2117, available 2121, cost 2122, price 2124.
 *
 * <p>The holdings page's panels ask 3129 under their operation: 3934 (认购/申购) and 3935 (赎回) of the parent fund
 * 161812 银华深证100, 3936 (分拆) of the parent into its shares A and B (150018, 150019, one each for two) and 3937
 * (合并) back. 36676 a code answers the fund's ctrls: 36686 name, 36680 NAV, and what can be used: the cash (36729),
 * the parent's shares that can be redeemed (36768) or split (36679), or twice the fewer of A and B (36679, merge),
 * with 36725 the price; another code is refused. reqctrl 2026 with 36677 places the order: a purchase or redemption
 * becomes an open order at the NAV (as TradeServer.place, the cash or shares held back); a split or merge (an even
 * number of shares, no more than can be used) moves the shares at once.
 */
final class StructuredFundDesk {
    private static final String[][] FUNDS = {
            {"150018", "银华稳进", "1.03", "1.02"},
            {"150019", "银华锐进", "0.85", "0.86"},
            {"161812", "银华深证100", "1.01", "1.00"},
    };
    private static final String PARENT = "161812";
    private static final String[] CHILDREN = {"150018", "150019"};

    private final TradeServer server;

    StructuredFundDesk(TradeServer server) {
        this.server = server;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        String code = req.ctrl(2102);
        if (frameId == 3129 || "150018".equals(code) || "150019".equals(code) || PARENT.equals(code)) {
            for (String[] fund : FUNDS) {
                if (!server.quotes.containsKey(fund[0])) {
                    server.quotes.put(fund[0], new TradeServer.Quote(fund[0], fund[1], Double.parseDouble(fund[2]),
                            Double.parseDouble(fund[3])));
                }
            }
        }
        if (frameId != 3129) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (pageId >= 3934 && pageId <= 3937) {
            return panel(account, pageId, req);
        }
        if (pageId != 22427) {
            return null;
        }
        List<String[]> rows = new ArrayList<>();
        for (String[] fund : FUNDS) {
            TradeServer.Holding h = account.holdings.get(fund[0]);
            if (h != null) {
                double price = server.quotes.get(fund[0]).price;
                double profit = (price - h.cost) * h.quantity;
                rows.add(new String[]{h.code, fund[1], TradeServer.money(price * h.quantity), TradeServer.money(profit),
                        String.format(Locale.ROOT, "%.2f%%", profit / (h.cost * h.quantity) * 100), "" + h.quantity,
                        "" + h.available, String.format(Locale.ROOT, "%.3f", h.cost), TradeServer.money(price)});
            }
        }
        return server.rows("分级基金持仓", new int[]{2102, 2103, 2125, 2147, 3616, 2117, 2121, 2122, 2124},
                new String[]{"基金代码", "基金名称", "市值", "盈亏", "盈亏比例", "持仓", "可用", "成本价", "现价"}, rows);
    }

    /** The fund a panel asks for, or the order it places. */
    private TradeServer.Reply panel(TradeServer.Account account, int operation, TradeServer.Request req) {
        String code = TradeServer.orEmpty(req.ctrl(36676)).trim();
        boolean split = operation == 3936 || operation == 3937;
        if (!PARENT.equals(code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "不是可" + name(operation) + "的分级基金: " + code);
        }
        TradeServer.Quote q = server.quotes.get(PARENT);
        int usable = operation == 3937 ? 2 * Math.min(available(account, CHILDREN[0]), available(account, CHILDREN[1]))
                : available(account, PARENT);
        if (req.reqctrl() != 2026) {
            int usableId = operation == 3934 ? 36729 : operation == 3935 ? 36768 : 36679;
            return TradeServer.ctrl(new int[]{36686, 36680, usableId, 36725}, new String[]{q.name, TradeServer.money(q.price),
                    operation == 3934 ? TradeServer.money(account.cash) : "" + usable, TradeServer.money(q.price)});
        }
        String amount = TradeServer.orEmpty(req.ctrl(36677)).trim();
        if (!split) {
            // a purchase of so much money, or a redemption of so many shares, at the NAV
            int shares;
            try {
                shares = operation == 3934 ? (int) (Double.parseDouble(amount) / q.price) : Integer.parseInt(amount);
            } catch (NumberFormatException e) {
                shares = 0;
            }
            if (shares <= 0) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", name(operation) + "数量无效: " + amount);
            }
            return server.place(account, operation == 3934, PARENT, TradeServer.money(q.price), "" + shares);
        }
        int shares;
        try {
            shares = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            shares = 0;
        }
        if (shares <= 0 || shares % 2 != 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", name(operation) + "数量须为正偶数: " + amount);
        }
        if (shares > usable) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "可" + name(operation) + "数量不足，最多" + usable + "份");
        }
        if (operation == 3936) {
            move(account, PARENT, -shares);
            move(account, CHILDREN[0], shares / 2);
            move(account, CHILDREN[1], shares / 2);
        } else {
            move(account, CHILDREN[0], -shares / 2);
            move(account, CHILDREN[1], -shares / 2);
            move(account, PARENT, shares);
        }
        return TradeServer.text(TradeServer.ID_OK, "系统信息", name(operation) + "委托已成交: " + q.name + " " + shares + "份");
    }

    private static String name(int operation) {
        return operation == 3934 ? "申购" : operation == 3935 ? "赎回" : operation == 3936 ? "分拆" : "合并";
    }

    private static int available(TradeServer.Account account, String code) {
        TradeServer.Holding h = account.holdings.get(code);
        return h == null ? 0 : h.available;
    }

    /** Shares in or out of a holding at once (a new holding at the fund's price). */
    private void move(TradeServer.Account account, String code, int shares) {
        TradeServer.Holding h = account.holdings.get(code);
        if (h == null) {
            account.holdings.put(code, new TradeServer.Holding(code, shares, server.quotes.get(code).price));
        } else {
            h.quantity += shares;
            h.available += shares;
            if (h.quantity == 0) {
                account.holdings.remove(code);
            }
        }
    }
}

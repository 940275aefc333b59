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
 */
final class StructuredFundDesk {
    private static final String[][] FUNDS = {
            {"150018", "银华稳进", "1.03", "1.02"},
            {"150019", "银华锐进", "0.85", "0.86"},
    };

    private final TradeServer server;

    StructuredFundDesk(TradeServer server) {
        this.server = server;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        String code = req.ctrl(2102);
        if ("150018".equals(code) || "150019".equals(code) || (frameId == 3129 && pageId == 22427)) {
            for (String[] fund : FUNDS) {
                if (!server.quotes.containsKey(fund[0])) {
                    server.quotes.put(fund[0], new TradeServer.Quote(fund[0], fund[1], Double.parseDouble(fund[2]),
                            Double.parseDouble(fund[3])));
                }
            }
        }
        if (frameId != 3129 || pageId != 22427) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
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
}

package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's stock options trading (frame 4003, the page's
 * requests in 3616). A contract is 10000 shares of its underlying.
 *
 * <ul>
 * <li>4003/22011 the contracts that can be traded (3950 code, 3951 name, 3952 kind C/P); 4003/4003 (key stockcode)
 *     a contract's quote: 10 price, 69/70 the day's upper and lower limits, 55 name, 34318 change, 34315 change in %,
 *     36008 premium rate, 2103/2127/2130 the underlying's name, price and change; 4003/1809 (2102) its five levels.</li>
 * <li>3616/4004 the holdings: 权利仓 are the contracts {@link OptionDesk} keeps for the account, 义务仓 and 备兑仓 are kept
 *     here (3951, 3950, 3955 position type, 3617 volume, 3952 kind).</li>
 * <li>3616/22026 what one action can trade at a price (3015 price, 3029 action, 3028 contract): text 3029, caption the
 *     action, content the volume. mrkc buys open (the premium from the cash), mckc sells open (a margin of the premium
 *     and 12% of the underlying from the cash), mrpc/mcpc close 义务仓/权利仓, bdkc covers with the underlying held
 *     (10000 shares a contract), bdpc closes 备兑仓.</li>
 * <li>3616/22025 an order (3015, 3029, 3028, 3030 order type, 3886 volume): text 3016 to confirm; then reqctrl 2001
 *     places it (text 3004 with its number); it stands 已报, its cash or contracts held back, until it is cancelled.
 *     Refused: a contract not traded, a limit price outside the day's limits, a volume that is no whole number above 0
 *     or above what can be traded.</li>
 * <li>3616/22010 the orders that can be cancelled (2135, 3951, 3029 action, 2127 price, 2126 volume, 2105 status);
 *     3616/22005 (2135) cancels one and gives back what it held; an order not open is refused.</li>
 * </ul>
 */
final class OptionTradeDesk {
    private static final int UNIT = 10000;
    /** code, name, kind, price, previous close, strike, underlying code, underlying name, its price, its previous close. */
    private static final String[][] CONTRACTS = {
        {"10007001", "50ETF购12月2900", "C", "0.0850", "0.0800", "2.900", "510050", "50ETF", "2.950", "2.930"},
        {"10007002", "50ETF沽12月2800", "P", "0.0320", "0.0350", "2.800", "510050", "50ETF", "2.950", "2.930"},
        {"10007003", "300ETF购12月4000", "C", "0.1210", "0.1150", "4.000", "510300", "300ETF", "4.080", "4.050"},
        {"10007004", "50ETF购12月3000", "C", "0.0410", "0.0400", "3.000", "510050", "50ETF", "2.950", "2.930"}};
    private static final String[] ACTIONS = {"mrkc", "mckc", "mrpc", "mcpc", "bdkc", "bdpc"};
    private static final String[] ACTION_NAMES = {"买入开仓", "卖出开仓", "买入平仓", "卖出平仓", "备兑开仓", "备兑平仓"};

    private final TradeServer server;
    private final OptionDesk options;
    /** 义务仓 and 备兑仓 by account: code, name, type, volume, kind. */
    private final Map<String, List<String[]>> positions = new LinkedHashMap<>();
    /** Open orders by account: contract number, code, name, action, price, volume, the cash held back. */
    private final Map<String, List<String[]>> orders = new LinkedHashMap<>();
    /** The checked order waiting for its confirmation: account id, then the order's fields. */
    private String[] waiting;
    private int nextContract = 500001;

    OptionTradeDesk(TradeServer server, OptionDesk options) {
        this.server = server;
        this.options = options;
    }

    /** The answer to an options trade request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId == 4003) {
            return quote(pageId, req);
        }
        if (frameId != 3616 || (pageId != 4004 && pageId != 22005 && pageId != 22010 && pageId != 22025 && pageId != 22026)) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        List<String[]> open = orders.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (pageId == 4004) {
            List<String[]> rows = new ArrayList<>();
            for (String[] c : options.contracts.getOrDefault(account.id, new ArrayList<>())) {
                rows.add(new String[]{c[1], c[0], "权利仓", c[4], contract(c[0]) == null ? "C" : contract(c[0])[2]});
            }
            for (String[] p : positions.getOrDefault(account.id, new ArrayList<>())) {
                rows.add(new String[]{p[1], p[0], p[2], p[3], p[4]});
            }
            return server.rows("期权持仓", new int[]{3951, 3950, 3955, 3617, 3952},
                    new String[]{"合约名称", "合约代码", "持仓类别", "可用数量", "类型"}, rows);
        }
        if (pageId == 22010) {
            List<String[]> rows = new ArrayList<>();
            for (String[] o : open) {
                rows.add(new String[]{o[0], o[2], ACTION_NAMES[java.util.Arrays.asList(ACTIONS).indexOf(o[3])], o[4], o[5], "已报"});
            }
            return server.rows("可撤委托", new int[]{2135, 3951, 3029, 2127, 2126, 2105},
                    new String[]{"合同编号", "合约名称", "操作", "委托价格", "委托数量", "状态"}, rows);
        }
        if (pageId == 22005) {
            for (String[] o : open) {
                if (o[0].equals(req.ctrl(2135))) {
                    open.remove(o);
                    account.cash += Double.parseDouble(o[6]);
                    return TradeServer.text(TradeServer.ID_OK, "撤单成功", "委托已撤单，合同编号: " + o[0]);
                }
            }
            return TradeServer.text(TradeServer.ID_FAIL, "撤单失败", "该委托不可撤单");
        }
        String action = TradeServer.orEmpty(req.ctrl(3029));
        String[] c = contract(TradeServer.orEmpty(req.ctrl(3028)));
        if (pageId == 22026) {
            return TradeServer.text(3029, action, c == null ? "0" : "" + available(account, c, action, number(req.ctrl(3015))));
        }
        return order(account, open, c, action, req);
    }

    private Reply order(Account account, List<String[]> open, String[] c, String action, Request req) {
        if (req.reqctrl() == 2001) {
            if (waiting == null || !waiting[0].equals(account.id)) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的委托");
            }
            String[] o = java.util.Arrays.copyOfRange(waiting, 1, waiting.length);
            waiting = null;
            o[0] = "" + nextContract++;
            account.cash -= Double.parseDouble(o[6]);
            open.add(o);
            return TradeServer.text(TradeServer.ID_OK, "委托成功", "期权委托已提交，合同编号: " + o[0]);
        }
        if (c == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "期权合约代码不存在");
        }
        int kind = java.util.Arrays.asList(ACTIONS).indexOf(action);
        if (kind < 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托类别无效");
        }
        double price = number(req.ctrl(3015));
        double upper = upper(c);
        boolean limit = TradeServer.orEmpty(req.ctrl(3030)).startsWith("xj");
        if (limit && (price < 0.0001 || price > upper + 1e-9)) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托价格超出涨跌停范围(0.0001-" + fmt(upper) + ")");
        }
        price = limit ? price : Double.parseDouble(c[3]);
        int volume;
        try {
            volume = Integer.parseInt(TradeServer.orEmpty(req.ctrl(3886)).trim());
        } catch (NumberFormatException e) {
            volume = 0;
        }
        if (volume <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托数量无效");
        }
        int most = available(account, c, action, price);
        if (volume > most) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", ACTION_NAMES[kind] + "数量不足，最多可" + ACTION_NAMES[kind] + most + "张");
        }
        double held = kind == 0 || kind == 2 ? price * volume * UNIT : kind == 1 ? margin(c, price) * volume : 0;
        waiting = new String[]{account.id, "", c[0], c[1], action, fmt(price), "" + volume, String.format(Locale.ROOT, "%.2f", held)};
        return TradeServer.text(3016, "委托确认", "合约: " + c[1] + "(" + c[0] + ")\n操作: " + ACTION_NAMES[kind]
                + "\n委托价格: " + fmt(price) + "\n委托数量: " + volume + "张");
    }

    /** What one action can trade at the price: by the cash, or by the position less its open closing orders. */
    private int available(Account account, String[] c, String action, double price) {
        List<String[]> open = orders.getOrDefault(account.id, new ArrayList<>());
        if ("mrkc".equals(action) || "mckc".equals(action)) {
            double each = "mrkc".equals(action) ? price * UNIT : margin(c, price);
            return each <= 0 ? 0 : (int) Math.floor(account.cash / each);
        }
        int held = 0;
        if ("bdkc".equals(action)) {
            TradeServer.Holding h = account.holdings.get(c[6]);
            held = h == null ? 0 : h.available / UNIT;
        } else if ("mcpc".equals(action)) {
            for (String[] r : options.contracts.getOrDefault(account.id, new ArrayList<>())) {
                held += r[0].equals(c[0]) ? Integer.parseInt(r[4]) : 0;
            }
        } else {
            String type = "mrpc".equals(action) ? "义务仓" : "备兑仓";
            for (String[] p : positions.getOrDefault(account.id, new ArrayList<>())) {
                held += p[0].equals(c[0]) && p[2].equals(type) ? Integer.parseInt(p[3]) : 0;
            }
        }
        for (String[] o : open) {
            held -= o[1].equals(c[0]) && o[3].equals(action) ? Integer.parseInt(o[5]) : 0;
        }
        int most = Math.max(0, held);
        return "mrpc".equals(action) && price > 0 ? Math.min(most, (int) Math.floor(account.cash / (price * UNIT))) : most;
    }

    private Reply quote(int pageId, Request req) {
        if (pageId == 22011) {
            List<String[]> rows = new ArrayList<>();
            for (String[] c : CONTRACTS) {
                rows.add(new String[]{c[0], c[1], c[2]});
            }
            return server.rows("期权合约", new int[]{3950, 3951, 3952}, new String[]{"合约代码", "合约名称", "类型"}, rows);
        }
        String[] c = contract(pageId == 1809 ? req.ctrl(2102) : req.key("stockcode"));
        if (c == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "期权合约代码不存在");
        }
        double price = Double.parseDouble(c[3]);
        if (pageId == 1809) {
            List<String[]> levels = new ArrayList<>();
            for (int k = 5; k >= 1; k--) {
                levels.add(new String[]{fmt(price + k * 0.0005), "" + 10 * k});
            }
            for (int k = 1; k <= 5; k++) {
                levels.add(new String[]{fmt(price - (k - 1) * 0.0005), "" + 10 * k});
            }
            return server.rows("五档", new int[]{2127, 2126}, new String[]{"价格", "数量"}, levels);
        }
        double pre = Double.parseDouble(c[4]);
        double under = Double.parseDouble(c[8]);
        double strike = Double.parseDouble(c[5]);
        double premium = ("C".equals(c[2]) ? strike + price - under : under - strike + price) / under * 100;
        double underPre = Double.parseDouble(c[9]);
        List<String[]> row = new ArrayList<>();
        row.add(new String[]{c[0], c[1], c[2], fmt(price), fmt(upper(c)), "0.0001", c[1], fmt(price - pre),
            pct((price - pre) / pre * 100), pct(premium), c[7], c[8], pct((under - underPre) / underPre * 100)});
        return server.rows("期权行情", new int[]{3950, 3951, 3952, 10, 69, 70, 55, 34318, 34315, 36008, 2103, 2127, 2130},
                new String[]{"合约代码", "合约名称", "类型", "现价", "涨停", "跌停", "名称", "涨跌", "涨跌幅", "溢价率", "标的",
                    "标的现价", "标的涨跌幅"}, row);
    }

    private static String[] contract(String code) {
        for (String[] c : CONTRACTS) {
            if (c[0].equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The day's upper limit: the previous close and a tenth of the underlying's price. */
    private static double upper(String[] c) {
        return Double.parseDouble(c[4]) + Double.parseDouble(c[8]) * 0.1;
    }

    private static double margin(String[] c, double price) {
        return (price + Double.parseDouble(c[8]) * 0.12) * UNIT;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(TradeServer.orEmpty(text).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String fmt(double value) {
        return String.format(Locale.ROOT, "%.4f", value);
    }

    private static String pct(double value) {
        return String.format(Locale.ROOT, "%+.2f%%", value);
    }
}

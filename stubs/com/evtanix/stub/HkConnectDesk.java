package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN answers of the broker's server for the older HK Stock Connect (港股通) pages, called from
 * TradeServer's dispatch. Not part of the app. The accounts' HK state (permissions, HK orders) is
 * TradeServer's, the trading status and quotas {@link HKConnectAnswers}' (it answers the HK first
 * page's 3330/21628); this class keeps the HK stock names and the row picked on the cancel page.
 * <ul>
 * <li>3333/21630, the permissions: 36762 Shanghai, 36763 Shenzhen ("1" open, "0" not), 36764 "1"
 *     (the Shenzhen connect is in business).</li>
 * <li>3184/1806, the HK cancel page: with 2212 type*ggt| the open HK orders; with keydown=ok and
 *     index=N asks to confirm the cancel of row N of that list (text 3009); with confirm= cancels
 *     the order asked about (text 3024), else refuses (text 3001).</li>
 * </ul>
 */
final class HkConnectDesk {
    static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("00700", "腾讯控股");
        NAMES.put("00005", "汇丰控股");
        NAMES.put("09988", "阿里巴巴-SW");
    }

    private final TradeServer server;
    private List<TradeServer.Order> listed = new ArrayList<>();
    private TradeServer.Order asked;

    HkConnectDesk(TradeServer server) {
        this.server = server;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 3333 && pageId == 21630) {
            return TradeServer.ctrl(new int[]{36762, 36763, 36764},
                    new String[]{account.hgtOpen ? "1" : "0", account.sgtOpen ? "1" : "0", "1"});
        }
        if (frameId == 3184 && pageId == 1806) {
            if (req.key("confirm") != null) {
                return cancelAsked(account);
            }
            if ("ok".equals(req.key("keydown"))) {
                return ask(req.key("index"));
            }
            return orderTable(account);
        }
        return null;
    }

    private TradeServer.Reply ask(String index) {
        int row;
        try {
            row = Integer.parseInt(index.trim());
        } catch (RuntimeException e) {
            row = -1;
        }
        if (row < 0 || row >= listed.size()) {
            asked = null;
            return TradeServer.text(3001, "撤单失败", "没有可撤的委托");
        }
        asked = listed.get(row);
        return TradeServer.text(3009, "撤单确认", "确定撤销 " + NAMES.get(asked.code) + "(" + asked.code + ") "
                + (asked.buy ? "买入 " : "卖出 ") + asked.quantity + "股 价格" + price(asked.price) + " 的委托吗？");
    }

    private TradeServer.Reply cancelAsked(TradeServer.Account account) {
        TradeServer.Order order = asked;
        asked = null;
        if (order == null || order.dealt || !account.hkOrders.remove(order)) {
            return TradeServer.text(3001, "撤单失败", "没有可撤的委托");
        }
        return TradeServer.text(3024, "撤单成功", "撤单已提交，合同编号: " + order.contract);
    }

    private TradeServer.Reply orderTable(TradeServer.Account account) {
        listed = new ArrayList<>();
        for (TradeServer.Order o : account.hkOrders) {
            if (!o.dealt) {
                listed.add(o);
            }
        }
        int n = listed.size();
        String[][] cols = new String[10][n];
        for (int r = 0; r < n; r++) {
            TradeServer.Order o = listed.get(r);
            cols[0][r] = NAMES.get(o.code);
            cols[1][r] = o.time;
            cols[2][r] = price(o.price);
            cols[3][r] = "0.000";
            cols[4][r] = "" + o.quantity;
            cols[5][r] = "0";
            cols[6][r] = o.buy ? "买入" : "卖出";
            cols[7][r] = "已报";
            cols[8][r] = o.code;
            cols[9][r] = o.contract;
        }
        return server.table("港股通撤单", new int[]{2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135},
                new String[]{"证券名称", "委托时间", "委托价格", "成交均价", "委托数量", "成交数量", "操作", "状态", "证券代码", "合同编号"},
                cols, new int[0], new String[0]);
    }

    static String price(double v) {
        return String.format(java.util.Locale.ROOT, "%.3f", v);
    }
}

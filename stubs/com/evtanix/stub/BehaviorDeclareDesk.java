package com.evtanix.stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN answers of the broker's server for the HK Stock Connect behaviour declaration (行为申报),
 * called from TradeServer's dispatch. Not part of the app. The corporate actions open to declaration
 * are those of the HK stocks the account holds (TradeServer's {@code hkHoldings}); the declarations
 * made are kept here for the connection.
 * <ul>
 * <li>3339/21619, the corporate actions (2102 code, 2103 name, 2167 market, 2137 behaviour code, 2619 its
 *     name, 2719 business category, 2135 announcement, 2001/2013 the declaration period), of one stock
 *     when 2102 is given.</li>
 * <li>3337/21638, the business types: 34830 Shanghai's and 34831 Shenzhen's, {@code id|name} joined by ";".</li>
 * <li>3337/21631, a stock's name (2103).</li>
 * <li>3337/21621, a declaration (2102 code, 34826 business type, 34827 kind: 1 declare, 2 cancel, 3 query;
 *     2945 the trade number a cancel names, 34828 behaviour code, 3016 amount): checked, then its confirm text
 *     (3016); 3337/21622 places the one last checked (3004 with its trade number).</li>
 * <li>3340/21615, today's declarations (21633 with 36633/36634, those of a date range).</li>
 * <li>3346/21636, the results of today's declarations (21637 with 36633/36634, those of a date range): each
 *     declaration's valid amount, none once a cancel has named its trade number.</li>
 * </ul>
 */
final class BehaviorDeclareDesk {
    /** The business types: id, name. */
    private static final String[][] TYPES = {{"1", "红利选择"}, {"2", "要约收购"}, {"3", "供股认购"}, {"4", "公开配售"}};
    /** The corporate actions of the HK stocks: code, behaviour code, behaviour name, business category, announcement. */
    static final String[][] ACTIONS = {
        {"00005", "700501", "2026年末期股息以股代息", "红利选择", "HK2026-0518"},
        {"00700", "700701", "2026年中期股息以股代息", "红利选择", "HK2026-0811"},
        {"00941", "794101", "供股认购", "供股认购", "HK2026-0302"},
    };

    private final TradeServer server;
    /** Today's declarations: code, behaviour code, business type, kind, amount, trade number, date, the trade number a cancel names. */
    private final List<String[]> declarations = new ArrayList<>();
    private String[] checked;
    private int nextTradeNo = 800001;

    BehaviorDeclareDesk(TradeServer server) {
        this.server = server;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (account == null || !((frameId == 3339 && pageId == 21619) || frameId == 3337 || frameId == 3340
                || frameId == 3346)) {
            return null;
        }
        if (frameId == 3339) {
            return actions(account, req.ctrl(2102));
        }
        if (frameId == 3337 && pageId == 21638) {
            StringBuilder types = new StringBuilder();
            for (String[] t : TYPES) {
                types.append(t[0]).append('|').append(t[1]).append(';');
            }
            return TradeServer.ctrl(new int[]{34830, 34831}, new String[]{types.toString(), types.toString()});
        }
        if (frameId == 3337 && pageId == 21631) {
            return TradeServer.ctrl(new int[]{2103}, new String[]{HKConnectAnswers.name(req.ctrl(2102))});
        }
        if (frameId == 3337 && pageId == 21621) {
            return check(account, req);
        }
        if (frameId == 3337 && pageId == 21622) {
            if (checked == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "没有待确认的申报");
            }
            String[] d = checked;
            checked = null;
            d[5] = String.valueOf(nextTradeNo++);
            declarations.add(d);
            return TradeServer.text(TradeServer.ID_OK, "申报成功", "申报已提交，委托编号: " + d[5]);
        }
        if (frameId == 3340 && (pageId == 21615 || pageId == 21633)) {
            return list(req.ctrl(36633), req.ctrl(36634), pageId == 21615);
        }
        if (frameId == 3346 && (pageId == 21636 || pageId == 21637)) {
            return results(req.ctrl(36633), req.ctrl(36634), pageId == 21636);
        }
        return null;
    }

    private static String action(String code, String behaviorCode) {
        for (String[] a : ACTIONS) {
            if (a[0].equals(code) && a[1].equals(behaviorCode)) {
                return a[3];
            }
        }
        return null;
    }

    private static String typeName(String id) {
        for (String[] t : TYPES) {
            if (t[0].equals(id)) {
                return t[1];
            }
        }
        return null;
    }

    private TradeServer.Reply actions(TradeServer.Account account, String code) {
        List<String[]> rows = new ArrayList<>();
        for (String[] a : ACTIONS) {
            if (account.hkHoldings.containsKey(a[0]) && (code == null || code.isEmpty() || code.equals(a[0]))) {
                rows.add(new String[]{a[0], HKConnectAnswers.name(a[0]), "hgt", a[1], a[2], a[3], a[4], "20261201", "20261230"});
            }
        }
        return server.table("公司行为信息", new int[]{2102, 2103, 2167, 2137, 2619, 2719, 2135, 2001, 2013},
                new String[]{"证券代码", "证券名称", "市场", "行为代码", "公司行为", "业务类型", "公告编号", "开始日期", "截止日期"},
                columns(rows, 9), new int[0], new String[0]);
    }

    private TradeServer.Reply check(TradeServer.Account account, TradeServer.Request req) {
        String code = req.ctrl(2102);
        String type = typeName(req.ctrl(34826));
        String kind = req.ctrl(34827);
        String behaviorCode = req.ctrl(34828);
        String category = action(code, behaviorCode);
        if (category == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "该证券没有行为代码为" + behaviorCode + "的公司行为");
        }
        if (!category.equals(type)) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "业务类型与公司行为不符");
        }
        int amount = 0;
        if (!"3".equals(kind)) {
            try {
                amount = Integer.parseInt(req.ctrl(3016));
            } catch (NumberFormatException | NullPointerException e) {
                amount = 0;
            }
            TradeServer.Holding holding = account.hkHoldings.get(code);
            if (amount <= 0) {
                return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "申报数量须大于0");
            }
            if ("1".equals(kind) && (holding == null || amount > holding.quantity)) {
                return TradeServer.text(TradeServer.ID_FAIL, "申报失败",
                        "申报数量超过持仓数量(" + (holding == null ? 0 : holding.quantity) + "股)");
            }
        }
        if ("2".equals(kind)) {
            String tradeNo = req.ctrl(2945);
            boolean found = false;
            for (String[] d : declarations) {
                found |= d[5].equals(tradeNo) && d[0].equals(code);
            }
            if (!found) {
                return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "没有委托编号为" + tradeNo + "的申报");
            }
        }
        String kindName = "1".equals(kind) ? "申报" : "2".equals(kind) ? "撤销" : "查询";
        checked = new String[]{code, behaviorCode, type, kindName, String.valueOf(amount), null,
                new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()), req.ctrl(2945)};
        return TradeServer.text(3016, "申报确认", "证券代码: " + code + " " + HKConnectAnswers.name(code) + "\n行为代码: "
                + behaviorCode + "\n业务类型: " + type + "\n申报类型: " + kindName + "\n申报数量: " + amount + "\n是否确认申报？");
    }

    private TradeServer.Reply list(String begin, String end, boolean today) {
        List<String[]> rows = new ArrayList<>();
        for (String[] d : declarations) {
            if (today || ((begin == null || d[6].compareTo(begin) >= 0) && (end == null || d[6].compareTo(end) <= 0))) {
                rows.add(new String[]{d[0], HKConnectAnswers.name(d[0]), d[1], d[2], d[3], d[4], d[5], d[6], "已报", "hgt"});
            }
        }
        return server.table("行为申报", new int[]{2102, 2103, 2137, 2719, 2005, 2004, 2135, 2001, 2010, 2167},
                new String[]{"证券代码", "证券名称", "行为代码", "业务类型", "申报类型", "申报数量", "委托编号", "委托日期", "状态", "市场"},
                columns(rows, 10), new int[0], new String[0]);
    }

    private TradeServer.Reply results(String begin, String end, boolean today) {
        List<String[]> rows = new ArrayList<>();
        for (String[] d : declarations) {
            boolean inRange = today || ((begin == null || d[6].compareTo(begin) >= 0) && (end == null || d[6].compareTo(end) <= 0));
            if (!inRange || !"申报".equals(d[3])) {
                continue;
            }
            boolean cancelled = false;
            for (String[] c : declarations) {
                cancelled |= "撤销".equals(c[3]) && d[5].equals(c[7]);
            }
            rows.add(new String[]{d[0], HKConnectAnswers.name(d[0]), d[1], d[2], d[4], cancelled ? "0" : d[4], d[5], d[6],
                    cancelled ? "已撤销" : "申报有效"});
        }
        return server.table("申报结果", new int[]{2102, 2103, 2137, 2719, 2004, 2006, 2135, 2001, 2010},
                new String[]{"证券代码", "证券名称", "行为代码", "业务类型", "申报数量", "有效数量", "委托编号", "委托日期", "结果"},
                columns(rows, 9), new int[0], new String[0]);
    }

    private static String[][] columns(List<String[]> rows, int width) {
        String[][] cols = new String[width][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < width; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return cols;
    }
}

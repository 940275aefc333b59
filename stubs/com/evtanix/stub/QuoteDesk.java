package com.evtanix.stub;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * STAND-IN (part of {@link TradeServer}): the quote server's market lists. Not part of the app.
 *
 * <p>It keeps the indexes and the A-share stocks (TradeServer's quotes whose codes are shares, and a
 * few more of its own) with their previous close, and moves each price a little at every list
 * request (never past the 10% limits), so that a list asked again shows other prices.
 *
 * <p>Requests: frame 2203 (the 行情 tab's lists, unnamed.FrameConfig), keys market ("index": the
 * indexes, "hs": the shares), sortid (199112 change %, 19 turnover), sortorder (1 descending, 0
 * ascending) and rowcount. The table: 55 name, 4 code, 10 price, 199112 change %, 19 turnover, each
 * price and change red when up, green when down.
 *
 * <p>Fund flow: frame 2246 page 1286 (看资金, HangQingGGKanZijinHS), keys sortid (a column id, 34370 the
 * main net inflow) and sortorder (0 descending, 1 ascending), paged by ctrls 36694/36695: each share's
 * flows (in 10,000 yuan) worked out from its turnover and its change, so that a rising share takes
 * money in; columns 55, 10, 34370, 34313, 34371, 34372, 34376, 34377, 34311, 34304, 34305, 34306, 34307, 4.
 *
 * <p>Watch list: frame 2201 page 1300 (HangQingSelfcodeTableLandscapeFz), key stockcode (codes split by
 * commas): those stocks in that order, with the market lists' columns.
 *
 * <p>Quote table: frame 2205 page 1270 (the stock page's PanKouHangQingComponent), key stockcode: the stock's
 * open, high, low, previous close, volume and turnover (columns 7, 8, 9, 6, 13, 19).
 *
 * <p>Head line: frame 2205 (or 2829, the landscape chart page) page 1269 (a share's) or 4033 (an index's), the stock page's FenShiHeadLineComponent,
 * key stockcode: the stock's name, code, price (its day's last minute), change and change in percent (columns 55, 4,
 * 10, 264648, 199112), red up, green down.
 *
 * <p>Charts: frame 2205 page 1 (today's minutes; with key date, yyyyMMdd, that earlier day's, none for a day
 * without a K-line), 2 (five days' minutes), 3 (the daily K-lines).
 *
 * <p>HK market: frame 2276 page 1304 (HongKongStockTable), keys startrow and rowcount: the HK shares (the
 * Stock Connect pages' HK_QUOTES and a few more of its own, by code), moved like the other lists; columns 55,
 * 4, 10, 34313 change %, 34387 change, with the first row (34055) and the total (34056).
 *
 * <p>Sectors ({@link #SECTORS}, each a few of the shares): frame 2313 (热门板块's lists, market "hy" the
 * industries, "gn" the concepts) lists them as the market lists do, a sector's level 1000 moved by its
 * members' mean change and its turnover theirs; frame 2221 (a sector's page, key stockcode) pages 1243/1340
 * its quote (55, 10, 34818 change, 38/39/37 members up/down/flat, 4, 34338), page 1244 its members ranked
 * by change as sortorder asks; frame 2247 page 1286 the sectors by net inflow (55, 4, 34391, in 亿: the sum
 * of their members' main net inflows). An unknown sector gets tables without rows.
 */
final class QuoteDesk {
    static final int RISE = 0xFFE53935;
    static final int FALL = 0xFF43A047;
    static final int FLAT = 0xFF9E9E9E;
    static final int PLAIN = 0xFF333333;

    static final class Stock {
        final String code;
        final String name;
        final boolean index;
        final double preClose;
        double price;
        /** Turnover so far, in 10,000 yuan. */
        double amount;

        Stock(String code, String name, boolean index, double preClose, double price, double amount) {
            this.code = code;
            this.name = name;
            this.index = index;
            this.preClose = preClose;
            this.price = price;
            this.amount = amount;
        }

        double change() {
            return (price - preClose) / preClose * 100;
        }
    }

    final List<Stock> stocks = new ArrayList<>();
    /** Today's minutes of each stock asked for: price and volume. */
    private final Map<String, List<double[]>> minutes = new HashMap<>();
    /** The earlier days of each stock asked for, oldest first: date, open, high, low, close, volume. */
    private final Map<String, List<double[]>> days = new HashMap<>();
    private final Random random = new Random(21);

    QuoteDesk(TradeServer server) {
        stocks.add(new Stock("1A0001", "上证指数", true, 3050.12, 3068.45, 35600000));
        stocks.add(new Stock("399001", "深证成指", true, 9850.50, 9812.30, 41200000));
        stocks.add(new Stock("399006", "创业板指", true, 1950.30, 1962.80, 15800000));
        for (TradeServer.Quote q : server.quotes.values()) {
            if (q.code.matches("(60|00|30|68)\\d{4}")) {
                stocks.add(new Stock(q.code, q.name, false, q.preClose, q.price, 50000 + q.price * 300));
            }
        }
        stocks.add(new Stock("600036", "招商银行", false, 33.20, 33.85, 180000));
        stocks.add(new Stock("601318", "中国平安", false, 45.60, 44.90, 260000));
        stocks.add(new Stock("000858", "五粮液", false, 150.20, 152.10, 320000));
        stocks.add(new Stock("002594", "比亚迪", false, 240.00, 236.40, 410000));
    }

    /** The answer to a quote request, or null when the request is none. */
    TradeServer.Reply answer(int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 2276 && pageId == 1304) {
            return hkMarket(req);
        }
        if (frameId == 2246 && pageId == 1286) {
            return fundFlow(req);
        }
        if (frameId == 2205 && pageId == 1270) {
            return quoteTable(req);
        }
        if ((frameId == 2205 || frameId == 2829) && (pageId == 1269 || pageId == 4033)) {
            return headLine(req);
        }
        if (frameId == 2829 && pageId == 1271) {
            return stockType(req);
        }
        if (frameId == 2205) {
            return curve(pageId, req);
        }
        if (frameId == 2221 || frameId == 2247 && pageId == 1286) {
            return sector(frameId, pageId, req);
        }
        if (frameId == 2201 && pageId == 1300) {
            return selfCodes(req);
        }
        if (frameId != 2203 && frameId != 2313) {
            return null;
        }
        move();
        boolean indexes = "index".equals(req.key("market"));
        List<Stock> list = new ArrayList<>();
        for (Stock s : frameId == 2313 ? sectors(req.key("market")) : stocks) {
            if (s.index == indexes || frameId == 2313) {
                list.add(s);
            }
        }
        String sortId = req.key("sortid");
        if (sortId != null) {
            Comparator<Stock> order = "19".equals(sortId) ? Comparator.comparingDouble(s -> s.amount)
                    : Comparator.comparingDouble(Stock::change);
            list.sort("0".equals(req.key("sortorder")) ? order : order.reversed());
        }
        int count = list.size();
        try {
            count = Math.min(count, Integer.parseInt(TradeServer.orEmpty(req.key("rowcount")).trim()));
        } catch (NumberFormatException ignored) {
            // all rows
        }
        return table(list.subList(0, count));
    }

    /**
     * The watch list's quotes (frame 2201 page 1300, HangQingSelfcodeTableLandscapeFz): the stocks of the
     * key stockcode (codes split by commas) in its order, moved like the other lists; a code it does not
     * know is left out.
     */
    private TradeServer.Reply selfCodes(TradeServer.Request req) {
        move();
        List<Stock> list = new ArrayList<>();
        for (String code : TradeServer.orEmpty(req.key("stockcode")).split(",")) {
            for (Stock s : stocks) {
                if (s.code.equals(code.trim())) {
                    list.add(s);
                }
            }
        }
        return table(list);
    }

    private static final int[] FLOW_IDS = {55, 10, 34370, 34313, 34371, 34372, 34376, 34377, 34311, 34304, 34305,
            34306, 34307, 4};
    private static final String[] FLOW_HEADS = {"名称", "现价", "主力净流入", "涨幅", "主力流入", "主力流出", "超大单净额",
            "大单净额", "中单净额", "小单净额", "超大单流入", "大单流入", "净流入占比", "代码"};

    /** A share's flows, in FLOW_IDS order from the third column (those two are name and price). */
    private static double[] flows(Stock s) {
        double mainIn = s.amount * 0.35 * (1 + s.change() / 20);
        double mainOut = s.amount * 0.35 * (1 - s.change() / 20);
        double net = mainIn - mainOut;
        return new double[]{net, s.change(), mainIn, mainOut, net * 0.6, net * 0.4, -net * 0.3, -net * 0.7,
                mainIn * 0.6, mainIn * 0.4, net / s.amount * 100};
    }

    private TradeServer.Reply fundFlow(TradeServer.Request req) {
        move();
        List<Stock> list = new ArrayList<>();
        for (Stock s : stocks) {
            if (!s.index) {
                list.add(s);
            }
        }
        int sortId = 34370;
        try {
            sortId = Integer.parseInt(TradeServer.orEmpty(req.key("sortid")).trim());
        } catch (NumberFormatException ignored) {
            // the main net inflow
        }
        int column = 0;
        for (int c = 2; c < FLOW_IDS.length - 1; c++) {
            if (FLOW_IDS[c] == sortId) {
                column = c - 2;
            }
        }
        int by = column;
        Comparator<Stock> order = Comparator.comparingDouble(st -> flows(st)[by]);
        list.sort("1".equals(req.key("sortorder")) ? order : order.reversed());
        int start = 0;
        int count = list.size();
        try {
            start = Math.min(list.size(), Integer.parseInt(TradeServer.orEmpty(req.ctrl(36694)).trim()));
            count = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36695)).trim());
        } catch (NumberFormatException ignored) {
            // all rows
        }
        List<Stock> rows = list.subList(start, Math.min(list.size(), start + count));
        int total = list.size();
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows.size());
            out.writeInt(FLOW_IDS.length);
            out.writeInt(total);
            out.writeUTF("资金流向");
            for (int c = 0; c < FLOW_IDS.length; c++) {
                out.writeInt(FLOW_IDS[c]);
                out.writeUTF(FLOW_HEADS[c]);
            }
            for (int c = 0; c < FLOW_IDS.length; c++) {
                for (Stock st : rows) {
                    if (c == 0 || c == FLOW_IDS.length - 1) {
                        out.writeUTF(c == 0 ? st.name : st.code);
                        out.writeInt(PLAIN);
                    } else if (c == 1) {
                        out.writeUTF(TradeServer.money(st.price));
                        out.writeInt(color(st.change()));
                    } else {
                        double v = flows(st)[c - 2];
                        out.writeUTF(c == 3 || c == FLOW_IDS.length - 2 ? String.format(Locale.ROOT, "%.2f%%", v)
                                : TradeServer.money(v));
                        out.writeInt(color(v));
                    }
                }
            }
            out.writeInt(0);
        });
    }

    /** The sectors: market (hy industry, gn concept), code, name and the codes of their member shares. */
    static final String[][] SECTORS = {
            {"hy", "881155", "银行", "600000,000001,600036"},
            {"hy", "881273", "白酒", "600519,000858"},
            {"hy", "881156", "保险", "601318"},
            {"hy", "881121", "半导体", "688981"},
            {"hy", "881125", "汽车整车", "002594"},
            {"hy", "881281", "电池", "300750"},
            {"gn", "885431", "新能源汽车", "300750,002594"},
            {"gn", "885756", "芯片概念", "688981"},
            {"gn", "885362", "大金融", "600000,000001,600036,601318"},
            {"gn", "885928", "消费龙头", "600519,000858,002594"}};

    private List<Stock> members(String[] sector) {
        List<Stock> list = new ArrayList<>();
        for (Stock s : stocks) {
            if (("," + sector[3] + ",").contains("," + s.code + ",")) {
                list.add(s);
            }
        }
        return list;
    }

    /** A sector as its members stand now: level 1000 moved by their mean change, their turnover. */
    private Stock sectorQuote(String[] sector) {
        double change = 0;
        double amount = 0;
        List<Stock> members = members(sector);
        for (Stock s : members) {
            change += s.change() / members.size();
            amount += s.amount;
        }
        return new Stock(sector[1], sector[2], true, 1000, round(1000 * (1 + change / 100)), amount);
    }

    /** The sectors of a market (all of them for none). */
    private List<Stock> sectors(String market) {
        List<Stock> list = new ArrayList<>();
        for (String[] sector : SECTORS) {
            if (market == null || market.equals(sector[0])) {
                list.add(sectorQuote(sector));
            }
        }
        return list;
    }

    private TradeServer.Reply sector(int frameId, int pageId, TradeServer.Request req) {
        move();
        if (frameId == 2247) {
            List<Stock> list = sectors(null);
            Map<String, Double> net = new HashMap<>();
            for (String[] sector : SECTORS) {
                double sum = 0;
                for (Stock s : members(sector)) {
                    sum += flows(s)[0];
                }
                net.put(sector[1], sum);
            }
            list.sort(Comparator.comparingDouble((Stock st) -> net.get(st.code)).reversed());
            int count = list.size();
            try {
                count = Math.min(count, Integer.parseInt(TradeServer.orEmpty(req.key("rowcount")).trim()));
            } catch (NumberFormatException ignored) {
                // all rows
            }
            List<Stock> rows = list.subList(0, count);
            return TradeServer.encode(TradeServer.TABLE, out -> {
                out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
                out.writeInt(rows.size());
                out.writeInt(3);
                out.writeInt(rows.size());
                out.writeUTF("板块资金");
                int[] ids = {55, 4, 34391};
                String[] heads = {"名称", "代码", "主力净流入"};
                for (int c = 0; c < 3; c++) {
                    out.writeInt(ids[c]);
                    out.writeUTF(heads[c]);
                }
                for (int c = 0; c < 3; c++) {
                    for (Stock st : rows) {
                        double v = net.get(st.code);
                        out.writeUTF(c == 0 ? st.name : c == 1 ? st.code : String.format(Locale.ROOT, "%.2f亿", v / 10000));
                        out.writeInt(c == 2 ? color(v) : PLAIN);
                    }
                }
                out.writeInt(0);
            });
        }
        String[] found = null;
        for (String[] sector : SECTORS) {
            if (sector[1].equals(req.key("stockcode"))) {
                found = sector;
            }
        }
        if (pageId == 1244) {
            List<Stock> list = found == null ? new ArrayList<>() : members(found);
            Comparator<Stock> order = Comparator.comparingDouble(Stock::change);
            list.sort("0".equals(req.key("sortorder")) ? order : order.reversed());
            return table(list);
        }
        List<Stock> members = found == null ? new ArrayList<>() : members(found);
        Stock quote = found == null ? null : sectorQuote(found);
        int[] counts = new int[3];
        for (Stock s : members) {
            counts[s.change() > 0 ? 0 : s.change() < 0 ? 1 : 2]++;
        }
        int rows = quote == null ? 0 : 1;
        int[] ids = {55, 10, 34818, 38, 39, 37, 4, 34338};
        String[] heads = {"名称", "现价", "涨幅", "涨家数", "跌家数", "平家数", "代码", "类型"};
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows);
            out.writeInt(ids.length);
            out.writeInt(rows);
            out.writeUTF("板块");
            for (int c = 0; c < ids.length; c++) {
                out.writeInt(ids[c]);
                out.writeUTF(heads[c]);
            }
            for (int c = 0; c < ids.length && rows > 0; c++) {
                String[] texts = {quote.name, TradeServer.money(quote.price),
                        String.format(Locale.ROOT, "%+.2f%%", quote.change()), String.valueOf(counts[0]),
                        String.valueOf(counts[1]), String.valueOf(counts[2]), quote.code, "48"};
                int[] colors = {PLAIN, color(quote.change()), color(quote.change()), RISE, FALL, PLAIN, PLAIN, PLAIN};
                out.writeUTF(texts[c]);
                out.writeInt(colors[c]);
            }
            out.writeInt(0);
        });
    }

    static final int DAY_MINUTES = 241;
    static final int KLINE_DAYS = 60;

    private TradeServer.Reply curve(int pageId, TradeServer.Request req) {
        move();
        Stock stock = null;
        for (Stock s : stocks) {
            if (s.code.equals(req.key("stockcode"))) {
                stock = s;
            }
        }
        if (stock == null) {
            return curveTable("", new int[]{1, 10}, new ArrayList<>());
        }
        List<double[]> today = today(stock);
        List<double[]> before = earlierDays(stock);
        List<double[]> rows = new ArrayList<>();
        if (pageId == 3) {
            for (double[] day : before) {
                rows.add(new double[]{day[0], day[1], day[2], day[3], day[4], day[5], stock.preClose});
            }
            double high = 0;
            double low = Double.MAX_VALUE;
            double volume = 0;
            for (double[] minute : today) {
                high = Math.max(high, minute[0]);
                low = Math.min(low, minute[0]);
                volume += minute[1];
            }
            rows.add(new double[]{Double.parseDouble(TradeServer.today()), today.get(0)[0], high, low, stock.price,
                    volume, stock.preClose});
            return curveTable(stock.name, new int[]{1, 7, 8, 9, 11, 13, 6}, rows);
        }
        double preClose = stock.preClose;
        String date = req.key("date");
        if (pageId == 1 && date != null && !date.equals(TradeServer.today())) {
            // a past day's minutes (the K-lines' intraday sheet); a day with no K-line has none
            for (int i = 0; i < before.size(); i++) {
                double[] day = before.get(i);
                if (String.format(Locale.ROOT, "%.0f", day[0]).equals(date)) {
                    double pre = i > 0 ? before.get(i - 1)[4] : day[1];
                    minutes(rows, -1, dayPath(stock.code, (int) day[0], day[1], day[4], DAY_MINUTES, day[5]), pre);
                    for (double[] row : rows) {
                        row[4] = pre;
                    }
                }
            }
            return curveTable(stock.name, new int[]{1, 10, 12, 13, 6}, rows);
        }
        if (pageId == 2) {
            preClose = before.get(before.size() - 5)[4];
            for (double[] day : before.subList(before.size() - 4, before.size())) {
                minutes(rows, day[0], dayPath(stock.code, (int) day[0], day[1], day[4], DAY_MINUTES, day[5]), day[1]);
            }
        }
        minutes(rows, pageId == 2 ? Double.parseDouble(TradeServer.today()) : -1, today, preClose);
        for (double[] row : rows) {
            row[4] = preClose;
        }
        return curveTable(stock.name, new int[]{1, 10, 12, 13, 6}, rows);
    }

    private static final int[] QUOTE_IDS = {7, 8, 9, 6, 13, 19};
    private static final String[] QUOTE_HEADS = {"今开", "最高", "最低", "昨收", "成交量", "成交额"};

    /**
     * A stock's quote table (frame 2205 page 1270, PanKouHangQingComponent), one row from the day its
     * charts show: open, high and low of its minutes (red above the previous close, green below), the
     * previous close, the minutes' volume and the turnover; an unknown code gets a table without rows.
     */
    private TradeServer.Reply quoteTable(TradeServer.Request req) {
        Stock stock = null;
        for (Stock s : stocks) {
            if (s.code.equals(req.key("stockcode"))) {
                stock = s;
            }
        }
        List<double[]> day = stock == null ? null : minutes.containsKey(stock.code) ? minutes.get(stock.code) : today(stock);
        double[] figures = new double[QUOTE_IDS.length];
        if (day != null) {
            figures[0] = day.get(0)[0];
            figures[2] = Double.MAX_VALUE;
            for (double[] minute : day) {
                figures[1] = Math.max(figures[1], minute[0]);
                figures[2] = Math.min(figures[2], minute[0]);
                figures[4] += minute[1];
            }
            figures[3] = stock.preClose;
            figures[5] = stock.amount;
        }
        int rows = day == null ? 0 : 1;
        double preClose = figures[3];
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows);
            out.writeInt(QUOTE_IDS.length);
            out.writeInt(rows);
            out.writeUTF("行情");
            for (int c = 0; c < QUOTE_IDS.length; c++) {
                out.writeInt(QUOTE_IDS[c]);
                out.writeUTF(QUOTE_HEADS[c]);
            }
            for (int c = 0; c < QUOTE_IDS.length && rows > 0; c++) {
                double v = figures[c];
                out.writeUTF(c < 4 ? TradeServer.money(v) : String.format(Locale.ROOT, c == 4 ? "%.2f万" : "%.2f亿", v / 10000));
                out.writeInt(c < 3 ? color(v - preClose) : PLAIN);
            }
            out.writeInt(0);
        });
    }

    /**
     * A stock's type (frame 2829 page 1271, the landscape chart page's StockTypePresenter), column 6: ZS an index, GP
     * a share; an unknown code gets no rows.
     */
    private TradeServer.Reply stockType(TradeServer.Request req) {
        Stock stock = null;
        for (Stock s : stocks) {
            if (s.code.equals(req.key("stockcode"))) {
                stock = s;
            }
        }
        int rows = stock == null ? 0 : 1;
        String type = stock != null && stock.index ? "ZS" : "GP";
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows);
            out.writeInt(1);
            out.writeInt(rows);
            out.writeUTF("类型");
            out.writeInt(6);
            out.writeUTF("类型");
            if (rows > 0) {
                out.writeUTF(type);
                out.writeInt(PLAIN);
            }
            out.writeInt(0);
        });
    }

    /** A stock's head line (frame 2205 page 1269 or 4033), from the day its charts show; an unknown code gets no rows. */
    private TradeServer.Reply headLine(TradeServer.Request req) {
        Stock stock = null;
        for (Stock s : stocks) {
            if (s.code.equals(req.key("stockcode"))) {
                stock = s;
            }
        }
        List<double[]> day = stock == null ? null : minutes.containsKey(stock.code) ? minutes.get(stock.code) : today(stock);
        int rows = day == null ? 0 : 1;
        int[] ids = {55, 4, 10, 264648, 199112};
        String[] heads = {"名称", "代码", "现价", "涨跌", "涨幅"};
        Stock s = stock;
        double price = day == null ? 0 : day.get(day.size() - 1)[0];
        double change = day == null ? 0 : price - stock.preClose;
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows);
            out.writeInt(ids.length);
            out.writeInt(rows);
            out.writeUTF("行情");
            for (int c = 0; c < ids.length; c++) {
                out.writeInt(ids[c]);
                out.writeUTF(heads[c]);
            }
            if (rows > 0) {
                String[] values = {s.name, s.code, TradeServer.money(price), String.format(Locale.ROOT, "%+.2f", change),
                        String.format(Locale.ROOT, "%+.2f%%", change / s.preClose * 100)};
                for (int c = 0; c < ids.length; c++) {
                    out.writeUTF(values[c]);
                    out.writeInt(c < 2 ? PLAIN : color(change));
                }
            }
            out.writeInt(0);
        });
    }

    /** Rows of time, price, average, volume (and room for the previous close) of a day's minutes. */
    private static void minutes(List<double[]> rows, double date, List<double[]> day, double start) {
        double amount = 0;
        double volume = 0;
        for (int i = 0; i < day.size(); i++) {
            double[] minute = day.get(i);
            amount += minute[0] * minute[1];
            volume += minute[1];
            int clock = i <= 120 ? 930 + i / 60 * 100 + i % 60 : 1300 + (i - 120) / 60 * 100 + (i - 120) % 60;
            double time = date < 0 ? clock : date * 10000 + clock;
            rows.add(new double[]{time, minute[0], volume > 0 ? amount / volume : start, minute[1], 0});
        }
    }

    /** Today's minutes so far: a path from the previous close to the price, and the price now as the next minute. */
    private List<double[]> today(Stock s) {
        List<double[]> day = minutes.get(s.code);
        if (day == null) {
            day = dayPath(s.code, 0, s.preClose, s.price, 90, s.amount);
            minutes.put(s.code, day);
        } else if (day.size() < DAY_MINUTES) {
            day.add(new double[]{s.price, Math.round(s.amount / 500 * (0.5 + random.nextDouble()))});
        } else {
            day.get(day.size() - 1)[0] = s.price;
        }
        return day;
    }

    /** A day's minutes from open to close, wandering between them (the same each time for a code and day). */
    private static List<double[]> dayPath(String code, int seed, double open, double close, int count, double amount) {
        Random walk = new Random(code.hashCode() * 31L + seed);
        List<double[]> day = new ArrayList<>();
        double drift = 0;
        for (int i = 0; i < count; i++) {
            drift += (walk.nextDouble() - 0.5) * open * 0.002;
            double share = count == 1 ? 1 : (double) i / (count - 1);
            double price = open + (close - open) * share + drift * Math.sin(Math.PI * share);
            day.add(new double[]{Math.round(price * 100) / 100.0, Math.round(amount / 500 * (0.5 + walk.nextDouble()))});
        }
        return day;
    }

    /** The days before today, oldest first, the last closing at the previous close: date, open, high, low, close, volume. */
    private List<double[]> earlierDays(Stock s) {
        List<double[]> list = days.get(s.code);
        if (list != null) {
            return list;
        }
        Random walk = new Random(s.code.hashCode());
        list = new ArrayList<>();
        java.time.LocalDate date = java.time.LocalDate.now();
        double close = s.preClose;
        while (list.size() < KLINE_DAYS) {
            date = date.minusDays(1);
            if (date.getDayOfWeek().getValue() > 5) {
                continue;
            }
            double open = close / (1 + (walk.nextDouble() - 0.5) * 0.04);
            double high = Math.max(open, close) * (1 + walk.nextDouble() * 0.01);
            double low = Math.min(open, close) * (1 - walk.nextDouble() * 0.01);
            double day = date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
            list.add(0, new double[]{day, round(open), round(high), round(low), round(close),
                    Math.round(s.amount * (0.5 + walk.nextDouble()))});
            close = open / (1 + (walk.nextDouble() - 0.5) * 0.01);
        }
        days.put(s.code, list);
        return list;
    }

    private static double round(double price) {
        return Math.round(price * 100) / 100.0;
    }

    private static TradeServer.Reply curveTable(String name, int[] ids, List<double[]> rows) {
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("cv    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows.size());
            out.writeInt(ids.length);
            out.writeInt(rows.size());
            out.writeUTF(name);
            for (int id : ids) {
                out.writeInt(id);
                out.writeUTF(String.valueOf(id));
            }
            for (int c = 0; c < ids.length; c++) {
                for (double[] row : rows) {
                    out.writeUTF(ids[c] == 1 || ids[c] == 13 ? String.format(Locale.ROOT, "%.0f", row[c])
                            : TradeServer.money(row[c]));
                    out.writeInt(PLAIN);
                }
            }
            out.writeInt(0);
        });
    }

    /** Every price takes a step of up to 0.5% either way, within the day's limits. */
    private void move() {
        move(stocks);
    }

    private void move(List<Stock> list) {
        for (Stock s : list) {
            double next = s.price * (1 + (random.nextDouble() - 0.5) / 100);
            next = Math.max(s.preClose * 0.9, Math.min(s.preClose * 1.1, next));
            s.price = Math.round(next * 100) / 100.0;
            s.amount += Math.round(random.nextDouble() * 1000);
        }
    }

    static int color(double change) {
        return change > 0 ? RISE : change < 0 ? FALL : FLAT;
    }

    private static TradeServer.Reply table(List<Stock> rows) {
        int[] ids = {55, 4, 10, 199112, 19};
        String[] heads = {"名称", "代码", "现价", "涨幅", "成交额"};
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows.size());
            out.writeInt(ids.length);
            out.writeInt(rows.size());
            out.writeUTF("行情");
            for (int c = 0; c < ids.length; c++) {
                out.writeInt(ids[c]);
                out.writeUTF(heads[c]);
            }
            for (int c = 0; c < ids.length; c++) {
                for (Stock s : rows) {
                    cell(out, c, s);
                }
            }
            out.writeInt(0);
        });
    }

    private static void cell(DataOutputStream out, int column, Stock s) throws IOException {
        int color = color(s.change());
        switch (column) {
            case 0:
                out.writeUTF(s.name);
                out.writeInt(PLAIN);
                break;
            case 1:
                out.writeUTF(s.code);
                out.writeInt(PLAIN);
                break;
            case 2:
                out.writeUTF(TradeServer.money(s.price));
                out.writeInt(color);
                break;
            case 3:
                out.writeUTF(String.format(Locale.ROOT, "%+.2f%%", s.change()));
                out.writeInt(color);
                break;
            default:
                out.writeUTF(String.format(Locale.ROOT, "%.2f亿", s.amount / 10000));
                out.writeInt(PLAIN);
                break;
        }
    }

    private List<Stock> hkStocks;

    /** The HK market table's rows from startrow (rowcount of them). */
    private TradeServer.Reply hkMarket(TradeServer.Request req) {
        if (hkStocks == null) {
            hkStocks = new ArrayList<>();
            for (String[] q : HKConnectAnswers.HK_QUOTES) {
                double price = Double.parseDouble(q[2]);
                hkStocks.add(new Stock(q[0], q[1], false, price, price, 0));
            }
            hkStocks.add(new Stock("00388", "香港交易所", false, 290.00, 293.40, 0));
            hkStocks.add(new Stock("01299", "友邦保险", false, 58.30, 57.75, 0));
            hkStocks.add(new Stock("01810", "小米集团-W", false, 17.20, 17.56, 0));
            hkStocks.add(new Stock("09988", "阿里巴巴-W", false, 85.40, 84.90, 0));
            hkStocks.sort(Comparator.comparing(st -> st.code));
        }
        move(hkStocks);
        int total = hkStocks.size();
        int start = 0;
        int count = total;
        try {
            start = Math.max(0, Math.min(total, Integer.parseInt(TradeServer.orEmpty(req.key("startrow")).trim())));
            count = Integer.parseInt(TradeServer.orEmpty(req.key("rowcount")).trim());
        } catch (NumberFormatException ignored) {
            // all rows
        }
        List<Stock> rows = hkStocks.subList(start, Math.min(total, start + Math.max(count, 0)));
        int[] ids = {55, 4, 10, 34313, 34387};
        String[] heads = {"名称", "代码", "现价", "涨幅", "涨跌"};
        int first = start;
        return TradeServer.encode(TradeServer.TABLE, out -> {
            out.write("tb    ".getBytes(StandardCharsets.US_ASCII));
            out.writeInt(rows.size());
            out.writeInt(ids.length);
            out.writeInt(total);
            out.writeUTF("港股");
            for (int c = 0; c < ids.length; c++) {
                out.writeInt(ids[c]);
                out.writeUTF(heads[c]);
            }
            for (int c = 0; c < ids.length; c++) {
                for (Stock st : rows) {
                    if (c < 3) {
                        cell(out, c, st);
                    } else {
                        out.writeUTF(String.format(Locale.ROOT, c == 3 ? "%+.2f%%" : "%+.3f",
                                c == 3 ? st.change() : st.price - st.preClose));
                        out.writeInt(color(st.change()));
                    }
                }
            }
            out.writeInt(2);
            out.writeInt(34055);
            out.writeUTF(String.valueOf(first));
            out.writeInt(34056);
            out.writeUTF(String.valueOf(total));
        });
    }
}

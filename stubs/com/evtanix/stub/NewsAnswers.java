package com.evtanix.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN (part of {@link PushServer}'s HTTP server, paths under /news/): the news server as the stock page's
 * news list asks it (gg_news_request_url). Not part of the app.
 *
 * <p>list?code=&market=&page=: the stock's news, {@value #PAGE_SIZE} a page, newest first, as
 * {"data":{"pages","currentPage","nextPage","pageItems":[{seq,title,ctime,url,source,copyright}]}}; nextPage is
 * the next page's query ("" on the last). A share's news comes from the quote stand-in's data: its previous
 * close and turnover and each sector it belongs to with its fellow members; an index's is the market's: a line for
 * each share, then each sector's members. An unknown code has no news (pages 0, no rows).
 * article/CODE/N: the page of the stock's Nth item (its title and text); an unknown one 404.
 */
final class NewsAnswers {
    static final int PAGE_SIZE = 10;
    private static final Gson gson = new Gson();

    private NewsAnswers() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/news/".length());
        Map<String, String> q = PushServer.query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("article/")) {
            String[] parts = path.substring("article/".length()).split("/");
            List<String[]> news = parts.length == 2 ? news(parts[0]) : new ArrayList<>();
            int n = parts.length == 2 && parts[1].matches("\\d+") ? Integer.parseInt(parts[1]) : -1;
            boolean found = n >= 0 && n < news.size();
            FirstPageAnswers.send(exchange, found ? 200 : 404, "text/html", found
                    ? "<html><body><h3>" + news.get(n)[0] + "</h3><p>" + news.get(n)[1] + "</p></body></html>" : "");
            return;
        }
        if (!"list".equals(path)) {
            FirstPageAnswers.send(exchange, 404, "text/plain", "");
            return;
        }
        String code = q.getOrDefault("code", "");
        List<String[]> news = news(code);
        int pages = (news.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
            // the first page
        }
        List<Map<String, Object>> items = new ArrayList<>();
        long start = dayStart() + 9 * 3600;
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(news.size(), page * PAGE_SIZE); i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("seq", String.valueOf(100000 + Math.abs((code + "/" + i).hashCode() % 900000)));
            item.put("title", news.get(i)[0]);
            item.put("ctime", String.valueOf(start - i * 1800L));
            item.put("url", "http://" + TradeServer.HOST + ":" + PushServer.PORT + "/news/article/" + code + "/" + i);
            item.put("source", "行情中心");
            item.put("copyright", 1);
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pages", String.valueOf(pages));
        data.put("currentPage", String.valueOf(page));
        data.put("nextPage", page < pages ? "code=" + code + "&market=" + q.getOrDefault("market", "")
                + "&page=" + (page + 1) : "");
        data.put("pageItems", items);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        FirstPageAnswers.send(exchange, 200, "application/json", gson.toJson(answer));
    }

    /** The stock's news, newest first: title and text of each. */
    static List<String[]> news(String code) {
        QuoteDesk desk = new QuoteDesk(new TradeServer());
        QuoteDesk.Stock stock = null;
        for (QuoteDesk.Stock s : desk.stocks) {
            if (s.code.equals(code)) {
                stock = s;
            }
        }
        List<String[]> news = new ArrayList<>();
        if (stock == null) {
            return news;
        }
        if (stock.index) {
            for (QuoteDesk.Stock s : desk.stocks) {
                if (!s.index) {
                    news.add(new String[]{String.format(Locale.ROOT, "%s盘面：%s（%s）前收%.2f元", stock.name, s.name,
                            s.code, s.preClose), String.format(Locale.ROOT, "%s（%s）前一交易日收于%.2f元。", s.name,
                            s.code, s.preClose)});
                }
            }
            for (String[] sector : QuoteDesk.SECTORS) {
                news.add(new String[]{stock.name + "盘面：" + sector[2] + "板块成分股" + sector[3], sector[2] + "板块（"
                        + sector[1] + "）成分股：" + sector[3] + "。"});
            }
            return news;
        }
        news.add(new String[]{String.format(Locale.ROOT, "%s（%s）前一交易日收于%.2f元", stock.name, stock.code,
                stock.preClose), String.format(Locale.ROOT, "%s前收盘价%.2f元，今日涨跌幅限制为10%%。", stock.name,
                stock.preClose)});
        news.add(new String[]{String.format(Locale.ROOT, "%s成交额%.0f万元", stock.name, stock.amount),
                String.format(Locale.ROOT, "%s（%s）累计成交额%.0f万元。", stock.name, stock.code, stock.amount)});
        for (String[] sector : QuoteDesk.SECTORS) {
            List<String> fellows = new ArrayList<>();
            for (String member : sector[3].split(",")) {
                for (QuoteDesk.Stock s : desk.stocks) {
                    if (s.code.equals(member) && s != stock) {
                        fellows.add(s.name);
                    }
                }
            }
            if (("," + sector[3] + ",").contains("," + code + ",")) {
                news.add(new String[]{stock.name + "所属" + sector[2] + "板块" + (fellows.isEmpty() ? ""
                        : "，同板块有" + String.join("、", fellows)), sector[2] + "板块（" + sector[1] + "）成分股："
                        + sector[3] + "。"});
            }
        }
        return news;
    }

    private static long dayStart() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }
}

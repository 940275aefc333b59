package com.evtanix.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the broker's information server as the 首页 tab asks it (its paths under /firstpage/ on
 * {@link PushServer}'s HTTP server): newstock, the day's new shares (the trading stand-in's seed of
 * new shares subscribed today: code, name, price, limit, SGDATE, and the same under the broker's keys
 * STOCKCODE, STOCKNAME, FXJG that its purchase page reads), as {"data":[...]}; subscribe, the same shares
 * as the legacy batch subscription (XinguShengouPL) reads them: text, a row each ("&"-joined) of
 * "#"-fields name, code, price, limit, date, market, subscription code. The first page's notices are
 * the message centre's 系统公告 column (PushServer's messages, forum 2). news, the first page's news line:
 * {"data":[{"title","url"}]}, a title for each of today's new shares and for each share of the trading
 * stand-in's quotes, its change; news/N, the page of the Nth title. fixedad, the fixed ad node's ads (the ad
 * server is not rebuilt): [{"title","imgurl","jumpurl"}], one for each of today's new shares, opening its news
 * page; ad/N.png, the Nth ad's picture, a plain placeholder of one colour each. newsflow?column=C&page=P&size=S, a
 * page of the news flow's column: yaowen today's new shares' news, jihui the shares that rose, any other all the
 * news; {"page","total","data":[{"title","time","url"}]}.
 */
final class FirstPageAnswers {
    private static final Gson gson = new Gson();

    private FirstPageAnswers() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/firstpage/".length());
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if ("subscribe".equals(path)) {
            StringBuilder rows = new StringBuilder();
            for (String[] share : todaysShares()) {
                rows.append(rows.length() == 0 ? "" : "&").append(String.join("#", share[1], share[0], share[2],
                        share[3], date(share[4]), IpoServer.market(share[0]), share[0]));
            }
            send(exchange, 200, "text/plain", rows.toString());
            return;
        }
        if ("news".equals(path) || path.startsWith("news/")) {
            List<String> titles = newsTitles();
            if ("news".equals(path)) {
                List<Map<String, String>> rows = new ArrayList<>();
                for (int i = 0; i < titles.size(); i++) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("title", titles.get(i));
                    row.put("url", "http://" + TradeServer.HOST + ":" + PushServer.PORT + "/firstpage/news/" + i);
                    rows.add(row);
                }
                answer.put("data", rows);
                send(exchange, 200, "application/json", gson.toJson(answer));
                return;
            }
            int n = -1;
            try {
                n = Integer.parseInt(path.substring("news/".length()));
            } catch (RuntimeException ignored) {
                // no such news
            }
            boolean found = n >= 0 && n < titles.size();
            send(exchange, found ? 200 : 404, "text/html", found ? "<html><body><h3>" + titles.get(n) + "</h3></body></html>" : "");
            return;
        }
        if ("newsflow".equals(path)) {
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            int page = Math.max(1, parse(query.get("page"), 1));
            int size = Math.max(1, parse(query.get("size"), 10));
            int newShares = todaysShares().size();
            List<String> titles = newsTitles();
            List<Map<String, String>> column = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                boolean wanted = "yaowen".equals(query.get("column")) ? i < newShares
                        : !"jihui".equals(query.get("column")) || (i >= newShares && titles.get(i).contains("上涨"));
                if (wanted) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("title", titles.get(i));
                    row.put("time", date(TradeServer.today()));
                    row.put("url", "http://" + TradeServer.HOST + ":" + PushServer.PORT + "/firstpage/news/" + i);
                    column.add(row);
                }
            }
            answer.put("page", page);
            answer.put("total", column.size());
            answer.put("data", column.subList(Math.min((page - 1) * size, column.size()), Math.min(page * size, column.size())));
            send(exchange, 200, "application/json", gson.toJson(answer));
            return;
        }
        if ("fixedad".equals(path)) {
            List<Map<String, String>> ads = new ArrayList<>();
            List<String[]> shares = todaysShares();
            for (int i = 0; i < shares.size(); i++) {
                Map<String, String> ad = new LinkedHashMap<>();
                ad.put("title", shares.get(i)[1] + " 今日申购");
                ad.put("imgurl", "http://" + TradeServer.HOST + ":" + PushServer.PORT + "/firstpage/ad/" + i + ".png");
                ad.put("jumpurl", "http://" + TradeServer.HOST + ":" + PushServer.PORT + "/firstpage/news/" + i);
                ads.add(ad);
            }
            send(exchange, 200, "application/json", gson.toJson(ads));
            return;
        }
        if (path.startsWith("ad/") && path.endsWith(".png")) {
            BufferedImage picture = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
            int[] colours = {0xFFD8E6F7, 0xFFF7E3C8};
            int colour = colours[path.charAt(3) % 2]; // ad 0 blue, ad 1 orange, ...
            for (int x = 0; x < picture.getWidth(); x++) {
                for (int y = 0; y < picture.getHeight(); y++) {
                    picture.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
            return;
        }
        if ("newstock".equals(path)) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (String[] share : todaysShares()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("code", share[0]);
                row.put("name", share[1]);
                row.put("price", share[2]);
                row.put("limit", share[3]);
                row.put("SGDATE", date(share[4]));
                row.put("STOCKCODE", share[0]);
                row.put("STOCKNAME", share[1]);
                row.put("FXJG", share[2]);
                rows.add(row);
            }
            answer.put("data", rows);
        } else {
            status = 404;
        }
        send(exchange, status, "application/json", gson.toJson(answer));
    }

    /** The trading stand-in's new shares whose subscription day is today. */
    private static List<String[]> todaysShares() {
        List<String[]> shares = new ArrayList<>();
        for (String[] share : new TradeServer().newShares) {
            if (TradeServer.today().equals(share[4])) {
                shares.add(share);
            }
        }
        return shares;
    }

    /** The news: today's new shares, then the change of each quoted share. */
    private static List<String> newsTitles() {
        List<String> titles = new ArrayList<>();
        for (String[] share : todaysShares()) {
            titles.add("新股申购：" + share[1] + "（" + share[0] + "）今日申购，发行价" + share[2] + "元");
        }
        for (TradeServer.Quote q : new TradeServer().quotes.values()) {
            double change = (q.price - q.preClose) / q.preClose * 100;
            titles.add(String.format(Locale.ROOT, "%s（%s）%s%.2f%%，报%.2f元", q.name, q.code, change >= 0 ? "上涨" : "下跌",
                    Math.abs(change), q.price));
        }
        return titles;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** yyyyMMdd as yyyy-MM-dd. */
    private static String date(String day) {
        return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
    }

    static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

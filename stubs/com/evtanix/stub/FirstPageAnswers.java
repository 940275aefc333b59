package com.evtanix.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the broker's information server as the 首页 tab asks it (its paths under /firstpage/ on
 * {@link PushServer}'s HTTP server): newstock, the day's new shares (the trading stand-in's seed of
 * new shares subscribed today: code, name, price, limit, SGDATE), as {"data":[...]}. The first page's
 * notices are the message centre's 系统公告 column (PushServer's messages, forum 2).
 */
final class FirstPageAnswers {
    private static final Gson gson = new Gson();

    private FirstPageAnswers() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/firstpage/".length());
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        if ("newstock".equals(path)) {
            List<Map<String, String>> rows = new ArrayList<>();
            String today = TradeServer.today();
            for (String[] share : new TradeServer().newShares) {
                if (!today.equals(share[4])) {
                    continue;
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("code", share[0]);
                row.put("name", share[1]);
                row.put("price", share[2]);
                row.put("limit", share[3]);
                row.put("SGDATE", today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6, 8));
                rows.add(row);
            }
            answer.put("data", rows);
        } else {
            status = 404;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

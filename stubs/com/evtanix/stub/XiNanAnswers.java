package com.evtanix.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the XiNan broker's data service (the pages' DataManager, its paths under /xinan/ on
 * {@link PushServer}'s HTTP server), answering JSON from the trading stand-in's accounts and its own record of
 * the 金点子 sign-ups (张三 10001001 signed, the others not):
 * login?user=ID, the XiNan log-in of a trade account: {account, branch, sign "1"/"0"}, or {error} for an account
 * the trading stand-in does not hold; data?type=...&amp;user=ID, the first page's entries {data:[{name, frameid}]}
 * (the same for every user: whether one may open them is the page's check); khfw?user=ID, the customer-service
 * lines {data:[{title, content}]}: the account, its holder, branch and sign-up, or {error} without a user;
 * forum?id=...&amp;count=N&amp;offset=M&amp;key=K, a 金点子 forum's articles {data:[{title, time, summary}]}: a note on each share
 * the trading stand-in quotes (its price and change), those whose title holds the key, N from the Mth.
 */
final class XiNanAnswers {
    static final String BRANCH = "总部营业部";
    private static final Gson gson = new Gson();
    private static final TradeServer SEED = new TradeServer();
    private static final Map<String, TradeServer.Account> ACCOUNTS = SEED.accounts;
    private static final Set<String> SIGNED = Set.of("10001001");

    private XiNanAnswers() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/xinan/".length());
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        TradeServer.Account account = ACCOUNTS.get(TradeServer.orEmpty(query.get("user")));
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("login".equals(path)) {
            if (account == null) {
                answer.put("error", "账户不存在");
            } else {
                answer.put("account", account.id);
                answer.put("branch", BRANCH);
                answer.put("sign", SIGNED.contains(account.id) ? "1" : "0");
            }
        } else if ("data".equals(path)) {
            answer.put("data", List.of(entry("我的金点子", 3066), entry("营业部精选", 3064), entry("金点子商城", 3063)));
        } else if ("khfw".equals(path)) {
            if (account == null) {
                answer.put("error", "请先登录交易账户");
            } else {
                answer.put("data", List.of(line("资金账号", account.id), line("客户姓名", account.name),
                        line("营业部", BRANCH), line("金点子", SIGNED.contains(account.id) ? "已签约" : "未签约")));
            }
        } else if ("forum".equals(path)) {
            List<Map<String, String>> articles = new ArrayList<>();
            for (TradeServer.Quote q : SEED.quotes.values()) {
                String title = q.name + "（" + q.code + "）";
                if (title.contains(TradeServer.orEmpty(query.get("key")))) {
                    articles.add(Map.of("title", title, "time", TradeServer.today(), "summary", String.format(Locale.ROOT,
                            "最新价%.2f元，%s%.2f%%", q.price, q.price >= q.preClose ? "上涨" : "下跌",
                            Math.abs(q.price - q.preClose) / q.preClose * 100)));
                }
            }
            int from = Math.min(number(query.get("offset"), 0), articles.size());
            answer.put("data", articles.subList(from, Math.min(articles.size(), from + number(query.get("count"), 20))));
        } else {
            FirstPageAnswers.send(exchange, 404, "text/plain", "");
            return;
        }
        FirstPageAnswers.send(exchange, 200, "application/json", gson.toJson(answer));
    }

    private static Map<String, Object> entry(String name, int frameId) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("name", name);
        entry.put("frameid", String.valueOf(frameId));
        return entry;
    }

    private static Map<String, String> line(String title, String content) {
        Map<String, String> line = new LinkedHashMap<>();
        line.put("title", title);
        line.put("content", content);
        return line;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}

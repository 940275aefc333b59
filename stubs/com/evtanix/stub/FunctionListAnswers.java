package com.evtanix.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the broker's function server as the function list's editor asks it (paths under /function/ on
 * {@link PushServer}'s HTTP server): list?userId=, the user's own functions in their saved order (a guest's or a
 * new user's: the usual six) and the others, each with name, tjid, link, group, place in the group and the first
 * letters of its name's pinyin (fuzzy_key); upload?userId=&config=, the user's list as tjids joined by commas,
 * kept for the next list ({"code":0}; an unknown tjid or no user: code -1, nothing kept); page/TJID, a function's page.
 */
final class FunctionListAnswers {
    private static final Gson gson = new Gson();
    /** tjid, name, group id, group name. */
    private static final String[][] FUNCTIONS = {
            {"buy", "买入", "1", "交易"}, {"sell", "卖出", "1", "交易"}, {"withdraw", "撤单", "1", "交易"},
            {"holding", "持仓", "1", "交易"}, {"transfer", "银证转账", "1", "交易"},
            {"selfcode", "自选股", "2", "行情"}, {"hangqing", "行情", "2", "行情"}, {"ranking", "分类排名", "2", "行情"},
            {"fundflow", "看资金", "2", "行情"},
            {"ipo", "新股申购", "3", "理财"}, {"exchangefund", "场内基金", "3", "理财"}, {"wealth", "理财产品", "3", "理财"},
    };
    private static final List<String> USUAL = Arrays.asList("buy", "sell", "withdraw", "holding", "selfcode", "ipo");
    private static final Map<String, List<String>> saved = new HashMap<>();

    private FunctionListAnswers() {
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/function/".length());
        Map<String, String> q = PushServer.query(exchange.getRequestURI().getRawQuery());
        String user = q.getOrDefault("userId", "");
        if (path.startsWith("page/")) {
            String[] function = find(path.substring("page/".length()));
            FirstPageAnswers.send(exchange, function != null ? 200 : 404, "text/html",
                    function != null ? "<html><body><h3>" + function[1] + "</h3></body></html>" : "");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if ("upload".equals(path)) {
            answer.put("code", upload(user, q.getOrDefault("config", "")) ? 0 : -1);
        } else if ("list".equals(path)) {
            List<String> mine = mine(user);
            List<Map<String, Object>> own = new ArrayList<>();
            List<Map<String, Object>> others = new ArrayList<>();
            for (String tjid : mine) {
                own.add(row(find(tjid)));
            }
            for (String[] function : FUNCTIONS) {
                if (!mine.contains(function[0])) {
                    others.add(row(function));
                }
            }
            answer.put("my_function_list", own);
            answer.put("other_function_list", others);
        } else {
            FirstPageAnswers.send(exchange, 404, "text/plain", "");
            return;
        }
        FirstPageAnswers.send(exchange, 200, "application/json", gson.toJson(answer));
    }

    private static synchronized List<String> mine(String user) {
        return new ArrayList<>(saved.getOrDefault(user, USUAL));
    }

    private static synchronized boolean upload(String user, String config) {
        List<String> list = config.isEmpty() ? new ArrayList<>() : Arrays.asList(config.split(","));
        if (user.isEmpty()) {
            return false;
        }
        for (String tjid : list) {
            if (find(tjid) == null) {
                return false;
            }
        }
        saved.put(user, new ArrayList<>(list));
        return true;
    }

    private static String[] find(String tjid) {
        for (String[] function : FUNCTIONS) {
            if (function[0].equals(tjid)) {
                return function;
            }
        }
        return null;
    }

    private static Map<String, Object> row(String[] function) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("name", function[1]);
        row.put("tjid", function[0]);
        row.put("jump_uri", "http://" + TradeServer.HOST + ":" + PushServer.PORT + "/function/page/" + function[0]);
        row.put("group_id", function[2]);
        row.put("group_name", function[3]);
        row.put("position", Arrays.asList(FUNCTIONS).indexOf(function));
        List<String> letters = new ArrayList<>();
        for (char letter : StockSearchAnswers.initials(function[1]).toLowerCase(Locale.ROOT).toCharArray()) {
            letters.add(String.valueOf(letter));
        }
        row.put("fuzzy_key", letters);
        return row;
    }
}

package com.evtanix.stub;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * STAND-IN (part of {@link TradeServer}): the quote server's 短线精灵, the short-term signals of the shares
 * that {@link QuoteDesk} moves. Not part of the app.
 *
 * <p>Frame 6002, page 1003 (main line) or 1004, keys key (dxjl, dxjl_free, block_dxjl), action (subscribe,
 * unsubscribe), data_id_list (the signal kinds asked for), max_msg_num. A subscription is answered as a raw
 * resource (head type 11), UTF-8 JSON: {"status":"success","data":[{code, market, name, type, typename,
 * value, time, timestamp, color}]}, a line per share that moved, newest first: kind 1 火箭发射 (up more than
 * 1%), 2 高台跳水 (down more than 1%), 3 大笔买入 (up), 4 大笔卖出 (down); the value is the change. An
 * unsubscription has no answer.
 */
final class ShortSignalAnswers {
    private static final String[] KIND_NAMES = {"", "火箭发射", "高台跳水", "大笔买入", "大笔卖出"};
    private static final Gson gson = new Gson();

    private ShortSignalAnswers() {
    }

    /** The answer to a 短线精灵 request, or null when the request is none (or an unsubscription). */
    static TradeServer.Reply answer(QuoteDesk desk, int frameId, int pageId, TradeServer.Request req) {
        if (frameId != 6002 || (pageId != 1003 && pageId != 1004) || !"subscribe".equals(req.keys.get("action"))) {
            return null;
        }
        List<String> kinds = Arrays.asList(TradeServer.orEmpty(req.keys.get("data_id_list")).split(","));
        int max = parse(req.keys.get("max_msg_num"), 10);
        long now = System.currentTimeMillis();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(now));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (QuoteDesk.Stock s : desk.stocks) {
            double change = s.change();
            int kind = change > 1 ? 1 : change < -1 ? 2 : change > 0 ? 3 : change < 0 ? 4 : 0;
            if (s.index || kind == 0 || !kinds.contains(String.valueOf(kind)) || rows.size() >= max) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", s.code);
            row.put("market", s.code.startsWith("6") ? "17" : "33");
            row.put("name", s.name);
            row.put("type", kind);
            row.put("typename", KIND_NAMES[kind]);
            row.put("value", String.format(Locale.ROOT, "%+.2f%%", change));
            row.put("time", time);
            row.put("timestamp", now - rows.size());
            row.put("color", QuoteDesk.color(change));
            rows.add(row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "success");
        answer.put("data", rows);
        return new TradeServer.Reply(11, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}

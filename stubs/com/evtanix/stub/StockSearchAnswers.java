package com.evtanix.stub;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * STAND-IN (part of {@link TradeServer}): the quote server's stock search, over the shares that {@link QuoteDesk}
 * keeps. Not part of the app.
 *
 * <p>Frame 2240, page 1180 (unnamed.StockMarketIdRequester), keys key (the typed text) and hk (1: HK codes of five
 * digits only): the shares whose code, or the first letters of whose name's pinyin (pinyin4j), begin with the text,
 * or whose name holds it, at most ten; the indexes are not traded and not listed. The table: 55 name, 4 code, 2108
 * market (17 Shanghai, 33 Shenzhen), its caption the text searched. An unknown code gets a table without rows.
 */
final class StockSearchAnswers {
    private StockSearchAnswers() {
    }

    static TradeServer.Reply answer(TradeServer server, QuoteDesk desk, int frameId, int pageId, TradeServer.Request req) {
        if (frameId != 2240 || pageId != 1180) {
            return null;
        }
        String key = TradeServer.orEmpty(req.key("key")).trim();
        String upper = key.toUpperCase(Locale.ROOT);
        boolean hk = "1".equals(req.key("hk"));
        List<String[]> rows = new ArrayList<>();
        for (QuoteDesk.Stock s : desk.stocks) {
            boolean found = s.code.startsWith(upper) || initials(s.name).startsWith(upper) || s.name.contains(key);
            if (!s.index && !key.isEmpty() && found && hk == s.code.matches("\\d{5}") && rows.size() < 10) {
                rows.add(new String[]{s.name, s.code, s.code.startsWith("6") ? "17" : "33"});
            }
        }
        return server.rows(key, new int[]{55, 4, 2108}, new String[]{"名称", "代码", "市场"}, rows);
    }

    /** The first letter of each character's pinyin (the character itself when it has none). */
    static String initials(String name) {
        StringBuilder letters = new StringBuilder();
        for (char ch : name.toCharArray()) {
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
            letters.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : ch);
        }
        return letters.toString().toUpperCase(Locale.ROOT);
    }
}

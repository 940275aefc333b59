package com.evtanix.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN answers of the broker's server for the older HK vote declaration (港股通投票申报, HKtpsbAll and its list
 * HKQueryCommon), called from {@link HkConnectDesk}. Not part of the app. Each HK stock the account holds has one
 * meeting notice ("2026" and its code) with the proposals 1 and 2.
 * <ul>
 * <li>3335/21618 and 2604/21618, the stocks with a vote: 2102 code, 2103 name, 2167 market (8), 2622 the notice,
 *     2135 the first proposal.</li>
 * <li>3335/21631 (2102), a stock's vote: 2103 its name, 2104 the notice, 2004 the proposals ("1|2").</li>
 * <li>3335/21624, a declaration (2102, 34821 notice, 34822 proposal, 34823-34825 for, against, abstain): refused
 *     unless the stock is held, the notice and proposal are its, the quantities whole and their sum from 1 to the
 *     holding; else asked to confirm (3016, carried as the reply's function, its frame id); 3335/21624 with reqctrl 2001 records the declaration asked about (3004).</li>
 * <li>3316/21614, the declarations made (2102 code, 2137 name, 2200 quantity, 2135 date); each confirmed one is
 *     also a vote record of {@link VoteDeclareDesk}.</li>
 * </ul>
 */
final class HkVoteDesk {
    private final TradeServer server;
    /** Each account's declarations: code, name, quantity, date. */
    private final Map<String, List<String[]>> declared = new HashMap<>();
    /** The declaration last checked, confirmed by the next 21624 with reqctrl 2001. */
    private String[] asked;

    HkVoteDesk(TradeServer server) {
        this.server = server;
    }

    private static String notice(String code) {
        return "2026" + code;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if ((frameId == 3335 || frameId == 2604) && pageId == 21618) {
            List<String> codes = new ArrayList<>(account.hkHoldings.keySet());
            String[][] cols = new String[5][codes.size()];
            for (int r = 0; r < codes.size(); r++) {
                String code = codes.get(r);
                String[] row = {code, HKConnectAnswers.name(code), "8", notice(code), "1"};
                for (int c = 0; c < row.length; c++) {
                    cols[c][r] = row[c];
                }
            }
            return server.table("港股通投票", new int[]{2102, 2103, 2167, 2622, 2135},
                    new String[]{"证券代码", "证券名称", "市场", "公告编号", "议案编号"}, cols, new int[0], new String[0]);
        }
        if (frameId == 3335 && pageId == 21631) {
            String code = TradeServer.orEmpty(req.ctrl(2102));
            if (!account.hkHoldings.containsKey(code)) {
                return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "您未持有该证券: " + code);
            }
            return TradeServer.ctrl(new int[]{2103, 2104, 2004}, new String[]{HKConnectAnswers.name(code), notice(code), "1|2"});
        }
        if (frameId == 3335 && pageId == 21624) {
            return req.reqctrl() == 2001 ? confirm(account) : check(account, req);
        }
        if (frameId == 3316 && pageId == 21614) {
            List<String[]> rows = declared.getOrDefault(account.id, new ArrayList<>());
            String[][] cols = new String[4][rows.size()];
            for (int r = 0; r < rows.size(); r++) {
                for (int c = 0; c < 4; c++) {
                    cols[c][r] = rows.get(r)[c];
                }
            }
            return server.table("投票申报", new int[]{2102, 2137, 2200, 2135},
                    new String[]{"证券代码", "证券名称", "申报数量", "申报日期"}, cols, new int[0], new String[0]);
        }
        return null;
    }

    private static long whole(String text) {
        String t = TradeServer.orEmpty(text).trim();
        if (t.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private TradeServer.Reply check(TradeServer.Account account, TradeServer.Request req) {
        asked = null;
        String code = TradeServer.orEmpty(req.ctrl(2102));
        TradeServer.Holding h = account.hkHoldings.get(code);
        if (h == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "您未持有该证券: " + code);
        }
        String proposal = TradeServer.orEmpty(req.ctrl(34822));
        if (!notice(code).equals(req.ctrl(34821)) || !("1".equals(proposal) || "2".equals(proposal))) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "公告编号或议案编号不存在");
        }
        long yes = whole(req.ctrl(34823));
        long no = whole(req.ctrl(34824));
        long abstain = whole(req.ctrl(34825));
        long sum = yes + no + abstain;
        if (yes < 0 || no < 0 || abstain < 0 || sum <= 0 || sum > h.quantity) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "投票数量合计须在1至持有数量(" + h.quantity + "股)之间");
        }
        asked = new String[]{code, HKConnectAnswers.name(code), "" + sum,
                new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(new java.util.Date()),
                req.ctrl(34821), proposal, "" + yes, "" + no, "" + abstain};
        TradeServer.Reply question = TradeServer.text(3016, "投票确认", HKConnectAnswers.name(code) + "(" + code + ") 议案"
                + proposal + "：赞成" + yes + "股，反对" + no + "股，弃权" + abstain + "股，确认申报吗？");
        // the page tells the question by the function the reply carries (its frame id)
        question.frameId = 3016;
        return question;
    }

    private TradeServer.Reply confirm(TradeServer.Account account) {
        String[] a = asked;
        asked = null;
        if (a == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "没有待确认的投票申报");
        }
        declared.computeIfAbsent(account.id, k -> new ArrayList<>()).add(a);
        // the newer pages' vote records list it too
        server.voteDeclares.record(account, a[0], a[4], a[5], Long.parseLong(a[6]), Long.parseLong(a[7]), Long.parseLong(a[8]));
        return TradeServer.text(TradeServer.ID_OK, "申报成功", a[1] + "(" + a[0] + ") 投票申报已提交");
    }
}

/*
 * Answers the frame/page pairs TradeServer passes in for one account, and returns null when the
 * account is null or the pair is not one it handles. Its state is per desk. A 3335/21616 pre-check
 * marks the account in opened, and the next 3335/21624 consumes that mark and goes through place,
 * which checks the vote and then records it. record numbers votes upward from 900001 and stamps
 * each with today's date and time. The open shares for a notice and proposal are the holding less
 * every recorded vote on them, so the 3338/21618 listing and the check in place always agree. The
 * query pages filter recorded votes by comparing yyyyMMdd strings, where an empty bound means no
 * limit and 21614 uses today for both bounds.
 */
package com.evtanix.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN answers of the broker's server for the HK Stock Connect vote declaration (投票申报, VoteDeclarePage and
 * VoteInfoQueryPage), called from TradeServer's dispatch. Not part of the app. Each HK stock the account holds has one
 * meeting notice ("2026" and its code, as the older vote page's) with the proposals 1 and 2; the votes placed are kept
 * here for the connection.
 * <ul>
 * <li>3338/21618, the votes open (2102 a code, empty for all): 2102 code, 2103 name, 2167 market (8), 2135 the notice,
 *     2136 the proposal (1), 2622 the shares still to vote on it (the holding less the votes placed), 2105 the meeting.</li>
 * <li>3338/21617 (2102), a stock's name (2103).</li>
 * <li>3335/21616 (2167 "hgt"/"sgt"), the pre-check: the text to confirm; it opens the account's declaration.</li>
 * <li>3335/21624 after a pre-check (2102, 34821 notice, 34822 proposal, 34823-34825 for, against, abstain): refused
 *     (3008) unless the stock is held, the notice and proposal are its and the shares in all from 1 to those still to
 *     vote; else placed (3016, its order number). Without a pre-check 21624 is the older page's (HkVoteDesk), whose
 *     confirmed declarations are kept here too.</li>
 * <li>3343/21614 (today's) and 21632 (36633/36634, yyyyMMdd, a date range), the votes declared: 2102 code, 2108
 *     market, 2001 date, 2002 time, 2622 notice, 2135 proposal, 2005-2007 for, against, abstain, 2012 order number,
 *     2008 status (the columns of the vote records' header); 3345/21620 their results over a range (the shares
 *     counted, 投票有效).</li>
 * <li>3353 (Shanghai) and 3354 (Shenzhen)/21618 with 36633/36634, the connect's vote notices: each held stock's
 *     notice, published today, with its meeting and last voting day.</li>
 * </ul>
 */
final class VoteDeclareDesk {
    private final TradeServer server;
    /** The accounts whose pre-check opened a declaration. */
    private final Set<String> opened = new HashSet<>();
    /** Each account's votes placed: code, notice, proposal, shares, for, against, abstain, date, time, order number. */
    private final Map<String, List<String[]>> placed = new HashMap<>();
    private int nextOrderNo = 900001;

    VoteDeclareDesk(TradeServer server) {
        this.server = server;
    }

    private static String notice(String code) {
        return "2026" + code;
    }

    /** The shares of the holding not yet voted on that notice and proposal. */
    private long open(TradeServer.Account account, String code, String notice, String proposal) {
        long left = account.hkHoldings.get(code).quantity;
        for (String[] v : placed.getOrDefault(account.id, new ArrayList<>())) {
            if (v[0].equals(code) && v[1].equals(notice) && v[2].equals(proposal)) {
                left -= Long.parseLong(v[3]);
            }
        }
        return left;
    }

    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (account == null) {
            return null;
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        if (frameId == 3338 && pageId == 21618) {
            List<String[]> rows = new ArrayList<>();
            for (String held : account.hkHoldings.keySet()) {
                if (code.isEmpty() || code.equals(held)) {
                    rows.add(new String[]{held, HKConnectAnswers.name(held), "8", notice(held), "1",
                            "" + open(account, held, notice(held), "1"), HKConnectAnswers.name(held) + "2026年股东周年大会"});
                }
            }
            return server.rows("投票信息", new int[]{2102, 2103, 2167, 2135, 2136, 2622, 2105},
                    new String[]{"证券代码", "证券名称", "市场", "公告编号", "议案编号", "可投票数", "会议"}, rows);
        }
        if (frameId == 3338 && pageId == 21617) {
            List<String[]> rows = new ArrayList<>();
            if (account.hkHoldings.containsKey(code)) {
                rows.add(new String[]{code, HKConnectAnswers.name(code)});
            }
            return server.rows("证券名称", new int[]{2102, 2103}, new String[]{"证券代码", "证券名称"}, rows);
        }
        if (frameId == 3335 && pageId == 21616) {
            opened.add(account.id);
            String market = "sgt".equals(req.ctrl(2167)) ? "深港通" : "沪港通";
            return TradeServer.text(3016, "投票申报确认", "您将通过" + market + "提交投票申报，确认提交吗？");
        }
        if (frameId == 3335 && pageId == 21624 && opened.remove(account.id)) {
            return place(account, code, req);
        }
        String from = pageId == 21614 ? TradeServer.today() : TradeServer.orEmpty(req.ctrl(36633));
        String to = pageId == 21614 ? from : TradeServer.orEmpty(req.ctrl(36634));
        if ((frameId == 3353 || frameId == 3354) && pageId == 21618) {
            List<String[]> rows = new ArrayList<>();
            String today = TradeServer.today();
            for (String held : account.hkHoldings.keySet()) {
                if ((from.isEmpty() || today.compareTo(from) >= 0) && (to.isEmpty() || today.compareTo(to) <= 0)) {
                    rows.add(new String[]{held, HKConnectAnswers.name(held), frameId == 3353 ? "沪港通" : "深港通", notice(held),
                            "1|2", HKConnectAnswers.name(held) + "2026年股东周年大会", today, "20261230"});
                }
            }
            return server.rows("投票公告", new int[]{2102, 2103, 2167, 2622, 2135, 2105, 2001, 2013},
                    new String[]{"证券代码", "证券名称", "市场", "公告编号", "议案编号", "会议", "公告日期", "投票截止日"}, rows);
        }
        if ((frameId == 3343 && (pageId == 21614 || pageId == 21632)) || (frameId == 3345 && pageId == 21620)) {
            List<String[]> rows = new ArrayList<>();
            for (String[] v : placed.getOrDefault(account.id, new ArrayList<>())) {
                if ((from.isEmpty() || v[7].compareTo(from) >= 0) && (to.isEmpty() || v[7].compareTo(to) <= 0)) {
                    rows.add(frameId == 3343 ? new String[]{v[0], "港股通", v[7], v[8], v[1], v[2], v[4], v[5], v[6], v[9], "已报"}
                            : new String[]{v[0], HKConnectAnswers.name(v[0]), v[1], v[2], v[9], v[3], "投票有效"});
                }
            }
            return frameId == 3343
                    ? server.rows("投票申报", new int[]{2102, 2108, 2001, 2002, 2622, 2135, 2005, 2006, 2007, 2012, 2008},
                            new String[]{"证券代码", "交易市场", "委托日期", "委托时间", "公告编号", "议案编号", "赞成数量", "反对数量",
                                    "弃权数量", "委托编号", "业务状态"}, rows)
                    : server.rows("投票结果", new int[]{2102, 2103, 2622, 2135, 2012, 2006, 2010},
                            new String[]{"证券代码", "证券名称", "公告编号", "议案编号", "委托编号", "有效数量", "结果"}, rows);
        }
        return null;
    }

    /** Keeps a declared vote; its order number. */
    String record(TradeServer.Account account, String code, String notice, String proposal, long yes, long no, long abstain) {
        String orderNo = "" + nextOrderNo++;
        placed.computeIfAbsent(account.id, k -> new ArrayList<>()).add(new String[]{code, notice, proposal,
                "" + (yes + no + abstain), "" + yes, "" + no, "" + abstain, TradeServer.today(),
                new java.text.SimpleDateFormat("HHmmss", java.util.Locale.ROOT).format(new java.util.Date()), orderNo});
        return orderNo;
    }

    private static long shares(String text) {
        try {
            return Long.parseLong(TradeServer.orEmpty(text).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private TradeServer.Reply place(TradeServer.Account account, String code, TradeServer.Request req) {
        if (!account.hkHoldings.containsKey(code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "您未持有该证券: " + code);
        }
        String notice = TradeServer.orEmpty(req.ctrl(34821)).trim();
        String proposal = TradeServer.orEmpty(req.ctrl(34822)).trim();
        if (!notice(code).equals(notice) || !("1".equals(proposal) || "2".equals(proposal))) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "公告编号或议案编号不存在");
        }
        long yes = shares(req.ctrl(34823));
        long no = shares(req.ctrl(34824));
        long abstain = shares(req.ctrl(34825));
        long sum = yes + no + abstain;
        long left = open(account, code, notice, proposal);
        if (yes < 0 || no < 0 || abstain < 0 || sum <= 0 || sum > left) {
            return TradeServer.text(TradeServer.ID_FAIL, "申报失败", "投票数量合计须在1至可投票数(" + left + "股)之间");
        }
        return TradeServer.text(3016, "申报成功", HKConnectAnswers.name(code) + "(" + code + ") 投票申报已提交，委托编号: "
                + record(account, code, notice, proposal, yes, no, abstain));
    }
}

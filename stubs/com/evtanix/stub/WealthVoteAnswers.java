package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of the trading-server stand-in, not of the app): the shareholders' meeting network
 * vote. Each listed security held by the account has a meeting with its motions; the account's
 * votes are kept per meeting and counted in what the motion query lists next.
 *
 * <ul>
 * <li>3840/22310 meetings: rows 3001 meeting code, 2102/2103 security, 2321 title, 2104 meeting
 *     number, 2304 record date, 2305 last trading date, 2101 "--".</li>
 * <li>3843/22312 motions of a meeting (36785 meeting code, 36788 security): 2243 motion code,
 *     2244 name, 2167 已投票/未投票, 2245 0 voted agree/against/abstain, 1 cumulative, 3016 the
 *     number to elect (a cumulative main motion) or the vote given.</li>
 * <li>3843/22313 vote (the same meeting ctrls; 36789 "code:choice;" with choice 1/2/3, 36790
 *     "code:votes;" for the candidates): refused when it holds no vote, names a motion the meeting
 *     lacks, a choice other than 1-3, or more cumulative votes than the shares times the number to
 *     elect.</li>
 * <li>the margin account's vote: its motions 22510, its votes 22311 (2016=rzrq), the vote 22511
 *     (see marginTable and marginVote), and the count of its votes 22320 (see statistics).</li>
 * <li>3841/22311 without 2016: the meetings the account has voted in, as the meetings query lists them.</li>
 * <li>22316, the vote password service: the Shanghai market (2108 name, 2167 code 1, 2106 the shareholder account);
 *     with 2108 the account's Shanghai holdings (2102); with 34218 the service on 2102: 1 activates (34219 the check
 *     code, six digits), 2 reports it lost (only an active one).</li>
 * </ul>
 */
final class WealthVoteAnswers {

    /** A motion: code, name, 0 (agree/against/abstain) or 1 (cumulative), number to elect. */
    private static final String[][] MOTIONS = {
            {"1.00", "关于2025年年度报告的议案", "0", ""},
            {"2.00", "关于2025年度利润分配方案的议案", "0", ""},
            {"3.00", "关于修订公司章程的议案", "0", ""},
            {"3.01", "修订公司章程第一章", "0", ""},
            {"3.02", "修订公司章程第五章", "0", ""},
            {"4.00", "关于选举董事的议案", "1", "2"},
            {"4.01", "选举张伟为董事", "1", ""},
            {"4.02", "选举王芳为董事", "1", ""},
            {"4.03", "选举李强为董事", "1", ""},
    };

    private final TradeServer server;
    /** Votes by account, then meeting code, then motion code. */
    private final Map<String, Map<String, Map<String, String>>> votes = new LinkedHashMap<>();

    WealthVoteAnswers(TradeServer server) {
        this.server = server;
    }

    /** The securities whose vote password each account activated. */
    private final Map<String, java.util.Set<String>> passwords = new LinkedHashMap<>();

    /** The answer to a vote request, or null when the request is not one. */
    TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (pageId == 22316) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : password(account, req);
        }
        boolean meetings = frameId == 3840 && pageId == 22310;
        boolean motions = frameId == 3843 && pageId == 22312;
        boolean vote = frameId == 3843 && pageId == 22313;
        boolean margin = pageId == 22510 || pageId == 22511 || pageId == 22320 || pageId == 22311 && "rzrq".equals(req.ctrl(2016));
        boolean records = frameId == 3841 && pageId == 22311 && !margin;
        if (!meetings && !motions && !vote && !margin && !records) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        if (margin) {
            return pageId == 22511 ? marginVote(account, req) : pageId == 22320 ? statistics(account, req)
                    : marginTable(account, pageId == 22311);
        }
        if (meetings || records) {
            return meetingTable(account, records);
        }
        String meeting = TradeServer.orEmpty(req.ctrl(36785));
        String code = meetingSecurity(account, meeting);
        if (code == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "没有该股东大会: " + meeting);
        }
        return motions ? motionTable(account, meeting) : vote(account, meeting, code, req);
    }

    private TradeServer.Reply password(TradeServer.Account account, TradeServer.Request req) {
        String shareholder = IpoServer.shareholder(account.id, "600000");
        String service = req.ctrl(34218);
        if (service == null) {
            java.util.List<String[]> rows = new java.util.ArrayList<>();
            if (req.ctrl(2108) == null) {
                rows.add(new String[]{"上海A股", "1", shareholder});
                return server.rows("交易市场", new int[]{2108, 2167, 2106}, new String[]{"交易市场", "市场代码", "股东账户"}, rows);
            }
            for (String code : account.holdings.keySet()) {
                if (code.startsWith("6")) {
                    rows.add(new String[]{code});
                }
            }
            return server.rows("证券代码", new int[]{2102}, new String[]{"证券代码"}, rows);
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        java.util.Set<String> active = passwords.computeIfAbsent(account.id, k -> new java.util.LinkedHashSet<>());
        if (!account.holdings.containsKey(code) || !shareholder.equals(req.ctrl(2106))) {
            return TradeServer.text(TradeServer.ID_FAIL, "密码服务", "股东账户没有该证券: " + code);
        }
        if ("1".equals(service.trim())) {
            if (!TradeServer.orEmpty(req.ctrl(34219)).trim().matches("\\d{6}")) {
                return TradeServer.text(TradeServer.ID_FAIL, "密码服务", "激活校验码须为6位数字");
            }
            active.add(code);
            return TradeServer.text(TradeServer.ID_OK, "密码服务", code + "投票密码已激活");
        }
        if (!active.remove(code)) {
            return TradeServer.text(TradeServer.ID_FAIL, "密码服务", code + "没有已激活的投票密码");
        }
        return TradeServer.text(TradeServer.ID_OK, "密码服务", code + "投票密码已挂失/注销");
    }

    static String meetingCode(String code) {
        return "GD" + code;
    }

    /** The security of the account's meeting with this code, or null. */
    private String meetingSecurity(TradeServer.Account account, String meeting) {
        for (String code : account.holdings.keySet()) {
            if (meetingCode(code).equals(meeting)) {
                return code;
            }
        }
        return null;
    }

    /** The account's meetings, or (votedOnly) those it has voted in. */
    private TradeServer.Reply meetingTable(TradeServer.Account account, boolean votedOnly) {
        List<String[]> rows = new ArrayList<>();
        int n = 1;
        for (String code : account.holdings.keySet()) {
            if (votedOnly && votesOf(account, meetingCode(code)).isEmpty()) {
                n++;
                continue;
            }
            TradeServer.Quote q = server.quotes.get(code);
            rows.add(new String[]{meetingCode(code), code, q.name, "2026年第一次临时股东大会", "202600" + n++,
                    "20261210", "20261225", "--"});
        }
        return table("股东大会", new int[]{3001, 2102, 2103, 2321, 2104, 2304, 2305, 2101},
                new String[]{"会议代码", "证券代码", "证券名称", "会议名称", "会议编号", "股权登记日", "最后交易日", "标志"}, rows);
    }

    private Map<String, String> votesOf(TradeServer.Account account, String meeting) {
        return votes.computeIfAbsent(account.id, k -> new LinkedHashMap<>())
                .computeIfAbsent(meeting, k -> new LinkedHashMap<>());
    }

    private TradeServer.Reply motionTable(TradeServer.Account account, String meeting) {
        Map<String, String> given = votesOf(account, meeting);
        List<String[]> rows = new ArrayList<>();
        for (String[] m : MOTIONS) {
            String vote = given.get(m[0]);
            rows.add(new String[]{m[0], m[1], vote == null ? "未投票" : "已投票", m[2],
                    m[3].isEmpty() ? TradeServer.orEmpty(vote) : m[3]});
        }
        return table("议案", new int[]{2243, 2244, 2167, 2245, 3016},
                new String[]{"议案编号", "议案名称", "投票状态", "表决方式", "数量"}, rows);
    }

    private static String[] motion(String code) {
        for (String[] m : MOTIONS) {
            if (m[0].equals(code)) {
                return m;
            }
        }
        return null;
    }

    private TradeServer.Reply vote(TradeServer.Account account, String meeting, String code, TradeServer.Request req) {
        Map<String, String> choices = parse(req.ctrl(36789));
        Map<String, String> cumulative = parse(req.ctrl(36790));
        if (choices == null || cumulative == null || choices.isEmpty() && cumulative.isEmpty()) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "没有表决意见");
        }
        for (Map.Entry<String, String> e : choices.entrySet()) {
            String[] m = motion(e.getKey());
            if (m == null || !"0".equals(m[2]) || !e.getValue().matches("[123]")) {
                return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "表决意见无效: " + e.getKey());
            }
        }
        TradeServer.Holding holding = account.holdings.get(code);
        long allowed = (long) holding.quantity * 2;
        long sum = 0;
        for (Map.Entry<String, String> e : cumulative.entrySet()) {
            String[] m = motion(e.getKey());
            if (m == null || !"1".equals(m[2]) || !m[3].isEmpty()) {
                return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "累积投票议案无效: " + e.getKey());
            }
            if (e.getValue().isEmpty() || "null".equals(e.getValue())) {
                e.setValue("0"); // a candidate given no votes
            }
            try {
                sum += Long.parseLong(e.getValue());
            } catch (NumberFormatException ex) {
                return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "投票数无效: " + e.getKey());
            }
        }
        if (sum > allowed) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "累积投票数超过可投票数 " + allowed);
        }
        Map<String, String> given = votesOf(account, meeting);
        given.putAll(choices);
        given.putAll(cumulative);
        return TradeServer.text(TradeServer.ID_OK, "投票成功",
                "投票已提交，共" + (choices.size() + cumulative.size()) + "项议案");
    }

    private static final String[] CHOICES = {"", "同意", "反对", "弃权"};

    /**
     * The margin account's motions (22510: every motion but a cumulative main one, of the meetings
     * of its holdings) or its votes (22311 with 2016=rzrq): 2103/2102 security, 2243 motion, 2246
     * its name, 2001 meeting code, 2101 security account, 2245 0 agree/against/abstain or 1
     * cumulative, 2121 votes it can give, 2117 shares, 2002 votes given, 2167 motion kind, 2106
     * business; a vote adds 2109 the choice, 2251 the relation and 2139 the date.
     */
    private TradeServer.Reply marginTable(TradeServer.Account account, boolean votesOnly) {
        Map<String, Map<String, String>> byMeeting = marginVotes(account);
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, TradeServer.Holding> h : account.holdings.entrySet()) {
            String meeting = meetingCode(h.getKey());
            Map<String, String> given = byMeeting.getOrDefault(meeting, new LinkedHashMap<>());
            for (String[] m : MOTIONS) {
                if ("1".equals(m[2]) && !m[3].isEmpty() || votesOnly && !given.containsKey(m[0])) {
                    continue;
                }
                String[] vote = given.containsKey(m[0]) ? given.get(m[0]).split("\\|", -1) : new String[]{"", "", ""};
                int shares = h.getValue().quantity;
                rows.add(new String[]{server.quotes.get(h.getKey()).name, h.getKey(), m[0], m[1], meeting, h.getKey(),
                        m[2], "" + ("1".equals(m[2]) ? shares * 2 : shares), "" + shares,
                        given.containsKey(m[0]) ? "1" : "0", "1".equals(m[2]) ? "累积投票" : "非累积投票", "投票",
                        vote[0].matches("[123]") ? CHOICES[Integer.parseInt(vote[0])] : vote[0],
                        "0".equals(vote[1]) ? "存在关系" : "1".equals(vote[1]) ? "不存在关系" : "", vote[2]});
            }
        }
        return table(votesOnly ? "投票查询" : "可投票议案",
                new int[]{2103, 2102, 2243, 2246, 2001, 2101, 2245, 2121, 2117, 2002, 2167, 2106, 2109, 2251, 2139},
                new String[]{"证券名称", "证券代码", "议案编号", "议案名称", "股东大会代码", "证券账户", "表决方式", "可投票数",
                        "股份余额", "已投票数", "议案类型", "业务", "表决意见", "存在关系", "投票日期"}, rows);
    }

    private Map<String, Map<String, String>> marginVotes(TradeServer.Account account) {
        return votes.computeIfAbsent("rzrq:" + account.id, k -> new LinkedHashMap<>());
    }

    /**
     * The margin account's vote on one motion (36785 meeting code, 36788 security account, 2243
     * motion, 2109 the choice 1-3 or the cumulative votes, 2251 relation 0/1): refused without a
     * choice or relation, or with more cumulative votes than it can give.
     */
    private TradeServer.Reply marginVote(TradeServer.Account account, TradeServer.Request req) {
        String meeting = TradeServer.orEmpty(req.ctrl(36785));
        String code = meetingSecurity(account, meeting);
        String[] m = motion(TradeServer.orEmpty(req.ctrl(2243)));
        if (code == null || m == null || "1".equals(m[2]) && !m[3].isEmpty()) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "没有该议案: " + meeting + " " + req.ctrl(2243));
        }
        String choice = TradeServer.orEmpty(req.ctrl(2109)).trim();
        String relation = TradeServer.orEmpty(req.ctrl(2251));
        if (!relation.matches("[01]")) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "请选择存在关系");
        }
        if ("0".equals(m[2]) ? !choice.matches("[123]") : !choice.matches("\\d+")) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "表决意见无效: " + choice);
        }
        if ("1".equals(m[2]) && Long.parseLong(choice) > account.holdings.get(code).quantity * 2L) {
            return TradeServer.text(TradeServer.ID_FAIL, "投票失败", "累积投票数超过可投票数");
        }
        marginVotes(account).computeIfAbsent(meeting, k -> new LinkedHashMap<>())
                .put(m[0], choice + "|" + relation + "|" + TradeServer.today());
        return TradeServer.text(TradeServer.ID_OK, "投票成功", "投票已提交: " + m[0] + " " + m[1]);
    }

    /**
     * The margin account's votes counted for one motion (22320: 36788 security, 36785 meeting code, 2243
     * motion, 36633/36634 the date range yyyyMMdd, 2251 relation 0/1): a row each vote that matches,
     * with 2102 security, 2001 meeting, 2243 motion, 2246 its name, 2109 the choice, 2117 shares,
     * 2251 relation and 2139 date.
     */
    private TradeServer.Reply statistics(TradeServer.Account account, TradeServer.Request req) {
        String meeting = TradeServer.orEmpty(req.ctrl(36785));
        String code = meetingSecurity(account, meeting);
        String[] m = motion(TradeServer.orEmpty(req.ctrl(2243)));
        List<String[]> rows = new ArrayList<>();
        String[] vote = code == null || m == null || !code.equals(req.ctrl(36788)) ? null
                : marginVotes(account).getOrDefault(meeting, new LinkedHashMap<>()).getOrDefault(m[0], "").split("\\|", -1);
        if (vote != null && vote.length == 3 && vote[1].equals(req.ctrl(2251))
                && vote[2].compareTo(TradeServer.orEmpty(req.ctrl(36633))) >= 0 && vote[2].compareTo(TradeServer.orEmpty(req.ctrl(36634))) <= 0) {
            rows.add(new String[]{code, meeting, m[0], m[1], vote[0].matches("[123]") ? CHOICES[Integer.parseInt(vote[0])] : vote[0],
                    "" + account.holdings.get(code).quantity, "0".equals(vote[1]) ? "存在关系" : "不存在关系", vote[2]});
        }
        return table("投票结果统计", new int[]{2102, 2001, 2243, 2246, 2109, 2117, 2251, 2139},
                new String[]{"证券代码", "股东大会代码", "议案编号", "议案名称", "表决意见", "股份余额", "存在关系", "投票日期"}, rows);
    }

    /** "code:value;code:value;" as a map; null when an entry has no code. */
    private static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String entry : TradeServer.orEmpty(text).split(";")) {
            if (entry.trim().isEmpty()) {
                continue;
            }
            int colon = entry.indexOf(':');
            if (colon <= 0) {
                return null;
            }
            map.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
        }
        return map;
    }

    private TradeServer.Reply table(String caption, int[] ids, String[] heads, List<String[]> rows) {
        String[][] cols = new String[ids.length][rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            for (int c = 0; c < ids.length; c++) {
                cols[c][r] = rows.get(r)[c];
            }
        }
        return server.table(caption, ids, heads, cols, new int[0], new String[0]);
    }
}

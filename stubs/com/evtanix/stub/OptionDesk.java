package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's stock options desk, the account's
 * option contracts and their automatic exercise agreements (frame 3619).
 *
 * <ul>
 * <li>3619/22029 the signed agreements, 3619/22030 the contracts held without one: 3950 contract code, 3951
 *     name, 2102/2103 underlying code and name, 3617 volume that can be exercised, 3106 agreement amount,
 *     2682 strategy code, 2658 strategy value, 3916 expiry.</li>
 * <li>3619/22031 signs (3950, 2682, 2658, 3106), 22032 changes, 22033 cancels an agreement; a contract not
 *     held, signed twice, an unknown strategy, a value that is no positive number or an amount outside 1 to
 *     the volume held is refused.</li>
 * </ul>
 * The options permission to the simulation (frame 3632):
 * <ul>
 * <li>3632/22038 with 36732 the step (1 投资者教育, 2 风险揭示, 3 权限申请): a resource reply, GBK JSON whose
 *     extend_return holds the step's page (retmsg, Base64 of UTF-8 HTML) and the shareholder accounts.</li>
 * <li>3632/22039 (36732 3, 2106/2107 the accounts) opens the permission (text 3004); an account already open, or
 *     accounts not the account's own, are refused.</li>
 * </ul>
 */
final class OptionDesk {
    private static final String[] STEP_PAGES = {
        "个股期权是交易所统一制定的、规定买方有权在将来特定时间以特定价格买入或者卖出约定标的证券的标准化合约。",
        "期权交易存在价格波动、杠杆、流动性和到期失效等风险，买方可能损失全部权利金，卖方可能承受远超权利金的损失。",
        "将为以下股东账户申请个股期权模拟交易权限：上海 A123456789，深圳 0123456789。"};
    private final java.util.Set<String> permitted = new java.util.HashSet<>();
    private static final String[] STRATEGIES = {"szx", "ylx", "ylbfb", "ksbfb", "szbfb"};
    private static final int[] IDS = {3950, 3951, 2102, 2103, 3617, 3106, 2682, 2658, 3916};
    private static final String[] HEADS = {"合约代码", "合约名称", "标的代码", "标的名称", "可行权数量", "协议数量",
            "行权策略", "策略值", "到期日"};

    private final TradeServer server;
    /** Option contracts by trade account: the row of IDS; an agreement fills amount, strategy and value. */
    final Map<String, List<String[]>> contracts = new LinkedHashMap<>();

    OptionDesk(TradeServer server) {
        this.server = server;
        List<String[]> zhang = new ArrayList<>();
        zhang.add(new String[]{"10007001", "50ETF购12月2900", "510050", "50ETF", "10", "", "", "", "20261223"});
        zhang.add(new String[]{"10007002", "50ETF沽12月2800", "510050", "50ETF", "5", "", "", "", "20261223"});
        zhang.add(new String[]{"10007003", "300ETF购12月4000", "510300", "300ETF", "8", "3", "ylx", "0.05", "20261223"});
        contracts.put("10001001", zhang);
    }

    /** The answer to an options request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId == 3632 && (pageId == 22038 || pageId == 22039)) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户")
                    : permission(account, pageId, req);
        }
        if (frameId != 3619 || pageId < 22029 || pageId > 22033) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        List<String[]> own = contracts.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (pageId == 22029 || pageId == 22030) {
            List<String[]> shown = new ArrayList<>();
            for (String[] c : own) {
                if (c[5].isEmpty() == (pageId == 22030)) {
                    shown.add(c);
                }
            }
            return server.rows(pageId == 22029 ? "自动行权协议" : "可签约合约", IDS, HEADS, shown);
        }
        String code = TradeServer.orEmpty(req.ctrl(3950));
        String[] held = null;
        for (String[] c : own) {
            held = c[0].equals(code) ? c : held;
        }
        if (held == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "操作失败", "未持有该期权合约: " + code);
        }
        boolean signed = !held[5].isEmpty();
        if (pageId == 22033) {
            if (!signed) {
                return TradeServer.text(TradeServer.ID_FAIL, "解约失败", "该合约没有自动行权协议");
            }
            held[5] = held[6] = held[7] = "";
            return TradeServer.text(TradeServer.ID_OK, "解约成功", "自动行权协议已解约: " + held[1]);
        }
        if (signed != (pageId == 22032)) {
            return TradeServer.text(TradeServer.ID_FAIL, "操作失败", signed ? "该合约已签署自动行权协议" : "该合约没有自动行权协议");
        }
        String refused = check(held, TradeServer.orEmpty(req.ctrl(2682)), TradeServer.orEmpty(req.ctrl(2658)),
                TradeServer.orEmpty(req.ctrl(3106)));
        if (refused != null) {
            return TradeServer.text(TradeServer.ID_FAIL, "操作失败", refused);
        }
        held[6] = req.ctrl(2682);
        held[7] = req.ctrl(2658);
        held[5] = req.ctrl(3106);
        return TradeServer.text(TradeServer.ID_OK, pageId == 22031 ? "签署成功" : "修改成功",
                "自动行权协议已" + (pageId == 22031 ? "签署" : "修改") + ": " + held[1] + "，协议数量" + held[5] + "张");
    }

    private static String check(String[] held, String strategy, String value, String amount) {
        if (!java.util.Arrays.asList(STRATEGIES).contains(strategy)) {
            return "行权策略无效";
        }
        try {
            if (Double.parseDouble(value) <= 0) {
                return "行权策略值须大于0";
            }
            int n = Integer.parseInt(amount);
            if (n < 1 || n > Integer.parseInt(held[4])) {
                return "协议数量须在1到可行权数量" + held[4] + "之间";
            }
        } catch (NumberFormatException e) {
            return "行权策略值或协议数量无效";
        }
        return null;
    }

    private Reply permission(Account account, int pageId, Request req) {
        if (pageId == 22039) {
            if (!"A123456789".equals(req.ctrl(2106)) || !"0123456789".equals(req.ctrl(2107))) {
                return TradeServer.text(TradeServer.ID_FAIL, "申请失败", "股东账户不符");
            }
            if (!permitted.add(account.id)) {
                return TradeServer.text(TradeServer.ID_FAIL, "申请失败", "个股期权模拟交易权限已开通，无需重复申请");
            }
            return TradeServer.text(TradeServer.ID_OK, "申请成功", "个股期权模拟交易权限已开通");
        }
        int step;
        try {
            step = Math.max(1, Math.min(STEP_PAGES.length, Integer.parseInt(TradeServer.orEmpty(req.ctrl(36732)).trim())));
        } catch (NumberFormatException e) {
            step = 1;
        }
        String html = "<html><body><p>" + STEP_PAGES[step - 1] + "</p></body></html>";
        String page = java.util.Base64.getEncoder().encodeToString(html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] data = ("{\"extend_return\":{\"retmsg\":\"" + page + "\",\"sh_FID_GDH\":\"A123456789\","
                + "\"sz_FID_GDH\":\"0123456789\",\"sh_xy_FID_GDH\":\"\",\"sz_xy_FID_GDH\":\"\",\"FID_ZJZH\":\""
                + account.id + "\"}}").getBytes(java.nio.charset.Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(data));
    }
}

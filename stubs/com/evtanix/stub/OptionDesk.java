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
 */
final class OptionDesk {
    private static final String[] STRATEGIES = {"szx", "ylx", "ylbfb", "ksbfb", "szbfb"};
    private static final int[] IDS = {3950, 3951, 2102, 2103, 3617, 3106, 2682, 2658, 3916};
    private static final String[] HEADS = {"合约代码", "合约名称", "标的代码", "标的名称", "可行权数量", "协议数量",
            "行权策略", "策略值", "到期日"};

    private final TradeServer server;
    /** Option contracts by trade account: the row of IDS; an agreement fills amount, strategy and value. */
    private final Map<String, List<String[]>> contracts = new LinkedHashMap<>();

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
        String code = TradeServer.nz(req.ctrl(3950));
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
        String refused = check(held, TradeServer.nz(req.ctrl(2682)), TradeServer.nz(req.ctrl(2658)),
                TradeServer.nz(req.ctrl(3106)));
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
}

package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN (part of {@link TradeServer} beside {@link FundDesk}, not of the app): the LOF redemption of frame 2633
 * (LOFjjsh), over the fund shares FundDesk keeps. LOFs are the funds whose code starts 16 (Shenzhen) or 501 (Shanghai).
 *
 * <ul>
 * <li>22220: the account's LOF holdings (code 2102, name 2103, shares that can be redeemed 2125, NAV 2615, company 2623).</li>
 * <li>22229 (2102 a code): the fund as "label\nvalue" ctrls 2102, 2103 its name and 3036 the shares that can be redeemed;
 *     no LOF held under the code is refused (3050).</li>
 * <li>22235 (2102 code, 36621 shares) and 22240 its confirmation: FundDesk's redemption (too few or too many shares
 *     refused, 3016 to confirm; placed, the shares go down and the 赎回 order is in today's fund orders, 3004).</li>
 * </ul>
 */
final class LofRedemptionDesk {
    private final TradeServer server;
    private final FundDesk funds;
    /** Account id to the redemption it holds until it is confirmed (code, shares). */
    private final Map<String, String[]> held = new LinkedHashMap<>();

    LofRedemptionDesk(TradeServer server, FundDesk funds) {
        this.server = server;
        this.funds = funds;
    }

    static boolean isLof(String code) {
        return code.startsWith("16") || code.startsWith("501");
    }

    /** The answer to an LOF redemption request (frame 2633), or null when the request is none of it. */
    TradeServer.Reply answer(TradeServer.Account account, int pageId, TradeServer.Request req) {
        Map<String, Double> shares = funds.holdings.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        if (pageId == 22220) {
            List<String[]> rows = new ArrayList<>();
            for (Map.Entry<String, Double> h : shares.entrySet()) {
                String[] f = funds.fund(h.getKey());
                if (isLof(f[0]) && h.getValue() > 0) {
                    rows.add(new String[]{f[0], f[1], TradeServer.money(h.getValue()), f[4], f[2]});
                }
            }
            return server.rows("LOF基金持仓", new int[]{2102, 2103, 2125, 2615, 2623},
                    new String[]{"基金代码", "基金名称", "可赎回份额", "净值", "基金公司"}, rows);
        }
        if (pageId == 22240) {
            return funds.placeRedemption(account);
        }
        if (pageId != 22229 && pageId != 22235) {
            return null;
        }
        String code = TradeServer.orEmpty(req.ctrl(2102)).trim();
        String[] f = funds.fund(code);
        double available = shares.getOrDefault(code, 0.0);
        if (f == null || !isLof(code) || available <= 0) {
            return TradeServer.text(3050, "系统信息", "无可赎回的LOF基金份额: " + code);
        }
        if (pageId == 22229) {
            return TradeServer.ctrl(new int[]{2102, 2103, 3036}, new String[]{"基金代码\n" + code, "基金名称\n" + f[1],
                    "可赎回份额\n" + TradeServer.money(available)});
        }
        return funds.holdRedemption(account, f, available, req.ctrl(36621));
    }
}

package com.evtanix.stub;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Holding;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): convertible bond conversion (转股) and resale (回售).
 * Each account holds convertible bonds (in 张 of 100 yuan); a bond converts into its stock at its conversion
 * price, and one in its resale period can be sold back to the issuer at the resale price.
 *
 * <ul>
 * <li>3000/20551 (2102 code) the bond: ctrls 2103 "名称\nname", 3016 "数量\nheld\n张", 2127 "价格\nprice" (the
 *     resale price while the bond is in its resale period, else the conversion price).</li>
 * <li>3000/20550 (2102, 2127, 3016 volume, 3019 6 conversion / 7 resale) the order: a conversion adds the shares
 *     (volume x 100 / conversion price, whole shares) to the stock's holding, a resale adds volume x resale price
 *     to the cash. Refused: an unknown bond, more than is held, a resale outside the resale period.</li>
 * </ul>
 */
final class BondDesk {

    /** A convertible bond: code, name, stock, conversion price, resale price (0: not in its resale period). */
    private static final String[][] BONDS = {
            {"110059", "浦发转债", "600000", "15.05", "0"},
            {"127001", "平银转债", "000001", "12.00", "100.30"},
    };

    private final TradeServer server;
    /** Bonds held (张) by trade account, then bond code. */
    private final Map<String, Map<String, Integer>> held = new LinkedHashMap<>();
    private int nextContract = 300001;

    BondDesk(TradeServer server) {
        this.server = server;
        Map<String, Integer> zhang = new LinkedHashMap<>();
        zhang.put("110059", 50);
        zhang.put("127001", 30);
        held.put("10001001", zhang);
    }

    /** The answer to a conversion/resale request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 3000 || pageId != 20550 && pageId != 20551) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        String code = TradeServer.orEmpty(req.ctrl(2102));
        String[] bond = null;
        for (String[] b : BONDS) {
            if (b[0].equals(code)) {
                bond = b;
            }
        }
        if (bond == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "不是可转债代码: " + code);
        }
        Map<String, Integer> own = held.computeIfAbsent(account.id, k -> new LinkedHashMap<>());
        int volume = own.getOrDefault(code, 0);
        boolean inResale = Double.parseDouble(bond[4]) > 0;
        if (pageId == 20551) {
            return TradeServer.ctrl(new int[]{2103, 3016, 2127},
                    new String[]{"名称\n" + bond[1], "数量\n" + volume + "\n张", "价格\n" + (inResale ? bond[4] : bond[3])});
        }
        boolean resale = "7".equals(req.ctrl(3019));
        int asked;
        try {
            asked = Integer.parseInt(TradeServer.orEmpty(req.ctrl(3016)).trim());
        } catch (NumberFormatException e) {
            asked = 0;
        }
        if (asked <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "委托数量无效");
        }
        if (asked > volume) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", (resale ? "可回售" : "可转股") + "数量不足，持有" + volume + "张");
        }
        if (resale && !inResale) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", bond[1] + "不在回售期");
        }
        own.put(code, volume - asked);
        String contract = "" + nextContract++;
        if (resale) {
            double amount = asked * Double.parseDouble(bond[4]);
            account.cash += amount;
            return TradeServer.text(TradeServer.ID_OK, "回售成功", "回售委托已提交，合同编号: " + contract
                    + "，回售金额: " + TradeServer.money(amount));
        }
        int shares = (int) (asked * 100 / Double.parseDouble(bond[3]));
        Holding h = account.holdings.get(bond[2]);
        if (h == null) {
            h = new Holding(bond[2], 0, Double.parseDouble(bond[3]));
            account.holdings.put(bond[2], h);
        }
        h.quantity += shares;
        h.available += shares;
        return TradeServer.text(TradeServer.ID_OK, "转股成功", String.format(Locale.ROOT,
                "转股委托已提交，合同编号: %s，转得%s %d股", contract, server.quotes.get(bond[2]).name, shares));
    }
}

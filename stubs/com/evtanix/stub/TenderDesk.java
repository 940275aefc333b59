package com.evtanix.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Holding;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the tender offers (要约收购) open now and each account's
 * declarations. A pre-acceptance (预受) sets shares of the holding aside for the offer; a rescission (解除) gives
 * them back.
 *
 * <ul>
 * <li>3872/22390 (pre-acceptance) and 3873/22391 (rescission) with the code alone (2102): the offer on that stock,
 *     ctrls 2103 name, 36614 the quantity that can be declared (the holding's available shares, or those declared
 *     and not rescinded), 36616 the acquirer's code.</li>
 * <li>the same with reqctrl 2027 (2102 code, 36616 acquirer, 36615 quantity): checked, then text 3016 asks to
 *     confirm; reqctrl 2028 confirms the last one (text 3004 with the contract). Refused (3008): no offer on the
 *     code, another acquirer, a quantity of 0 or past what can be declared, nothing to confirm.</li>
 * <li>2604/22392: the declarations of the day.</li>
 * </ul>
 */
final class TenderDesk {

    /** The offers open now: stock code, acquirer's code, offer price. */
    private static final String[][] OFFERS = {
            {"600000", "706001", "11.20"},
            {"000001", "990001", "13.50"},
    };

    private final TradeServer server;
    /** Per trade account, its declarations: contract, code, acquirer, business, quantity, price, time. */
    private final Map<String, List<String[]>> declarations = new LinkedHashMap<>();
    /** Per trade account, the declaration waiting for its confirm: pre-acceptance flag, code, acquirer, quantity. */
    private final Map<String, String[]> pending = new LinkedHashMap<>();
    private int nextContract = 400001;

    TenderDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a tender-offer request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        boolean advance = frameId == 3872 && pageId == 22390;
        boolean rescind = frameId == 3873 && pageId == 22391;
        boolean query = frameId == 2604 && pageId == 22392;
        if (!advance && !rescind && !query) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        List<String[]> own = declarations.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (query) {
            return server.rows("要约查询", new int[]{2135, 2102, 2103, 36616, 2109, 2126, 2127, 2140},
                    new String[]{"合同编号", "证券代码", "证券名称", "收购人代码", "业务", "数量", "要约价格", "委托时间"}, named(own));
        }
        if (req.reqctrl() == 2028) {
            String[] p = pending.remove(account.id);
            if (p == null) {
                return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "没有待确认的申报");
            }
            return declare(account, own, Boolean.parseBoolean(p[0]), p[1], p[2], Integer.parseInt(p[3]));
        }
        String code = TradeServer.orEmpty(req.ctrl(2102));
        String[] offer = null;
        for (String[] o : OFFERS) {
            if (o[0].equals(code)) {
                offer = o;
            }
        }
        if (offer == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "该证券没有进行中的要约收购: " + code);
        }
        int can = advance ? available(account, code) : declared(own, code);
        if (req.reqctrl() != 2027) {
            return TradeServer.ctrl(new int[]{2103, 36614, 36616},
                    new String[]{server.quotes.get(code).name, "" + can, offer[1]});
        }
        String acquirer = TradeServer.orEmpty(req.ctrl(36616));
        if (!acquirer.isEmpty() && !acquirer.equals(offer[1])) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "收购人代码不符: " + acquirer);
        }
        int qty;
        try {
            qty = Integer.parseInt(TradeServer.orEmpty(req.ctrl(36615)).trim());
        } catch (NumberFormatException e) {
            qty = 0;
        }
        if (qty <= 0) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", "申报数量无效");
        }
        if (qty > can) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", (advance ? "可预受" : "可解除") + "数量不足，最多" + can + "股");
        }
        pending.put(account.id, new String[]{"" + advance, code, offer[1], "" + qty});
        return TradeServer.text(3016, advance ? "预受要约确认" : "解除预受确认", String.format(Locale.ROOT,
                "证券: %s %s\n收购人代码: %s\n要约价格: %s\n%s数量: %d股\n是否确认?", code, server.quotes.get(code).name,
                offer[1], offer[2], advance ? "预受" : "解除", qty));
    }

    private Reply declare(Account account, List<String[]> own, boolean advance, String code, String acquirer, int qty) {
        int can = advance ? available(account, code) : declared(own, code);
        if (qty > can) {
            return TradeServer.text(TradeServer.ID_FAIL, "委托失败", (advance ? "可预受" : "可解除") + "数量不足，最多" + can + "股");
        }
        account.holdings.get(code).available += advance ? -qty : qty;
        String price = "";
        for (String[] o : OFFERS) {
            if (o[0].equals(code)) {
                price = o[2];
            }
        }
        String contract = "" + nextContract++;
        own.add(new String[]{contract, code, acquirer, advance ? "预受" : "解除", "" + qty, price, TradeServer.now()});
        return TradeServer.text(TradeServer.ID_OK, "委托成功", (advance ? "预受要约" : "解除预受") + "已提交，合同编号: " + contract);
    }

    private static int available(Account account, String code) {
        Holding h = account.holdings.get(code);
        return h == null ? 0 : h.available;
    }

    /** Shares declared on the code and not rescinded. */
    private static int declared(List<String[]> own, String code) {
        int n = 0;
        for (String[] d : own) {
            if (d[1].equals(code)) {
                n += ("预受".equals(d[3]) ? 1 : -1) * Integer.parseInt(d[4]);
            }
        }
        return n;
    }

    private List<String[]> named(List<String[]> own) {
        List<String[]> rows = new ArrayList<>();
        for (String[] d : own) {
            rows.add(new String[]{d[0], d[1], server.quotes.get(d[1]).name, d[2], d[3], d[4], d[5], d[6]});
        }
        return rows;
    }
}

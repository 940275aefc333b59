package com.evtanix.stub;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the broker's condition-order desk (条件单, frame 3786).
 *
 * <ul>
 * <li>3786/23500 places a condition order, sent as its fields, one line key=value each: stockcode, conditiontype,
 *     conditioninfo, entrusttype (1 buy, 2 sell, 8 repo), execamounttype (2 by quantity: execamount in
 *     bondunittype's unit, 0 shares, 1 bonds, 2 lots; 3 by money: execmoney), price, expiredate (yyyyMMdd, 0 while
 *     held), triggermode, marketid. The order waits on the desk for its condition; nothing here triggers it.</li>
 * <li>The answer is a resource reply, GBK JSON: {"result":{"conditionno":...}} when placed, else
 *     {"error":{"code":...,"message":...}}: a code the desk doesn't quote, no quantity or money, shares not in
 *     lots of 100, a price not above 0, an expiry before today, or a second waiting order of the same stock,
 *     condition and side.</li>
 * </ul>
 */
final class ConditionOrderDesk {
    private final TradeServer server;
    /** The waiting orders by account: stock, condition type and side. */
    private final Map<String, List<String>> waiting = new HashMap<>();
    private int nextNo = 700001;

    ConditionOrderDesk(TradeServer server) {
        this.server = server;
    }

    /** The answer to a condition-order request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 3786 || pageId != 23500) {
            return null;
        }
        if (account == null) {
            return json(error("-1", "请先登录交易账户"));
        }
        String refused = check(req);
        String key = req.key("stockcode") + "/" + req.key("conditiontype") + "/" + req.key("entrusttype");
        List<String> own = waiting.computeIfAbsent(account.id, k -> new ArrayList<>());
        if (refused == null && own.contains(key)) {
            refused = "该股票已有同类条件单在等待触发";
        }
        if (refused != null) {
            return json(error("-2", refused));
        }
        own.add(key);
        try {
            return json(new JSONObject().put("result", new JSONObject().put("conditionno", "" + nextNo++)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String check(Request req) {
        String code = TradeServer.orEmpty(req.key("stockcode"));
        if (!server.quotes.containsKey(code)) {
            return "证券代码不存在: " + code;
        }
        try {
            boolean byMoney = "3".equals(req.key("execamounttype"));
            int amount = Integer.parseInt(TradeServer.orEmpty(req.key(byMoney ? "execmoney" : "execamount")).trim());
            if (amount <= 0) {
                return byMoney ? "委托金额须大于0" : "委托数量须大于0";
            }
            if (!byMoney && (req.key("bondunittype") == null || "0".equals(req.key("bondunittype"))) && amount % 100 != 0) {
                return "委托数量须为100股的整数倍";
            }
            if (req.key("price") != null && Double.parseDouble(req.key("price")) <= 0) {
                return "委托价格须大于0";
            }
            String expiry = req.key("expiredate") == null ? "0" : req.key("expiredate").trim();
            String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            if (!"0".equals(expiry) && expiry.compareTo(today) < 0) {
                return "有效期已过";
            }
        } catch (NumberFormatException e) {
            return "委托数量或价格无效";
        }
        return null;
    }

    private static JSONObject error(String code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Reply json(JSONObject answer) {
        byte[] data = answer.toString().getBytes(Charset.forName("GBK"));
        return TradeServer.encode(9, out -> out.write(data));
    }
}

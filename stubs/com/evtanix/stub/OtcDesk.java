package com.evtanix.stub;

import java.util.LinkedHashMap;
import java.util.Map;

import com.evtanix.stub.TradeServer.Account;
import com.evtanix.stub.TradeServer.Reply;
import com.evtanix.stub.TradeServer.Request;

/**
 * STAND-IN (part of {@link TradeServer}, not of the app): the OTC products' risk test. Each account has its
 * risk-test result and the day it runs out.
 *
 * <ul>
 * <li>2642/22283 the result: ctrls 37001 the result, 37002 the day it runs out (yyyyMMdd); an account never
 *     tested gets the server's text instead.</li>
 * </ul>
 */
final class OtcDesk {

    /** Risk-test results by trade account: result, the day it runs out. */
    private final Map<String, String[]> results = new LinkedHashMap<>();

    OtcDesk() {
        results.put("10001001", new String[]{"稳健型(C3)", "20271231"});
    }

    /** The account's risk test graded it (the fund risk test, FundDesk): its result, for a year. */
    void graded(String account, String result) {
        results.put(account, new String[]{result, (Integer.parseInt(TradeServer.today().substring(0, 4)) + 1)
                + TradeServer.today().substring(4)});
    }

    /** The account's result, or null when it was never tested. */
    String result(String account) {
        String[] result = results.get(account);
        return result == null ? null : result[0];
    }

    /** The answer to an OTC request, or null when the request is not one. */
    Reply answer(Account account, int frameId, int pageId, Request req) {
        if (frameId != 2642 || pageId != 22283) {
            return null;
        }
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        String[] result = results.get(account.id);
        if (result == null) {
            return TradeServer.text(TradeServer.ID_FAIL, "系统信息", "您尚未进行风险测评，请先完成风险测评");
        }
        return TradeServer.ctrl(new int[]{37001, 37002}, result);
    }
}

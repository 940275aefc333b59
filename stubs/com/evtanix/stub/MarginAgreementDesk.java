package com.evtanix.stub;

import java.nio.charset.Charset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN, part of {@link TradeServer} (called from {@link MarginDesk}): the margin contract confirmation. Not part
 * of the app.
 *
 * <ul>
 * <li>2647/20042 (the margin first page after the credit log-in): ctrls 2219 "htcomfirm" and 2158 "1" while the
 *     account has not confirmed its margin contract, "0" once it has.</li>
 * <li>2693/20043 (RzrqHTComfirm): asked when the page shows, the contract (text 3004: GBK HTML in Base64, as the page
 *     reads it); asked again from the page (确定), the confirmation (text 3006).</li>
 * </ul>
 */
final class MarginAgreementDesk {
    private static final String CONTRACT = "<html><body><h3>融资融券业务合同</h3>"
            + "<p>甲方（投资者）与乙方（证券公司）就融资融券交易达成如下约定：乙方向甲方出借资金供其买入证券，或出借证券供其卖出，"
            + "甲方交付担保物并按约定支付利息和费用；维持担保比例低于130%时，甲方应追加担保物或偿还负债。</p></body></html>";

    /** By account: true once the contract is confirmed, false while it has been shown and waits for 确定. */
    private final Map<String, Boolean> confirmed = new HashMap<>();

    TradeServer.Reply answer(TradeServer.Account a, int frameId, int pageId) {
        if (a == null) {
            return null;
        }
        if (frameId == 2647 && pageId == 20042) {
            boolean done = Boolean.TRUE.equals(confirmed.get(a.id));
            confirmed.remove(a.id);
            if (done) {
                confirmed.put(a.id, true);
            }
            return TradeServer.ctrl(new int[]{2219, 2158}, new String[]{"htcomfirm", done ? "0" : "1"});
        }
        if (frameId == 2693 && pageId == 20043) {
            Boolean state = confirmed.get(a.id);
            if (state == null) {
                confirmed.put(a.id, false);
                String content = Base64.getEncoder().encodeToString(CONTRACT.getBytes(Charset.forName("GBK")));
                return TradeServer.text(TradeServer.ID_OK, "融资融券合同", content);
            }
            confirmed.put(a.id, true);
            return TradeServer.text(3006, "系统信息", state ? "融资融券合同已确认" : "融资融券合同确认成功");
        }
        return null;
    }
}

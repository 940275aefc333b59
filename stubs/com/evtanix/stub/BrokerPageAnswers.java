package com.evtanix.stub;

/**
 * Stand-in answers for the brokers' pages of the 首页 tab (issue 22), from the trading stand-in's accounts: 2604/20315,
 * the fingerprint log-in opening's check (WeituoOpenFingerprintPageKY): a logged-in account may open it (3012).
 */
final class BrokerPageAnswers {
    static final int ID_FINGERPRINT_ALLOWED = 3012;

    private BrokerPageAnswers() {
    }

    static TradeServer.Reply answer(TradeServer.Account account, int frameId, int pageId, TradeServer.Request req) {
        if (frameId == 2604 && pageId == 20315) {
            return account == null ? TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统提示", "请先登录交易账户")
                    : TradeServer.text(ID_FINGERPRINT_ALLOWED, "系统提示",
                    "账户" + account.id + "（" + account.name + "）可以开通指纹登录，请点击开通");
        }
        return null;
    }
}

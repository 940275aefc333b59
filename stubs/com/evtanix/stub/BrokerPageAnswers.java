package com.evtanix.stub;

/**
 * Stand-in answers for the brokers' pages of the 首页 tab, from the trading stand-in's accounts: 2604/20315,
 * the fingerprint log-in opening's check (WeituoOpenFingerprintPageKY): a logged-in account may open it (3012).
 * The Huajin first page's (FirstPageForHuaJin): 2602/1989, the credit account's log-in (the log-in text's account and
 * password, or with reqctrl 2020 the logged-in account's without them): 3044 in, 3051 another account or a wrong
 * password, 3095 no credit account; 2604/2037, its fund entry's notice (3100) before the fund page.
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
        if (frameId == 2602 && pageId == 1989 && account != null) {
            if (req.reqctrl() != 2020 && !account.id.equals(req.key("account"))) {
                return TradeServer.text(3051, "系统提示", "信用账号与登录的交易账号不符");
            }
            if (req.reqctrl() != 2020 && !account.password.equals(req.key("password"))) {
                return TradeServer.text(3051, "系统提示", "交易密码错误");
            }
            return account.creditOpened ? TradeServer.text(3044, "系统提示", "信用账户登录成功")
                    : TradeServer.text(3095, "系统提示", "该账户未开通信用账户");
        }
        if (frameId == 2604 && pageId == 2037 && account != null) {
            return TradeServer.text(3100, "基金理财", account.name + "，基金投资有风险，确定进入基金理财？");
        }
        return null;
    }
}

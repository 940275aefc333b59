package com.evtanix.stub;

/**
 * STAND-IN (part of {@link TradeServer}): the broker's password changes. Not part of the app.
 *
 * <p>Frame 2627 changes the logged-in account's trade (capital) password, the one its log-in
 * checks; frame 2635 its communication password. Ctrls 36871 old password, 36872 new, 36873 new
 * again. An empty field, new passwords that differ or a wrong old password are refused (text
 * 3008); a change is text 3002 and the account then logs in with the new password only.
 */
final class PasswordAnswers {
    static final int FRAME_CAPITAL = 2627;
    static final int FRAME_COMMUNICATION = 2635;
    static final int ID_CHANGED = 3002;

    private PasswordAnswers() {
    }

    /** The answer to a password change, or null when the request is none. */
    static TradeServer.Reply answer(TradeServer.Account[] session, int frameId, TradeServer.Request req) {
        if (frameId != FRAME_CAPITAL && frameId != FRAME_COMMUNICATION) {
            return null;
        }
        TradeServer.Account account = session[0];
        if (account == null) {
            return TradeServer.text(TradeServer.ID_NEED_LOGIN, "系统信息", "请先登录交易账户");
        }
        boolean capital = frameId == FRAME_CAPITAL;
        String origin = trimmedOrEmpty(req.ctrl(36871));
        String fresh = trimmedOrEmpty(req.ctrl(36872));
        String again = trimmedOrEmpty(req.ctrl(36873));
        if (origin.isEmpty() || fresh.isEmpty() || again.isEmpty()) {
            return TradeServer.text(TradeServer.ID_FAIL, "密码修改失败", "原密码和新密码不能为空");
        }
        if (!fresh.equals(again)) {
            return TradeServer.text(TradeServer.ID_FAIL, "密码修改失败", "两次输入的新密码不一致");
        }
        if (!origin.equals(capital ? account.password : account.commPassword)) {
            return TradeServer.text(TradeServer.ID_FAIL, "密码修改失败", "原密码错误");
        }
        if (capital) {
            account.password = fresh;
        } else {
            account.commPassword = fresh;
        }
        return TradeServer.text(ID_CHANGED, "系统信息", (capital ? "交易密码" : "通讯密码") + "修改成功");
    }

    private static String trimmedOrEmpty(String s) {
        return s == null ? "" : s.trim();
    }
}

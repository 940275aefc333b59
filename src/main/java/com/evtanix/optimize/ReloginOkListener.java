/*
 * Made with the dialog, its two edit boxes and the mode it was shown in. A click picks the account
 * by mode and checks both fields. It then stores the account on the page, builds the log-in bytes
 * through LoginRecorder and sends them as text. Last, it dismisses the dialog and clears the
 * entries.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.qs.huajin.FirstPageForHuaJin;
import com.evtanix.middleware.MiddlewareProxy;

import unnamed.LoginRecorder;

/**
 * 确定 of the Huajin first page's credit-account log-in: sends the credit log-in (2602/1989, the app's log-in text in
 * its credit mode) for the account typed, or the logged-in one when the dialog shows no account row (3052), and closes
 * the dialog; an empty account or password is told and the dialog stays.
 */
public class ReloginOkListener implements View.OnClickListener {
    private final FirstPageForHuaJin page;
    /**
     * The mode the dialog was shown in. Only RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT changes anything
     * here: accountEt is then not read.
     */
    private final int value;
    private final EditText passwordEt;
    private final Dialog dialog;
    private final EditText accountEt;

    public ReloginOkListener(FirstPageForHuaJin page, int value, EditText passwordEt, Dialog dialog, EditText accountEt) {
        this.page = page;
        this.value = value;
        this.passwordEt = passwordEt;
        this.dialog = dialog;
        this.accountEt = accountEt;
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is not, so a password of spaces alone counts as
        // entered.
        String account = value == FirstPageForHuaJin.RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT
                ? MiddlewareProxy.getUserId() : accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            // The account is checked first, so with both fields empty only the account prompt
            // shows.
            page.showDialog(TextUtils.isEmpty(account) ? "请输入信用账号" : "请输入交易密码");
            return;
        }
        FirstPageForHuaJin.setRzrqAccount(page, account);
        // Of the twelve arguments, only the account, the password and the eleventh ("1", the
        // credit mode) are set; the rest are null.
        byte[] text = LoginRecorder.getInstance(page.getContext()).buildRequestData(account, password, null, null, null,
                null, null, null, null, null, "1", null);
        // The built bytes are decoded as UTF-8 to become the request text.
        RequestManager.sendRequest(2602, 1989, page.getInstanceid(), new String(text, java.nio.charset.StandardCharsets.UTF_8));
        dialog.dismiss();
        FirstPageForHuaJin.callClearEntries(page);
    }
}

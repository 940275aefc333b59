/*
 * Confirm handler for the log-in dialog. It reads and trims the account, reads the password
 * untrimmed and stops if either is empty. Otherwise it stores the account on the page, resolves
 * the page's instance id, sends the log-in text and closes the dialog.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/**
 * 确定 on the ordinary-account log-in dialog: keeps the typed account for the page (saved on a 3101
 * reply when its box is ticked) and sends the log-in (frame 2647, page 3101, keys account and
 * password) under the page's instance id; the dialog closes.
 */
public class LoginOkListener implements View.OnClickListener {
    private final RzrqFirstPage page;
    private final EditText accountEt;
    private final EditText passwordEt;

    public LoginOkListener(RzrqFirstPage page, EditText accountEt, EditText passwordEt) {
        this.page = page;
        this.accountEt = accountEt;
        this.passwordEt = passwordEt;
    }

    @Override
    public void onClick(View v) {
        String account = accountEt.getText().toString().trim();
        String password = passwordEt.getText().toString();
        // Empty input returns early: nothing is sent, the account is not stored and the dialog
        // stays open.
        if (account.isEmpty() || password.isEmpty()) {
            return;
        }
        // Stored before sending, so the page still has the typed account when the reply arrives.
        page.savedAccount = account;
        // If the registry throws, the stack trace is printed and the request still goes out with
        // instance id -1.
        int instanceId = -1;
        try {
            instanceId = InstanceRegistry.getInstanceId(page);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        // The body is key=value lines joined by CRLF. For example, account a and password b give
        // "account=a\r\npassword=b".
        RequestManager.sendRequest(2647, 3101, instanceId, "account=" + account + "\r\npassword=" + password);
        if (page.loginDialog != null) {
            page.loginDialog.dismiss();
        }
    }
}

/*
 * Lets the logged-in trade account switch on fingerprint log-in, storing the choice through
 * SpUtils as a boolean per account, keyed by the user id. After inflation the button shows the
 * current state and is disabled once the flag is set. Tapping it asks for confirmation, and the
 * confirm button writes true and redraws the button. isOpened is static, so other code can check
 * the flag without this view.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.SpUtils;
import com.evtanix.plat.android.R;

import unnamed.DialogFactory;

/**
 * The page that opens the fingerprint log-in for the logged-in trade account: 开通指纹登录 asks to confirm, and
 * the confirmed account is kept as opened (the fingerprint sensor itself is the device's, not rebuilt here).
 * Written from its broker variant, WeituoOpenFingerprintPageKY, which asks its server before opening.
 */
public class WeituoOpenFingerprintPage extends LinearLayout implements View.OnClickListener {
    /**
     * Preference file under which each account's opened flag is kept, one key per user id.
     */
    static final String SP_FILE = "sp_fingerprint";

    protected Button mOpenFingerprintBtn;
    protected View mFingeprintAgreement;

    public WeituoOpenFingerprintPage(Context context) {
        super(context);
    }

    public WeituoOpenFingerprintPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mOpenFingerprintBtn = findViewById(R.id.open_fingerprint_btn);
        mFingeprintAgreement = findViewById(R.id.fingerprint_agreement);
        // The agreement view gets this listener too, but onClick acts only on the button.
        mOpenFingerprintBtn.setOnClickListener(this);
        mFingeprintAgreement.setOnClickListener(this);
        showOpened();
    }

    /** Whether the logged-in account has opened the fingerprint log-in. */
    public static boolean isOpened(Context context) {
        String account = MiddlewareProxy.getUserId();
        // With no logged-in account the flag reads as not opened, so the button offers to open.
        return account != null && SpUtils.getBoolean(context, SP_FILE, account, false);
    }

    private void showOpened() {
        boolean opened = isOpened(getContext());
        mOpenFingerprintBtn.setText(opened ? "已开通指纹登录" : "开通指纹登录");
        // Once opened the button is disabled; this page offers no way to turn the flag back off.
        mOpenFingerprintBtn.setEnabled(!opened);
    }

    @Override
    public void onClick(View view) {
        if (view == mOpenFingerprintBtn) {
            showOpenConfirmDialog();
        }
    }

    /** Asks to confirm; 确定 opens the fingerprint log-in for the logged-in account. */
    protected void showOpenConfirmDialog() {
        final String account = MiddlewareProxy.getUserId();
        // Without an account there is no key to store under, so the user is told to log in first.
        if (account == null) {
            DialogFactory.createAlertDialog(getContext(), "系统提示", "请先登录交易账户", "确认").show();
            return;
        }
        final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "开通指纹登录",
                "开通后，账户" + account + "可使用指纹登录交易", "取消", "确定");
        // The flag is stored under the account read when the dialog opened, not when ok is tapped.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            SpUtils.putBoolean(getContext(), SP_FILE, account, true);
            dialog.dismiss();
            showOpened();
        });
        dialog.show();
    }
}

/*
 * Adapts an inherited trading login view: it hides three inherited views and adds its own
 * save-account checkbox, a clickable save-account row and an open-account button. The inherited
 * saveAccountCheckBox holds the real state. This class's field of the same name shadows it, so
 * super.saveAccountCheckBox means the inherited control and the bare name means the local one. The
 * row click toggles the inherited control, and onChanged and onForeground copy its state to the
 * local checkbox. The open-account button jumps to a target named by a string resource through
 * SdkJumpManager.
 */
package com.evtanix.android.component.tianfeng;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.optimize.SdkJumpManager;
import com.evtanix.optimize.ThemeResources;
import unnamed.SwitchView;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class WeituoLoginForTianFeng extends WeituoLogin {

    private LinearLayout saveAccountLayout;
    /**
     * Shadows the inherited field of the same name. It is display-only and mirrors the inherited
     * control's state.
     */
    private CheckBox saveAccountCheckBox;
    private TextView saveAccountLabel;
    private Button openAccountButton;

    public WeituoLoginForTianFeng(Context context) {
        super(context);
    }

    public WeituoLoginForTianFeng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Runs the superclass inflate first, so the inherited views exist before they are hidden
        // and the new ones are looked up.
        super.onFinishInflate();
        findViewById(R.id.weituo_cb_account).setVisibility(GONE);
        findViewById(R.id.weituo_yyb_layout).setVisibility(GONE);
        findViewById(R.id.weituo_zhlx_layout).setVisibility(GONE);
        saveAccountCheckBox = (CheckBox) findViewById(R.id.check_box_save_account);
        saveAccountLabel = (TextView) findViewById(R.id.tv_save_account_lable);
        saveAccountLayout = (LinearLayout) findViewById(R.id.ll_save_account);
        openAccountButton = (Button) findViewById(R.id.weituo_btn_open_account);
        // Only the button's listener is set here; the save-account row gets its listener in
        // initTheme.
        openAccountButton.setOnClickListener(this);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // On each return to the foreground, the local checkbox takes the inherited control's
        // current state.
        saveAccountCheckBox.setChecked(super.saveAccountCheckBox.isChecked());
    }

    @Override
    public void initTheme() {
        super.initTheme();
        LinearLayout editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        if (editLayout != null) {

            editLayout.setBackgroundResource(R.drawable.jiaoyi_login_edit_bg_rectangle_white);
        }
        // Uses fields set in onFinishInflate without null checks, so it relies on inflation having
        // finished first.
        saveAccountLabel.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
        saveAccountCheckBox.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
        saveAccountLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles every click first, and then this class handles its two extra
        // views.
        super.onClick(v);
        if (v == saveAccountLayout) {
            // Toggles the inherited control, not the local checkbox; onChanged copies changes that
            // the inherited control reports.
            super.saveAccountCheckBox.setChecked(!super.saveAccountCheckBox.isChecked());
        } else if (v == openAccountButton) {
            SdkJumpManager.getInstance().jump(getResources().getString(R.string.sdk_jump_to_open_account));
        }
    }

    @Override
    public void onChanged(SwitchView checkBox, boolean checked) {
        super.onChanged(checkBox, checked);
        // Reference comparison, so only changes from the inherited save-account control are copied
        // to the local checkbox.
        if (super.saveAccountCheckBox == checkBox) {
            saveAccountCheckBox.setChecked(checked);
        }
    }
}

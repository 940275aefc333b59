/*
 * Binds the redemption page: its container, the fund name, the list of detail lines, the
 * redeemable share, the share input, the postpone switch and the confirm button. The one-argument
 * inflate forwards to the three-argument one with no parent. That one always inflates without
 * attaching and adds the root itself when asked to.
 */
package com.evtanix.component.wt.openfund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.openfund.R;
import com.evtanix.lib.hxui.widget.HXUISwitchButton;

/** The view binding of layout page_wt_openfund_redemption (FundRedemptionPage). */
public final class PageWtOpenfundRedemptionBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final ViewGroup ctlContainer;
    public final TextView tvFundNameValue;
    public final RecyclerView rvRevealFields;
    public final TextView tvRedeemableShareValue;
    public final EditText etRedemptionShare;
    public final HXUISwitchButton switchPostpone;
    public final Button btnConfirm;

    private PageWtOpenfundRedemptionBinding(View root) {
        rootView = (ViewGroup) root;
        ctlContainer = root.findViewById(R.id.ctl_container);
        tvFundNameValue = root.findViewById(R.id.tv_fund_name_value);
        rvRevealFields = root.findViewById(R.id.rv_reveal_fields);
        tvRedeemableShareValue = root.findViewById(R.id.tv_redeemable_share_value);
        etRedemptionShare = root.findViewById(R.id.et_redemption_share);
        switchPostpone = root.findViewById(R.id.switch_postpone);
        btnConfirm = root.findViewById(R.id.btn_confirm);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static PageWtOpenfundRedemptionBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, this is a plain detached inflate.
        return inflate(inflater, null, false);
    }

    public static PageWtOpenfundRedemptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent still gives the root that parent's layout params, even though the root
        // is not attached yet.
        View root = inflater.inflate(R.layout.page_wt_openfund_redemption, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind is also used for a root inflated elsewhere.
     */
    public static PageWtOpenfundRedemptionBinding bind(View root) {
        return new PageWtOpenfundRedemptionBinding(root);
    }
}

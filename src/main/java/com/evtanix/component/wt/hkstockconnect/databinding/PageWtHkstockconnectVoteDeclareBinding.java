/*
 * View binding for the vote-declaration layout. inflate builds the layout and hands its root to
 * the private constructor, which looks up each field's view by id once. Callers then reach the
 * form's inputs and its submit view through fields instead of repeated lookups.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;

/** Binds the vote declaration's form (page_wt_hkstockconnect_vote_declare). */
public final class PageWtHkstockconnectVoteDeclareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View viewStockCodeBg;
    @NonNull
    public final ImageView ivGgtType;
    @NonNull
    public final TextView tvStockCode;
    @NonNull
    public final TextView tvStockName;
    @NonNull
    public final EditText etAnnouncementNum;
    @NonNull
    public final EditText etProposalNum;
    @NonNull
    public final EditText etApprovalAmount;
    @NonNull
    public final EditText etOpposeAmount;
    @NonNull
    public final EditText etAbstainAmount;
    @NonNull
    public final TextView tvSubmit;

    /**
     * Only inflate calls this, passing the inflated root.
     */
    private PageWtHkstockconnectVoteDeclareBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run against this root only, so every id must sit inside this layout.
        viewStockCodeBg = rootView.findViewById(R.id.view_stock_code_bg);
        ivGgtType = rootView.findViewById(R.id.iv_ggt_type);
        tvStockCode = rootView.findViewById(R.id.tv_stock_code);
        tvStockName = rootView.findViewById(R.id.tv_stock_name);
        etAnnouncementNum = rootView.findViewById(R.id.et_announcement_num);
        etProposalNum = rootView.findViewById(R.id.et_proposal_num);
        etApprovalAmount = rootView.findViewById(R.id.et_approval_amount);
        etOpposeAmount = rootView.findViewById(R.id.et_oppose_amount);
        etAbstainAmount = rootView.findViewById(R.id.et_abstain_amount);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageWtHkstockconnectVoteDeclareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false, so the parent only supplies layout
        // parameters; attaching is done below by hand.
        View root = inflater.inflate(R.layout.page_wt_hkstockconnect_vote_declare, parent, false);
        // With attachToParent true, the parent must not be null, since the root is added to it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new PageWtHkstockconnectVoteDeclareBinding((LinearLayout) root);
    }
}

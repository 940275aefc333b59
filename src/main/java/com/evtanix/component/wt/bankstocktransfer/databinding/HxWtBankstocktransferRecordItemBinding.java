/*
 * Maps one record row layout onto twelve typed views: the llReason container and text views for
 * bank, type, status, time, reason and transfer money, each but the last with a Tips companion.
 * inflate creates the tree and passes its root to bind, which resolves each child by ID in a fixed
 * order and returns a holder only when every lookup succeeds. The first miss ends binding with an
 * exception naming that field. All fields are final and set once in the private constructor, so
 * one instance describes one inflated row.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxWtBankstocktransferRecordItemBinding implements ViewBinding {
    @NonNull
    private final HXUILinearLayout rootView;

    @NonNull
    public final HXUILinearLayout llReason;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvBank;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvBankTips;

    @NonNull
    public final HXUITextView tvReason;

    @NonNull
    public final HXUITextView tvReasonTips;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvStatus;

    @NonNull
    public final HXUITextView tvStatusTips;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvTime;

    @NonNull
    public final HXUITextView tvTimeTips;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvTransferMoney;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvType;

    @NonNull
    public final HXUIAutoAdaptContentTextView tvTypeTips;

    /**
     * Reached only from bind, so every argument has already been checked to be non-null.
     */
    private HxWtBankstocktransferRecordItemBinding(@NonNull HXUILinearLayout rootView,
            @NonNull HXUILinearLayout llReason, @NonNull HXUIAutoAdaptContentTextView tvBank,
            @NonNull HXUIAutoAdaptContentTextView tvBankTips, @NonNull HXUITextView tvReason,
            @NonNull HXUITextView tvReasonTips, @NonNull HXUIAutoAdaptContentTextView tvStatus,
            @NonNull HXUITextView tvStatusTips, @NonNull HXUIAutoAdaptContentTextView tvTime,
            @NonNull HXUITextView tvTimeTips,
            @NonNull HXUIAutoAdaptContentTextView tvTransferMoney,
            @NonNull HXUIAutoAdaptContentTextView tvType,
            @NonNull HXUIAutoAdaptContentTextView tvTypeTips) {
        this.rootView = rootView;
        this.llReason = llReason;
        this.tvBank = tvBank;
        this.tvBankTips = tvBankTips;
        this.tvReason = tvReason;
        this.tvReasonTips = tvReasonTips;
        this.tvStatus = tvStatus;
        this.tvStatusTips = tvStatusTips;
        this.tvTime = tvTime;
        this.tvTimeTips = tvTimeTips;
        this.tvTransferMoney = tvTransferMoney;
        this.tvType = tvType;
        this.tvTypeTips = tvTypeTips;
    }

    @Override
    @NonNull
    public HXUILinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HxWtBankstocktransferRecordItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HxWtBankstocktransferRecordItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns this layout's root rather than the parent,
        // while a supplied parent still lends its layout params to that root.
        View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_record_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HxWtBankstocktransferRecordItemBinding bind(@NonNull View rootView) {
        // Each lookup records the field name so the error reports the first missing view.
        String missingId;
        // The lookups run in this order, so when several views are absent the reported name is the
        // earliest in the sequence, for example llReason before tvBank.
        missingId: {
            missingId = "llReason";
            HXUILinearLayout llReason = (HXUILinearLayout) rootView.findViewById(R.id.ll_reason);
            if (llReason == null) {
                break missingId;
            }

            missingId = "tvBank";
            // findViewById searches the root and its descendants; each cast must match the widget
            // class found under that ID, or a ClassCastException is thrown here.
            HXUIAutoAdaptContentTextView tvBank = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_bank);
            if (tvBank == null) {
                break missingId;
            }

            missingId = "tvBankTips";
            HXUIAutoAdaptContentTextView tvBankTips = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_bank_tips);
            if (tvBankTips == null) {
                break missingId;
            }

            missingId = "tvReason";
            HXUITextView tvReason = (HXUITextView) rootView.findViewById(R.id.tv_reason);
            if (tvReason == null) {
                break missingId;
            }

            missingId = "tvReasonTips";
            HXUITextView tvReasonTips = (HXUITextView) rootView.findViewById(R.id.tv_reason_tips);
            if (tvReasonTips == null) {
                break missingId;
            }

            missingId = "tvStatus";
            HXUIAutoAdaptContentTextView tvStatus = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_status);
            if (tvStatus == null) {
                break missingId;
            }

            missingId = "tvStatusTips";
            HXUITextView tvStatusTips = (HXUITextView) rootView.findViewById(R.id.tv_status_tips);
            if (tvStatusTips == null) {
                break missingId;
            }

            missingId = "tvTime";
            HXUIAutoAdaptContentTextView tvTime = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_time);
            if (tvTime == null) {
                break missingId;
            }

            missingId = "tvTimeTips";
            HXUITextView tvTimeTips = (HXUITextView) rootView.findViewById(R.id.tv_time_tips);
            if (tvTimeTips == null) {
                break missingId;
            }

            missingId = "tvTransferMoney";
            HXUIAutoAdaptContentTextView tvTransferMoney = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_transfer_money);
            if (tvTransferMoney == null) {
                break missingId;
            }

            missingId = "tvType";
            HXUIAutoAdaptContentTextView tvType = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_type);
            if (tvType == null) {
                break missingId;
            }

            missingId = "tvTypeTips";
            // tvTypeTips is cast to HXUIAutoAdaptContentTextView, as tvBankTips is, while the
            // other Tips views use HXUITextView, so the layout must use those classes under these
            // IDs.
            HXUIAutoAdaptContentTextView tvTypeTips = (HXUIAutoAdaptContentTextView) rootView.findViewById(R.id.tv_type_tips);
            if (tvTypeTips == null) {
                break missingId;
            }

            // rootView itself must be an HXUILinearLayout for this cast to succeed.
            return new HxWtBankstocktransferRecordItemBinding((HXUILinearLayout) rootView,
                    llReason, tvBank, tvBankTips, tvReason, tvReasonTips, tvStatus, tvStatusTips,
                    tvTime, tvTimeTips, tvTransferMoney, tvType, tvTypeTips);
        }
        // Example: with every view up to tv_time found but tv_time_tips absent, missingId is
        // tvTimeTips and the message ends with that name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

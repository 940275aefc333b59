/*
 * Gives typed access to the page_wt_exchangefund_devidend layout, whose root is an
 * HXUIConstraintLayout, by holding eighteen of its child views in public final fields. Both
 * inflate overloads inflate without attaching, add the root to the parent themselves when asked,
 * and pass the root to bind. bind looks up each child id in a fixed order and either constructs
 * the binding from all of them or throws with the resource name of the first absent id. Nothing
 * beyond these view references is stored.
 */
package com.evtanix.component.wt.exchangefund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtExchangefundDevidendBinding implements ViewBinding {
    /**
     * Returned by getRoot, which narrows the ViewBinding return type to HXUIConstraintLayout.
     */
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIButton btnConfirm;

    @NonNull
    public final HXUIView cnFundDivider1;

    @NonNull
    public final HXUIView cnFundDivider2;

    @NonNull
    public final HXUIView cnFundDivider3;

    @NonNull
    public final HXUIView cnFundDivider4;

    @NonNull
    public final Guideline glLeftMargin;

    @NonNull
    public final Guideline glRightMargin;

    @NonNull
    public final HXUIView topSpace;

    @NonNull
    public final HXUITextView tvCurrentModeLabel;

    @NonNull
    public final HXUITextView tvCurrentModeValue;

    @NonNull
    public final HXUITextView tvDividendMode;

    @NonNull
    public final HXUITextView tvDividendModeLabel;

    @NonNull
    public final HXUITextView tvFundCodeLabel;

    @NonNull
    public final HXUITextView tvFundCodeValue;

    @NonNull
    public final HXUITextView tvFundName;

    @NonNull
    public final HXUITextView tvFundNameLabel;

    @NonNull
    public final HXUITextView tvRiskLevel;

    @NonNull
    public final HXUITextView tvRiskLevelLabel;

    /**
     * Private, so only bind creates instances, and only after each of the eighteen views was
     * found; every public field is therefore non-null in any binding a caller holds.
     */
    private PageWtExchangefundDevidendBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull HXUIButton btnConfirm, @NonNull HXUIView cnFundDivider1,
            @NonNull HXUIView cnFundDivider2, @NonNull HXUIView cnFundDivider3,
            @NonNull HXUIView cnFundDivider4, @NonNull Guideline glLeftMargin,
            @NonNull Guideline glRightMargin, @NonNull HXUIView topSpace,
            @NonNull HXUITextView tvCurrentModeLabel, @NonNull HXUITextView tvCurrentModeValue,
            @NonNull HXUITextView tvDividendMode, @NonNull HXUITextView tvDividendModeLabel,
            @NonNull HXUITextView tvFundCodeLabel, @NonNull HXUITextView tvFundCodeValue,
            @NonNull HXUITextView tvFundName, @NonNull HXUITextView tvFundNameLabel,
            @NonNull HXUITextView tvRiskLevel, @NonNull HXUITextView tvRiskLevelLabel) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.cnFundDivider1 = cnFundDivider1;
        this.cnFundDivider2 = cnFundDivider2;
        this.cnFundDivider3 = cnFundDivider3;
        this.cnFundDivider4 = cnFundDivider4;
        this.glLeftMargin = glLeftMargin;
        this.glRightMargin = glRightMargin;
        this.topSpace = topSpace;
        this.tvCurrentModeLabel = tvCurrentModeLabel;
        this.tvCurrentModeValue = tvCurrentModeValue;
        this.tvDividendMode = tvDividendMode;
        this.tvDividendModeLabel = tvDividendModeLabel;
        this.tvFundCodeLabel = tvFundCodeLabel;
        this.tvFundCodeValue = tvFundCodeValue;
        this.tvFundName = tvFundName;
        this.tvFundNameLabel = tvFundNameLabel;
        this.tvRiskLevel = tvRiskLevel;
        this.tvRiskLevelLabel = tvRiskLevelLabel;
    }

    /**
     * Returns the view given to bind, the same one inflate added to the parent when attachToParent
     * was true.
     */
    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root unattached and its layout_ attributes unapplied
     * until the caller places it in a hierarchy.
     */
    @NonNull
    public static PageWtExchangefundDevidendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with attachToParent true and a null
     * parent, addView throws NullPointerException.
     */
    @NonNull
    public static PageWtExchangefundDevidendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than the parent, while a
        // non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.page_wt_exchangefund_devidend, parent, false);
        if (attachToParent) {
            // Adding the view here instead of inside the inflater keeps bind receiving the layout
            // root itself.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all eighteen ids; the view itself must be an
     * HXUIConstraintLayout or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static PageWtExchangefundDevidendBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A break jumps past the return to the throw, with id left at the lookup that failed; only
        // a run in which all eighteen views are found reaches the return.
        missingId: {
            id = R.id.btn_confirm;
            // findViewById checks the root and its descendants and returns the first match; the
            // typed assignment casts the result, so a view with this id but another class throws
            // ClassCastException.
            HXUIButton btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            // The lookup order decides which id is reported when several are absent: if both
            // cn_fund_divider_2 and tv_risk_level are missing, the break here fires first and the
            // message names cn_fund_divider_2.
            id = R.id.cn_fund_divider_1;
            HXUIView cnFundDivider1 = rootView.findViewById(id);
            if (cnFundDivider1 == null) {
                break missingId;
            }

            id = R.id.cn_fund_divider_2;
            HXUIView cnFundDivider2 = rootView.findViewById(id);
            if (cnFundDivider2 == null) {
                break missingId;
            }

            id = R.id.cn_fund_divider_3;
            HXUIView cnFundDivider3 = rootView.findViewById(id);
            if (cnFundDivider3 == null) {
                break missingId;
            }

            id = R.id.cn_fund_divider_4;
            HXUIView cnFundDivider4 = rootView.findViewById(id);
            if (cnFundDivider4 == null) {
                break missingId;
            }

            id = R.id.gl_left_margin;
            Guideline glLeftMargin = rootView.findViewById(id);
            if (glLeftMargin == null) {
                break missingId;
            }

            id = R.id.gl_right_margin;
            Guideline glRightMargin = rootView.findViewById(id);
            if (glRightMargin == null) {
                break missingId;
            }

            id = R.id.top_space;
            HXUIView topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.tv_current_mode_label;
            HXUITextView tvCurrentModeLabel = rootView.findViewById(id);
            if (tvCurrentModeLabel == null) {
                break missingId;
            }

            id = R.id.tv_current_mode_value;
            HXUITextView tvCurrentModeValue = rootView.findViewById(id);
            if (tvCurrentModeValue == null) {
                break missingId;
            }

            id = R.id.tv_dividend_mode;
            HXUITextView tvDividendMode = rootView.findViewById(id);
            if (tvDividendMode == null) {
                break missingId;
            }

            id = R.id.tv_dividend_mode_label;
            HXUITextView tvDividendModeLabel = rootView.findViewById(id);
            if (tvDividendModeLabel == null) {
                break missingId;
            }

            // Label and value views are checked in pairs, label first, so a layout missing both of
            // a pair reports the label's id.
            id = R.id.tv_fund_code_label;
            HXUITextView tvFundCodeLabel = rootView.findViewById(id);
            if (tvFundCodeLabel == null) {
                break missingId;
            }

            id = R.id.tv_fund_code_value;
            HXUITextView tvFundCodeValue = rootView.findViewById(id);
            if (tvFundCodeValue == null) {
                break missingId;
            }

            id = R.id.tv_fund_name;
            HXUITextView tvFundName = rootView.findViewById(id);
            if (tvFundName == null) {
                break missingId;
            }

            id = R.id.tv_fund_name_label;
            HXUITextView tvFundNameLabel = rootView.findViewById(id);
            if (tvFundNameLabel == null) {
                break missingId;
            }

            id = R.id.tv_risk_level;
            HXUITextView tvRiskLevel = rootView.findViewById(id);
            if (tvRiskLevel == null) {
                break missingId;
            }

            id = R.id.tv_risk_level_label;
            HXUITextView tvRiskLevelLabel = rootView.findViewById(id);
            if (tvRiskLevelLabel == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the arguments must follow the
            // constructor's parameter order, since most share a type and a swap would compile but
            // bind the wrong view.
            return new PageWtExchangefundDevidendBinding((HXUIConstraintLayout) rootView, btnConfirm,
                    cnFundDivider1, cnFundDivider2, cnFundDivider3, cnFundDivider4, glLeftMargin,
                    glRightMargin, topSpace, tvCurrentModeLabel, tvCurrentModeValue, tvDividendMode,
                    tvDividendModeLabel, tvFundCodeLabel, tvFundCodeValue, tvFundName,
                    tvFundNameLabel, tvRiskLevel, tvRiskLevelLabel);
        }
        // getResourceName gives the full name of the id in the form package:id/entry, for example
        // ending in id/btn_confirm when the first lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it surfaces at the inflate or bind call; the message appends the resource
        // name built above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the redemption page layout, whose root is an HXUIConstraintLayout, by
 * holding sixteen of its child views in public final fields. Callers reach it through either
 * inflate overload, which inflates without attaching, adds the root to the parent itself when
 * asked, and then hands the root to bind. bind resolves each child id in a fixed order and either
 * builds the binding from all of them or throws, naming the first id it could not find. An
 * instance holds only these view references and keeps no other state.
 */
package com.evtanix.component.wt.exchangefund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.exchangefund.oem.R;
import com.evtanix.lib.hxui.widget.HXUIClearableEditText;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtExchangefundRedemptionBinding implements ViewBinding {
    /**
     * Returned by getRoot, which narrows the ViewBinding return type to HXUIConstraintLayout.
     */
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIButton btnRedemption;

    @NonNull
    public final HXUITextView btnRedemptionAll;

    @NonNull
    public final HXUIClearableEditText etTradePrice;

    @NonNull
    public final Guideline glLeftMargin;

    @NonNull
    public final Guideline glRightMargin;

    @NonNull
    public final HXBaseQueryView queryView;

    @NonNull
    public final HXUIView topSpace;

    @NonNull
    public final HXUITextView tvCnFundAvailableMount;

    @NonNull
    public final HXUITextView tvCnFundAvailableTitle;

    @NonNull
    public final HXUITextView tvStockCode;

    @NonNull
    public final HXUITextView tvStockCodeTitle;

    @NonNull
    public final HXUITextView tvStockName;

    @NonNull
    public final HXUITextView tvTradePriceTitle;

    @NonNull
    public final HXUIView vDivider1;

    @NonNull
    public final HXUIView vDivider2;

    @NonNull
    public final HXUIView vDivider3;

    private PageWtExchangefundRedemptionBinding(@NonNull HXUIConstraintLayout rootView,
            @NonNull HXUIButton btnRedemption, @NonNull HXUITextView btnRedemptionAll,
            @NonNull HXUIClearableEditText etTradePrice, @NonNull Guideline glLeftMargin,
            @NonNull Guideline glRightMargin, @NonNull HXBaseQueryView queryView,
            @NonNull HXUIView topSpace, @NonNull HXUITextView tvCnFundAvailableMount,
            @NonNull HXUITextView tvCnFundAvailableTitle, @NonNull HXUITextView tvStockCode,
            @NonNull HXUITextView tvStockCodeTitle, @NonNull HXUITextView tvStockName,
            @NonNull HXUITextView tvTradePriceTitle, @NonNull HXUIView vDivider1,
            @NonNull HXUIView vDivider2, @NonNull HXUIView vDivider3) {
        this.rootView = rootView;
        this.btnRedemption = btnRedemption;
        this.btnRedemptionAll = btnRedemptionAll;
        this.etTradePrice = etTradePrice;
        this.glLeftMargin = glLeftMargin;
        this.glRightMargin = glRightMargin;
        this.queryView = queryView;
        this.topSpace = topSpace;
        this.tvCnFundAvailableMount = tvCnFundAvailableMount;
        this.tvCnFundAvailableTitle = tvCnFundAvailableTitle;
        this.tvStockCode = tvStockCode;
        this.tvStockCodeTitle = tvStockCodeTitle;
        this.tvStockName = tvStockName;
        this.tvTradePriceTitle = tvTradePriceTitle;
        this.vDivider1 = vDivider1;
        this.vDivider2 = vDivider2;
        this.vDivider3 = vDivider3;
    }

    /**
     * Returns the same view that was passed to bind, which is also the view inflate added to the
     * parent when attachToParent was true.
     */
    @Override
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes get no parent to apply to and the
     * root is left unattached; the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static PageWtExchangefundRedemptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static PageWtExchangefundRedemptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so it returns the layout root instead
        // of the parent, while a non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.page_wt_exchangefund_redemption, parent, false);
        if (attachToParent) {
            // Attaching here rather than in the inflater means bind always receives the layout
            // root, not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds all sixteen ids; the view itself must also be an
     * HXUIConstraintLayout or the cast in the return throws ClassCastException.
     */
    @NonNull
    public static PageWtExchangefundRedemptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // Any break leaves this block with id still holding the failed lookup, skipping the return
        // and landing on the throw; for example, if et_trade_price is absent, id is
        // R.id.et_trade_price and the later lookups never run.
        missingId: {
            id = R.id.btn_redemption;
            // findViewById searches the root and its descendants and returns the first match it
            // finds; assigning to a typed local casts it, so a view with the right id but another
            // class throws ClassCastException.
            HXUIButton btnRedemption = rootView.findViewById(id);
            if (btnRedemption == null) {
                break missingId;
            }

            id = R.id.btn_redemption_all;
            HXUITextView btnRedemptionAll = rootView.findViewById(id);
            if (btnRedemptionAll == null) {
                break missingId;
            }

            id = R.id.et_trade_price;
            HXUIClearableEditText etTradePrice = rootView.findViewById(id);
            if (etTradePrice == null) {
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

            id = R.id.query_view;
            HXBaseQueryView queryView = rootView.findViewById(id);
            if (queryView == null) {
                break missingId;
            }

            id = R.id.top_space;
            HXUIView topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.tv_cn_fund_available_mount;
            HXUITextView tvCnFundAvailableMount = rootView.findViewById(id);
            if (tvCnFundAvailableMount == null) {
                break missingId;
            }

            id = R.id.tv_cn_fund_available_title;
            HXUITextView tvCnFundAvailableTitle = rootView.findViewById(id);
            if (tvCnFundAvailableTitle == null) {
                break missingId;
            }

            id = R.id.tv_stock_code;
            HXUITextView tvStockCode = rootView.findViewById(id);
            if (tvStockCode == null) {
                break missingId;
            }

            id = R.id.tv_stock_code_title;
            HXUITextView tvStockCodeTitle = rootView.findViewById(id);
            if (tvStockCodeTitle == null) {
                break missingId;
            }

            id = R.id.tv_stock_name;
            HXUITextView tvStockName = rootView.findViewById(id);
            if (tvStockName == null) {
                break missingId;
            }

            id = R.id.tv_trade_price_title;
            HXUITextView tvTradePriceTitle = rootView.findViewById(id);
            if (tvTradePriceTitle == null) {
                break missingId;
            }

            // The three dividers are looked up last, so a missing divider is reported only when
            // every earlier view is present.
            id = R.id.v_divider_1;
            HXUIView vDivider1 = rootView.findViewById(id);
            if (vDivider1 == null) {
                break missingId;
            }

            id = R.id.v_divider_2;
            HXUIView vDivider2 = rootView.findViewById(id);
            if (vDivider2 == null) {
                break missingId;
            }

            id = R.id.v_divider_3;
            HXUIView vDivider3 = rootView.findViewById(id);
            if (vDivider3 == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeed; the arguments must stay in the
            // constructor's parameter order, since many share a type and a swap would compile but
            // bind the wrong view.
            return new PageWtExchangefundRedemptionBinding((HXUIConstraintLayout) rootView,
                    btnRedemption, btnRedemptionAll, etTradePrice, glLeftMargin, glRightMargin,
                    queryView, topSpace, tvCnFundAvailableMount, tvCnFundAvailableTitle, tvStockCode,
                    tvStockCodeTitle, tvStockName, tvTradePriceTitle, vDivider1, vDivider2, vDivider3);
        }
        // getResourceName yields the full name of the id in the form package:id/entry, for example
        // ending in id/tv_stock_name when that view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it surfaces at the inflate or bind call; the message appends the resource
        // name found above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

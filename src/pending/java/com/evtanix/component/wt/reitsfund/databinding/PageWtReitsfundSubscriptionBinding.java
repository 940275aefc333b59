/*
 * Gives typed access to the views of the subscription page layout so callers don't look each
 * widget up by ID. Either inflate overload inflates the layout and passes its root to bind, which
 * finds the sixteen required child views by ID in a fixed order and throws at the first one that
 * is absent. When all are found, bind hands the root and every child to the private constructor.
 * An instance holds only these final references, and getRoot returns the view that bind received.
 */
package com.evtanix.component.wt.reitsfund.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.reitsfund.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIButton;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtReitsfundSubscriptionBinding implements ViewBinding {

    @NonNull
    public final HXUIButton btnTrade;

    @NonNull
    public final HXUIEditText etStockCode;

    @NonNull
    public final HXUIEditText etTradePrice;

    @NonNull
    public final HXUIEditText etWtPrice;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing
     * this one field shows or hides that whole set at once.
     */
    @NonNull
    public final Group groupWtPrice;

    /**
     * Private and exposed only through getRoot; it is the view passed to bind, cast to
     * HXUIConstraintLayout.
     */
    @NonNull
    private final HXUIConstraintLayout rootView;

    @NonNull
    public final HXUIView topSpace;

    @NonNull
    public final HXUITextView tvCnFundAvailableMount;

    @NonNull
    public final HXUITextView tvCnFundAvailableTitle;

    @NonNull
    public final HXUITextView tvStockCodeTitle;

    @NonNull
    public final HXUITextView tvStockName;

    @NonNull
    public final HXUITextView tvTradePriceTitle;

    @NonNull
    public final HXUITextView tvWtPriceTitle;

    @NonNull
    public final HXUIView vDivider1;

    @NonNull
    public final HXUIView vDivider2;

    @NonNull
    public final HXUIView vDivider3;

    @NonNull
    public final HXUIView vDivider4;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the root comes first here although the fields are declared in a different order.
     */
    private PageWtReitsfundSubscriptionBinding(@NonNull HXUIConstraintLayout rootView, @NonNull HXUIButton btnTrade, @NonNull HXUIEditText etStockCode, @NonNull HXUIEditText etTradePrice, @NonNull HXUIEditText etWtPrice, @NonNull Group groupWtPrice, @NonNull HXUIView topSpace, @NonNull HXUITextView tvCnFundAvailableMount, @NonNull HXUITextView tvCnFundAvailableTitle, @NonNull HXUITextView tvStockCodeTitle, @NonNull HXUITextView tvStockName, @NonNull HXUITextView tvTradePriceTitle, @NonNull HXUITextView tvWtPriceTitle, @NonNull HXUIView vDivider1, @NonNull HXUIView vDivider2, @NonNull HXUIView vDivider3, @NonNull HXUIView vDivider4) {
        this.rootView = rootView;
        this.btnTrade = btnTrade;
        this.etStockCode = etStockCode;
        this.etTradePrice = etTradePrice;
        this.etWtPrice = etWtPrice;
        this.groupWtPrice = groupWtPrice;
        this.topSpace = topSpace;
        this.tvCnFundAvailableMount = tvCnFundAvailableMount;
        this.tvCnFundAvailableTitle = tvCnFundAvailableTitle;
        this.tvStockCodeTitle = tvStockCodeTitle;
        this.tvStockName = tvStockName;
        this.tvTradePriceTitle = tvTradePriceTitle;
        this.tvWtPriceTitle = tvWtPriceTitle;
        this.vDivider1 = vDivider1;
        this.vDivider2 = vDivider2;
        this.vDivider3 = vDivider3;
        this.vDivider4 = vDivider4;
    }

    @NonNull
    public static PageWtReitsfundSubscriptionBinding bind(@NonNull View view) {
        // Holds the field name of the first view that was not found; exactly one else branch sets
        // it before the throw below.
        String missingId;
        // Each lookup runs only if the previous one succeeded, so when several views are absent
        // only the first in this order is reported; for example, with et_trade_price and
        // v_divider_2 both absent, the message names etTradePrice. A view that has the right ID
        // but another type makes its cast throw ClassCastException instead.
        HXUIButton btnTrade = (HXUIButton) view.findViewById(R.id.btn_trade);
        if (btnTrade != null) {
            HXUIEditText etStockCode = (HXUIEditText) view.findViewById(R.id.et_stock_code);
            if (etStockCode != null) {
                HXUIEditText etTradePrice = (HXUIEditText) view.findViewById(R.id.et_trade_price);
                if (etTradePrice != null) {
                    HXUIEditText etWtPrice = (HXUIEditText) view.findViewById(R.id.et_wt_price);
                    if (etWtPrice != null) {
                        Group groupWtPrice = (Group) view.findViewById(R.id.group_wt_price);
                        if (groupWtPrice != null) {
                            HXUIView topSpace = (HXUIView) view.findViewById(R.id.top_space);
                            if (topSpace != null) {
                                HXUITextView tvCnFundAvailableMount = (HXUITextView) view.findViewById(R.id.tv_cn_fund_available_mount);
                                if (tvCnFundAvailableMount != null) {
                                    HXUITextView tvCnFundAvailableTitle = (HXUITextView) view.findViewById(R.id.tv_cn_fund_available_title);
                                    if (tvCnFundAvailableTitle != null) {
                                        HXUITextView tvStockCodeTitle = (HXUITextView) view.findViewById(R.id.tv_stock_code_title);
                                        if (tvStockCodeTitle != null) {
                                            HXUITextView tvStockName = (HXUITextView) view.findViewById(R.id.tv_stock_name);
                                            if (tvStockName != null) {
                                                HXUITextView tvTradePriceTitle = (HXUITextView) view.findViewById(R.id.tv_trade_price_title);
                                                if (tvTradePriceTitle != null) {
                                                    HXUITextView tvWtPriceTitle = (HXUITextView) view.findViewById(R.id.tv_wt_price_title);
                                                    if (tvWtPriceTitle != null) {
                                                        HXUIView vDivider1 = (HXUIView) view.findViewById(R.id.v_divider_1);
                                                        if (vDivider1 != null) {
                                                            HXUIView vDivider2 = (HXUIView) view.findViewById(R.id.v_divider_2);
                                                            if (vDivider2 != null) {
                                                                HXUIView vDivider3 = (HXUIView) view.findViewById(R.id.v_divider_3);
                                                                if (vDivider3 != null) {
                                                                    HXUIView vDivider4 = (HXUIView) view.findViewById(R.id.v_divider_4);
                                                                    if (vDivider4 != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null views; the root cast throws
                                                                        // ClassCastException if the layout's root is not an
                                                                        // HXUIConstraintLayout.
                                                                        return new PageWtReitsfundSubscriptionBinding((HXUIConstraintLayout) view, btnTrade, etStockCode, etTradePrice, etWtPrice, groupWtPrice, topSpace, tvCnFundAvailableMount, tvCnFundAvailableTitle, tvStockCodeTitle, tvStockName, tvTradePriceTitle, tvWtPriceTitle, vDivider1, vDivider2, vDivider3, vDivider4);
                                                                    }
                                                                    // Each else branch records the Java field name, not
                                                                    // the resource ID, so R.id.v_divider_4 is reported
                                                                    // as vDivider4.
                                                                    missingId = "vDivider4";
                                                                } else {
                                                                    missingId = "vDivider3";
                                                                }
                                                            } else {
                                                                missingId = "vDivider2";
                                                            }
                                                        } else {
                                                            missingId = "vDivider1";
                                                        }
                                                    } else {
                                                        missingId = "tvWtPriceTitle";
                                                    }
                                                } else {
                                                    missingId = "tvTradePriceTitle";
                                                }
                                            } else {
                                                missingId = "tvStockName";
                                            }
                                        } else {
                                            missingId = "tvStockCodeTitle";
                                        }
                                    } else {
                                        missingId = "tvCnFundAvailableTitle";
                                    }
                                } else {
                                    missingId = "tvCnFundAvailableMount";
                                }
                            } else {
                                missingId = "topSpace";
                            }
                        } else {
                            missingId = "groupWtPrice";
                        }
                    } else {
                        missingId = "etWtPrice";
                    }
                } else {
                    missingId = "etTradePrice";
                }
            } else {
                missingId = "etStockCode";
            }
        } else {
            missingId = "btnTrade";
        }
        // The single exit for every failed lookup, giving for example "Missing required view with
        // ID: topSpace"; it is unchecked, so callers need not declare it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the returned root is not attached anywhere and the caller must
     * add it to a view hierarchy itself.
     */
    @NonNull
    public static PageWtReitsfundSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PageWtReitsfundSubscriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Passing false for attachment makes inflate return the new layout root rather than the
        // parent, which is the view bind expects.
        View inflate = layoutInflater.inflate(R.layout.page_wt_reitsfund_subscription, viewGroup, false);
        // If z is true, viewGroup must be non-null because addView is called on it; when z is
        // false, viewGroup only provides layout parameters during inflation.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the same root instance that bind received, typed as the layout's
     * HXUIConstraintLayout rather than a plain View.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HXUIConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Holds typed references to a form layout's fourteen child views: a confirm button, three edit
 * fields, three split lines, a divider and six text views for stock, buyer code, rescission and
 * available numbers. inflate attaches the layout under a given parent and binds that parent. bind
 * resolves every ID through findViewById and builds an instance only when all of them are present,
 * so callers can read the public fields directly without null checks.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

import java.util.Objects;

public final class ViewWtTenderOfferRescissionSzBinding implements ViewBinding {
    /**
     * The view handed to bind; when built through inflate this is the parent group, not the
     * layout's own top element.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final HXUIEditText etAdvanceNumber;
    @NonNull
    public final HXUIEditText etBuyerCode;
    @NonNull
    public final HXUIEditText etStockCode;
    @NonNull
    public final HXUIView splitLine1;
    @NonNull
    public final HXUIView splitLine2;
    @NonNull
    public final HXUIView splitLine3;
    @NonNull
    public final HXUITextView tvAvailableNumber;
    @NonNull
    public final HXUITextView tvAvailableNumberTitle;
    @NonNull
    public final HXUITextView tvBuyerCode;
    @NonNull
    public final HXUITextView tvRescissionNumber;
    @NonNull
    public final HXUITextView tvStockCode;
    @NonNull
    public final HXUITextView tvStockName;
    @NonNull
    public final HXUIView viewDivider;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every
     * parameter.
     */
    private ViewWtTenderOfferRescissionSzBinding(
            @NonNull View rootView,
            @NonNull Button btnOk,
            @NonNull HXUIEditText etAdvanceNumber,
            @NonNull HXUIEditText etBuyerCode,
            @NonNull HXUIEditText etStockCode,
            @NonNull HXUIView splitLine1,
            @NonNull HXUIView splitLine2,
            @NonNull HXUIView splitLine3,
            @NonNull HXUITextView tvAvailableNumber,
            @NonNull HXUITextView tvAvailableNumberTitle,
            @NonNull HXUITextView tvBuyerCode,
            @NonNull HXUITextView tvRescissionNumber,
            @NonNull HXUITextView tvStockCode,
            @NonNull HXUITextView tvStockName,
            @NonNull HXUIView viewDivider
    ) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.etAdvanceNumber = etAdvanceNumber;
        this.etBuyerCode = etBuyerCode;
        this.etStockCode = etStockCode;
        this.splitLine1 = splitLine1;
        this.splitLine2 = splitLine2;
        this.splitLine3 = splitLine3;
        this.tvAvailableNumber = tvAvailableNumber;
        this.tvAvailableNumberTitle = tvAvailableNumberTitle;
        this.tvBuyerCode = tvBuyerCode;
        this.tvRescissionNumber = tvRescissionNumber;
        this.tvStockCode = tvStockCode;
        this.tvStockName = tvStockName;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    /**
     * Searches view and its descendants for fourteen IDs in a fixed order, nesting each check
     * inside the previous one. Any ancestor of the layout works as the argument, but a view
     * missing even one ID makes the whole bind fail.
     */
    @NonNull
    public static ViewWtTenderOfferRescissionSzBinding bind(@NonNull View view) {
        // Set on exactly the branch whose lookup returned null, so it always names the first
        // absent view in lookup order.
        String missingId;
        Button btnOk = view.findViewById(R.id.btn_ok);
        if (btnOk != null) {
            HXUIEditText etAdvanceNumber = view.findViewById(R.id.et_advance_number);
            if (etAdvanceNumber != null) {
                HXUIEditText etBuyerCode = view.findViewById(R.id.et_buyer_code);
                if (etBuyerCode != null) {
                    HXUIEditText etStockCode = view.findViewById(R.id.et_stock_code);
                    if (etStockCode != null) {
                        HXUIView splitLine1 = view.findViewById(R.id.split_line_1);
                        if (splitLine1 != null) {
                            HXUIView splitLine2 = view.findViewById(R.id.split_line_2);
                            if (splitLine2 != null) {
                                HXUIView splitLine3 = view.findViewById(R.id.split_line_3);
                                if (splitLine3 != null) {
                                    HXUITextView tvAvailableNumber = view.findViewById(R.id.tv_available_number);
                                    if (tvAvailableNumber != null) {
                                        HXUITextView tvAvailableNumberTitle = view.findViewById(R.id.tv_available_number_title);
                                        if (tvAvailableNumberTitle != null) {
                                            HXUITextView tvBuyerCode = view.findViewById(R.id.tv_buyer_code);
                                            if (tvBuyerCode != null) {
                                                HXUITextView tvRescissionNumber = view.findViewById(R.id.tv_rescission_number);
                                                if (tvRescissionNumber != null) {
                                                    HXUITextView tvStockCode = view.findViewById(R.id.tv_stock_code);
                                                    if (tvStockCode != null) {
                                                        HXUITextView tvStockName = view.findViewById(R.id.tv_stock_name);
                                                        if (tvStockName != null) {
                                                            HXUIView viewDivider = view.findViewById(R.id.view_divider);
                                                            if (viewDivider != null) {
                                                                // Every lookup succeeded. The argument order must
                                                                // match the constructor's parameter order: several
                                                                // parameters share a type, such as etBuyerCode and
                                                                // etStockCode (both HXUIEditText), so a swap would
                                                                // still compile but wire the wrong widget to a
                                                                // field.
                                                                return new ViewWtTenderOfferRescissionSzBinding(view, btnOk, etAdvanceNumber, etBuyerCode, etStockCode, splitLine1, splitLine2, splitLine3, tvAvailableNumber, tvAvailableNumberTitle, tvBuyerCode, tvRescissionNumber, tvStockCode, tvStockName, viewDivider);
                                                            }
                                                            missingId = "viewDivider";
                                                        } else {
                                                            missingId = "tvStockName";
                                                        }
                                                    } else {
                                                        missingId = "tvStockCode";
                                                    }
                                                } else {
                                                    missingId = "tvRescissionNumber";
                                                }
                                            } else {
                                                missingId = "tvBuyerCode";
                                            }
                                        } else {
                                            missingId = "tvAvailableNumberTitle";
                                        }
                                    } else {
                                        missingId = "tvAvailableNumber";
                                    }
                                } else {
                                    missingId = "splitLine3";
                                }
                            } else {
                                missingId = "splitLine2";
                            }
                        } else {
                            missingId = "splitLine1";
                        }
                    } else {
                        missingId = "etStockCode";
                    }
                } else {
                    missingId = "etBuyerCode";
                }
            } else {
                missingId = "etAdvanceNumber";
            }
        } else {
            missingId = "btnOk";
        }
        // Example: if both btn_ok and view_divider are absent, the message names "btnOk", because
        // the nested checks stop at the first null and never reach the divider.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewWtTenderOfferRescissionSzBinding inflate(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Fails fast with the message "parent" before any inflation, since a null parent would
        // leave bind nothing to search.
        Objects.requireNonNull(viewGroup, "parent");
        // The layout is attached to viewGroup and bind then searches the whole parent, so the
        // fields resolve against all of viewGroup's descendants, not only the views just inflated.
        layoutInflater.inflate(R.layout.view_wt_tender_offer_rescission_sz, viewGroup);
        return bind(viewGroup);
    }
}

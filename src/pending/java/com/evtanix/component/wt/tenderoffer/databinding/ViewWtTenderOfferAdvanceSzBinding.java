/*
 * Binds the view_wt_tender_offer_advance_sz layout to typed references for its button, three edit
 * fields, six text views, three split lines and a divider. Like the advance-number binding, it
 * inflates into a caller's container and uses that container as its root. The layout's views
 * become children of parent, and getRoot returns parent. bind resolves the fourteen children by ID
 * in field order and returns only when all are present. Otherwise it throws a NullPointerException
 * naming the first child it could not find.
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

public final class ViewWtTenderOfferAdvanceSzBinding implements ViewBinding {
  /**
   * Plain View with no cast in bind, so, unlike the page bindings, any view type is accepted as
   * the root.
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
  public final HXUITextView tvAdvanceNumber;

  @NonNull
  public final HXUITextView tvAvailableNumber;

  @NonNull
  public final HXUITextView tvAvailableNumberTitle;

  @NonNull
  public final HXUITextView tvBuyerCode;

  @NonNull
  public final HXUITextView tvStockCode;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUIView viewDivider;

  /**
   * Private; only bind calls it, after every argument has been checked for null, and it does
   * nothing but store the references.
   */
  private ViewWtTenderOfferAdvanceSzBinding(@NonNull View rootView, @NonNull Button btnOk,
      @NonNull HXUIEditText etAdvanceNumber, @NonNull HXUIEditText etBuyerCode,
      @NonNull HXUIEditText etStockCode, @NonNull HXUIView splitLine1, @NonNull HXUIView splitLine2,
      @NonNull HXUIView splitLine3, @NonNull HXUITextView tvAdvanceNumber,
      @NonNull HXUITextView tvAvailableNumber, @NonNull HXUITextView tvAvailableNumberTitle,
      @NonNull HXUITextView tvBuyerCode, @NonNull HXUITextView tvStockCode,
      @NonNull HXUITextView tvStockName, @NonNull HXUIView viewDivider) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAdvanceNumber = etAdvanceNumber;
    this.etBuyerCode = etBuyerCode;
    this.etStockCode = etStockCode;
    this.splitLine1 = splitLine1;
    this.splitLine2 = splitLine2;
    this.splitLine3 = splitLine3;
    this.tvAdvanceNumber = tvAdvanceNumber;
    this.tvAvailableNumber = tvAvailableNumber;
    this.tvAvailableNumberTitle = tvAvailableNumberTitle;
    this.tvBuyerCode = tvBuyerCode;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.viewDivider = viewDivider;
  }

  /**
   * When the binding came from inflate, this is the caller's container, not a view created from
   * this layout, so removing the root removes that container together with everything else it
   * holds.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout is always added into an existing
   * container that then serves as the root.
   */
  @NonNull
  public static ViewWtTenderOfferAdvanceSzBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with message "parent" before any inflation happens, since parent is both the
    // attach target and the view searched by bind.
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout's views to parent; the inflater's return value is not kept because bind
    // works from parent directly.
    inflater.inflate(R.layout.view_wt_tender_offer_advance_sz, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWtTenderOfferAdvanceSzBinding bind(@NonNull View rootView) {
    // The name of the first view that is not found is reported in the exception.
    String missingName;
    // If et_buyer_code and tv_stock_name are both missing, the break after the third lookup leaves
    // missingName as etBuyerCode, which is the name in the exception; tv_stock_name is never
    // searched for.
    missingId: {
      missingName = "btnOk";
      // A view with ID btn_ok that is not a Button makes this cast throw ClassCastException
      // instead of reaching the null check.
      Button btnOk = (Button) rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      missingName = "etAdvanceNumber";
      HXUIEditText etAdvanceNumber = (HXUIEditText) rootView.findViewById(R.id.et_advance_number);
      if (etAdvanceNumber == null) {
        break missingId;
      }

      missingName = "etBuyerCode";
      HXUIEditText etBuyerCode = (HXUIEditText) rootView.findViewById(R.id.et_buyer_code);
      if (etBuyerCode == null) {
        break missingId;
      }

      missingName = "etStockCode";
      HXUIEditText etStockCode = (HXUIEditText) rootView.findViewById(R.id.et_stock_code);
      if (etStockCode == null) {
        break missingId;
      }

      missingName = "splitLine1";
      HXUIView splitLine1 = (HXUIView) rootView.findViewById(R.id.split_line_1);
      if (splitLine1 == null) {
        break missingId;
      }

      missingName = "splitLine2";
      HXUIView splitLine2 = (HXUIView) rootView.findViewById(R.id.split_line_2);
      if (splitLine2 == null) {
        break missingId;
      }

      missingName = "splitLine3";
      HXUIView splitLine3 = (HXUIView) rootView.findViewById(R.id.split_line_3);
      if (splitLine3 == null) {
        break missingId;
      }

      missingName = "tvAdvanceNumber";
      HXUITextView tvAdvanceNumber = (HXUITextView) rootView.findViewById(R.id.tv_advance_number);
      if (tvAdvanceNumber == null) {
        break missingId;
      }

      missingName = "tvAvailableNumber";
      HXUITextView tvAvailableNumber = (HXUITextView) rootView.findViewById(R.id.tv_available_number);
      if (tvAvailableNumber == null) {
        break missingId;
      }

      missingName = "tvAvailableNumberTitle";
      HXUITextView tvAvailableNumberTitle = (HXUITextView) rootView.findViewById(R.id.tv_available_number_title);
      if (tvAvailableNumberTitle == null) {
        break missingId;
      }

      missingName = "tvBuyerCode";
      HXUITextView tvBuyerCode = (HXUITextView) rootView.findViewById(R.id.tv_buyer_code);
      if (tvBuyerCode == null) {
        break missingId;
      }

      missingName = "tvStockCode";
      HXUITextView tvStockCode = (HXUITextView) rootView.findViewById(R.id.tv_stock_code);
      if (tvStockCode == null) {
        break missingId;
      }

      missingName = "tvStockName";
      HXUITextView tvStockName = (HXUITextView) rootView.findViewById(R.id.tv_stock_name);
      if (tvStockName == null) {
        break missingId;
      }

      missingName = "viewDivider";
      HXUIView viewDivider = (HXUIView) rootView.findViewById(R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; rootView is passed through without a
      // cast.
      return new ViewWtTenderOfferAdvanceSzBinding(rootView, btnOk, etAdvanceNumber, etBuyerCode,
          etStockCode, splitLine1, splitLine2, splitLine3, tvAdvanceNumber, tvAvailableNumber,
          tvAvailableNumberTitle, tvBuyerCode, tvStockCode, tvStockName, viewDivider);
    }
    // Reachable only through a break, so missingName is the field name of the first lookup that
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

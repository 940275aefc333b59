/*
 * Holds typed references to the fourteen child views of the page_wt_tender_offer_advance_sh
 * layout: one Button, three HXUIEditTexts, four HXUITextViews, one BaseQueryView and five HXUIView
 * lines, all under an HXUIConstraintLayout root. inflate builds the tree and passes its root to
 * bind. bind resolves each child by resource ID in declaration order and calls the private
 * constructor only when all of them are present. If any child is absent, no holder is built at
 * all. The fields are final, so a binding keeps pointing at the same views for its whole life.
 * getRoot returns the outer layout.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtTenderOfferAdvanceShBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final HXUIEditText etAdvanceNumber;

  @NonNull
  public final HXUIEditText etApplyPrice;

  @NonNull
  public final HXUIEditText etOfferCode;

  @NonNull
  public final HXUIView splitLine1;

  @NonNull
  public final HXUIView splitLine2;

  @NonNull
  public final HXUIView splitLine3;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUITextView tvAdvanceNumber;

  @NonNull
  public final HXUITextView tvApplyPrice;

  @NonNull
  public final HXUITextView tvOfferCode;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUIView viewDivider;

  @NonNull
  public final HXUIView viewDivider2;

  private PageWtTenderOfferAdvanceShBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull HXUIEditText etAdvanceNumber,
      @NonNull HXUIEditText etApplyPrice, @NonNull HXUIEditText etOfferCode,
      @NonNull HXUIView splitLine1, @NonNull HXUIView splitLine2, @NonNull HXUIView splitLine3,
      @NonNull BaseQueryView tableView, @NonNull HXUITextView tvAdvanceNumber,
      @NonNull HXUITextView tvApplyPrice, @NonNull HXUITextView tvOfferCode,
      @NonNull HXUITextView tvStockName, @NonNull HXUIView viewDivider,
      @NonNull HXUIView viewDivider2) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etAdvanceNumber = etAdvanceNumber;
    this.etApplyPrice = etApplyPrice;
    this.etOfferCode = etOfferCode;
    this.splitLine1 = splitLine1;
    this.splitLine2 = splitLine2;
    this.splitLine3 = splitLine3;
    this.tableView = tableView;
    this.tvAdvanceNumber = tvAdvanceNumber;
    this.tvApplyPrice = tvApplyPrice;
    this.tvOfferCode = tvOfferCode;
    this.tvStockName = tvStockName;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtTenderOfferAdvanceShBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached, and the root's layout_*
    // attributes have no parent to resolve against, so the caller sets layout params when adding
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferAdvanceShBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because then inflate returns the layout root
    // instead of parent, and bind needs that root; parent still shapes the layout params.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_advance_sh, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferAdvanceShBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report the missing view.
    String missingId;
    // Each break jumps past the return to the throw, carrying the last name written; e.g. with
    // btn_ok through split_line_3 found but table_view absent, missingId is "tableView" and the
    // message ends in that field name, not the resource name table_view.
    missingId: {
      missingId = "btnOk";
      // findViewById searches rootView and its descendants, and each typed assignment casts what
      // it finds, so a view of another class under an ID throws ClassCastException instead of
      // reaching the null check.
      Button btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      missingId = "etAdvanceNumber";
      HXUIEditText etAdvanceNumber = rootView.findViewById(R.id.et_advance_number);
      if (etAdvanceNumber == null) {
        break missingId;
      }

      missingId = "etApplyPrice";
      HXUIEditText etApplyPrice = rootView.findViewById(R.id.et_apply_price);
      if (etApplyPrice == null) {
        break missingId;
      }

      missingId = "etOfferCode";
      HXUIEditText etOfferCode = rootView.findViewById(R.id.et_offer_code);
      if (etOfferCode == null) {
        break missingId;
      }

      missingId = "splitLine1";
      HXUIView splitLine1 = rootView.findViewById(R.id.split_line_1);
      if (splitLine1 == null) {
        break missingId;
      }

      missingId = "splitLine2";
      HXUIView splitLine2 = rootView.findViewById(R.id.split_line_2);
      if (splitLine2 == null) {
        break missingId;
      }

      missingId = "splitLine3";
      HXUIView splitLine3 = rootView.findViewById(R.id.split_line_3);
      if (splitLine3 == null) {
        break missingId;
      }

      missingId = "tableView";
      BaseQueryView tableView = rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        break missingId;
      }

      missingId = "tvAdvanceNumber";
      HXUITextView tvAdvanceNumber = rootView.findViewById(R.id.tv_advance_number);
      if (tvAdvanceNumber == null) {
        break missingId;
      }

      missingId = "tvApplyPrice";
      HXUITextView tvApplyPrice = rootView.findViewById(R.id.tv_apply_price);
      if (tvApplyPrice == null) {
        break missingId;
      }

      missingId = "tvOfferCode";
      HXUITextView tvOfferCode = rootView.findViewById(R.id.tv_offer_code);
      if (tvOfferCode == null) {
        break missingId;
      }

      missingId = "tvStockName";
      HXUITextView tvStockName = rootView.findViewById(R.id.tv_stock_name);
      if (tvStockName == null) {
        break missingId;
      }

      missingId = "viewDivider";
      HXUIView viewDivider = rootView.findViewById(R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      missingId = "viewDivider2";
      HXUIView viewDivider2 = rootView.findViewById(R.id.view_divider2);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Requires the root passed to bind to be an HXUIConstraintLayout, or the cast throws
      // ClassCastException.
      return new PageWtTenderOfferAdvanceShBinding((HXUIConstraintLayout) rootView, btnOk,
          etAdvanceNumber, etApplyPrice, etOfferCode, splitLine1, splitLine2, splitLine3, tableView,
          tvAdvanceNumber, tvApplyPrice, tvOfferCode, tvStockName, viewDivider, viewDivider2);
    }
    // Reached only through a break, before the constructor runs, so no partly filled binding ever
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

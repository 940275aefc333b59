/*
 * Wraps the page_wt_tender_offer_rescission_sh layout in an object whose public fields point at
 * its fourteen child views, so callers can reach them without their own lookups. Either inflate
 * overload builds the view tree from the layout and hands its root to bind. bind finds each child
 * by ID, casts it to the declared widget type and passes all of them to the private constructor.
 * bind can also be called directly on a tree inflated elsewhere. A returned object therefore has
 * every field non-null, and a layout missing any of the IDs fails at bind time with a
 * NullPointerException rather than later at first use.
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

public final class PageWtTenderOfferRescissionShBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts the view it receives
   * to HXUIConstraintLayout, so a tree whose top view has another type fails there with
   * ClassCastException.
   */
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

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * it only stores the references and does no work of its own.
   */
  private PageWtTenderOfferRescissionShBinding(@NonNull HXUIConstraintLayout rootView,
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

  /**
   * Narrows the return type of ViewBinding.getRoot from View to HXUIConstraintLayout, so callers
   * can use the root as that layout without casting.
   */
  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PageWtTenderOfferRescissionShBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferRescissionShBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the call returns the layout's own root rather than the parent, and that root
    // is what bind receives in both cases.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_rescission_sh, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferRescissionShBinding bind(@NonNull View rootView) {
    // The name of the first view that is not found is reported in the exception.
    String missingName;
    // Each step stores the field name before its lookup, so a break jumps to the throw below
    // carrying the name of the first missing view. Lookups run in field order, so if both
    // et_apply_price and tv_stock_name are absent the message is "Missing required view with ID:
    // etApplyPrice", naming the field rather than the resource ID.
    missingId: {
      missingName = "btnOk";
      // findViewById searches rootView and its descendants; a view with this ID but another class
      // is not null, so the cast on this line throws ClassCastException instead.
      Button btnOk = (Button) rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      missingName = "etAdvanceNumber";
      HXUIEditText etAdvanceNumber = (HXUIEditText) rootView.findViewById(R.id.et_advance_number);
      if (etAdvanceNumber == null) {
        break missingId;
      }

      missingName = "etApplyPrice";
      HXUIEditText etApplyPrice = (HXUIEditText) rootView.findViewById(R.id.et_apply_price);
      if (etApplyPrice == null) {
        break missingId;
      }

      missingName = "etOfferCode";
      HXUIEditText etOfferCode = (HXUIEditText) rootView.findViewById(R.id.et_offer_code);
      if (etOfferCode == null) {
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

      missingName = "tableView";
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        break missingId;
      }

      missingName = "tvAdvanceNumber";
      HXUITextView tvAdvanceNumber = (HXUITextView) rootView.findViewById(R.id.tv_advance_number);
      if (tvAdvanceNumber == null) {
        break missingId;
      }

      missingName = "tvApplyPrice";
      HXUITextView tvApplyPrice = (HXUITextView) rootView.findViewById(R.id.tv_apply_price);
      if (tvApplyPrice == null) {
        break missingId;
      }

      missingName = "tvOfferCode";
      HXUITextView tvOfferCode = (HXUITextView) rootView.findViewById(R.id.tv_offer_code);
      if (tvOfferCode == null) {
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

      missingName = "viewDivider2";
      HXUIView viewDivider2 = (HXUIView) rootView.findViewById(R.id.view_divider2);
      if (viewDivider2 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root itself is cast here, after its
      // children were found.
      return new PageWtTenderOfferRescissionShBinding((HXUIConstraintLayout) rootView, btnOk,
          etAdvanceNumber, etApplyPrice, etOfferCode, splitLine1, splitLine2, splitLine3, tableView,
          tvAdvanceNumber, tvApplyPrice, tvOfferCode, tvStockName, viewDivider, viewDivider2);
    }
    // Reachable only through a break, so missingName always holds the name set just before the
    // failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

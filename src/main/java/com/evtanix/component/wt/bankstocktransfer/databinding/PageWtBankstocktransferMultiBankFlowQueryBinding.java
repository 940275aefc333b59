/*
 * Holds typed references to a constraint-layout root and eight named children of one inflated
 * layout, among them a recycler view and a set of views for an empty-data state. inflate creates
 * the view and hands it to bind, and bind can also wrap a view inflated elsewhere. bind looks up
 * each child by ID and builds an instance only if all are present; otherwise it throws a
 * NullPointerException naming the first missing field.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class PageWtBankstocktransferMultiBankFlowQueryBinding
    implements ViewBinding {
  /**
   * Private and reachable only through getRoot; bind casts the passed view to
   * HXUIConstraintLayout, so any other top-level type fails with a ClassCastException.
   */
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIImageView ivNoData;

  @NonNull
  public final HXUILinearLayout llNoData;

  @NonNull
  public final HXUIRelativeLayout rlTitleContainer;

  @NonNull
  public final HXUIRecyclerView rvTransferRecord;

  @NonNull
  public final HXUITextView tvDangriLiushui;

  @NonNull
  public final HXUITextView tvHistoryTransferRecord;

  @NonNull
  public final HXUITextView tvNoData;

  /**
   * Despite the tv prefix this field is typed as an image view, so the view under tv_red_point
   * must be an HXUIImageView or bind's assignment throws a ClassCastException.
   */
  @NonNull
  public final HXUIImageView tvRedPoint;

  /**
   * Private; bind is the only caller and supplies views already checked for null, so every field
   * is set and non-null.
   */
  private PageWtBankstocktransferMultiBankFlowQueryBinding(
      @NonNull HXUIConstraintLayout rootView, @NonNull HXUIImageView ivNoData,
      @NonNull HXUILinearLayout llNoData,
      @NonNull HXUIRelativeLayout rlTitleContainer,
      @NonNull HXUIRecyclerView rvTransferRecord,
      @NonNull HXUITextView tvDangriLiushui,
      @NonNull HXUITextView tvHistoryTransferRecord,
      @NonNull HXUITextView tvNoData, @NonNull HXUIImageView tvRedPoint) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.llNoData = llNoData;
    this.rlTitleContainer = rlTitleContainer;
    this.rvTransferRecord = rvTransferRecord;
    this.tvDangriLiushui = tvDangriLiushui;
    this.tvHistoryTransferRecord = tvHistoryTransferRecord;
    this.tvNoData = tvNoData;
    this.tvRedPoint = tvRedPoint;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so root layout parameters from the XML are not
   * applied.
   */
  @NonNull
  public static PageWtBankstocktransferMultiBankFlowQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtBankstocktransferMultiBankFlowQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachment off; the parent only supplies layout parameters, and the
    // layout root is returned.
    View root = inflater.inflate(R.layout.page_wt_bankstocktransfer_multi_bank_flow_query, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks IDs in written order under rootView; if both iv_no_data and tv_no_data are absent, the
   * exception names ivNoData, the earlier check.
   */
  @NonNull
  public static PageWtBankstocktransferMultiBankFlowQueryBinding bind(
      @NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves
    // the block with its field name set for the error message.
    int id;
    String missingName;
    missingId: {
      id = R.id.iv_no_data;
      HXUIImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        missingName = "ivNoData";
        break missingId;
      }

      id = R.id.ll_no_data;
      HXUILinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        missingName = "llNoData";
        break missingId;
      }

      id = R.id.rl_title_container;
      HXUIRelativeLayout rlTitleContainer = rootView.findViewById(id);
      if (rlTitleContainer == null) {
        missingName = "rlTitleContainer";
        break missingId;
      }

      id = R.id.rv_transfer_record;
      HXUIRecyclerView rvTransferRecord = rootView.findViewById(id);
      if (rvTransferRecord == null) {
        missingName = "rvTransferRecord";
        break missingId;
      }

      id = R.id.tv_dangri_liushui;
      HXUITextView tvDangriLiushui = rootView.findViewById(id);
      if (tvDangriLiushui == null) {
        missingName = "tvDangriLiushui";
        break missingId;
      }

      id = R.id.tv_history_transfer_record;
      HXUITextView tvHistoryTransferRecord = rootView.findViewById(id);
      if (tvHistoryTransferRecord == null) {
        missingName = "tvHistoryTransferRecord";
        break missingId;
      }

      id = R.id.tv_no_data;
      HXUITextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        missingName = "tvNoData";
        break missingId;
      }

      id = R.id.tv_red_point;
      HXUIImageView tvRedPoint = rootView.findViewById(id);
      if (tvRedPoint == null) {
        missingName = "tvRedPoint";
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView itself is cast rather than
      // searched.
      return new PageWtBankstocktransferMultiBankFlowQueryBinding((HXUIConstraintLayout) rootView, ivNoData, llNoData, rlTitleContainer, rvTransferRecord, tvDangriLiushui, tvHistoryTransferRecord, tvNoData, tvRedPoint);
    }
    // Only reachable by a break, so missingName always holds the name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

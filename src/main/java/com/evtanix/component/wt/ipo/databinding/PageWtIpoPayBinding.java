/*
 * Exposes the eleven child views of the page_wt_ipo_pay layout as public final fields, mixing
 * platform RelativeLayout, LinearLayout and RecyclerView with HXUI widgets. Either inflate
 * overload inflates the layout and hands its root to bind, and bind also works on its own with a
 * tree inflated elsewhere. bind resolves the views in the same order as the fields and calls the
 * constructor only after all eleven are present, so an instance never holds a null view. A missing
 * view or a root that is not an HXUILinearLayout fails the call with an exception instead.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class PageWtIpoPayBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final RelativeLayout fundViewContainer;

  @NonNull
  public final HXUIImageView ivSortSetting;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final HXUILinearLayout llFreezeFundsAction;

  @NonNull
  public final HXUILinearLayout llSortSetting;

  @NonNull
  public final RecyclerView rvPay;

  @NonNull
  public final HXUITextView tvFreezeFundsAction;

  @NonNull
  public final HXUITextView tvSortSetting;

  @NonNull
  public final HXUITextView tvSortSettingTip;

  @NonNull
  public final HXUITextView tvUnfreezeFundsAction;

  @NonNull
  public final HXUITextView tvZqRecord;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PageWtIpoPayBinding(@NonNull HXUILinearLayout rootView,
      @NonNull RelativeLayout fundViewContainer, @NonNull HXUIImageView ivSortSetting,
      @NonNull LinearLayout llEmpty, @NonNull HXUILinearLayout llFreezeFundsAction,
      @NonNull HXUILinearLayout llSortSetting, @NonNull RecyclerView rvPay,
      @NonNull HXUITextView tvFreezeFundsAction, @NonNull HXUITextView tvSortSetting,
      @NonNull HXUITextView tvSortSettingTip, @NonNull HXUITextView tvUnfreezeFundsAction,
      @NonNull HXUITextView tvZqRecord) {
    this.rootView = rootView;
    this.fundViewContainer = fundViewContainer;
    this.ivSortSetting = ivSortSetting;
    this.llEmpty = llEmpty;
    this.llFreezeFundsAction = llFreezeFundsAction;
    this.llSortSetting = llSortSetting;
    this.rvPay = rvPay;
    this.tvFreezeFundsAction = tvFreezeFundsAction;
    this.tvSortSetting = tvSortSetting;
    this.tvSortSettingTip = tvSortSettingTip;
    this.tvUnfreezeFundsAction = tvUnfreezeFundsAction;
    this.tvZqRecord = tvZqRecord;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtIpoPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtIpoPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while passing false still lets it create layout params for
    // that parent type. Attaching is done by addView below, so the value handed to bind is always
    // the layout root.
    View root = inflater.inflate(R.layout.page_wt_ipo_pay, parent, false);
    // When this flag is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtIpoPayBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is overwritten just before each lookup, so a break from any check leaves the
    // message naming the view that failed. Checks run top to bottom, so only the first missing
    // view is reported.
    missingView: {
      missingId = "fundViewContainer";
      // The message uses the field name, not the resource name, so a missing
      // R.id.fund_view_container is reported as fundViewContainer.
      RelativeLayout fundViewContainer = rootView.findViewById(R.id.fund_view_container);
      if (fundViewContainer == null) {
        break missingView;
      }

      missingId = "ivSortSetting";
      HXUIImageView ivSortSetting = rootView.findViewById(R.id.iv_sort_setting);
      if (ivSortSetting == null) {
        break missingView;
      }

      missingId = "llEmpty";
      LinearLayout llEmpty = rootView.findViewById(R.id.ll_empty);
      if (llEmpty == null) {
        break missingView;
      }

      missingId = "llFreezeFundsAction";
      HXUILinearLayout llFreezeFundsAction = rootView.findViewById(R.id.ll_freeze_funds_action);
      if (llFreezeFundsAction == null) {
        break missingView;
      }

      missingId = "llSortSetting";
      HXUILinearLayout llSortSetting = rootView.findViewById(R.id.ll_sort_setting);
      if (llSortSetting == null) {
        break missingView;
      }

      missingId = "rvPay";
      // This lookup uses the ID rvPay exactly as written, unlike the snake_case IDs around it, so
      // the layout must declare it under that name.
      RecyclerView rvPay = rootView.findViewById(R.id.rvPay);
      if (rvPay == null) {
        break missingView;
      }

      missingId = "tvFreezeFundsAction";
      HXUITextView tvFreezeFundsAction = rootView.findViewById(R.id.tv_freeze_funds_action);
      if (tvFreezeFundsAction == null) {
        break missingView;
      }

      missingId = "tvSortSetting";
      HXUITextView tvSortSetting = rootView.findViewById(R.id.tv_sort_setting);
      if (tvSortSetting == null) {
        break missingView;
      }

      missingId = "tvSortSettingTip";
      HXUITextView tvSortSettingTip = rootView.findViewById(R.id.tv_sort_setting_tip);
      if (tvSortSettingTip == null) {
        break missingView;
      }

      missingId = "tvUnfreezeFundsAction";
      HXUITextView tvUnfreezeFundsAction = rootView.findViewById(R.id.tv_unfreeze_funds_action);
      if (tvUnfreezeFundsAction == null) {
        break missingView;
      }

      missingId = "tvZqRecord";
      HXUITextView tvZqRecord = rootView.findViewById(R.id.tv_zq_record);
      if (tvZqRecord == null) {
        break missingView;
      }

      // Runs only when all eleven lookups returned a view. The cast throws ClassCastException if
      // the inflated root is some other type than HXUILinearLayout.
      return new PageWtIpoPayBinding((HXUILinearLayout) rootView, fundViewContainer, ivSortSetting,
          llEmpty, llFreezeFundsAction, llSortSetting, rvPay, tvFreezeFundsAction, tvSortSetting,
          tvSortSettingTip, tvUnfreezeFundsAction, tvZqRecord);
    }
    // Reached only through a break, with missingId already holding the name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

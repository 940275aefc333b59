/*
 * Holds typed references to the views of the purchase result item layout so callers reach them
 * without repeated lookups. inflate creates R.layout.hx_wt_ipo_purchase_result_item and hands its
 * root to bind. bind looks up each of the five child views by ID and only then builds the holder.
 * A caller may also call bind directly on a view inflated elsewhere, and the fields never change
 * once set.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseResultItemBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind requires the view it receives to be an
   * HXUILinearLayout.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView ivResultFlagView;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvResult;

  @NonNull
  public final HXUITextView tvStockCode;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUITextView tvTip;

  private HxWtIpoPurchaseResultItemBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView ivResultFlagView, @NonNull HXUIAutoAdaptContentTextView tvResult,
      @NonNull HXUITextView tvStockCode, @NonNull HXUITextView tvStockName,
      @NonNull HXUITextView tvTip) {
    this.rootView = rootView;
    this.ivResultFlagView = ivResultFlagView;
    this.tvResult = tvResult;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static HxWtIpoPurchaseResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. attachToRoot false keeps
    // inflate returning the layout root rather than the parent, so bind gets the right view.
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseResultItemBinding bind(@NonNull View rootView) {
    int id;
    String name;
    // Each lookup sets name before searching, so a break leaves name holding the first view not
    // found. For example, if tv_result is absent the message reads "Missing required view with ID:
    // tvResult", and the later IDs are never looked up.
    missingId: {
      id = R.id.iv_result_flag_view;
      name = "ivResultFlagView";
      HXUIImageView ivResultFlagView = rootView.findViewById(id);
      if (ivResultFlagView == null) {
        break missingId;
      }

      id = R.id.tv_result;
      name = "tvResult";
      HXUIAutoAdaptContentTextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_stock_code;
      name = "tvStockCode";
      HXUITextView tvStockCode = rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      name = "tvStockName";
      HXUITextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      name = "tvTip";
      HXUITextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if the
      // bound root is not an HXUILinearLayout.
      return new HxWtIpoPurchaseResultItemBinding((HXUILinearLayout) rootView, ivResultFlagView,
          tvResult, tvStockCode, tvStockName, tvTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

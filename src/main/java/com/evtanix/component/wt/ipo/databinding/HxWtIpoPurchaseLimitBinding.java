/*
 * Binds hx_wt_ipo_purchase_limit, an HXUILinearLayout root with three HXUIAutoAdaptContentTextView
 * children and one HXUIImageView. inflate builds the tree and passes it to bind. bind finds
 * limit_value_h, limit_value_k, limit_value_s and purchase_limit_tip in that order and constructs
 * the binding only when all four exist.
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
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseLimitBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot, whose return type is narrowed to HXUILinearLayout.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIAutoAdaptContentTextView limitValueH;

  @NonNull
  public final HXUIAutoAdaptContentTextView limitValueK;

  @NonNull
  public final HXUIAutoAdaptContentTextView limitValueS;

  @NonNull
  public final HXUIImageView purchaseLimitTip;

  /**
   * The three text-view parameters share one type, so passing them in the wrong order would
   * compile yet leave limitValueH, limitValueK and limitValueS pointing at each other's views.
   */
  private HxWtIpoPurchaseLimitBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIAutoAdaptContentTextView limitValueH,
      @NonNull HXUIAutoAdaptContentTextView limitValueK,
      @NonNull HXUIAutoAdaptContentTextView limitValueS, @NonNull HXUIImageView purchaseLimitTip) {
    this.rootView = rootView;
    this.limitValueH = limitValueH;
    this.limitValueK = limitValueK;
    this.limitValueS = limitValueS;
    this.purchaseLimitTip = purchaseLimitTip;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPurchaseLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container for LayoutParams, so the root's layout_
    // attributes are dropped here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root comes back for bind. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseLimitBinding bind(@NonNull View rootView) {
    // The field name of the first required view that is not found goes into the exception.
    int id;
    String missingId;
    // Example: a tree missing only purchase_limit_tip passes the three text-view checks and throws
    // with the message ending in purchaseLimitTip. A tree missing limit_value_k reports
    // limitValueK even if later IDs are missing too.
    missingId: {
      id = R.id.limit_value_h;
      missingId = "limitValueH";
      HXUIAutoAdaptContentTextView limitValueH = rootView.findViewById(id);
      if (limitValueH == null) {
        break missingId;
      }

      id = R.id.limit_value_k;
      missingId = "limitValueK";
      HXUIAutoAdaptContentTextView limitValueK = rootView.findViewById(id);
      if (limitValueK == null) {
        break missingId;
      }

      id = R.id.limit_value_s;
      missingId = "limitValueS";
      HXUIAutoAdaptContentTextView limitValueS = rootView.findViewById(id);
      if (limitValueS == null) {
        break missingId;
      }

      id = R.id.purchase_limit_tip;
      missingId = "purchaseLimitTip";
      HXUIImageView purchaseLimitTip = rootView.findViewById(id);
      if (purchaseLimitTip == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. A root of any class other than
      // HXUILinearLayout makes this cast throw ClassCastException.
      return new HxWtIpoPurchaseLimitBinding((HXUILinearLayout) rootView, limitValueH, limitValueK,
          limitValueS, purchaseLimitTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

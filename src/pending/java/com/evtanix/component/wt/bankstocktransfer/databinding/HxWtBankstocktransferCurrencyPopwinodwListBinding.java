/*
 * Inflates the currency_popwinodw_list layout, or wraps a view already inflated from it, and
 * exposes its arrow image and HXUIListView as final fields. Both inflate overloads pass the new
 * root to bind, which finds each child by resource ID and throws, naming the first one that is
 * absent, so callers never get a binding with null views. getRoot returns the root as an
 * HXUIRelativeLayout.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUIListView;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;

public final class HxWtBankstocktransferCurrencyPopwinodwListBinding implements ViewBinding {
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUIImageView ivCurrencyArrow;

  /**
   * The list view is handed out as found; this binding sets no adapter or items on it.
   */
  @NonNull
  public final HXUIListView lvCurrencyList;

  private HxWtBankstocktransferCurrencyPopwinodwListBinding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUIImageView ivCurrencyArrow, @NonNull HXUIListView lvCurrencyList) {
    this.rootView = rootView;
    this.ivCurrencyArrow = ivCurrencyArrow;
    this.lvCurrencyList = lvCurrencyList;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtBankstocktransferCurrencyPopwinodwListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferCurrencyPopwinodwListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so that attachToParent alone decides whether addView runs; a true flag with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_currency_popwinodw_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferCurrencyPopwinodwListBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    missingId: {
      id = "ivCurrencyArrow";
      HXUIImageView ivCurrencyArrow = (HXUIImageView) rootView.findViewById(R.id.iv_currency_arrow);
      if (ivCurrencyArrow == null) {
        break missingId;
      }

      id = "lvCurrencyList";
      HXUIListView lvCurrencyList = (HXUIListView) rootView.findViewById(R.id.lv_currency_list);
      if (lvCurrencyList == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be an HXUIRelativeLayout.
      return new HxWtBankstocktransferCurrencyPopwinodwListBinding((HXUIRelativeLayout) rootView,
          ivCurrencyArrow, lvCurrencyList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

/*
 * Binds the stock list section of a purchase-reminder dialog: an image, a recycler list and two
 * title texts under a constraint layout root. inflate creates the tree from its layout resource
 * and hands the root to bind. bind resolves the four child views in a fixed order. It either
 * returns a holder with all of them or throws, naming the first one absent. The holder keeps no
 * other state and sets nothing on the views.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoRemindPurchaseDialogStockViewBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIImageView imgFlagView;

  /**
   * The recycler list is exposed as found; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final HXUIRecyclerView recyclerView;

  @NonNull
  public final HXUIFontFitTextView tvPriceTitle;

  @NonNull
  public final HXUIFontFitTextView tvTopLimitTitle;

  private HxWtIpoRemindPurchaseDialogStockViewBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIImageView imgFlagView, @NonNull HXUIRecyclerView recyclerView,
      @NonNull HXUIFontFitTextView tvPriceTitle, @NonNull HXUIFontFitTextView tvTopLimitTitle) {
    this.rootView = rootView;
    this.imgFlagView = imgFlagView;
    this.recyclerView = recyclerView;
    this.tvPriceTitle = tvPriceTitle;
    this.tvTopLimitTitle = tvTopLimitTitle;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogStockViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned root is detached and has no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogStockViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and addView follows, so root stays the inflated view. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_purchase_dialog_stock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogStockViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "imgFlagView";
      HXUIImageView imgFlagView = rootView.findViewById(R.id.img_flag_view);
      if (imgFlagView == null) {
        break missingId;
      }

      missingId = "recyclerView";
      // The recycler_view id is also looked up by the winning-dialog detail binding. Each lookup
      // searches only under the root it is given, so the same id in two separate layouts does not
      // clash.
      HXUIRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      missingId = "tvPriceTitle";
      HXUIFontFitTextView tvPriceTitle = rootView.findViewById(R.id.tv_price_title);
      if (tvPriceTitle == null) {
        break missingId;
      }

      missingId = "tvTopLimitTitle";
      HXUIFontFitTextView tvTopLimitTitle = rootView.findViewById(R.id.tv_top_limit_title);
      if (tvTopLimitTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view passed in is an HXUIConstraintLayout.
      return new HxWtIpoRemindPurchaseDialogStockViewBinding((HXUIConstraintLayout) rootView,
          imgFlagView, recyclerView, tvPriceTitle, tvTopLimitTitle);
    }
    // For example, a layout missing img_flag_view reports imgFlagView, and the remaining three
    // lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

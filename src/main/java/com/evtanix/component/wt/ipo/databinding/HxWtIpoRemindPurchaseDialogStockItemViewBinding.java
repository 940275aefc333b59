/*
 * Binds the stock item row of a purchase-reminder dialog. inflate builds the view tree from its
 * layout resource and passes the root to bind. bind finds the four text views under that root and
 * wraps them, together with the root, in one holder whose fields are final. Callers reach the
 * texts through the public fields and the container through getRoot. Instances come only from
 * bind, so every field of an existing instance is set and non-null.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoRemindPurchaseDialogStockItemViewBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUITextView tvPrice;

  @NonNull
  public final HXUITextView tvStockFlag;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUITextView tvTopLimit;

  private HxWtIpoRemindPurchaseDialogStockItemViewBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUITextView tvPrice, @NonNull HXUITextView tvStockFlag,
      @NonNull HXUITextView tvStockName, @NonNull HXUITextView tvTopLimit) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvStockFlag = tvStockFlag;
    this.tvStockName = tvStockName;
    this.tvTopLimit = tvTopLimit;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogStockItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout parameters are not resolved against any container, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogStockItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root pointing at the
    // inflated layout; inflating with attach true would return the parent instead. If
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_purchase_dialog_stock_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogStockItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "tvPrice";
      HXUITextView tvPrice = rootView.findViewById(R.id.tv_price);
      if (tvPrice == null) {
        break missingId;
      }

      missingId = "tvStockFlag";
      HXUITextView tvStockFlag = rootView.findViewById(R.id.tv_stock_flag);
      if (tvStockFlag == null) {
        break missingId;
      }

      missingId = "tvStockName";
      HXUITextView tvStockName = rootView.findViewById(R.id.tv_stock_name);
      if (tvStockName == null) {
        break missingId;
      }

      missingId = "tvTopLimit";
      HXUITextView tvTopLimit = rootView.findViewById(R.id.tv_top_limit);
      if (tvTopLimit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not an HXUIConstraintLayout,
      // for example a child view rather than the layout root.
      return new HxWtIpoRemindPurchaseDialogStockItemViewBinding((HXUIConstraintLayout) rootView,
          tvPrice, tvStockFlag, tvStockName, tvTopLimit);
    }
    // Reached only through a break. For example, a layout lacking tv_stock_flag yields "Missing
    // required view with ID: tvStockFlag", and the lookups after it are skipped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

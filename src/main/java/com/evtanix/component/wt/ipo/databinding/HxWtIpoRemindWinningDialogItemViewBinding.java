/*
 * Binds one row of the winning-reminder dialog: a flag image and a tip text under a linear layout
 * root. inflate builds the tree and passes it to bind. bind checks for the image first and the
 * text second, and returns a holder with both, or throws naming the one not found.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoRemindWinningDialogItemViewBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView imgStockFlag;

  @NonNull
  public final HXUITextView tvWinningTip;

  private HxWtIpoRemindWinningDialogItemViewBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView imgStockFlag, @NonNull HXUITextView tvWinningTip) {
    this.rootView = rootView;
    this.imgStockFlag = imgStockFlag;
    this.tvWinningTip = tvWinningTip;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoRemindWinningDialogItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindWinningDialogItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the inflated row, because the view is attached only afterwards by addView.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_winning_dialog_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindWinningDialogItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "imgStockFlag";
      HXUIImageView imgStockFlag = rootView.findViewById(R.id.img_stock_flag);
      if (imgStockFlag == null) {
        break missingId;
      }

      missingId = "tvWinningTip";
      // The tv_winning_tip id is also used by the winning-query tip binding. Lookups are limited
      // to this root, so the two layouts do not interfere.
      HXUITextView tvWinningTip = rootView.findViewById(R.id.tv_winning_tip);
      if (tvWinningTip == null) {
        break missingId;
      }

      // This root must be an HXUILinearLayout. A constraint layout root here throws
      // ClassCastException.
      return new HxWtIpoRemindWinningDialogItemViewBinding((HXUILinearLayout) rootView,
          imgStockFlag, tvWinningTip);
    }
    // If both views are missing, only imgStockFlag is reported, because the first break ends the
    // block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

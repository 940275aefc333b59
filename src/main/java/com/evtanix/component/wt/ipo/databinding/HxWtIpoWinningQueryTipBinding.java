/*
 * Binds a winning-query tip: four text views under a linear layout root. inflate builds the tree
 * and passes it to bind. bind resolves the four texts in field order and returns a holder with
 * them, or throws naming the first one missing. The holder adds no listeners or text of its own.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoWinningQueryTipBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  /**
   * Declared as a plain TextView, so the view under btn_to_pay only has to be a TextView or a
   * subclass. The other three fields must resolve to HXUITextView.
   */
  @NonNull
  public final TextView btnToPay;

  @NonNull
  public final HXUITextView btnToTransfer;

  @NonNull
  public final HXUITextView tvWinningTip;

  @NonNull
  public final HXUITextView winningMoney;

  private HxWtIpoWinningQueryTipBinding(@NonNull HXUILinearLayout rootView,
      @NonNull TextView btnToPay, @NonNull HXUITextView btnToTransfer,
      @NonNull HXUITextView tvWinningTip, @NonNull HXUITextView winningMoney) {
    this.rootView = rootView;
    this.btnToPay = btnToPay;
    this.btnToTransfer = btnToTransfer;
    this.tvWinningTip = tvWinningTip;
    this.winningMoney = winningMoney;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoWinningQueryTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the tip is returned detached, without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoWinningQueryTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the tip layout, and addView attaches it afterwards.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_ipo_winning_query_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoWinningQueryTipBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "btnToPay";
      TextView btnToPay = rootView.findViewById(R.id.btn_to_pay);
      if (btnToPay == null) {
        break missingId;
      }

      missingId = "btnToTransfer";
      HXUITextView btnToTransfer = rootView.findViewById(R.id.btn_to_transfer);
      if (btnToTransfer == null) {
        break missingId;
      }

      missingId = "tvWinningTip";
      // The tv_winning_tip id also appears in the winning-dialog row binding. Each search is
      // scoped to its own root, so the layouts do not collide.
      HXUITextView tvWinningTip = rootView.findViewById(R.id.tv_winning_tip);
      if (tvWinningTip == null) {
        break missingId;
      }

      missingId = "winningMoney";
      HXUITextView winningMoney = rootView.findViewById(R.id.winning_money);
      if (winningMoney == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an HXUILinearLayout.
      return new HxWtIpoWinningQueryTipBinding((HXUILinearLayout) rootView, btnToPay,
          btnToTransfer, tvWinningTip, winningMoney);
    }
    // For example, a layout lacking winning_money gets past the first three lookups and reports
    // winningMoney.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

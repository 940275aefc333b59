/*
 * Gives typed access to the purchase-remind dialog detail view: three text views and a linear
 * stock list layout under a linear root. inflate creates
 * R.layout.hx_wt_ipo_remind_purchase_dialog_detail_view and passes the root to bind. bind finds
 * the four children by ID and throws on the first absent one before any holder is made.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

/**
 * </P>
 * 注意： 禁止修改该文件内的代码 使用ViewBinding机制生成的辅助类！
 * <p>
 */
public final class HxWtIpoRemindPurchaseDialogDetailViewBinding implements ViewBinding {
  /**
   * Linear root returned by getRoot; bind casts its argument to this type.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUITextView debtKcbTip;

  @NonNull
  public final HXUILinearLayout stockListLayout;

  @NonNull
  public final HXUITextView tipMessage;

  @NonNull
  public final HXUITextView tvTipView;

  private HxWtIpoRemindPurchaseDialogDetailViewBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUITextView debtKcbTip, @NonNull HXUILinearLayout stockListLayout,
      @NonNull HXUITextView tipMessage, @NonNull HXUITextView tvTipView) {
    this.rootView = rootView;
    this.debtKcbTip = debtKcbTip;
    this.stockListLayout = stockListLayout;
    this.tipMessage = tipMessage;
    this.tvTipView = tvTipView;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static HxWtIpoRemindPurchaseDialogDetailViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogDetailViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root for bind, and the parent only
    // supplies layout params. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_purchase_dialog_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindPurchaseDialogDetailViewBinding bind(@NonNull View rootView) {
    int id;
    String name;
    // name tracks the view being sought. For example, a layout missing tip_message, after
    // debt_kcb_tip and stock_list_layout were found, yields a message ending in tipMessage.
    missingId: {
      id = R.id.debt_kcb_tip;
      name = "debtKcbTip";
      HXUITextView debtKcbTip = rootView.findViewById(id);
      if (debtKcbTip == null) {
        break missingId;
      }

      id = R.id.stock_list_layout;
      name = "stockListLayout";
      HXUILinearLayout stockListLayout = rootView.findViewById(id);
      if (stockListLayout == null) {
        break missingId;
      }

      id = R.id.tip_message;
      name = "tipMessage";
      HXUITextView tipMessage = rootView.findViewById(id);
      if (tipMessage == null) {
        break missingId;
      }

      id = R.id.tv_tip_view;
      name = "tvTipView";
      HXUITextView tvTipView = rootView.findViewById(id);
      if (tvTipView == null) {
        break missingId;
      }

      return new HxWtIpoRemindPurchaseDialogDetailViewBinding((HXUILinearLayout) rootView,
          debtKcbTip, stockListLayout, tipMessage, tvTipView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

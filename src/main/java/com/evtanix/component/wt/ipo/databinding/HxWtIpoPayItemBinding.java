/*
 * Binds one IPO payment list item layout to typed fields: an ImageView held in tvMove and five
 * HXUITextView fields for the stock code, name, money, number and price. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks the six children up in a fixed order
 * and creates the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first missing field. getRoot returns the HXUILinearLayout root.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPayItemBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final ImageView tvMove;

  @NonNull
  public final HXUITextView tvStockCode;

  @NonNull
  public final HXUITextView tvStockName;

  @NonNull
  public final HXUITextView tvZqMoney;

  @NonNull
  public final HXUITextView tvZqNum;

  @NonNull
  public final HXUITextView tvZqPrice;

  private HxWtIpoPayItemBinding(@NonNull HXUILinearLayout rootView, @NonNull ImageView tvMove,
      @NonNull HXUITextView tvStockCode, @NonNull HXUITextView tvStockName,
      @NonNull HXUITextView tvZqMoney, @NonNull HXUITextView tvZqNum,
      @NonNull HXUITextView tvZqPrice) {
    this.rootView = rootView;
    this.tvMove = tvMove;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.tvZqMoney = tvZqMoney;
    this.tvZqNum = tvZqNum;
    this.tvZqPrice = tvZqPrice;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no container, so nothing is attached and the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only informs layout parameters. The explicit addView
    // does the attaching, and it throws a NullPointerException when attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.hx_wt_ipo_pay_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPayItemBinding bind(@NonNull View rootView) {
    // Each view's name is recorded before its lookup so the error names the first missing one.
    String missingView;
    missingId: {
      missingView = "tvMove";
      // Despite the tv prefix, this id is cast to ImageView. A text view declared under tv_move
      // would throw ClassCastException rather than report a missing view.
      ImageView tvMove = (ImageView) rootView.findViewById(R.id.tv_move);
      if (tvMove == null) {
        break missingId;
      }

      missingView = "tvStockCode";
      HXUITextView tvStockCode = (HXUITextView) rootView.findViewById(R.id.tv_stock_code);
      if (tvStockCode == null) {
        break missingId;
      }

      missingView = "tvStockName";
      HXUITextView tvStockName = (HXUITextView) rootView.findViewById(R.id.tv_stock_name);
      if (tvStockName == null) {
        break missingId;
      }

      missingView = "tvZqMoney";
      HXUITextView tvZqMoney = (HXUITextView) rootView.findViewById(R.id.tv_zq_money);
      if (tvZqMoney == null) {
        break missingId;
      }

      missingView = "tvZqNum";
      HXUITextView tvZqNum = (HXUITextView) rootView.findViewById(R.id.tv_zq_num);
      if (tvZqNum == null) {
        break missingId;
      }

      missingView = "tvZqPrice";
      HXUITextView tvZqPrice = (HXUITextView) rootView.findViewById(R.id.tv_zq_price);
      if (tvZqPrice == null) {
        break missingId;
      }

      // This is reached only after all six lookups returned non-null views. The root cast throws
      // ClassCastException unless the view is an HXUILinearLayout.
      return new HxWtIpoPayItemBinding((HXUILinearLayout) rootView, tvMove, tvStockCode,
          tvStockName, tvZqMoney, tvZqNum, tvZqPrice);
    }
    // This is reached only by a break. For example, an item layout without tv_zq_num reports
    // "tvZqNum", and tv_zq_price is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingView));
  }
}

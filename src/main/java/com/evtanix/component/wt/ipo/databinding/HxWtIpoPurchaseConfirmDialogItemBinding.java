/*
 * Gives callers typed, non-null references to the views of the layout
 * hx_wt_ipo_purchase_confirm_dialog_item: an HXUILinearLayout root and four text views. Both
 * inflate overloads create the view tree and hand it to bind. bind can also be called on a tree
 * that was inflated elsewhere. bind resolves each child by ID in a fixed order, then either builds
 * an instance through the private constructor or throws, so a returned binding never holds a null
 * view. All fields are final and stay tied to the one view tree they were found in.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoPurchaseConfirmDialogItemBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type from
   * View to HXUILinearLayout so callers need no cast.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUITextView tvStockCode;

  @NonNull
  public final HXUIFontFitTextView tvStockName;

  @NonNull
  public final HXUIAutoAdaptContentTextView tvStockNum;

  @NonNull
  public final HXUITextView tvStockPrice;

  /**
   * Private so that bind is the only way to get an instance, and bind calls it only after every
   * child lookup succeeded.
   */
  private HxWtIpoPurchaseConfirmDialogItemBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUITextView tvStockCode, @NonNull HXUIFontFitTextView tvStockName,
      @NonNull HXUIAutoAdaptContentTextView tvStockNum, @NonNull HXUITextView tvStockPrice) {
    this.rootView = rootView;
    this.tvStockCode = tvStockCode;
    this.tvStockName = tvStockName;
    this.tvStockNum = tvStockNum;
    this.tvStockPrice = tvStockPrice;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoPurchaseConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoPurchaseConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the root itself for bind while
    // the parent still supplies LayoutParams. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.hx_wt_ipo_purchase_confirm_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoPurchaseConfirmDialogItemBinding bind(@NonNull View rootView) {
    // The field name of the first required view that is not found goes into the exception.
    int id;
    String missingId;
    // Lookups run in field order. If both tv_stock_name and tv_stock_price are absent, the block
    // breaks at tvStockName and the message reads "Missing required view with ID: tvStockName", so
    // a later gap shows up only after the earlier one is filled.
    missingId: {
      id = R.id.tv_stock_code;
      missingId = "tvStockCode";
      HXUITextView tvStockCode = rootView.findViewById(id);
      if (tvStockCode == null) {
        break missingId;
      }

      id = R.id.tv_stock_name;
      missingId = "tvStockName";
      HXUIFontFitTextView tvStockName = rootView.findViewById(id);
      if (tvStockName == null) {
        break missingId;
      }

      id = R.id.tv_stock_num;
      missingId = "tvStockNum";
      HXUIAutoAdaptContentTextView tvStockNum = rootView.findViewById(id);
      if (tvStockNum == null) {
        break missingId;
      }

      id = R.id.tv_stock_price;
      missingId = "tvStockPrice";
      HXUITextView tvStockPrice = rootView.findViewById(id);
      if (tvStockPrice == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not an HXUILinearLayout, even when all four
      // children were found.
      return new HxWtIpoPurchaseConfirmDialogItemBinding((HXUILinearLayout) rootView, tvStockCode,
          tvStockName, tvStockNum, tvStockPrice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the scrolling remind-alarm dialog body: its root scroll view, a linear
 * container and a tip text view. inflate creates R.layout.hx_wt_ipo_remind_alarm_dialog_view and
 * hands the root to bind. bind finds the two children by ID and throws if either is absent.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIScrollView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

/**
 * </P>
 * 注意： 禁止修改该文件内的代码 使用ViewBinding机制生成的辅助类！
 * <p>
 */
public final class HxWtIpoRemindAlarmDialogViewBinding implements ViewBinding {
  /**
   * Scroll view at the top of the layout; bind casts the view it receives to this type.
   */
  @NonNull
  private final HXUIScrollView rootView;

  @NonNull
  public final HXUILinearLayout newStockAreaContainer;

  @NonNull
  public final HXUITextView stockNumTip;

  private HxWtIpoRemindAlarmDialogViewBinding(@NonNull HXUIScrollView rootView,
      @NonNull HXUILinearLayout newStockAreaContainer, @NonNull HXUITextView stockNumTip) {
    this.rootView = rootView;
    this.newStockAreaContainer = newStockAreaContainer;
    this.stockNumTip = stockNumTip;
  }

  @Override
  @NonNull
  public HXUIScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoRemindAlarmDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindAlarmDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachToRoot false keeps the returned view the
    // layout root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_alarm_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindAlarmDialogViewBinding bind(@NonNull View rootView) {
    int id;
    String name;
    // name is set before each lookup, and new_stock_area_container is checked first. So when only
    // stock_num_tip is absent, the exception names stockNumTip.
    missingId: {
      id = R.id.new_stock_area_container;
      name = "newStockAreaContainer";
      HXUILinearLayout newStockAreaContainer = rootView.findViewById(id);
      if (newStockAreaContainer == null) {
        break missingId;
      }

      id = R.id.stock_num_tip;
      name = "stockNumTip";
      HXUITextView stockNumTip = rootView.findViewById(id);
      if (stockNumTip == null) {
        break missingId;
      }

      return new HxWtIpoRemindAlarmDialogViewBinding((HXUIScrollView) rootView, newStockAreaContainer,
          stockNumTip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

/*
 * Gives typed access to the six text views of one remind-alarm item row, whose field names form
 * three Text/Value pairs under a RelativeLayout root. inflate creates
 * R.layout.hx_wt_ipo_remind_alarm_item_view and passes the root to bind. bind looks up each view
 * by ID, stops at the first missing one, and builds the holder only if all are found. Callers that
 * already hold an inflated row can call bind alone.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

/**
 * </P>
 * 注意： 禁止修改该文件内的代码 使用ViewBinding机制生成的辅助类！
 * <p>
 */
public final class HxWtIpoRemindAlarmItemViewBinding implements ViewBinding {
  /**
   * Plain RelativeLayout root returned by getRoot; bind fails with ClassCastException if it is
   * given a view of another type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HXUITextView stockCodeText;

  @NonNull
  public final HXUITextView stockCodeValue;

  @NonNull
  public final HXUITextView stockNameText;

  @NonNull
  public final HXUITextView stockNameValue;

  @NonNull
  public final HXUITextView stockSgjgText;

  @NonNull
  public final HXUITextView stockSgjgValue;

  private HxWtIpoRemindAlarmItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull HXUITextView stockCodeText, @NonNull HXUITextView stockCodeValue,
      @NonNull HXUITextView stockNameText, @NonNull HXUITextView stockNameValue,
      @NonNull HXUITextView stockSgjgText, @NonNull HXUITextView stockSgjgValue) {
    this.rootView = rootView;
    this.stockCodeText = stockCodeText;
    this.stockCodeValue = stockCodeValue;
    this.stockNameText = stockNameText;
    this.stockNameValue = stockNameValue;
    this.stockSgjgText = stockSgjgText;
    this.stockSgjgValue = stockSgjgValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to derive layout params from; the caller adds getRoot() to a
   * container itself.
   */
  @NonNull
  public static HxWtIpoRemindAlarmItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoRemindAlarmItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root instead of the parent, which is the
    // view bind needs. Attaching is done below, and only works with a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_ipo_remind_alarm_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoRemindAlarmItemViewBinding bind(@NonNull View rootView) {
    int id;
    String name;
    // Lookups run in field order, each storing its name first. If only stock_sgjg_value is absent,
    // five lookups succeed and the exception message ends with stockSgjgValue.
    missingId: {
      id = R.id.stock_code_text;
      name = "stockCodeText";
      HXUITextView stockCodeText = rootView.findViewById(id);
      if (stockCodeText == null) {
        break missingId;
      }

      id = R.id.stock_code_value;
      name = "stockCodeValue";
      HXUITextView stockCodeValue = rootView.findViewById(id);
      if (stockCodeValue == null) {
        break missingId;
      }

      id = R.id.stock_name_text;
      name = "stockNameText";
      HXUITextView stockNameText = rootView.findViewById(id);
      if (stockNameText == null) {
        break missingId;
      }

      id = R.id.stock_name_value;
      name = "stockNameValue";
      HXUITextView stockNameValue = rootView.findViewById(id);
      if (stockNameValue == null) {
        break missingId;
      }

      id = R.id.stock_sgjg_text;
      name = "stockSgjgText";
      HXUITextView stockSgjgText = rootView.findViewById(id);
      if (stockSgjgText == null) {
        break missingId;
      }

      id = R.id.stock_sgjg_value;
      name = "stockSgjgValue";
      HXUITextView stockSgjgValue = rootView.findViewById(id);
      if (stockSgjgValue == null) {
        break missingId;
      }

      return new HxWtIpoRemindAlarmItemViewBinding((RelativeLayout) rootView, stockCodeText,
          stockCodeValue, stockNameText, stockNameValue, stockSgjgText, stockSgjgValue);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}

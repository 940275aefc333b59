/*
 * Turns the date-picker dialog layout into one object with typed fields, so callers can use the
 * picker and its cancel, clear and confirm text views without looking them up. Both inflate
 * overloads end in bind. bind finds each required child under the root and throws if any one is
 * missing. Once built, the object only holds final view references and keeps no other state.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxBaseViewTimerStyle3DatePickerBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final HXUITextView tvCancel;

  @NonNull
  public final HXUITextView tvClear;

  @NonNull
  public final HXUITextView tvConfirm;

  private HxBaseViewTimerStyle3DatePickerBinding(@NonNull HXUILinearLayout rootView,
      @NonNull DatePicker datePicker, @NonNull HXUITextView tvCancel,
      @NonNull HXUITextView tvClear, @NonNull HXUITextView tvConfirm) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTimerStyle3DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params taken from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTimerStyle3DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false. The inflater can then build layout params
    // from the parent, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.hx_base_view_timer_style3_date_picker, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so callers must pass a non-null parent in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTimerStyle3DatePickerBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Each step stores the field name before its lookup, so a break leaves missingName pointing at
    // the first view not found. If tv_cancel and tv_clear are both absent, the message names
    // tvCancel.
    missingId: {
      id = R.id.date_picker;
      missingName = "datePicker";
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      missingName = "tvCancel";
      HXUITextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      missingName = "tvClear";
      HXUITextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      missingName = "tvConfirm";
      HXUITextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null, so every field of the new binding is
      // set.
      return new HxBaseViewTimerStyle3DatePickerBinding((HXUILinearLayout) rootView, datePicker,
          tvCancel, tvClear, tvConfirm);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

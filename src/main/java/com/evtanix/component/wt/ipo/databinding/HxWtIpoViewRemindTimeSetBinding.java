/*
 * Binds a remind-time picker made of two PickView wheels, one for hours and one for minutes, under
 * a linear layout root. inflate builds the tree and passes it to bind. bind resolves the hour
 * wheel, then the minute wheel, and holds both. Nothing here sets the wheels' values or ranges.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.ipo.timeset.view.PickView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoViewRemindTimeSetBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final PickView pickViewHour;

  @NonNull
  public final PickView pickViewMinute;

  private HxWtIpoViewRemindTimeSetBinding(@NonNull HXUILinearLayout rootView,
      @NonNull PickView pickViewHour, @NonNull PickView pickViewMinute) {
    this.rootView = rootView;
    this.pickViewHour = pickViewHour;
    this.pickViewMinute = pickViewMinute;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoViewRemindTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoViewRemindTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView afterwards keeps root as the picker layout. A null
    // parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_view_remind_time_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoViewRemindTimeSetBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "pickViewHour";
      PickView pickViewHour = rootView.findViewById(R.id.pick_view_hour);
      if (pickViewHour == null) {
        break missingId;
      }

      missingId = "pickViewMinute";
      PickView pickViewMinute = rootView.findViewById(R.id.pick_view_minute);
      if (pickViewMinute == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is an HXUILinearLayout.
      return new HxWtIpoViewRemindTimeSetBinding((HXUILinearLayout) rootView, pickViewHour,
          pickViewMinute);
    }
    // If both wheels are missing, only pickViewHour is reported, since the hour lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

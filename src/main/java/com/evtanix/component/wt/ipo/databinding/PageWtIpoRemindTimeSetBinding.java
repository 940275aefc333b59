/*
 * Binds the page_wt_ipo_remind_time_set layout, exposing three views under an HXUILinearLayout
 * root. The inflate overloads delegate to bind, which resolves the views in field order and
 * constructs the holder only when all three are found, otherwise throwing with the first missing
 * name.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.ipo.timeset.view.TimePickView;
import com.evtanix.lib.hxui.widget.HXUISwitchButton;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class PageWtIpoRemindTimeSetBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUITextView deleteButton;

  @NonNull
  public final HXUISwitchButton switchButton;

  @NonNull
  public final TimePickView timePickView;

  private PageWtIpoRemindTimeSetBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUITextView deleteButton, @NonNull HXUISwitchButton switchButton,
      @NonNull TimePickView timePickView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.switchButton = switchButton;
    this.timePickView = timePickView;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtIpoRemindTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtIpoRemindTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns the layout root for bind. A true
    // attachToParent with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.page_wt_ipo_remind_time_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtIpoRemindTimeSetBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets one throw statement report whichever of the three lookups failed
    // first, using the name stored in missingId just before that lookup.
    missingView: {
      missingId = "deleteButton";
      HXUITextView deleteButton = rootView.findViewById(R.id.delete_button);
      if (deleteButton == null) {
        break missingView;
      }

      missingId = "switchButton";
      HXUISwitchButton switchButton = rootView.findViewById(R.id.switch_button);
      if (switchButton == null) {
        break missingView;
      }

      missingId = "timePickView";
      TimePickView timePickView = rootView.findViewById(R.id.time_pick_view);
      if (timePickView == null) {
        break missingView;
      }

      // The root cast throws ClassCastException when the layout's top view is not an
      // HXUILinearLayout.
      return new PageWtIpoRemindTimeSetBinding((HXUILinearLayout) rootView, deleteButton,
          switchButton, timePickView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

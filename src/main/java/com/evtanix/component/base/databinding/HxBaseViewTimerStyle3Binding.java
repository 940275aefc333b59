/*
 * Binds the style-3 timer layout, which has a tab view, start and end time text views, a confirm
 * text view and a linear layout. Like style 1, it is inflated directly into a required container
 * and then bound on that container. getRoot therefore returns the container, and all five lookups
 * search everything under it. bind stops at the first missing view and throws with its field name.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.HXUISimpleTabView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

import java.util.Objects;

public final class HxBaseViewTimerStyle3Binding implements ViewBinding {
  /**
   * This is the container given to inflate, so its type is View rather than a layout class from
   * this file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HXUILinearLayout llTimer;

  @NonNull
  public final HXUISimpleTabView tabTimer;

  @NonNull
  public final HXUITextView tvConfirm;

  @NonNull
  public final HXUITextView tvEndTime;

  @NonNull
  public final HXUITextView tvStartTime;

  private HxBaseViewTimerStyle3Binding(@NonNull View rootView,
      @NonNull HXUILinearLayout llTimer, @NonNull HXUISimpleTabView tabTimer,
      @NonNull HXUITextView tvConfirm, @NonNull HXUITextView tvEndTime,
      @NonNull HXUITextView tvStartTime) {
    this.rootView = rootView;
    this.llTimer = llTimer;
    this.tabTimer = tabTimer;
    this.tvConfirm = tvConfirm;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTimerStyle3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check throws NullPointerException with the message parent before inflation when no
    // container is given.
    Objects.requireNonNull(parent, "parent");
    // With no attachToRoot argument, the inflated views are added to parent as part of this call.
    inflater.inflate(R.layout.hx_base_view_timer_style3, parent);
    // Binding the parent means the lookups can also match views with the same IDs that parent
    // already contained.
    return bind(parent);
  }

  @NonNull
  public static HxBaseViewTimerStyle3Binding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      missingId = "llTimer";
      HXUILinearLayout llTimer = rootView.findViewById(R.id.ll_timer);
      if (llTimer == null) {
        break missingId;
      }

      missingId = "tabTimer";
      HXUISimpleTabView tabTimer = rootView.findViewById(R.id.tab_timer);
      if (tabTimer == null) {
        break missingId;
      }

      missingId = "tvConfirm";
      HXUITextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
      if (tvConfirm == null) {
        break missingId;
      }

      missingId = "tvEndTime";
      HXUITextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
      if (tvEndTime == null) {
        break missingId;
      }

      missingId = "tvStartTime";
      HXUITextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
      if (tvStartTime == null) {
        break missingId;
      }

      // rootView is stored uncast, so any container type passed to inflate or bind is accepted.
      return new HxBaseViewTimerStyle3Binding(rootView, llTimer, tabTimer, tvConfirm, tvEndTime,
          tvStartTime);
    }
    // missingId names the first view, in lookup order, that was not found, for example tvConfirm
    // when only tv_confirm is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

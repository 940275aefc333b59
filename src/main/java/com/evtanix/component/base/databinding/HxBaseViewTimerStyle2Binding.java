/*
 * Binds the style-2 timer layout, an HXUILinearLayout root holding a start row and an end row.
 * Each row is a relative layout with a date text view and an image. The inflate overloads create
 * the root, optionally attach it, and pass it to bind. bind resolves six children by ID, stops at
 * the first one missing, and reports it by field name. Unlike styles 1 and 3, this layout has its
 * own root, so it can be inflated without a parent.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxBaseViewTimerStyle2Binding implements ViewBinding {
  /**
   * Unlike the other timer bindings, this root is a view from the layout and is typed as
   * HXUILinearLayout.
   */
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIImageView date2SelectEndDateIv;

  @NonNull
  public final HXUIImageView date2SelectStartDateIv;

  @NonNull
  public final HXUIRelativeLayout rlEndTime;

  @NonNull
  public final HXUIRelativeLayout rlStartTime;

  @NonNull
  public final HXUITextView tvEndTime;

  @NonNull
  public final HXUITextView tvStartTime;

  private HxBaseViewTimerStyle2Binding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIImageView date2SelectEndDateIv,
      @NonNull HXUIImageView date2SelectStartDateIv, @NonNull HXUIRelativeLayout rlEndTime,
      @NonNull HXUIRelativeLayout rlStartTime, @NonNull HXUITextView tvEndTime,
      @NonNull HXUITextView tvStartTime) {
    this.rootView = rootView;
    this.date2SelectEndDateIv = date2SelectEndDateIv;
    this.date2SelectStartDateIv = date2SelectStartDateIv;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTimerStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload produces a detached timer view with no parent layout params. The caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTimerStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, and not the parent, is passed to bind.
    // addView performs the optional attachment afterwards.
    View root = inflater.inflate(R.layout.hx_base_view_timer_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTimerStyle2Binding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      // The lookups start with the two images and then move to rows and text views. A layout
      // missing both date2_select_end_date_iv and tv_start_time reports only date2SelectEndDateIv.
      missingId = "date2SelectEndDateIv";
      HXUIImageView date2SelectEndDateIv = rootView.findViewById(R.id.date2_select_end_date_iv);
      if (date2SelectEndDateIv == null) {
        break missingId;
      }

      missingId = "date2SelectStartDateIv";
      HXUIImageView date2SelectStartDateIv = rootView.findViewById(R.id.date2_select_start_date_iv);
      if (date2SelectStartDateIv == null) {
        break missingId;
      }

      missingId = "rlEndTime";
      HXUIRelativeLayout rlEndTime = rootView.findViewById(R.id.rl_end_time);
      if (rlEndTime == null) {
        break missingId;
      }

      missingId = "rlStartTime";
      HXUIRelativeLayout rlStartTime = rootView.findViewById(R.id.rl_start_time);
      if (rlStartTime == null) {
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

      // The cast requires the layout root to be an HXUILinearLayout. Any other root throws
      // ClassCastException after all six lookups have succeeded.
      return new HxBaseViewTimerStyle2Binding((HXUILinearLayout) rootView, date2SelectEndDateIv,
          date2SelectStartDateIv, rlEndTime, rlStartTime, tvEndTime, tvStartTime);
    }
    // This throw is reached only by a break. missingId always holds the name assigned just before
    // the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

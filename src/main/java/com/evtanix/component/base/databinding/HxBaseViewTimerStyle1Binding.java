/*
 * Binds the style-1 timer layout, which is inflated straight into a caller-supplied container
 * rather than into a root of its own. The single inflate method attaches the layout's children to
 * parent and then binds parent. As a result, getRoot returns the container, and every lookup
 * searches the container's whole subtree. The binding exposes two time rows, their text views, two
 * dividers and an image. Because there is no detached overload, a non-null parent is required.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

import java.util.Objects;

public final class HxBaseViewTimerStyle1Binding implements ViewBinding {
  /**
   * This holds the container passed to inflate, not a view from this layout, so its type is plain
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HXUIView dividerBottom;

  @NonNull
  public final HXUIView dividerTop;

  @NonNull
  public final HXUILinearLayout llEndTime;

  @NonNull
  public final HXUILinearLayout llStartTime;

  @NonNull
  public final HXUIImageView startEndImg;

  @NonNull
  public final HXUITextView tvEndTime;

  @NonNull
  public final HXUITextView tvStartTime;

  private HxBaseViewTimerStyle1Binding(@NonNull View rootView,
      @NonNull HXUIView dividerBottom, @NonNull HXUIView dividerTop,
      @NonNull HXUILinearLayout llEndTime, @NonNull HXUILinearLayout llStartTime,
      @NonNull HXUIImageView startEndImg, @NonNull HXUITextView tvEndTime,
      @NonNull HXUITextView tvStartTime) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.llEndTime = llEndTime;
    this.llStartTime = llStartTime;
    this.startEndImg = startEndImg;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTimerStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check rejects a null parent with a NullPointerException whose message is parent, before
    // any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches the result to parent. The layout's views become children
    // of parent, so it is parent that gets bound.
    inflater.inflate(R.layout.hx_base_view_timer_style1, parent);
    // bind receives the container, so its findViewById calls return the first matching ID anywhere
    // under parent, including children the container already held.
    return bind(parent);
  }

  @NonNull
  public static HxBaseViewTimerStyle1Binding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    missingId: {
      // The seven lookups run in field-name order. The first one that fails is the name reported,
      // for example dividerTop when only divider_top is absent.
      missingId = "dividerBottom";
      HXUIView dividerBottom = rootView.findViewById(R.id.divider_bottom);
      if (dividerBottom == null) {
        break missingId;
      }

      missingId = "dividerTop";
      HXUIView dividerTop = rootView.findViewById(R.id.divider_top);
      if (dividerTop == null) {
        break missingId;
      }

      missingId = "llEndTime";
      HXUILinearLayout llEndTime = rootView.findViewById(R.id.ll_end_time);
      if (llEndTime == null) {
        break missingId;
      }

      missingId = "llStartTime";
      HXUILinearLayout llStartTime = rootView.findViewById(R.id.ll_start_time);
      if (llStartTime == null) {
        break missingId;
      }

      missingId = "startEndImg";
      HXUIImageView startEndImg = rootView.findViewById(R.id.start_end_img);
      if (startEndImg == null) {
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

      // No cast is needed, because rootView is stored as a plain View and may be any container
      // type.
      return new HxBaseViewTimerStyle1Binding(rootView, dividerBottom, dividerTop, llEndTime,
          llStartTime, startEndImg, tvEndTime, tvStartTime);
    }
    // This line is reached only through a break. missingId holds the field whose lookup returned
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

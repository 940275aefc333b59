/*
 * Binds a date-range bar: two relative-layout blocks, two images, two font-fit time texts, a
 * middle text and a query text, all under a constraint layout root. inflate builds the tree from
 * its layout resource and passes it to bind. bind resolves eight views in the alphabetical order
 * of their field names. It returns a holder with all of them, or throws naming the first one not
 * found. The holder sets no text, listeners or dates; it only gives typed access to the views.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIFontFitTextView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class HxWtIpoViewTimeSetBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIRelativeLayout endDateLayout;

  @NonNull
  public final HXUIImageView endImage;

  @NonNull
  public final HXUITextView middleView;

  @NonNull
  public final HXUITextView queryBtn;

  @NonNull
  public final HXUIRelativeLayout startDateLayout;

  @NonNull
  public final HXUIImageView startImage;

  @NonNull
  public final HXUIFontFitTextView tvEndTime;

  @NonNull
  public final HXUIFontFitTextView tvStartTime;

  private HxWtIpoViewTimeSetBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIRelativeLayout endDateLayout, @NonNull HXUIImageView endImage,
      @NonNull HXUITextView middleView, @NonNull HXUITextView queryBtn,
      @NonNull HXUIRelativeLayout startDateLayout, @NonNull HXUIImageView startImage,
      @NonNull HXUIFontFitTextView tvEndTime, @NonNull HXUIFontFitTextView tvStartTime) {
    this.rootView = rootView;
    this.endDateLayout = endDateLayout;
    this.endImage = endImage;
    this.middleView = middleView;
    this.queryBtn = queryBtn;
    this.startDateLayout = startDateLayout;
    this.startImage = startImage;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtIpoViewTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the bar comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtIpoViewTimeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that root stays the inflated bar; addView does the attaching afterwards.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.hx_wt_ipo_view_time_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtIpoViewTimeSetBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report which view is missing.
    String missingId;
    missingId: {
      missingId = "endDateLayout";
      // Lookups run in field order, so a layout missing several views reports the earliest. For
      // example, if end_image and tv_start_time are both absent, the message names endImage.
      HXUIRelativeLayout endDateLayout = rootView.findViewById(R.id.end_date_layout);
      if (endDateLayout == null) {
        break missingId;
      }

      missingId = "endImage";
      HXUIImageView endImage = rootView.findViewById(R.id.end_image);
      if (endImage == null) {
        break missingId;
      }

      missingId = "middleView";
      HXUITextView middleView = rootView.findViewById(R.id.middle_view);
      if (middleView == null) {
        break missingId;
      }

      missingId = "queryBtn";
      HXUITextView queryBtn = rootView.findViewById(R.id.query_btn);
      if (queryBtn == null) {
        break missingId;
      }

      missingId = "startDateLayout";
      HXUIRelativeLayout startDateLayout = rootView.findViewById(R.id.start_date_layout);
      if (startDateLayout == null) {
        break missingId;
      }

      missingId = "startImage";
      HXUIImageView startImage = rootView.findViewById(R.id.start_image);
      if (startImage == null) {
        break missingId;
      }

      missingId = "tvEndTime";
      // findViewById is generic. If the view under tv_end_time exists but is not an
      // HXUIFontFitTextView, this assignment throws ClassCastException instead of yielding null.
      HXUIFontFitTextView tvEndTime = rootView.findViewById(R.id.tv_end_time);
      if (tvEndTime == null) {
        break missingId;
      }

      missingId = "tvStartTime";
      HXUIFontFitTextView tvStartTime = rootView.findViewById(R.id.tv_start_time);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root must itself be an HXUIConstraintLayout, or this cast throws ClassCastException.
      return new HxWtIpoViewTimeSetBinding((HXUIConstraintLayout) rootView, endDateLayout, endImage,
          middleView, queryBtn, startDateLayout, startImage, tvEndTime, tvStartTime);
    }
    // Reached only after a break. For example, a layout without query_btn yields "Missing required
    // view with ID: queryBtn".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

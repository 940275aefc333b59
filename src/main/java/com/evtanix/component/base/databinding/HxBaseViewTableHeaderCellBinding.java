/*
 * Binds the table header cell layout, a single HXUITextView root that is looked up again as
 * tvHeader. inflate creates the view, optionally adds it to a parent, and calls bind. bind fails
 * with NullPointerException if tv_header is not found, so tvHeader is always non-null afterwards.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;

public final class HxBaseViewTableHeaderCellBinding implements ViewBinding {
  @NonNull
  private final HXUITextView rootView;

  @NonNull
  public final HXUITextView tvHeader;

  private HxBaseViewTableHeaderCellBinding(@NonNull HXUITextView rootView,
      @NonNull HXUITextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public HXUITextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseViewTableHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the header is neither given container layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxBaseViewTableHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. addView attaches the header when requested, and
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.hx_base_view_table_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxBaseViewTableHeaderCellBinding bind(@NonNull View rootView) {
    // Because View.findViewById matches the view's own ID too, tvHeader may be the root itself
    // when the root's ID is tv_header.
    HXUITextView tvHeader = rootView.findViewById(R.id.tv_header);
    if (tvHeader == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tvHeader"));
    }

    // The layout root must be an HXUITextView for this cast to succeed, otherwise a
    // ClassCastException is thrown.
    return new HxBaseViewTableHeaderCellBinding((HXUITextView) rootView, tvHeader);
  }
}

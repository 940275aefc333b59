/*
 * Wraps a layout whose root is a single HXUIView with no child lookups, so the binding holds only
 * that root. The inflate overloads inflate the divider layout and hand the result to bind, which
 * checks for null and casts.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

import java.util.Objects;

public final class HxWtHkstockconnectQueryItemDividerBinding implements ViewBinding {
  @NonNull
  private final HXUIView rootView;

  private HxWtHkstockconnectQueryItemDividerBinding(@NonNull HXUIView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HXUIView getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtHkstockconnectQueryItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtHkstockconnectQueryItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_query_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtHkstockconnectQueryItemDividerBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView on null input, before the cast runs.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException when the view is not an HXUIView, which covers a layout whose root
    // uses another type.
    return new HxWtHkstockconnectQueryItemDividerBinding((HXUIView) rootView);
  }
}

/*
 * Binds the type item layout to typed fields: a linear layout root holding a text view and a
 * divider view. Both inflate overloads end in bind. bind resolves tv_type first and then
 * view_divider, and throws a NullPointerException naming the first id it cannot find.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class HxWtHkstockconnectTypeItemBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUITextView tvType;

  @NonNull
  public final HXUIView viewDivider;

  private HxWtHkstockconnectTypeItemBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUITextView tvType, @NonNull HXUIView viewDivider) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HxWtHkstockconnectTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtHkstockconnectTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to parent only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hx_wt_hkstockconnect_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtHkstockconnectTypeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // id always holds the id of the lookup that failed when the block is left by break.
    missingId: {
      id = R.id.tv_type;
      HXUITextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_divider;
      HXUIView viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the layout root to be an HXUILinearLayout, or it throws
      // ClassCastException.
      return new HxWtHkstockconnectTypeItemBinding((HXUILinearLayout) rootView, tvType, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the hx_base_query_view_with_refresh layout, which is inflated directly into a
 * required parent. The parent then serves as the binding's root, and bind finds the
 * hx_base_tableview table inside it.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

public final class HxBaseQueryViewWithRefreshBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HXUITableView hxBaseTableview;

  private HxBaseQueryViewWithRefreshBinding(@NonNull View rootView,
      @NonNull HXUITableView hxBaseTableview) {
    this.rootView = rootView;
    this.hxBaseTableview = hxBaseTableview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HxBaseQueryViewWithRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check, because the layout is added straight into parent; a null parent fails here
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.hx_base_query_view_with_refresh, parent);
    // bind receives the parent rather than the inflated view, so getRoot returns the container the
    // layout was added to.
    return bind(parent);
  }

  @NonNull
  public static HxBaseQueryViewWithRefreshBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      HXUITableView hxBaseTableview = rootView.findViewById(R.id.hx_base_tableview);
      if (hxBaseTableview == null) {
        missingId = "hxBaseTableview";
        break missingId;
      }

      return new HxBaseQueryViewWithRefreshBinding(rootView, hxBaseTableview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the page_wt_hkstockconnect_query_menu layout, whose HXUILinearLayout root must contain an
 * HXUIMenuListView with ID menu_list. Both inflate overloads lead into bind, which either returns
 * a binding holding both views or throws a NullPointerException naming menu_list.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.view.HXUIMenuListView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;

public final class PageWtHkstockconnectQueryMenuBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final HXUIMenuListView menuList;

  private PageWtHkstockconnectQueryMenuBinding(@NonNull HXUILinearLayout rootView,
      @NonNull HXUIMenuListView menuList) {
    this.rootView = rootView;
    this.menuList = menuList;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectQueryMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectQueryMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build layout params for it while
    // still returning the inflated root for bind. A true attachToParent then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_query_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectQueryMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.menu_list;
      HXUIMenuListView menuList = rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      // The root must be an HXUILinearLayout, or this cast throws ClassCastException after the
      // lookup has already succeeded.
      return new PageWtHkstockconnectQueryMenuBinding((HXUILinearLayout) rootView, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the menu-query page layout, whose root must be an HXUILinearLayout, in a holder for its
 * one required child, the HXUIMenuListView with ID menu_list. Callers either use inflate, which
 * builds the view tree and passes it to bind, or call bind on a tree they already have. An
 * instance exists only after bind has found the child.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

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

  /**
   * Private, so only bind creates instances, and it does so only after the child lookup succeeds;
   * both fields are therefore non-null.
   */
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
    // Passing parent lets the inflater build layout params from it, while false keeps the root
    // detached. Attaching is done just below, so bind sees the same root either way. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_query_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if it throws, the root stays added to parent.
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectQueryMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so that, after a break, the code following the block can name
    // the view that was absent.
    missingId: {
      id = R.id.menu_list;
      HXUIMenuListView menuList = (HXUIMenuListView) rootView.findViewById(id);
      if (menuList == null) {
        break missingId;
      }

      // The root cast is unchecked: a root of another type throws ClassCastException here even
      // when menu_list was found.
      return new PageWtHkstockconnectQueryMenuBinding((HXUILinearLayout) rootView, menuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

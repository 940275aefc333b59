/*
 * Binds the default page-navigation layout: a button bar and a page container, under a root of the
 * same navigation layout type. Inflate builds the tree and passes its root to bind. bind resolves
 * the button bar first, then the container, and throws naming the first one missing. After
 * construction the object only exposes these references.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.android.framework.ui.view.PageNavLinearLayout;
import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.buttonbar.HXUIButtonBar;

public final class PageBaseCommonDefaultPageNaviBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to PageNavLinearLayout.
   */
  @NonNull
  private final PageNavLinearLayout rootView;

  @NonNull
  public final HXUIButtonBar naviButtonbar;

  /**
   * Same type as the root. If the root itself carries the page_container id, findViewById returns
   * the root, and this field equals getRoot.
   */
  @NonNull
  public final PageNavLinearLayout pageContainer;

  private PageBaseCommonDefaultPageNaviBinding(@NonNull PageNavLinearLayout rootView,
      @NonNull HXUIButtonBar naviButtonbar, @NonNull PageNavLinearLayout pageContainer) {
    this.rootView = rootView;
    this.naviButtonbar = naviButtonbar;
    this.pageContainer = pageContainer;
  }

  @Override
  @NonNull
  public PageNavLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseCommonDefaultPageNaviBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller is responsible for placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseCommonDefaultPageNaviBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, if requested, is done by the addView
    // below.
    View root = inflater.inflate(R.layout.page_base_common_default_page_navi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseCommonDefaultPageNaviBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    missingId: {
      // The button bar is checked before the container, so when both are absent the message names
      // naviButtonbar.
      id = R.id.navi_buttonbar;
      missingName = "naviButtonbar";
      HXUIButtonBar naviButtonbar = rootView.findViewById(id);
      if (naviButtonbar == null) {
        break missingId;
      }

      id = R.id.page_container;
      missingName = "pageContainer";
      PageNavLinearLayout pageContainer = rootView.findViewById(id);
      if (pageContainer == null) {
        break missingId;
      }

      return new PageBaseCommonDefaultPageNaviBinding((PageNavLinearLayout) rootView, naviButtonbar,
          pageContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

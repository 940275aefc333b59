/*
 * Holds typed references to the page_wt_tender_offer_menu layout: an HXUIButtonBar and a
 * PageNavLinearLayout named page_container, inside a root that is itself a PageNavLinearLayout.
 * inflate creates the tree and passes the root to bind. bind resolves the two children in order
 * and fails with the name of the first missing one.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.android.framework.ui.view.PageNavLinearLayout;
import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.buttonbar.HXUIButtonBar;

public final class PageWtTenderOfferMenuBinding implements ViewBinding {
  @NonNull
  private final PageNavLinearLayout rootView;

  @NonNull
  public final HXUIButtonBar naviButtonbar;

  /**
   * findViewById checks the view it is called on before its descendants, so this differs from the
   * root field only when page_container sits below the root.
   */
  @NonNull
  public final PageNavLinearLayout pageContainer;

  private PageWtTenderOfferMenuBinding(@NonNull PageNavLinearLayout rootView,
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
  public static PageWtTenderOfferMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself for bind, and addView attaches it afterwards;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferMenuBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report the missing view.
    String missingId;
    missingId: {
      // If navi_buttonbar is missing, the break fires with missingId "naviButtonbar" and
      // page_container is never searched.
      missingId = "naviButtonbar";
      HXUIButtonBar naviButtonbar = rootView.findViewById(R.id.navi_buttonbar);
      if (naviButtonbar == null) {
        break missingId;
      }

      missingId = "pageContainer";
      PageNavLinearLayout pageContainer = rootView.findViewById(R.id.page_container);
      if (pageContainer == null) {
        break missingId;
      }

      // The root must be a PageNavLinearLayout; another class throws ClassCastException here.
      return new PageWtTenderOfferMenuBinding((PageNavLinearLayout) rootView, naviButtonbar,
          pageContainer);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

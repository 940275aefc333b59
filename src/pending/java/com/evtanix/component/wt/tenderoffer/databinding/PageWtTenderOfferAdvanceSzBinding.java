/*
 * Holds typed references to the page_wt_tender_offer_advance_sz layout: an HXUITabSegment, a
 * BaseQueryView and one HXUIView line under an HXUIConstraintLayout root. inflate creates the tree
 * and calls bind. bind looks up the three children in order and stops at the first absent one,
 * throwing with that field's name. Otherwise it returns a holder whose fields are fixed.
 */
package com.evtanix.component.wt.tenderoffer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.tenderoffer.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUITabSegment;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtTenderOfferAdvanceSzBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUITabSegment tabBar;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUIView viewDivider2;

  private PageWtTenderOfferAdvanceSzBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUITabSegment tabBar, @NonNull BaseQueryView tableView,
      @NonNull HXUIView viewDivider2) {
    this.rootView = rootView;
    this.tabBar = tabBar;
    this.tableView = tableView;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtTenderOfferAdvanceSzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferAdvanceSzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind needs; attaching is done
    // by the addView below, only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_advance_sz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferAdvanceSzBinding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report the missing view.
    String missingId;
    // With tab_bar found and table_view absent, missingId is "tableView" at the break and
    // view_divider2 is never searched.
    missingId: {
      missingId = "tabBar";
      HXUITabSegment tabBar = rootView.findViewById(R.id.tab_bar);
      if (tabBar == null) {
        break missingId;
      }

      missingId = "tableView";
      BaseQueryView tableView = rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        break missingId;
      }

      missingId = "viewDivider2";
      HXUIView viewDivider2 = rootView.findViewById(R.id.view_divider2);
      if (viewDivider2 == null) {
        break missingId;
      }

      // The root must be an HXUIConstraintLayout, or this cast throws ClassCastException.
      return new PageWtTenderOfferAdvanceSzBinding((HXUIConstraintLayout) rootView, tabBar,
          tableView, viewDivider2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the page_wt_tender_offer_rescission_sz layout, giving typed fields for its tab bar, its
 * table view and a divider. The inflate overloads create the tree and pass its root to bind. bind
 * looks up the three children by ID in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first child it could not find.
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

public final class PageWtTenderOfferRescissionSzBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUITabSegment tabBar;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUIView viewDivider2;

  /**
   * Private; only bind calls it, after all three children have passed the null checks.
   */
  private PageWtTenderOfferRescissionSzBinding(@NonNull HXUIConstraintLayout rootView,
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
  public static PageWtTenderOfferRescissionSzBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferRescissionSzBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root, not the parent;
    // attaching, when requested, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_rescission_sz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferRescissionSzBinding bind(@NonNull View rootView) {
    // The name of the first view that is not found is reported in the exception.
    String missingName;
    // With tab_bar present but table_view missing, the break leaves missingName as tableView, and
    // the exception reads "Missing required view with ID: tableView".
    missingId: {
      missingName = "tabBar";
      HXUITabSegment tabBar = (HXUITabSegment) rootView.findViewById(R.id.tab_bar);
      if (tabBar == null) {
        break missingId;
      }

      missingName = "tableView";
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        break missingId;
      }

      missingName = "viewDivider2";
      HXUIView viewDivider2 = (HXUIView) rootView.findViewById(R.id.view_divider2);
      if (viewDivider2 == null) {
        break missingId;
      }

      // rootView is cast to HXUIConstraintLayout only after all three children are found, so a
      // wrong root type shows up as ClassCastException rather than NullPointerException.
      return new PageWtTenderOfferRescissionSzBinding((HXUIConstraintLayout) rootView, tabBar,
          tableView, viewDivider2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

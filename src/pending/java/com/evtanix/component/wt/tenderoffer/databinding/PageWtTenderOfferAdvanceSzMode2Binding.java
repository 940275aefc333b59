/*
 * Holds typed references to the page_wt_tender_offer_advance_sz_mode2 layout. It has the same
 * table_view and view_divider2 IDs as the tab-bar variant but no tab segment. inflate builds the
 * tree and calls bind. bind needs both children present and the root to be an
 * HXUIConstraintLayout, and throws before any holder is made otherwise.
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
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtTenderOfferAdvanceSzMode2Binding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUIView viewDivider2;

  private PageWtTenderOfferAdvanceSzMode2Binding(@NonNull HXUIConstraintLayout rootView,
      @NonNull BaseQueryView tableView, @NonNull HXUIView viewDivider2) {
    this.rootView = rootView;
    this.tableView = tableView;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtTenderOfferAdvanceSzMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferAdvanceSzMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind; the explicit addView attaches it, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_advance_sz_mode2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferAdvanceSzMode2Binding bind(@NonNull View rootView) {
    // Each lookup records the field name first so the exception can report the missing view.
    String missingId;
    // If table_view is found but view_divider2 is not, the break leaves missingId as
    // "viewDivider2" and the thrown message names that field.
    missingId: {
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

      // A root of any other class than HXUIConstraintLayout throws ClassCastException here.
      return new PageWtTenderOfferAdvanceSzMode2Binding((HXUIConstraintLayout) rootView, tableView,
          viewDivider2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the page_wt_tender_offer_rescission_sz_mode2 layout to typed fields for its table view and
 * one divider. It follows the same inflate-then-bind flow as the other page bindings: inflation
 * yields the layout root, and bind resolves each child by ID. Any missing child stops bind with a
 * NullPointerException that names the child's field. The IDs table_view and view_divider2 match
 * those used by the sz binding, but each bind searches only the tree it is given.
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

public final class PageWtTenderOfferRescissionSzMode2Binding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUIView viewDivider2;

  /**
   * Private; instances come only from bind, once both children have been found.
   */
  private PageWtTenderOfferRescissionSzMode2Binding(@NonNull HXUIConstraintLayout rootView,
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
  public static PageWtTenderOfferRescissionSzMode2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtTenderOfferRescissionSzMode2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is returned unattached, so bind receives
    // the layout's own root view, not the parent.
    View root = inflater.inflate(R.layout.page_wt_tender_offer_rescission_sz_mode2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtTenderOfferRescissionSzMode2Binding bind(@NonNull View rootView) {
    // The name of the first view that is not found is reported in the exception.
    String missingName;
    // tableView is checked first, so if both children are absent the message names tableView, not
    // viewDivider2.
    missingId: {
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

      // The root must be an HXUIConstraintLayout; any other type fails this cast after both
      // children were found.
      return new PageWtTenderOfferRescissionSzMode2Binding((HXUIConstraintLayout) rootView,
          tableView, viewDivider2);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

/*
 * Wraps the page_wt_ipo_base_query layout in typed fields so callers reach its views without their
 * own lookups. Both inflate overloads inflate the layout and pass its root to bind, and bind can
 * also be used alone on a tree inflated elsewhere. bind looks up six child views in a fixed order
 * and builds the holder only when all six are found. The first missing view stops the call with an
 * exception that names it, and the root itself must be an HXUILinearLayout.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.ipo.purchase.view.ClosableTipView;
import com.evtanix.component.wt.ipo.query.view.TimeSetView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.wt.component.ipo.oem.R;

public final class PageWtIpoBaseQueryBinding implements ViewBinding {
  @NonNull
  private final HXUILinearLayout rootView;

  @NonNull
  public final ClosableTipView closableTipView;

  @NonNull
  public final HXUILinearLayout emptyView;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final TimeSetView timeSetView;

  @NonNull
  public final HXUIRelativeLayout topView;

  @NonNull
  public final HXUITextView tvEmptyText;

  private PageWtIpoBaseQueryBinding(@NonNull HXUILinearLayout rootView,
      @NonNull ClosableTipView closableTipView, @NonNull HXUILinearLayout emptyView,
      @NonNull BaseQueryView tableView, @NonNull TimeSetView timeSetView,
      @NonNull HXUIRelativeLayout topView, @NonNull HXUITextView tvEmptyText) {
    this.rootView = rootView;
    this.closableTipView = closableTipView;
    this.emptyView = emptyView;
    this.tableView = tableView;
    this.timeSetView = timeSetView;
    this.topView = topView;
    this.tvEmptyText = tvEmptyText;
  }

  @Override
  @NonNull
  public HXUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtIpoBaseQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtIpoBaseQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater builds layout params for that
    // parent type without adding the view. Attachment happens separately below, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.page_wt_ipo_base_query, parent, false);
    // attachToParent set to true requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtIpoBaseQueryBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step stores the field name before its lookup, so breaking out leaves missingId naming
    // the first absent view. For example, a tree without R.id.table_view ends with "Missing
    // required view with ID: tableView".
    missingView: {
      missingId = "closableTipView";
      ClosableTipView closableTipView = rootView.findViewById(R.id.closableTipView);
      if (closableTipView == null) {
        break missingView;
      }

      missingId = "emptyView";
      HXUILinearLayout emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingView;
      }

      missingId = "tableView";
      BaseQueryView tableView = rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        break missingView;
      }

      missingId = "timeSetView";
      TimeSetView timeSetView = rootView.findViewById(R.id.time_set_view);
      if (timeSetView == null) {
        break missingView;
      }

      missingId = "topView";
      HXUIRelativeLayout topView = rootView.findViewById(R.id.top_view);
      if (topView == null) {
        break missingView;
      }

      missingId = "tvEmptyText";
      HXUITextView tvEmptyText = rootView.findViewById(R.id.tv_empty_text);
      if (tvEmptyText == null) {
        break missingView;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the root
      // is not an HXUILinearLayout.
      return new PageWtIpoBaseQueryBinding((HXUILinearLayout) rootView, closableTipView, emptyView,
          tableView, timeSetView, topView, tvEmptyText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the page_wt_hkstockconnect_behav_declare_info_query layout.
 * The inflate overloads build the view tree from that layout and pass its root to bind. bind looks
 * up the five required child views by id. If any lookup fails it throws a NullPointerException
 * naming the first missing id; otherwise it wraps the views and the root in a new instance whose
 * final fields are set once by the private constructor.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtHkstockconnectBehavDeclareInfoQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIEditText etStockCode;

  @NonNull
  public final HXUIImageView ivSearchIcon;

  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUITextView tvQuery;

  @NonNull
  public final HXUIView viewSearchBg;

  private PageWtHkstockconnectBehavDeclareInfoQueryBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIEditText etStockCode, @NonNull HXUIImageView ivSearchIcon,
      @NonNull BaseQueryView tableView, @NonNull HXUITextView tvQuery, @NonNull HXUIView viewSearchBg) {
    this.rootView = rootView;
    this.etStockCode = etStockCode;
    this.ivSearchIcon = ivSearchIcon;
    this.tableView = tableView;
    this.tvQuery = tvQuery;
    this.viewSearchBg = viewSearchBg;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectBehavDeclareInfoQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container to build layout params for the root, so
    // the root's own XML layout attributes are not applied until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectBehavDeclareInfoQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false so the inflater can still build the root's layout
    // params from it; attaching is done explicitly below. If attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_behav_declare_info_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectBehavDeclareInfoQueryBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still holding that lookup's resource, so the
    // code after the block reports the first missing view in lookup order. For example, if
    // iv_search_icon is absent, id equals R.id.iv_search_icon at the break and the message names
    // it.
    missingId: {
      id = R.id.et_stock_code;
      HXUIEditText etStockCode = (HXUIEditText) rootView.findViewById(id);
      if (etStockCode == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      HXUIImageView ivSearchIcon = (HXUIImageView) rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.table_view;
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tv_query;
      HXUITextView tvQuery = (HXUITextView) rootView.findViewById(id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.view_search_bg;
      HXUIView viewSearchBg = (HXUIView) rootView.findViewById(id);
      if (viewSearchBg == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be an HXUIConstraintLayout; any other root type
      // throws ClassCastException here, after all five lookups succeeded.
      return new PageWtHkstockconnectBehavDeclareInfoQueryBinding((HXUIConstraintLayout) rootView,
          etStockCode, ivSearchIcon, tableView, tvQuery, viewSearchBg);
    }
    // getResourceName converts the numeric id into its readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

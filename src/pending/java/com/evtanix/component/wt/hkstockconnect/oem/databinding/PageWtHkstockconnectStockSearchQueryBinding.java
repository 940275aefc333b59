/*
 * Wraps the stock-search query page, rooted at an HXUIConstraintLayout, in a holder for six
 * required views: a stock code HXUIEditText, a ConstraintLayout Group, a search icon, a v3
 * HXBaseQueryView, a text view and a background view. inflate builds the tree and hands it to
 * bind, which looks each ID up in order and throws on the first one missing. An instance therefore
 * exists only with every view present.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtHkstockconnectStockSearchQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIConstraintLayout rootView;

  @NonNull
  public final HXUIEditText etStockCode;

  /**
   * A ConstraintLayout Group sets the visibility of all the views it references together, so
   * changing groupSearch's visibility can affect several views at once; the layout decides which
   * ones.
   */
  @NonNull
  public final Group groupSearch;

  @NonNull
  public final HXUIImageView ivSearchIcon;

  /**
   * The v3 HXBaseQueryView, unlike the v2 BaseQueryView held by the sale page binding.
   */
  @NonNull
  public final HXBaseQueryView queryView;

  @NonNull
  public final HXUITextView tvQuery;

  @NonNull
  public final HXUIView viewSearchBg;

  /**
   * Private; bind is the only caller, and it passes views already checked to be non-null.
   */
  private PageWtHkstockconnectStockSearchQueryBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIEditText etStockCode, @NonNull Group groupSearch,
      @NonNull HXUIImageView ivSearchIcon, @NonNull HXBaseQueryView queryView,
      @NonNull HXUITextView tvQuery, @NonNull HXUIView viewSearchBg) {
    this.rootView = rootView;
    this.etStockCode = etStockCode;
    this.groupSearch = groupSearch;
    this.ivSearchIcon = ivSearchIcon;
    this.queryView = queryView;
    this.tvQuery = tvQuery;
    this.viewSearchBg = viewSearchBg;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectStockSearchQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectStockSearchQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, but attaching waits for the check below. With
    // attachToParent true, parent must not be null or addView throws NullPointerException; if bind
    // then throws, the root stays in parent.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_stock_search_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectStockSearchQueryBinding bind(@NonNull View rootView) {
    // id tracks the ID under test, so a break leaves it naming the missing view for the message
    // after the block. et_stock_code is checked first and view_search_bg last.
    int id;
    missingId: {
      id = R.id.et_stock_code;
      HXUIEditText etStockCode = (HXUIEditText) rootView.findViewById(id);
      if (etStockCode == null) {
        break missingId;
      }

      id = R.id.group_search;
      // The Group is a View subclass found by ID like the rest, and bind treats it as required
      // even though it draws nothing itself.
      Group groupSearch = (Group) rootView.findViewById(id);
      if (groupSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      HXUIImageView ivSearchIcon = (HXUIImageView) rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.query_view;
      // Cast to the v3 HXBaseQueryView; a layout that uses another query view class here throws
      // ClassCastException, not the missing-view error.
      HXBaseQueryView queryView = (HXBaseQueryView) rootView.findViewById(id);
      if (queryView == null) {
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

      // The root cast is unchecked: a root of another type throws ClassCastException even with all
      // six children present.
      return new PageWtHkstockconnectStockSearchQueryBinding((HXUIConstraintLayout) rootView,
          etStockCode, groupSearch, ivSearchIcon, queryView, tvQuery, viewSearchBg);
    }
    // Only a break reaches here. getResourceName gives the package:type/entry name, so a missing
    // query_view yields a message ending in id/query_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

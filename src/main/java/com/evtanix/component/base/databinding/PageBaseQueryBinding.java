/*
 * Binds the query page layout: a table inside a frame container, plus a no-data group made of an
 * image and a text view. Inflate builds the tree and hands it to bind. bind checks all five
 * children in a fixed order before creating the object. The binding itself sets no visibility, so
 * callers decide whether the table or the no-data views are shown.
 */
package com.evtanix.component.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.R;
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

public final class PageBaseQueryBinding implements ViewBinding {
  /**
   * Frame-layout root returned by getRoot; bind casts the given view to HXUIFrameLayout without
   * checking.
   */
  @NonNull
  private final HXUIFrameLayout rootView;

  @NonNull
  public final HXUIImageView ivNoData;

  /**
   * Container for the table; the outer root is a separate HXUIFrameLayout, so getRoot and this
   * field differ unless the root itself carries the layout_table id.
   */
  @NonNull
  public final HXUIFrameLayout layoutTable;

  @NonNull
  public final HXUILinearLayout llNoData;

  @NonNull
  public final HXUITableView tableView;

  @NonNull
  public final HXUITextView tvNoData;

  private PageBaseQueryBinding(@NonNull HXUIFrameLayout rootView, @NonNull HXUIImageView ivNoData,
      @NonNull HXUIFrameLayout layoutTable, @NonNull HXUILinearLayout llNoData,
      @NonNull HXUITableView tableView, @NonNull HXUITextView tvNoData) {
    this.rootView = rootView;
    this.ivNoData = ivNoData;
    this.layoutTable = layoutTable;
    this.llNoData = llNoData;
    this.tableView = tableView;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public HXUIFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBaseQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the page root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBaseQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params; attaching is a separate step so the same method serves
    // detached and attached use.
    View root = inflater.inflate(R.layout.page_base_query, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and a parent must then be given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBaseQueryBinding bind(@NonNull View rootView) {
    int id;
    String missingName;
    // Order is ivNoData, layoutTable, llNoData, tableView, tvNoData. If only tableView and
    // tvNoData are absent, the exception names tableView because it is checked first.
    missingId: {
      id = R.id.iv_no_data;
      missingName = "ivNoData";
      HXUIImageView ivNoData = rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.layout_table;
      missingName = "layoutTable";
      HXUIFrameLayout layoutTable = rootView.findViewById(id);
      if (layoutTable == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      missingName = "llNoData";
      HXUILinearLayout llNoData = rootView.findViewById(id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.table_view;
      missingName = "tableView";
      HXUITableView tableView = rootView.findViewById(id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      missingName = "tvNoData";
      HXUITextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      // All five lookups succeeded by this point; the root cast is the last thing that can fail.
      return new PageBaseQueryBinding((HXUIFrameLayout) rootView, ivNoData, layoutTable, llNoData,
          tableView, tvNoData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}

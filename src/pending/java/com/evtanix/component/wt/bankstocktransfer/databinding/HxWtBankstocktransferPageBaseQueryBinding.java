/*
 * Inflates the page_base_query layout, or wraps a view already inflated from it, and exposes five
 * child views, among them an HXUITableView, as final fields. Both inflate overloads pass the root
 * to bind, which resolves the children by resource ID in a fixed order and throws, naming the
 * first absent one, so a returned binding holds no null view. The root and layoutTable are both
 * HXUIFrameLayouts; the root is reached only through getRoot.
 */
package com.evtanix.component.wt.bankstocktransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.bankstocktransfer.R;
import com.evtanix.lib.hxui.widget.basic.HXUIFrameLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.table.HXUITableView;

public final class HxWtBankstocktransferPageBaseQueryBinding implements ViewBinding {
  @NonNull
  private final HXUIFrameLayout rootView;

  @NonNull
  public final HXUIImageView ivNoData;

  @NonNull
  public final HXUIFrameLayout layoutTable;

  @NonNull
  public final HXUILinearLayout llNoData;

  @NonNull
  public final HXUITableView tableView;

  @NonNull
  public final HXUITextView tvNoData;

  private HxWtBankstocktransferPageBaseQueryBinding(@NonNull HXUIFrameLayout rootView,
      @NonNull HXUIImageView ivNoData, @NonNull HXUIFrameLayout layoutTable,
      @NonNull HXUILinearLayout llNoData, @NonNull HXUITableView tableView,
      @NonNull HXUITextView tvNoData) {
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
  public static HxWtBankstocktransferPageBaseQueryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives a detached root with no container to resolve its layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HxWtBankstocktransferPageBaseQueryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so attachToParent alone decides on addView; parent still provides layout
    // parameters, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.hx_wt_bankstocktransfer_page_base_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HxWtBankstocktransferPageBaseQueryBinding bind(@NonNull View rootView) {
    // Each required view's name is recorded before lookup so a missing one can be reported.
    String id;
    // Order is ivNoData, layoutTable, llNoData, tableView, tvNoData: if table_view and tv_no_data
    // are both absent, the first three lookups pass, id becomes "tableView", and that name alone
    // appears in the exception.
    missingId: {
      id = "ivNoData";
      HXUIImageView ivNoData = (HXUIImageView) rootView.findViewById(R.id.iv_no_data);
      if (ivNoData == null) {
        break missingId;
      }

      id = "layoutTable";
      HXUIFrameLayout layoutTable = (HXUIFrameLayout) rootView.findViewById(R.id.layout_table);
      if (layoutTable == null) {
        break missingId;
      }

      id = "llNoData";
      HXUILinearLayout llNoData = (HXUILinearLayout) rootView.findViewById(R.id.ll_no_data);
      if (llNoData == null) {
        break missingId;
      }

      id = "tableView";
      HXUITableView tableView = (HXUITableView) rootView.findViewById(R.id.table_view);
      if (tableView == null) {
        break missingId;
      }

      id = "tvNoData";
      HXUITextView tvNoData = (HXUITextView) rootView.findViewById(R.id.tv_no_data);
      if (tvNoData == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the cast needs the layout root to be an
      // HXUIFrameLayout.
      return new HxWtBankstocktransferPageBaseQueryBinding((HXUIFrameLayout) rootView, ivNoData,
          layoutTable, llNoData, tableView, tvNoData);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}

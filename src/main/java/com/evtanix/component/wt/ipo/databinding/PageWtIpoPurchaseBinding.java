/*
 * Maps the page_wt_ipo_purchase layout onto sixteen public fields, among them the custom
 * PurchaseFunctionView, PurchaseLimitView and PurchaseTitleBar and an HXUIRecyclerView. Unlike the
 * linear-layout pages, this root is an HXUIRelativeLayout. The inflate overloads inflate the
 * layout, optionally add it to a parent, and delegate to bind. bind checks each view in field
 * order and builds the holder only when all sixteen exist, so every field on a returned instance
 * refers to a real view. A missing view ends the call with a NullPointerException naming the first
 * gap.
 */
package com.evtanix.component.wt.ipo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.wt.ipo.purchase.view.PurchaseFunctionView;
import com.evtanix.component.wt.ipo.purchase.view.PurchaseLimitView;
import com.evtanix.component.wt.ipo.purchase.view.PurchaseTitleBar;
import com.evtanix.lib.hxui.widget.HXUIRecyclerView;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;
import com.evtanix.wt.component.ipo.oem.R;

public final class PageWtIpoPurchaseBinding implements ViewBinding {
  @NonNull
  private final HXUIRelativeLayout rootView;

  @NonNull
  public final HXUILinearLayout btnSelectAll;

  @NonNull
  public final HXUIView divider;

  @NonNull
  public final HXUIRelativeLayout emptyView;

  @NonNull
  public final PurchaseFunctionView functionView;

  @NonNull
  public final HXUIImageView imgSelectAllStatus;

  @NonNull
  public final PurchaseLimitView limitView;

  @NonNull
  public final HXUILinearLayout listLayout;

  @NonNull
  public final HXUIRecyclerView recyclerView;

  @NonNull
  public final HXUITextView riseTip;

  @NonNull
  public final PurchaseTitleBar titleBar;

  @NonNull
  public final HXUITextView transactionBtn;

  @NonNull
  public final HXUIRelativeLayout transactionLayout;

  @NonNull
  public final HXUITextView tvEmptyText;

  @NonNull
  public final HXUITextView tvStockListTitle;

  @NonNull
  public final HXUITextView tvTodayDate;

  @NonNull
  public final HXUIRelativeLayout viewScroller;

  /**
   * Private and reached only from bind, whose checks guarantee that none of the seventeen
   * arguments is null.
   */
  private PageWtIpoPurchaseBinding(@NonNull HXUIRelativeLayout rootView,
      @NonNull HXUILinearLayout btnSelectAll, @NonNull HXUIView divider,
      @NonNull HXUIRelativeLayout emptyView, @NonNull PurchaseFunctionView functionView,
      @NonNull HXUIImageView imgSelectAllStatus, @NonNull PurchaseLimitView limitView,
      @NonNull HXUILinearLayout listLayout, @NonNull HXUIRecyclerView recyclerView,
      @NonNull HXUITextView riseTip, @NonNull PurchaseTitleBar titleBar,
      @NonNull HXUITextView transactionBtn, @NonNull HXUIRelativeLayout transactionLayout,
      @NonNull HXUITextView tvEmptyText, @NonNull HXUITextView tvStockListTitle,
      @NonNull HXUITextView tvTodayDate, @NonNull HXUIRelativeLayout viewScroller) {
    this.rootView = rootView;
    this.btnSelectAll = btnSelectAll;
    this.divider = divider;
    this.emptyView = emptyView;
    this.functionView = functionView;
    this.imgSelectAllStatus = imgSelectAllStatus;
    this.limitView = limitView;
    this.listLayout = listLayout;
    this.recyclerView = recyclerView;
    this.riseTip = riseTip;
    this.titleBar = titleBar;
    this.transactionBtn = transactionBtn;
    this.transactionLayout = transactionLayout;
    this.tvEmptyText = tvEmptyText;
    this.tvStockListTitle = tvStockListTitle;
    this.tvTodayDate = tvTodayDate;
    this.viewScroller = viewScroller;
  }

  @Override
  @NonNull
  public HXUIRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtIpoPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation, equal to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtIpoPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can create matching layout params. Attaching
    // is left to the step below, because inflating with attach set to true would return the parent
    // instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.page_wt_ipo_purchase, parent, false);
    // Callers that pass true must also pass a parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtIpoPurchaseBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup first stores its field name in missingId, so any break leaves the name of the
    // first view that was not found. For example, a tree lacking R.id.limit_view stops here with
    // the message naming limitView, and later views are not checked.
    missingView: {
      missingId = "btnSelectAll";
      // findViewById searches only this tree, so an ID that also appears in another layout does
      // not interfere with this lookup.
      HXUILinearLayout btnSelectAll = rootView.findViewById(R.id.btn_select_all);
      if (btnSelectAll == null) {
        break missingView;
      }

      missingId = "divider";
      HXUIView divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingView;
      }

      missingId = "emptyView";
      HXUIRelativeLayout emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingView;
      }

      missingId = "functionView";
      // The implicit cast to the custom view type happens here, so a view with this ID but a
      // different class throws ClassCastException rather than reaching the null check.
      PurchaseFunctionView functionView = rootView.findViewById(R.id.function_view);
      if (functionView == null) {
        break missingView;
      }

      missingId = "imgSelectAllStatus";
      HXUIImageView imgSelectAllStatus = rootView.findViewById(R.id.img_select_all_status);
      if (imgSelectAllStatus == null) {
        break missingView;
      }

      missingId = "limitView";
      PurchaseLimitView limitView = rootView.findViewById(R.id.limit_view);
      if (limitView == null) {
        break missingView;
      }

      missingId = "listLayout";
      HXUILinearLayout listLayout = rootView.findViewById(R.id.list_layout);
      if (listLayout == null) {
        break missingView;
      }

      missingId = "recyclerView";
      // The field is typed as HXUIRecyclerView, so a plain RecyclerView under this ID fails the
      // assignment.
      HXUIRecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingView;
      }

      missingId = "riseTip";
      HXUITextView riseTip = rootView.findViewById(R.id.rise_tip);
      if (riseTip == null) {
        break missingView;
      }

      missingId = "titleBar";
      PurchaseTitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingView;
      }

      missingId = "transactionBtn";
      HXUITextView transactionBtn = rootView.findViewById(R.id.transaction_btn);
      if (transactionBtn == null) {
        break missingView;
      }

      missingId = "transactionLayout";
      HXUIRelativeLayout transactionLayout = rootView.findViewById(R.id.transaction_layout);
      if (transactionLayout == null) {
        break missingView;
      }

      missingId = "tvEmptyText";
      // Together with emptyView, this is one of two views in this layout whose names match fields
      // in the base query page binding, but each lookup stays within its own inflated tree.
      HXUITextView tvEmptyText = rootView.findViewById(R.id.tv_empty_text);
      if (tvEmptyText == null) {
        break missingView;
      }

      missingId = "tvStockListTitle";
      HXUITextView tvStockListTitle = rootView.findViewById(R.id.tv_stock_list_title);
      if (tvStockListTitle == null) {
        break missingView;
      }

      missingId = "tvTodayDate";
      HXUITextView tvTodayDate = rootView.findViewById(R.id.tv_today_date);
      if (tvTodayDate == null) {
        break missingView;
      }

      missingId = "viewScroller";
      HXUIRelativeLayout viewScroller = rootView.findViewById(R.id.view_scroller);
      if (viewScroller == null) {
        break missingView;
      }

      // Reached only when all sixteen checks passed. Casting the root throws ClassCastException if
      // the layout's top element is not an HXUIRelativeLayout.
      return new PageWtIpoPurchaseBinding((HXUIRelativeLayout) rootView, btnSelectAll, divider,
          emptyView, functionView, imgSelectAllStatus, limitView, listLayout, recyclerView, riseTip,
          titleBar, transactionBtn, transactionLayout, tvEmptyText, tvStockListTitle, tvTodayDate,
          viewScroller);
    }
    // Only a break from the labeled block gets here, so missingId always holds a name set just
    // before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the sale page layout, rooted at an HXUIConstraintLayout, in a holder for 32 required child
 * views: HXUIEditText inputs, image views, linear and relative layouts, text views, plain HXUIView
 * views, a v2 BaseQueryView and a StockPriceWDMM widget. inflate builds the tree and passes it to
 * bind. bind looks up each ID in turn, casts each view to its declared type and builds the holder
 * only when every lookup has succeeded. A missing ID ends the search at once with a
 * NullPointerException that names it, so callers never get a partly filled holder.
 */
package com.evtanix.component.wt.hkstockconnect.oem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.stockprice.StockPriceWDMM;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIAutoAdaptContentTextView;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUILinearLayout;
import com.evtanix.lib.hxui.widget.basic.HXUIRelativeLayout;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;

public final class PageWtHkstockconnectSaleBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot.
   */
  @NonNull
  private final HXUIConstraintLayout rootView;

  /**
   * The field keeps the ID's capitalised form, HXUIView9, unlike the camel-cased names derived
   * from the snake_case IDs below.
   */
  @NonNull
  public final HXUIView HXUIView9;

  /**
   * Declared as an HXUITextView, so callers attach any click handling to a text view type, not a
   * button class.
   */
  @NonNull
  public final HXUITextView btnTransaction;

  @NonNull
  public final HXUILinearLayout contentBuyStock;

  /**
   * etAutoStockcode, etStockprice and etStockvolume are the page's three HXUIEditText fields. This
   * class only holds them and attaches no listeners or text watchers.
   */
  @NonNull
  public final HXUIEditText etAutoStockcode;

  @NonNull
  public final HXUIEditText etStockprice;

  @NonNull
  public final HXUIEditText etStockvolume;

  @NonNull
  public final HXUIImageView ivArrowImage;

  @NonNull
  public final HXUIImageView ivStockType;

  @NonNull
  public final HXUILinearLayout llContentStock;

  @NonNull
  public final HXUILinearLayout llInputcontainer;

  /**
   * The four HXUIRelativeLayout containers are bound like the leaf views; bind gives them no
   * special treatment beyond the cast.
   */
  @NonNull
  public final HXUIRelativeLayout rlContentPrice;

  @NonNull
  public final HXUIRelativeLayout rlStockvolumeLayout;

  @NonNull
  public final HXUIRelativeLayout rlTypeLayout;

  @NonNull
  public final HXUIRelativeLayout rlWeituoType;

  /**
   * A BaseQueryView from the v2 query package, while the stock-search binding in this package
   * holds the v3 HXBaseQueryView instead.
   */
  @NonNull
  public final BaseQueryView tableView;

  @NonNull
  public final HXUILinearLayout textLayout;

  @NonNull
  public final HXUITextView tvCouldsale;

  @NonNull
  public final HXUITextView tvCouldsaleContent;

  @NonNull
  public final HXUITextView tvParities;

  /**
   * Unlike its tvParities label and every other tv field, this one is an
   * HXUIAutoAdaptContentTextView, and bind casts it to that type.
   */
  @NonNull
  public final HXUIAutoAdaptContentTextView tvParitiesContent;

  @NonNull
  public final HXUITextView tvPriceAddValue;

  @NonNull
  public final HXUITextView tvPriceSubValue;

  @NonNull
  public final HXUITextView tvStockname;

  @NonNull
  public final HXUITextView tvType;

  @NonNull
  public final HXUITextView tvVolumeAddValue;

  @NonNull
  public final HXUITextView tvVolumeSubValue;

  /**
   * A StockPriceWDMM widget, found and cast like any other view. Nothing here configures it.
   */
  @NonNull
  public final StockPriceWDMM viewFiveBuySale;

  /**
   * viewPriceAdd is an HXUITextView, while viewPriceSub, viewVolumeAdd and viewVolumeSub are plain
   * HXUIView. Changing one of these types in the layout without changing its cast in bind makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final HXUITextView viewPriceAdd;

  @NonNull
  public final HXUIView viewPriceSub;

  @NonNull
  public final HXUIView viewVolumeAdd;

  @NonNull
  public final HXUIView viewVolumeSub;

  @NonNull
  public final HXUIView viewWeituoTypeBg;

  /**
   * Private and called only from bind after all 32 lookups have passed, so every field is
   * non-null. Many parameters share a type, for example 13 are HXUITextView, so a swapped argument
   * in bind's call would still compile; the order there must match this list.
   */
  private PageWtHkstockconnectSaleBinding(@NonNull HXUIConstraintLayout rootView,
      @NonNull HXUIView HXUIView9, @NonNull HXUITextView btnTransaction,
      @NonNull HXUILinearLayout contentBuyStock, @NonNull HXUIEditText etAutoStockcode,
      @NonNull HXUIEditText etStockprice, @NonNull HXUIEditText etStockvolume,
      @NonNull HXUIImageView ivArrowImage, @NonNull HXUIImageView ivStockType,
      @NonNull HXUILinearLayout llContentStock, @NonNull HXUILinearLayout llInputcontainer,
      @NonNull HXUIRelativeLayout rlContentPrice, @NonNull HXUIRelativeLayout rlStockvolumeLayout,
      @NonNull HXUIRelativeLayout rlTypeLayout, @NonNull HXUIRelativeLayout rlWeituoType,
      @NonNull BaseQueryView tableView, @NonNull HXUILinearLayout textLayout,
      @NonNull HXUITextView tvCouldsale, @NonNull HXUITextView tvCouldsaleContent,
      @NonNull HXUITextView tvParities, @NonNull HXUIAutoAdaptContentTextView tvParitiesContent,
      @NonNull HXUITextView tvPriceAddValue, @NonNull HXUITextView tvPriceSubValue,
      @NonNull HXUITextView tvStockname, @NonNull HXUITextView tvType,
      @NonNull HXUITextView tvVolumeAddValue, @NonNull HXUITextView tvVolumeSubValue,
      @NonNull StockPriceWDMM viewFiveBuySale, @NonNull HXUITextView viewPriceAdd,
      @NonNull HXUIView viewPriceSub, @NonNull HXUIView viewVolumeAdd,
      @NonNull HXUIView viewVolumeSub, @NonNull HXUIView viewWeituoTypeBg) {
    this.rootView = rootView;
    this.HXUIView9 = HXUIView9;
    this.btnTransaction = btnTransaction;
    this.contentBuyStock = contentBuyStock;
    this.etAutoStockcode = etAutoStockcode;
    this.etStockprice = etStockprice;
    this.etStockvolume = etStockvolume;
    this.ivArrowImage = ivArrowImage;
    this.ivStockType = ivStockType;
    this.llContentStock = llContentStock;
    this.llInputcontainer = llInputcontainer;
    this.rlContentPrice = rlContentPrice;
    this.rlStockvolumeLayout = rlStockvolumeLayout;
    this.rlTypeLayout = rlTypeLayout;
    this.rlWeituoType = rlWeituoType;
    this.tableView = tableView;
    this.textLayout = textLayout;
    this.tvCouldsale = tvCouldsale;
    this.tvCouldsaleContent = tvCouldsaleContent;
    this.tvParities = tvParities;
    this.tvParitiesContent = tvParitiesContent;
    this.tvPriceAddValue = tvPriceAddValue;
    this.tvPriceSubValue = tvPriceSubValue;
    this.tvStockname = tvStockname;
    this.tvType = tvType;
    this.tvVolumeAddValue = tvVolumeAddValue;
    this.tvVolumeSubValue = tvVolumeSubValue;
    this.viewFiveBuySale = viewFiveBuySale;
    this.viewPriceAdd = viewPriceAdd;
    this.viewPriceSub = viewPriceSub;
    this.viewVolumeAdd = viewVolumeAdd;
    this.viewVolumeSub = viewVolumeSub;
    this.viewWeituoTypeBg = viewWeituoTypeBg;
  }

  @Override
  @NonNull
  public HXUIConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching waits for the check below, and with
    // attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view leaves an already-added root inside parent
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectSaleBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked. When a lookup fails and control breaks out of the
    // labelled block, the code after it can name exactly that view.
    int id;
    missingId: {
      // Lookups run in the sort order of the ID names: HXUIView9 comes first because capitals sort
      // before lowercase letters, and view_weituo_type_bg comes last. When several IDs are
      // missing, only the first in this order is reported; for example, et_stockprice is reported
      // ahead of tv_type.
      id = R.id.HXUIView9;
      // findViewById searches the root and its descendants. The cast is unchecked, so a view with
      // this ID but another class throws ClassCastException instead of the missing-view error.
      HXUIView HXUIView9 = (HXUIView) rootView.findViewById(id);
      if (HXUIView9 == null) {
        break missingId;
      }

      id = R.id.btn_transaction;
      HXUITextView btnTransaction = (HXUITextView) rootView.findViewById(id);
      if (btnTransaction == null) {
        break missingId;
      }

      id = R.id.content_buy_stock;
      HXUILinearLayout contentBuyStock = (HXUILinearLayout) rootView.findViewById(id);
      if (contentBuyStock == null) {
        break missingId;
      }

      id = R.id.et_auto_stockcode;
      HXUIEditText etAutoStockcode = (HXUIEditText) rootView.findViewById(id);
      if (etAutoStockcode == null) {
        break missingId;
      }

      id = R.id.et_stockprice;
      HXUIEditText etStockprice = (HXUIEditText) rootView.findViewById(id);
      if (etStockprice == null) {
        break missingId;
      }

      id = R.id.et_stockvolume;
      HXUIEditText etStockvolume = (HXUIEditText) rootView.findViewById(id);
      if (etStockvolume == null) {
        break missingId;
      }

      id = R.id.iv_arrow_image;
      HXUIImageView ivArrowImage = (HXUIImageView) rootView.findViewById(id);
      if (ivArrowImage == null) {
        break missingId;
      }

      id = R.id.iv_stock_type;
      HXUIImageView ivStockType = (HXUIImageView) rootView.findViewById(id);
      if (ivStockType == null) {
        break missingId;
      }

      id = R.id.ll_content_stock;
      HXUILinearLayout llContentStock = (HXUILinearLayout) rootView.findViewById(id);
      if (llContentStock == null) {
        break missingId;
      }

      id = R.id.ll_inputcontainer;
      HXUILinearLayout llInputcontainer = (HXUILinearLayout) rootView.findViewById(id);
      if (llInputcontainer == null) {
        break missingId;
      }

      id = R.id.rl_content_price;
      HXUIRelativeLayout rlContentPrice = (HXUIRelativeLayout) rootView.findViewById(id);
      if (rlContentPrice == null) {
        break missingId;
      }

      id = R.id.rl_stockvolume_layout;
      HXUIRelativeLayout rlStockvolumeLayout = (HXUIRelativeLayout) rootView.findViewById(id);
      if (rlStockvolumeLayout == null) {
        break missingId;
      }

      id = R.id.rl_type_layout;
      HXUIRelativeLayout rlTypeLayout = (HXUIRelativeLayout) rootView.findViewById(id);
      if (rlTypeLayout == null) {
        break missingId;
      }

      id = R.id.rl_weituo_type;
      HXUIRelativeLayout rlWeituoType = (HXUIRelativeLayout) rootView.findViewById(id);
      if (rlWeituoType == null) {
        break missingId;
      }

      id = R.id.table_view;
      // table_view must be a BaseQueryView, or the cast fails before the remaining tv_ and view_
      // IDs are checked.
      BaseQueryView tableView = (BaseQueryView) rootView.findViewById(id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.text_layout;
      HXUILinearLayout textLayout = (HXUILinearLayout) rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tv_couldsale;
      HXUITextView tvCouldsale = (HXUITextView) rootView.findViewById(id);
      if (tvCouldsale == null) {
        break missingId;
      }

      id = R.id.tv_couldsale_content;
      HXUITextView tvCouldsaleContent = (HXUITextView) rootView.findViewById(id);
      if (tvCouldsaleContent == null) {
        break missingId;
      }

      id = R.id.tv_parities;
      HXUITextView tvParities = (HXUITextView) rootView.findViewById(id);
      if (tvParities == null) {
        break missingId;
      }

      id = R.id.tv_parities_content;
      // Cast to HXUIAutoAdaptContentTextView, not HXUITextView, to match the field type.
      HXUIAutoAdaptContentTextView tvParitiesContent = (HXUIAutoAdaptContentTextView) rootView.findViewById(id);
      if (tvParitiesContent == null) {
        break missingId;
      }

      id = R.id.tv_price_add_value;
      HXUITextView tvPriceAddValue = (HXUITextView) rootView.findViewById(id);
      if (tvPriceAddValue == null) {
        break missingId;
      }

      id = R.id.tv_price_sub_value;
      HXUITextView tvPriceSubValue = (HXUITextView) rootView.findViewById(id);
      if (tvPriceSubValue == null) {
        break missingId;
      }

      id = R.id.tv_stockname;
      HXUITextView tvStockname = (HXUITextView) rootView.findViewById(id);
      if (tvStockname == null) {
        break missingId;
      }

      id = R.id.tv_type;
      HXUITextView tvType = (HXUITextView) rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_volume_add_value;
      HXUITextView tvVolumeAddValue = (HXUITextView) rootView.findViewById(id);
      if (tvVolumeAddValue == null) {
        break missingId;
      }

      id = R.id.tv_volume_sub_value;
      HXUITextView tvVolumeSubValue = (HXUITextView) rootView.findViewById(id);
      if (tvVolumeSubValue == null) {
        break missingId;
      }

      id = R.id.view_five_buy_sale;
      StockPriceWDMM viewFiveBuySale = (StockPriceWDMM) rootView.findViewById(id);
      if (viewFiveBuySale == null) {
        break missingId;
      }

      id = R.id.view_price_add;
      // view_price_add is the only view_ ID cast to HXUITextView; the others that follow are cast
      // to HXUIView.
      HXUITextView viewPriceAdd = (HXUITextView) rootView.findViewById(id);
      if (viewPriceAdd == null) {
        break missingId;
      }

      id = R.id.view_price_sub;
      HXUIView viewPriceSub = (HXUIView) rootView.findViewById(id);
      if (viewPriceSub == null) {
        break missingId;
      }

      id = R.id.view_volume_add;
      HXUIView viewVolumeAdd = (HXUIView) rootView.findViewById(id);
      if (viewVolumeAdd == null) {
        break missingId;
      }

      id = R.id.view_volume_sub;
      HXUIView viewVolumeSub = (HXUIView) rootView.findViewById(id);
      if (viewVolumeSub == null) {
        break missingId;
      }

      id = R.id.view_weituo_type_bg;
      HXUIView viewWeituoTypeBg = (HXUIView) rootView.findViewById(id);
      if (viewWeituoTypeBg == null) {
        break missingId;
      }

      // Reached only when all 32 lookups succeeded. The root cast is unchecked, so a root that is
      // not an HXUIConstraintLayout throws ClassCastException here, after every child was found.
      return new PageWtHkstockconnectSaleBinding((HXUIConstraintLayout) rootView, HXUIView9,
          btnTransaction, contentBuyStock, etAutoStockcode, etStockprice, etStockvolume,
          ivArrowImage, ivStockType, llContentStock, llInputcontainer, rlContentPrice,
          rlStockvolumeLayout, rlTypeLayout, rlWeituoType, tableView, textLayout, tvCouldsale,
          tvCouldsaleContent, tvParities, tvParitiesContent, tvPriceAddValue, tvPriceSubValue,
          tvStockname, tvType, tvVolumeAddValue, tvVolumeSubValue, viewFiveBuySale, viewPriceAdd,
          viewPriceSub, viewVolumeAdd, viewVolumeSub, viewWeituoTypeBg);
    }
    // Only a break from the block above gets here. getResourceName expands id into its
    // package:type/entry name, so a missing tv_type yields a message ending in id/tv_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the trading page layout, whose root is a consecutive scroller layout, to twenty-five typed
 * fields: edit texts, key-value rows, a query view, a stock name view, a StockPriceViewWDMMCommon
 * and a set of labels and plain views. The two inflate overloads inflate page_wt_hkstockconnect
 * and pass the result to bind, and bind can also wrap an existing view. bind runs twenty-four id
 * lookups in a fixed order and takes slRoot from the root itself. The binding is built only when
 * every lookup succeeds; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.evtanix.component.wt.hkstockconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtanix.component.base.page.query.v3.HXBaseQueryView;
import com.evtanix.component.stockprice.StockPriceViewWDMMCommon;
import com.evtanix.component.wt.hkstockconnect.oem.R;
import com.evtanix.lib.hxui.widget.HXUIConstraintLayout;
import com.evtanix.lib.hxui.widget.HXUIKeyValueView;
import com.evtanix.lib.hxui.widget.basic.HXUIEditText;
import com.evtanix.lib.hxui.widget.basic.HXUIImageView;
import com.evtanix.lib.hxui.widget.basic.HXUITextView;
import com.evtanix.lib.hxui.widget.basic.HXUIView;
import com.evtanix.lib.hxui.widget.business.HXUIStockNameView;
import com.evtanix.lib.hxui.widget.consective.HXUIConsecutiveScrollerLayout;

public final class PageWtHkstockconnectBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is the same object as slRoot, so either reference
   * reaches the page's scroller.
   */
  @NonNull
  private final HXUIConsecutiveScrollerLayout rootView;

  @NonNull
  public final HXUIView HXUIView9;

  @NonNull
  public final HXUITextView btnTransaction;

  @NonNull
  public final HXUIConstraintLayout clTop;

  @NonNull
  public final HXUIEditText etStockprice;

  @NonNull
  public final HXUIEditText etStockvolume;

  @NonNull
  public final HXUIImageView ivArrowImage;

  @NonNull
  public final HXUIKeyValueView kkvCouldbuy;

  @NonNull
  public final HXUIKeyValueView kkvParities;

  @NonNull
  public final HXBaseQueryView queryView;

  /**
   * Not looked up by id: bind assigns it the cast root, so it always equals what getRoot returns.
   */
  @NonNull
  public final HXUIConsecutiveScrollerLayout slRoot;

  @NonNull
  public final HXUIStockNameView snvStock;

  @NonNull
  public final HXUITextView tvPriceAddValue;

  @NonNull
  public final HXUITextView tvPriceSubValue;

  @NonNull
  public final HXUITextView tvStockNumSum;

  @NonNull
  public final HXUITextView tvType;

  @NonNull
  public final HXUITextView tvVolumeAddValue;

  @NonNull
  public final HXUITextView tvVolumeSubValue;

  @NonNull
  public final HXUIView viewContentPriceBg;

  @NonNull
  public final HXUIView viewContentVolumeBg;

  @NonNull
  public final StockPriceViewWDMMCommon viewFiveBuySale;

  /**
   * Typed as a text view, unlike viewPriceSub, viewVolumeAdd and viewVolumeSub. A view found under
   * view_price_add that is not an HXUITextView fails the implicit cast in bind with
   * ClassCastException.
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
  public final HXUIView viewWeituoType;

  /**
   * Private; only bind calls it, after every child reference has been found non-null, and it
   * stores them unchanged.
   */
  private PageWtHkstockconnectBinding(@NonNull HXUIConsecutiveScrollerLayout rootView,
      @NonNull HXUIView HXUIView9, @NonNull HXUITextView btnTransaction,
      @NonNull HXUIConstraintLayout clTop, @NonNull HXUIEditText etStockprice,
      @NonNull HXUIEditText etStockvolume, @NonNull HXUIImageView ivArrowImage,
      @NonNull HXUIKeyValueView kkvCouldbuy, @NonNull HXUIKeyValueView kkvParities,
      @NonNull HXBaseQueryView queryView, @NonNull HXUIConsecutiveScrollerLayout slRoot,
      @NonNull HXUIStockNameView snvStock, @NonNull HXUITextView tvPriceAddValue,
      @NonNull HXUITextView tvPriceSubValue, @NonNull HXUITextView tvStockNumSum,
      @NonNull HXUITextView tvType, @NonNull HXUITextView tvVolumeAddValue,
      @NonNull HXUITextView tvVolumeSubValue, @NonNull HXUIView viewContentPriceBg,
      @NonNull HXUIView viewContentVolumeBg, @NonNull StockPriceViewWDMMCommon viewFiveBuySale,
      @NonNull HXUITextView viewPriceAdd, @NonNull HXUIView viewPriceSub,
      @NonNull HXUIView viewVolumeAdd, @NonNull HXUIView viewVolumeSub,
      @NonNull HXUIView viewWeituoType) {
    this.rootView = rootView;
    this.HXUIView9 = HXUIView9;
    this.btnTransaction = btnTransaction;
    this.clTop = clTop;
    this.etStockprice = etStockprice;
    this.etStockvolume = etStockvolume;
    this.ivArrowImage = ivArrowImage;
    this.kkvCouldbuy = kkvCouldbuy;
    this.kkvParities = kkvParities;
    this.queryView = queryView;
    this.slRoot = slRoot;
    this.snvStock = snvStock;
    this.tvPriceAddValue = tvPriceAddValue;
    this.tvPriceSubValue = tvPriceSubValue;
    this.tvStockNumSum = tvStockNumSum;
    this.tvType = tvType;
    this.tvVolumeAddValue = tvVolumeAddValue;
    this.tvVolumeSubValue = tvVolumeSubValue;
    this.viewContentPriceBg = viewContentPriceBg;
    this.viewContentVolumeBg = viewContentVolumeBg;
    this.viewFiveBuySale = viewFiveBuySale;
    this.viewPriceAdd = viewPriceAdd;
    this.viewPriceSub = viewPriceSub;
    this.viewVolumeAdd = viewVolumeAdd;
    this.viewVolumeSub = viewVolumeSub;
    this.viewWeituoType = viewWeituoType;
  }

  @Override
  @NonNull
  public HXUIConsecutiveScrollerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageWtHkstockconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageWtHkstockconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent to build layout params. Attaching is
    // done below so that it happens only when the caller asks for it.
    View root = inflater.inflate(R.layout.page_wt_hkstockconnect, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly. The
    // root is appended before bind runs, so a lookup failure throws after the root is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageWtHkstockconnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups follow this fixed order. If both cl_top and tv_type are missing, cl_top is the one
      // reported because it is checked first.
      id = R.id.HXUIView9;
      HXUIView HXUIView9 = rootView.findViewById(id);
      if (HXUIView9 == null) {
        break missingId;
      }

      id = R.id.btn_transaction;
      HXUITextView btnTransaction = rootView.findViewById(id);
      if (btnTransaction == null) {
        break missingId;
      }

      id = R.id.cl_top;
      HXUIConstraintLayout clTop = rootView.findViewById(id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.et_stockprice;
      HXUIEditText etStockprice = rootView.findViewById(id);
      if (etStockprice == null) {
        break missingId;
      }

      id = R.id.et_stockvolume;
      HXUIEditText etStockvolume = rootView.findViewById(id);
      if (etStockvolume == null) {
        break missingId;
      }

      id = R.id.iv_arrow_image;
      HXUIImageView ivArrowImage = rootView.findViewById(id);
      if (ivArrowImage == null) {
        break missingId;
      }

      id = R.id.kkv_couldbuy;
      HXUIKeyValueView kkvCouldbuy = rootView.findViewById(id);
      if (kkvCouldbuy == null) {
        break missingId;
      }

      id = R.id.kkv_parities;
      HXUIKeyValueView kkvParities = rootView.findViewById(id);
      if (kkvParities == null) {
        break missingId;
      }

      id = R.id.query_view;
      HXBaseQueryView queryView = rootView.findViewById(id);
      if (queryView == null) {
        break missingId;
      }

      // Needs no null check because rootView is non-null here. The cast throws ClassCastException
      // when the root is not an HXUIConsecutiveScrollerLayout, before the remaining lookups run.
      HXUIConsecutiveScrollerLayout slRoot = (HXUIConsecutiveScrollerLayout) rootView;

      id = R.id.snv_stock;
      HXUIStockNameView snvStock = rootView.findViewById(id);
      if (snvStock == null) {
        break missingId;
      }

      id = R.id.tv_price_add_value;
      HXUITextView tvPriceAddValue = rootView.findViewById(id);
      if (tvPriceAddValue == null) {
        break missingId;
      }

      id = R.id.tv_price_sub_value;
      HXUITextView tvPriceSubValue = rootView.findViewById(id);
      if (tvPriceSubValue == null) {
        break missingId;
      }

      id = R.id.tv_stock_num_sum;
      HXUITextView tvStockNumSum = rootView.findViewById(id);
      if (tvStockNumSum == null) {
        break missingId;
      }

      id = R.id.tv_type;
      HXUITextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_volume_add_value;
      HXUITextView tvVolumeAddValue = rootView.findViewById(id);
      if (tvVolumeAddValue == null) {
        break missingId;
      }

      id = R.id.tv_volume_sub_value;
      HXUITextView tvVolumeSubValue = rootView.findViewById(id);
      if (tvVolumeSubValue == null) {
        break missingId;
      }

      id = R.id.view_content_price_bg;
      HXUIView viewContentPriceBg = rootView.findViewById(id);
      if (viewContentPriceBg == null) {
        break missingId;
      }

      id = R.id.view_content_volume_bg;
      HXUIView viewContentVolumeBg = rootView.findViewById(id);
      if (viewContentVolumeBg == null) {
        break missingId;
      }

      id = R.id.view_five_buy_sale;
      // The generic findViewById result is cast to StockPriceViewWDMMCommon on assignment, so a
      // view of another type under this id throws ClassCastException instead of breaking out.
      StockPriceViewWDMMCommon viewFiveBuySale = rootView.findViewById(id);
      if (viewFiveBuySale == null) {
        break missingId;
      }

      id = R.id.view_price_add;
      HXUITextView viewPriceAdd = rootView.findViewById(id);
      if (viewPriceAdd == null) {
        break missingId;
      }

      id = R.id.view_price_sub;
      HXUIView viewPriceSub = rootView.findViewById(id);
      if (viewPriceSub == null) {
        break missingId;
      }

      id = R.id.view_volume_add;
      HXUIView viewVolumeAdd = rootView.findViewById(id);
      if (viewVolumeAdd == null) {
        break missingId;
      }

      id = R.id.view_volume_sub;
      HXUIView viewVolumeSub = rootView.findViewById(id);
      if (viewVolumeSub == null) {
        break missingId;
      }

      id = R.id.view_weituo_type;
      HXUIView viewWeituoType = rootView.findViewById(id);
      if (viewWeituoType == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed. The root is cast again here and passed
      // twice, once as rootView and once as slRoot.
      return new PageWtHkstockconnectBinding((HXUIConsecutiveScrollerLayout) rootView, HXUIView9,
          btnTransaction, clTop, etStockprice, etStockvolume, ivArrowImage, kkvCouldbuy,
          kkvParities, queryView, slRoot, snvStock, tvPriceAddValue, tvPriceSubValue,
          tvStockNumSum, tvType, tvVolumeAddValue, tvVolumeSubValue, viewContentPriceBg,
          viewContentVolumeBg, viewFiveBuySale, viewPriceAdd, viewPriceSub, viewVolumeAdd,
          viewVolumeSub, viewWeituoType);
    }
    // id still holds the failing lookup's id. getResourceName turns it into a readable name and
    // throws Resources.NotFoundException if it is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves data-binding classes for this module's layouts by translating between three kinds of
 * identifier: Android layout resource ids, root-view tag strings of the form "layout/<name>_0",
 * and small binding-variable ids. A layout id first passes through layoutCodes to a local code
 * from 1 to 50. A switch then checks the root view's tag against the one expected string and
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup, while convertBrIdToString reads variable names from
 * InnerBrLookup. All three tables are static and filled in static initializers, so no setup call
 * is needed before the methods are used.
 */
package com.evtanix.plat.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtanix.plat.android.databinding.ComponentDialogWeituoOtcChangeorderBindingImpl;
import com.evtanix.plat.android.databinding.ComponentDialogWeituoOtcWithdrawalsBindingImpl;
import com.evtanix.plat.android.databinding.DataCenterNodeItemJhBindingImpl;
import com.evtanix.plat.android.databinding.DialogBjhgTipContentBindingImpl;
import com.evtanix.plat.android.databinding.DialogNoticeViewBindingImpl;
import com.evtanix.plat.android.databinding.DynamicYywItemGzBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageFloatingNodeBindingImpl;
import com.evtanix.plat.android.databinding.FirstpageNodeNewsFlipperQsBindingImpl;
import com.evtanix.plat.android.databinding.ItemFloatingNodeBindingImpl;
import com.evtanix.plat.android.databinding.ItemLeftRightLayoutBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewForDynamicOtcBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewForDynamicWtFirstpageGzBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewGznhgMyOrderBindingImpl;
import com.evtanix.plat.android.databinding.ItemListviewGznhgProductListBindingImpl;
import com.evtanix.plat.android.databinding.ItemOpendfundKhBindingImpl;
import com.evtanix.plat.android.databinding.ItemOpendfundYkhBindingImpl;
import com.evtanix.plat.android.databinding.PageFirstPageSettingsBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditCcBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditWkBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditZyBindingImpl;
import com.evtanix.plat.android.databinding.PageFunctionEditZyStyleBindingImpl;
import com.evtanix.plat.android.databinding.PageOpenfundWkhBindingImpl;
import com.evtanix.plat.android.databinding.PageOpenfundYkhBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoFirstpageDynamicThirdTradeBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundDtByBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundDtDjBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundDtQxBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundFhszBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundRgBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundSgBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundShBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOpenfundZhBindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoOtcFirstpage2BindingImpl;
import com.evtanix.plat.android.databinding.PageWeituoRzrqFirstpageTrade2BindingImpl;
import com.evtanix.plat.android.databinding.ScrollYunyingNodeItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewDailyNewsItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewFirstPageSettingBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionContentItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionRecommendedItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionWkContentItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewFunctionZyContentItemBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderAddFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderMyFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderMyFunctionCloseBindingImpl;
import com.evtanix.plat.android.databinding.ViewHeaderMyFunctionZystyleBindingImpl;
import com.evtanix.plat.android.databinding.ViewMyFunctionBindingImpl;
import com.evtanix.plat.android.databinding.ViewWeituoFirstpageCapitalRzrqBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method here overrides the androidx DataBinderMapper contract. A null or 0 result
 * tells the caller that this mapper has no answer for the given input.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout codes run from 1 to 50 without gaps and are used only as switch labels in
   * getDataBinder. They start at 1 because layoutCodes.get returns 0 for an unknown resource id,
   * so 0 has to stay free to mean "not one of these layouts".
   */
  private static final int LAYOUT_COMPONENTDIALOGWEITUOOTCCHANGEORDER = 1;

  private static final int LAYOUT_COMPONENTDIALOGWEITUOOTCWITHDRAWALS = 2;

  private static final int LAYOUT_DATACENTERNODEITEMJH = 3;

  private static final int LAYOUT_DIALOGBJHGTIPCONTENT = 4;

  private static final int LAYOUT_DIALOGNOTICEVIEW = 5;

  private static final int LAYOUT_DYNAMICYYWITEMGZ = 6;

  private static final int LAYOUT_FIRSTPAGEFLOATINGNODE = 7;

  private static final int LAYOUT_FIRSTPAGENODENEWSFLIPPERQS = 8;

  private static final int LAYOUT_ITEMFLOATINGNODE = 9;

  private static final int LAYOUT_ITEMLEFTRIGHTLAYOUT = 10;

  private static final int LAYOUT_ITEMLISTVIEWFORDYNAMICOTC = 11;

  private static final int LAYOUT_ITEMLISTVIEWFORDYNAMICWTFIRSTPAGEGZ = 12;

  private static final int LAYOUT_ITEMLISTVIEWGZNHGMYORDER = 13;

  private static final int LAYOUT_ITEMLISTVIEWGZNHGPRODUCTLIST = 14;

  private static final int LAYOUT_ITEMOPENDFUNDKH = 15;

  private static final int LAYOUT_ITEMOPENDFUNDYKH = 16;

  private static final int LAYOUT_PAGEFIRSTPAGESETTINGS = 17;

  private static final int LAYOUT_PAGEFUNCTIONEDIT = 18;

  private static final int LAYOUT_PAGEFUNCTIONEDITCC = 19;

  private static final int LAYOUT_PAGEFUNCTIONEDITWK = 20;

  private static final int LAYOUT_PAGEFUNCTIONEDITZY = 21;

  private static final int LAYOUT_PAGEFUNCTIONEDITZYSTYLE = 22;

  private static final int LAYOUT_PAGEOPENFUNDWKH = 23;

  private static final int LAYOUT_PAGEOPENFUNDYKH = 24;

  private static final int LAYOUT_PAGEWEITUOFIRSTPAGEDYNAMICTHIRDTRADE = 25;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDDTBY = 26;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDDTDJ = 27;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDDTQX = 28;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDFHSZ = 29;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDRG = 30;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDSG = 31;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDSH = 32;

  private static final int LAYOUT_PAGEWEITUOOPENFUNDZH = 33;

  private static final int LAYOUT_PAGEWEITUOOTCFIRSTPAGE2 = 34;

  private static final int LAYOUT_PAGEWEITUORZRQFIRSTPAGETRADE2 = 35;

  private static final int LAYOUT_SCROLLYUNYINGNODEITEM = 36;

  private static final int LAYOUT_VIEWDAILYNEWSITEM = 37;

  private static final int LAYOUT_VIEWFIRSTPAGESETTING = 38;

  private static final int LAYOUT_VIEWFUNCTION = 39;

  private static final int LAYOUT_VIEWFUNCTIONCONTENTITEM = 40;

  private static final int LAYOUT_VIEWFUNCTIONRECOMMENDEDITEM = 41;

  private static final int LAYOUT_VIEWFUNCTIONWKCONTENTITEM = 42;

  private static final int LAYOUT_VIEWFUNCTIONZYCONTENTITEM = 43;

  private static final int LAYOUT_VIEWHEADERADDFUNCTION = 44;

  private static final int LAYOUT_VIEWHEADERFUNCTION = 45;

  private static final int LAYOUT_VIEWHEADERMYFUNCTION = 46;

  private static final int LAYOUT_VIEWHEADERMYFUNCTIONCLOSE = 47;

  private static final int LAYOUT_VIEWHEADERMYFUNCTIONZYSTYLE = 48;

  private static final int LAYOUT_VIEWMYFUNCTION = 49;

  /**
   * This is the highest code, and its value equals the number of layouts, which matches the
   * initial capacity given to layoutCodes and InnerLayoutIdLookup.sKeys. Adding a layout takes a
   * new code here, a put in layoutCodes, a switch case and a key in InnerLayoutIdLookup, all kept
   * in step.
   */
  private static final int LAYOUT_VIEWWEITUOFIRSTPAGECAPITALRZRQ = 50;

  /**
   * Maps each R.layout resource id to its local code. SparseIntArray keeps its int keys sorted,
   * finds them by binary search and does not box them. The capacity of 50 is only a starting size,
   * not a limit.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(50);

  static {
    // Runs once when the class is initialized, before any of its methods can use the table. If two
    // resource ids were equal, the later put would overwrite the earlier one and leave one layout
    // unreachable through getDataBinder.
    layoutCodes.put(R.layout.component_dialog_weituo_otc_changeorder, LAYOUT_COMPONENTDIALOGWEITUOOTCCHANGEORDER);
    layoutCodes.put(R.layout.component_dialog_weituo_otc_withdrawals, LAYOUT_COMPONENTDIALOGWEITUOOTCWITHDRAWALS);
    layoutCodes.put(R.layout.data_center_node_item_jh, LAYOUT_DATACENTERNODEITEMJH);
    layoutCodes.put(R.layout.dialog_bjhg_tip_content, LAYOUT_DIALOGBJHGTIPCONTENT);
    layoutCodes.put(R.layout.dialog_notice_view, LAYOUT_DIALOGNOTICEVIEW);
    layoutCodes.put(R.layout.dynamic_yyw_item_gz, LAYOUT_DYNAMICYYWITEMGZ);
    layoutCodes.put(R.layout.firstpage_floating_node, LAYOUT_FIRSTPAGEFLOATINGNODE);
    layoutCodes.put(R.layout.firstpage_node_news_flipper_qs, LAYOUT_FIRSTPAGENODENEWSFLIPPERQS);
    layoutCodes.put(R.layout.item_floating_node, LAYOUT_ITEMFLOATINGNODE);
    layoutCodes.put(R.layout.item_left_right_layout, LAYOUT_ITEMLEFTRIGHTLAYOUT);
    layoutCodes.put(R.layout.item_listview_for_dynamic_otc, LAYOUT_ITEMLISTVIEWFORDYNAMICOTC);
    layoutCodes.put(R.layout.item_listview_for_dynamic_wt_firstpage_gz, LAYOUT_ITEMLISTVIEWFORDYNAMICWTFIRSTPAGEGZ);
    layoutCodes.put(R.layout.item_listview_gznhg_my_order, LAYOUT_ITEMLISTVIEWGZNHGMYORDER);
    layoutCodes.put(R.layout.item_listview_gznhg_product_list, LAYOUT_ITEMLISTVIEWGZNHGPRODUCTLIST);
    layoutCodes.put(R.layout.item_opendfund_kh, LAYOUT_ITEMOPENDFUNDKH);
    layoutCodes.put(R.layout.item_opendfund_ykh, LAYOUT_ITEMOPENDFUNDYKH);
    layoutCodes.put(R.layout.page_first_page_settings, LAYOUT_PAGEFIRSTPAGESETTINGS);
    layoutCodes.put(R.layout.page_function_edit, LAYOUT_PAGEFUNCTIONEDIT);
    layoutCodes.put(R.layout.page_function_edit_cc, LAYOUT_PAGEFUNCTIONEDITCC);
    layoutCodes.put(R.layout.page_function_edit_wk, LAYOUT_PAGEFUNCTIONEDITWK);
    layoutCodes.put(R.layout.page_function_edit_zy, LAYOUT_PAGEFUNCTIONEDITZY);
    layoutCodes.put(R.layout.page_function_edit_zy_style, LAYOUT_PAGEFUNCTIONEDITZYSTYLE);
    layoutCodes.put(R.layout.page_openfund_wkh, LAYOUT_PAGEOPENFUNDWKH);
    layoutCodes.put(R.layout.page_openfund_ykh, LAYOUT_PAGEOPENFUNDYKH);
    layoutCodes.put(R.layout.page_weituo_firstpage_dynamic_third_trade, LAYOUT_PAGEWEITUOFIRSTPAGEDYNAMICTHIRDTRADE);
    layoutCodes.put(R.layout.page_weituo_openfund_dt_by, LAYOUT_PAGEWEITUOOPENFUNDDTBY);
    layoutCodes.put(R.layout.page_weituo_openfund_dt_dj, LAYOUT_PAGEWEITUOOPENFUNDDTDJ);
    layoutCodes.put(R.layout.page_weituo_openfund_dt_qx, LAYOUT_PAGEWEITUOOPENFUNDDTQX);
    layoutCodes.put(R.layout.page_weituo_openfund_fhsz, LAYOUT_PAGEWEITUOOPENFUNDFHSZ);
    layoutCodes.put(R.layout.page_weituo_openfund_rg, LAYOUT_PAGEWEITUOOPENFUNDRG);
    layoutCodes.put(R.layout.page_weituo_openfund_sg, LAYOUT_PAGEWEITUOOPENFUNDSG);
    layoutCodes.put(R.layout.page_weituo_openfund_sh, LAYOUT_PAGEWEITUOOPENFUNDSH);
    layoutCodes.put(R.layout.page_weituo_openfund_zh, LAYOUT_PAGEWEITUOOPENFUNDZH);
    layoutCodes.put(R.layout.page_weituo_otc_firstpage_2, LAYOUT_PAGEWEITUOOTCFIRSTPAGE2);
    layoutCodes.put(R.layout.page_weituo_rzrq_firstpage_trade2, LAYOUT_PAGEWEITUORZRQFIRSTPAGETRADE2);
    layoutCodes.put(R.layout.scroll_yunying_node_item, LAYOUT_SCROLLYUNYINGNODEITEM);
    layoutCodes.put(R.layout.view_daily_news_item, LAYOUT_VIEWDAILYNEWSITEM);
    layoutCodes.put(R.layout.view_first_page_setting, LAYOUT_VIEWFIRSTPAGESETTING);
    layoutCodes.put(R.layout.view_function, LAYOUT_VIEWFUNCTION);
    layoutCodes.put(R.layout.view_function_content_item, LAYOUT_VIEWFUNCTIONCONTENTITEM);
    layoutCodes.put(R.layout.view_function_recommended_item, LAYOUT_VIEWFUNCTIONRECOMMENDEDITEM);
    layoutCodes.put(R.layout.view_function_wk_content_item, LAYOUT_VIEWFUNCTIONWKCONTENTITEM);
    layoutCodes.put(R.layout.view_function_zy_content_item, LAYOUT_VIEWFUNCTIONZYCONTENTITEM);
    layoutCodes.put(R.layout.view_header_add_function, LAYOUT_VIEWHEADERADDFUNCTION);
    layoutCodes.put(R.layout.view_header_function, LAYOUT_VIEWHEADERFUNCTION);
    layoutCodes.put(R.layout.view_header_my_function, LAYOUT_VIEWHEADERMYFUNCTION);
    layoutCodes.put(R.layout.view_header_my_function_close, LAYOUT_VIEWHEADERMYFUNCTIONCLOSE);
    layoutCodes.put(R.layout.view_header_my_function_zystyle, LAYOUT_VIEWHEADERMYFUNCTIONZYSTYLE);
    layoutCodes.put(R.layout.view_my_function, LAYOUT_VIEWMYFUNCTION);
    // Last entry: the table now holds one key for each local code from 1 to 50, so every case in
    // the getDataBinder switch can be reached.
    layoutCodes.put(R.layout.view_weituo_firstpage_capital_rzrq, LAYOUT_VIEWWEITUOFIRSTPAGECAPITALRZRQ);
  }

  /**
   * Returns the mappers that this one depends on, here a single instance from the androidx base
   * adapters library, so that ids owned by that library are resolved by its own mapper. A new list
   * sized for exactly that one entry is built on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The class name is fully qualified because its simple name is the same as this class's own
    // name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up the variable name for a binding-variable id. Ids 0 to 81 have names, and any other id
   * gets null from SparseArray.get. For example, 74 returns "title" and 0 returns "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Builds the binding for a single inflated root view. layoutId is an Android resource id, not a
   * local code, and the view must carry the tag that marks that layout's root. The method returns
   * null when the id is not in layoutCodes and throws when the id is known but the tag is missing
   * or different. Otherwise it returns a new binding constructed from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so an id for any layout outside these 50
    // gives 0 and skips the whole block.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so views of other
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // When a known layout's root has no tag, there is nothing to check against the expected
      // marker, so the method fails with RuntimeException before any binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, made of "layout/", then the layout name, then
      // "_0", and constructs that layout's binding class. A mismatch throws
      // IllegalArgumentException that names the layout and echoes the tag it received. For
      // example, R.layout.dialog_notice_view maps to code 5, case 5 expects
      // "layout/dialog_notice_view_0", and with that tag the method returns a new
      // DialogNoticeViewBindingImpl.
      switch(localizedLayoutId) {
        case LAYOUT_COMPONENTDIALOGWEITUOOTCCHANGEORDER: {
          // equals is called on the literal, so a tag that is not a String, or one with another
          // suffix such as "_1", fails the test and reaches the throw instead of causing an
          // exception in the comparison.
          if ("layout/component_dialog_weituo_otc_changeorder_0".equals(tag)) {
            return new ComponentDialogWeituoOtcChangeorderBindingImpl(component, view);
          }
          // Reached when the tag is non-null but not the expected one, for example when a view
          // inflated from a different layout is passed with this layout's id.
          throw new IllegalArgumentException("The tag for component_dialog_weituo_otc_changeorder is invalid. Received: " + tag);
        }
        case LAYOUT_COMPONENTDIALOGWEITUOOTCWITHDRAWALS: {
          if ("layout/component_dialog_weituo_otc_withdrawals_0".equals(tag)) {
            return new ComponentDialogWeituoOtcWithdrawalsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_dialog_weituo_otc_withdrawals is invalid. Received: " + tag);
        }
        case LAYOUT_DATACENTERNODEITEMJH: {
          if ("layout/data_center_node_item_jh_0".equals(tag)) {
            return new DataCenterNodeItemJhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for data_center_node_item_jh is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGBJHGTIPCONTENT: {
          if ("layout/dialog_bjhg_tip_content_0".equals(tag)) {
            return new DialogBjhgTipContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bjhg_tip_content is invalid. Received: " + tag);
        }
        case LAYOUT_DIALOGNOTICEVIEW: {
          if ("layout/dialog_notice_view_0".equals(tag)) {
            return new DialogNoticeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice_view is invalid. Received: " + tag);
        }
        case LAYOUT_DYNAMICYYWITEMGZ: {
          if ("layout/dynamic_yyw_item_gz_0".equals(tag)) {
            return new DynamicYywItemGzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dynamic_yyw_item_gz is invalid. Received: " + tag);
        }
        case LAYOUT_FIRSTPAGEFLOATINGNODE: {
          if ("layout/firstpage_floating_node_0".equals(tag)) {
            return new FirstpageFloatingNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_floating_node is invalid. Received: " + tag);
        }
        case LAYOUT_FIRSTPAGENODENEWSFLIPPERQS: {
          if ("layout/firstpage_node_news_flipper_qs_0".equals(tag)) {
            return new FirstpageNodeNewsFlipperQsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for firstpage_node_news_flipper_qs is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMFLOATINGNODE: {
          if ("layout/item_floating_node_0".equals(tag)) {
            return new ItemFloatingNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_floating_node is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLEFTRIGHTLAYOUT: {
          if ("layout/item_left_right_layout_0".equals(tag)) {
            return new ItemLeftRightLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_left_right_layout is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLISTVIEWFORDYNAMICOTC: {
          if ("layout/item_listview_for_dynamic_otc_0".equals(tag)) {
            return new ItemListviewForDynamicOtcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_for_dynamic_otc is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLISTVIEWFORDYNAMICWTFIRSTPAGEGZ: {
          if ("layout/item_listview_for_dynamic_wt_firstpage_gz_0".equals(tag)) {
            return new ItemListviewForDynamicWtFirstpageGzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_for_dynamic_wt_firstpage_gz is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLISTVIEWGZNHGMYORDER: {
          if ("layout/item_listview_gznhg_my_order_0".equals(tag)) {
            return new ItemListviewGznhgMyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_gznhg_my_order is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMLISTVIEWGZNHGPRODUCTLIST: {
          if ("layout/item_listview_gznhg_product_list_0".equals(tag)) {
            return new ItemListviewGznhgProductListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_listview_gznhg_product_list is invalid. Received: " + tag);
        }
        // item_opendfund_kh and item_opendfund_ykh differ only by a "y", and each tag is compared
        // in full. A view of one passed with the other's id therefore fails in its case rather
        // than being bound with the wrong class.
        case LAYOUT_ITEMOPENDFUNDKH: {
          if ("layout/item_opendfund_kh_0".equals(tag)) {
            return new ItemOpendfundKhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opendfund_kh is invalid. Received: " + tag);
        }
        case LAYOUT_ITEMOPENDFUNDYKH: {
          if ("layout/item_opendfund_ykh_0".equals(tag)) {
            return new ItemOpendfundYkhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_opendfund_ykh is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEFIRSTPAGESETTINGS: {
          if ("layout/page_first_page_settings_0".equals(tag)) {
            return new PageFirstPageSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_first_page_settings is invalid. Received: " + tag);
        }
        // The match is exact, not a prefix test, so "layout/page_function_edit_cc_0" does not
        // satisfy this case even though it starts with "layout/page_function_edit".
        case LAYOUT_PAGEFUNCTIONEDIT: {
          if ("layout/page_function_edit_0".equals(tag)) {
            return new PageFunctionEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEFUNCTIONEDITCC: {
          if ("layout/page_function_edit_cc_0".equals(tag)) {
            return new PageFunctionEditCcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit_cc is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEFUNCTIONEDITWK: {
          if ("layout/page_function_edit_wk_0".equals(tag)) {
            return new PageFunctionEditWkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit_wk is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEFUNCTIONEDITZY: {
          if ("layout/page_function_edit_zy_0".equals(tag)) {
            return new PageFunctionEditZyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit_zy is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEFUNCTIONEDITZYSTYLE: {
          if ("layout/page_function_edit_zy_style_0".equals(tag)) {
            return new PageFunctionEditZyStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_function_edit_zy_style is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEOPENFUNDWKH: {
          if ("layout/page_openfund_wkh_0".equals(tag)) {
            return new PageOpenfundWkhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_openfund_wkh is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEOPENFUNDYKH: {
          if ("layout/page_openfund_ykh_0".equals(tag)) {
            return new PageOpenfundYkhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_openfund_ykh is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOFIRSTPAGEDYNAMICTHIRDTRADE: {
          if ("layout/page_weituo_firstpage_dynamic_third_trade_0".equals(tag)) {
            return new PageWeituoFirstpageDynamicThirdTradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_firstpage_dynamic_third_trade is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDDTBY: {
          if ("layout/page_weituo_openfund_dt_by_0".equals(tag)) {
            return new PageWeituoOpenfundDtByBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_dt_by is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDDTDJ: {
          if ("layout/page_weituo_openfund_dt_dj_0".equals(tag)) {
            return new PageWeituoOpenfundDtDjBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_dt_dj is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDDTQX: {
          if ("layout/page_weituo_openfund_dt_qx_0".equals(tag)) {
            return new PageWeituoOpenfundDtQxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_dt_qx is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDFHSZ: {
          if ("layout/page_weituo_openfund_fhsz_0".equals(tag)) {
            return new PageWeituoOpenfundFhszBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_fhsz is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDRG: {
          if ("layout/page_weituo_openfund_rg_0".equals(tag)) {
            return new PageWeituoOpenfundRgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_rg is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDSG: {
          if ("layout/page_weituo_openfund_sg_0".equals(tag)) {
            return new PageWeituoOpenfundSgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_sg is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDSH: {
          if ("layout/page_weituo_openfund_sh_0".equals(tag)) {
            return new PageWeituoOpenfundShBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_sh is invalid. Received: " + tag);
        }
        case LAYOUT_PAGEWEITUOOPENFUNDZH: {
          if ("layout/page_weituo_openfund_zh_0".equals(tag)) {
            return new PageWeituoOpenfundZhBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_openfund_zh is invalid. Received: " + tag);
        }
        // This layout name already ends in "_2", so the full tag is
        // "layout/page_weituo_otc_firstpage_2_0". The trailing "_0" comes after the name's own
        // digits and is not part of the name.
        case LAYOUT_PAGEWEITUOOTCFIRSTPAGE2: {
          if ("layout/page_weituo_otc_firstpage_2_0".equals(tag)) {
            return new PageWeituoOtcFirstpage2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_otc_firstpage_2 is invalid. Received: " + tag);
        }
        // As with the "_2" layout above, the final "2" belongs to the name, so the expected tag
        // ends "trade2_0".
        case LAYOUT_PAGEWEITUORZRQFIRSTPAGETRADE2: {
          if ("layout/page_weituo_rzrq_firstpage_trade2_0".equals(tag)) {
            return new PageWeituoRzrqFirstpageTrade2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for page_weituo_rzrq_firstpage_trade2 is invalid. Received: " + tag);
        }
        case LAYOUT_SCROLLYUNYINGNODEITEM: {
          if ("layout/scroll_yunying_node_item_0".equals(tag)) {
            return new ScrollYunyingNodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_yunying_node_item is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWDAILYNEWSITEM: {
          if ("layout/view_daily_news_item_0".equals(tag)) {
            return new ViewDailyNewsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_daily_news_item is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWFIRSTPAGESETTING: {
          if ("layout/view_first_page_setting_0".equals(tag)) {
            return new ViewFirstPageSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_first_page_setting is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWFUNCTION: {
          if ("layout/view_function_0".equals(tag)) {
            return new ViewFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWFUNCTIONCONTENTITEM: {
          if ("layout/view_function_content_item_0".equals(tag)) {
            return new ViewFunctionContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function_content_item is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWFUNCTIONRECOMMENDEDITEM: {
          if ("layout/view_function_recommended_item_0".equals(tag)) {
            return new ViewFunctionRecommendedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function_recommended_item is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWFUNCTIONWKCONTENTITEM: {
          if ("layout/view_function_wk_content_item_0".equals(tag)) {
            return new ViewFunctionWkContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function_wk_content_item is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWFUNCTIONZYCONTENTITEM: {
          if ("layout/view_function_zy_content_item_0".equals(tag)) {
            return new ViewFunctionZyContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_function_zy_content_item is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWHEADERADDFUNCTION: {
          if ("layout/view_header_add_function_0".equals(tag)) {
            return new ViewHeaderAddFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_add_function is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWHEADERFUNCTION: {
          if ("layout/view_header_function_0".equals(tag)) {
            return new ViewHeaderFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_function is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWHEADERMYFUNCTION: {
          if ("layout/view_header_my_function_0".equals(tag)) {
            return new ViewHeaderMyFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_my_function is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWHEADERMYFUNCTIONCLOSE: {
          if ("layout/view_header_my_function_close_0".equals(tag)) {
            return new ViewHeaderMyFunctionCloseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_my_function_close is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWHEADERMYFUNCTIONZYSTYLE: {
          if ("layout/view_header_my_function_zystyle_0".equals(tag)) {
            return new ViewHeaderMyFunctionZystyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_my_function_zystyle is invalid. Received: " + tag);
        }
        case LAYOUT_VIEWMYFUNCTION: {
          if ("layout/view_my_function_0".equals(tag)) {
            return new ViewMyFunctionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_function is invalid. Received: " + tag);
        }
        // This is the last case, code 50. Together with the earlier cases, it means every code
        // that layoutCodes can return either returns a binding or throws.
        case LAYOUT_VIEWWEITUOFIRSTPAGECAPITALRZRQ: {
          if ("layout/view_weituo_firstpage_capital_rzrq_0".equals(tag)) {
            return new ViewWeituoFirstpageCapitalRzrqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_weituo_firstpage_capital_rzrq is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, because codes 1 to 50 all have cases that return
    // or throw. A null result means this mapper does not handle the layout.
    return null;
  }

  /**
   * Converts a root-view tag back to its layout resource id. The early return for a null tag gives
   * the same 0 that a failed lookup would give.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, and a missing key yields null, which is turned into 0 instead
    // of being unboxed, since unboxing null would throw NullPointerException. For example,
    // "layout/view_function_0" returns R.layout.view_function, while "layout/view_function_1"
    // returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is several views. For a known layout id, it requires the first
   * view to carry a tag and throws RuntimeException otherwise; views after the first are not
   * inspected. Every path that does not throw returns null, so this overload never returns a
   * binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so the method returns before
    // consulting layoutCodes.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view overload: 0 means the id is not one of the 50
    // layouts, and such ids skip the tag check.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // No merge layouts are bound here; only the tag is validated.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both the unknown-layout path and the path that passes the tag check end here with null.
    return null;
  }

  /**
   * Tag-string-to-resource-id table behind getLayoutId. Its 50 keys are exactly the strings that
   * getDataBinder compares against, one per layout, so a tag accepted for a layout id maps back to
   * that same id.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 50 is only the starting size of the HashMap; it does not bound how many keys the map can
     * hold.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Java initializes a nested static class on its own first use, so this block runs when
      // getLayoutId first reads sKeys, not when the outer class loads.
      sKeys.put("layout/component_dialog_weituo_otc_changeorder_0", R.layout.component_dialog_weituo_otc_changeorder);
      sKeys.put("layout/component_dialog_weituo_otc_withdrawals_0", R.layout.component_dialog_weituo_otc_withdrawals);
      sKeys.put("layout/data_center_node_item_jh_0", R.layout.data_center_node_item_jh);
      sKeys.put("layout/dialog_bjhg_tip_content_0", R.layout.dialog_bjhg_tip_content);
      sKeys.put("layout/dialog_notice_view_0", R.layout.dialog_notice_view);
      sKeys.put("layout/dynamic_yyw_item_gz_0", R.layout.dynamic_yyw_item_gz);
      sKeys.put("layout/firstpage_floating_node_0", R.layout.firstpage_floating_node);
      sKeys.put("layout/firstpage_node_news_flipper_qs_0", R.layout.firstpage_node_news_flipper_qs);
      sKeys.put("layout/item_floating_node_0", R.layout.item_floating_node);
      sKeys.put("layout/item_left_right_layout_0", R.layout.item_left_right_layout);
      sKeys.put("layout/item_listview_for_dynamic_otc_0", R.layout.item_listview_for_dynamic_otc);
      sKeys.put("layout/item_listview_for_dynamic_wt_firstpage_gz_0", R.layout.item_listview_for_dynamic_wt_firstpage_gz);
      sKeys.put("layout/item_listview_gznhg_my_order_0", R.layout.item_listview_gznhg_my_order);
      sKeys.put("layout/item_listview_gznhg_product_list_0", R.layout.item_listview_gznhg_product_list);
      sKeys.put("layout/item_opendfund_kh_0", R.layout.item_opendfund_kh);
      sKeys.put("layout/item_opendfund_ykh_0", R.layout.item_opendfund_ykh);
      sKeys.put("layout/page_first_page_settings_0", R.layout.page_first_page_settings);
      sKeys.put("layout/page_function_edit_0", R.layout.page_function_edit);
      sKeys.put("layout/page_function_edit_cc_0", R.layout.page_function_edit_cc);
      sKeys.put("layout/page_function_edit_wk_0", R.layout.page_function_edit_wk);
      sKeys.put("layout/page_function_edit_zy_0", R.layout.page_function_edit_zy);
      sKeys.put("layout/page_function_edit_zy_style_0", R.layout.page_function_edit_zy_style);
      sKeys.put("layout/page_openfund_wkh_0", R.layout.page_openfund_wkh);
      sKeys.put("layout/page_openfund_ykh_0", R.layout.page_openfund_ykh);
      sKeys.put("layout/page_weituo_firstpage_dynamic_third_trade_0", R.layout.page_weituo_firstpage_dynamic_third_trade);
      sKeys.put("layout/page_weituo_openfund_dt_by_0", R.layout.page_weituo_openfund_dt_by);
      sKeys.put("layout/page_weituo_openfund_dt_dj_0", R.layout.page_weituo_openfund_dt_dj);
      sKeys.put("layout/page_weituo_openfund_dt_qx_0", R.layout.page_weituo_openfund_dt_qx);
      sKeys.put("layout/page_weituo_openfund_fhsz_0", R.layout.page_weituo_openfund_fhsz);
      sKeys.put("layout/page_weituo_openfund_rg_0", R.layout.page_weituo_openfund_rg);
      sKeys.put("layout/page_weituo_openfund_sg_0", R.layout.page_weituo_openfund_sg);
      sKeys.put("layout/page_weituo_openfund_sh_0", R.layout.page_weituo_openfund_sh);
      sKeys.put("layout/page_weituo_openfund_zh_0", R.layout.page_weituo_openfund_zh);
      sKeys.put("layout/page_weituo_otc_firstpage_2_0", R.layout.page_weituo_otc_firstpage_2);
      sKeys.put("layout/page_weituo_rzrq_firstpage_trade2_0", R.layout.page_weituo_rzrq_firstpage_trade2);
      sKeys.put("layout/scroll_yunying_node_item_0", R.layout.scroll_yunying_node_item);
      sKeys.put("layout/view_daily_news_item_0", R.layout.view_daily_news_item);
      sKeys.put("layout/view_first_page_setting_0", R.layout.view_first_page_setting);
      sKeys.put("layout/view_function_0", R.layout.view_function);
      sKeys.put("layout/view_function_content_item_0", R.layout.view_function_content_item);
      sKeys.put("layout/view_function_recommended_item_0", R.layout.view_function_recommended_item);
      sKeys.put("layout/view_function_wk_content_item_0", R.layout.view_function_wk_content_item);
      sKeys.put("layout/view_function_zy_content_item_0", R.layout.view_function_zy_content_item);
      sKeys.put("layout/view_header_add_function_0", R.layout.view_header_add_function);
      sKeys.put("layout/view_header_function_0", R.layout.view_header_function);
      sKeys.put("layout/view_header_my_function_0", R.layout.view_header_my_function);
      sKeys.put("layout/view_header_my_function_close_0", R.layout.view_header_my_function_close);
      sKeys.put("layout/view_header_my_function_zystyle_0", R.layout.view_header_my_function_zystyle);
      sKeys.put("layout/view_my_function_0", R.layout.view_my_function);
      // Last of the 50 entries. Order does not affect lookups, and the keys follow the same layout
      // order as the puts in layoutCodes.
      sKeys.put("layout/view_weituo_firstpage_capital_rzrq_0", R.layout.view_weituo_firstpage_capital_rzrq);
    }

    /**
     * Private constructor: the class only holds the static table, and no instance can be created
     * from outside it.
     */
    private InnerLayoutIdLookup() {}
  }

  /**
   * Binding-variable-id-to-name table used by convertBrIdToString. The ids run densely from 0 to
   * 81, and the names are in ascending character order, with uppercase before lowercase, as
   * "dTDataMode" at 12 before "dataBean" at 13 shows.
   */
  public static class InnerBrLookup {
    /**
     * Sized for its 82 entries. As with layoutCodes, a lookup of an id outside the table returns a
     * default instead of throwing, here null.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(82);

    static {
      // Id 0 holds "_all", and each of the ids 1 to 81 names one binding variable. For example, 50
      // is "onViewClickListener" and 81, the highest id, is "zzc".
      sKeys.put(0, "_all");
      sKeys.put(1, "allCheckBoxText");
      sKeys.put(2, "allChecked");
      sKeys.put(3, "avalibleFe");
      sKeys.put(4, "avalibleMoney");
      sKeys.put(5, "background");
      sKeys.put(6, "capitalData");
      sKeys.put(7, "chargeMode");
      sKeys.put(8, "checked");
      sKeys.put(9, "codeName");
      sKeys.put(10, "comment");
      sKeys.put(11, "contentData");
      sKeys.put(12, "dTDataMode");
      sKeys.put(13, "dataBean");
      sKeys.put(14, "dataCenterItem");
      sKeys.put(15, "defaultImage");
      sKeys.put(16, "diplayStartDate");
      sKeys.put(17, "displayEndDate");
      sKeys.put(18, "dqFhfs");
      sKeys.put(19, "dtje");
      sKeys.put(20, "fhfs");
      sKeys.put(21, "firstpageNodeEnity");
      sKeys.put(22, "functionItem");
      sKeys.put(23, "fundCode");
      sKeys.put(24, "fundCompanyCode");
      sKeys.put(25, "fundCompanyModel");
      sKeys.put(26, "fundCompanyModels");
      sKeys.put(27, "fundCompanyName");
      sKeys.put(28, "fundDetailInfoModeList");
      sKeys.put(29, "fundFHSXModel");
      sKeys.put(30, "fundJz");
      sKeys.put(31, "fundName");
      sKeys.put(32, "hint");
      sKeys.put(33, "iconUrl");
      sKeys.put(34, "inFundModel");
      sKeys.put(35, "jzc");
      sKeys.put(36, "key");
      sKeys.put(37, "keyValueModel");
      sKeys.put(38, "kkrq");
      sKeys.put(39, "kkzq");
      sKeys.put(40, "kybzj");
      sKeys.put(41, "kyzj");
      sKeys.put(42, "menuNoticeDrawable");
      sKeys.put(43, "menuNoticeVisiblity");
      sKeys.put(44, "message");
      sKeys.put(45, "minDTJE");
      sKeys.put(46, "name");
      sKeys.put(47, "needShowInRzrq");
      sKeys.put(48, "notice");
      sKeys.put(49, "noticeText");
      sKeys.put(50, "onViewClickListener");
      sKeys.put(51, "openFundDetailInfo");
      sKeys.put(52, "openFundRgData");
      sKeys.put(53, "openFundSgData");
      sKeys.put(54, "openFundShData");
      sKeys.put(55, "openFundZHModel");
      sKeys.put(56, "operationViewResId");
      sKeys.put(57, "outFundModel");
      sKeys.put(58, "productBean");
      sKeys.put(59, "pzdm");
      sKeys.put(60, "qmlx");
      sKeys.put(61, "rgAmount");
      sKeys.put(62, "rightClickListener");
      sKeys.put(63, "riskLevel");
      sKeys.put(64, "scrollYunyingItem");
      sKeys.put(65, "selectFundCompany");
      sKeys.put(66, "selected");
      sKeys.put(67, "settingItem");
      sKeys.put(68, "sffs");
      sKeys.put(69, "sffsName");
      sKeys.put(70, "sgAmount");
      sKeys.put(71, "shuHuiFenE");
      sKeys.put(72, "spannableComment");
      sKeys.put(73, "subTextVisibility");
      sKeys.put(74, "title");
      sKeys.put(75, "value");
      sKeys.put(76, "wcdbbl");
      sKeys.put(77, "wkhDataModel");
      sKeys.put(78, "ykhDataModel");
      sKeys.put(79, "zfz");
      sKeys.put(80, "zhuanHuanFenE");
      sKeys.put(81, "zzc");
    }

    /**
     * Private constructor: like InnerLayoutIdLookup, this class holds only a static table and
     * cannot be instantiated from outside.
     */
    private InnerBrLookup() {}
  }
}

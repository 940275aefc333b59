/*
 * Drives a form for declaring, cancelling or querying a behaviour entry on a stock row, with three
 * tabs that change which inputs are active. A table reply fills an array of BehaviourItem rows.
 * One shared adapter shows either those rows or the current market's "id|name" business types in a
 * drop-down popup. A pick from that popup, a runtime parameter or a row from the embedded query
 * view goes through applySelection, which stores the fields in shared string state and, for a
 * non-empty stock code, sends request 21631; the control reply then writes the name, behaviour
 * code and market flag back into the form. The OK button validates the inputs and sends request
 * 21621, built from that state and the selected tab, and text replies open a confirm or message
 * dialog.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.ConfirmCancelListener;
import com.evtanix.optimize.MessageDialogOkListener;
import com.evtanix.optimize.DataRequester;
import com.evtanix.optimize.BehaviourTypesRequester;
import com.evtanix.optimize.BehaviourSelectAdapter;
import com.evtanix.optimize.BehaviourItem;
import com.evtanix.optimize.StockSelectListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class ComBehaviourDeclareAll extends MRelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ComponentContainerListener, StockSelectListener {

	/**
	 * Only setListMode and resetForm write this; onItemClick reads it to decide whether a tapped
	 * position indexes behaviourItems (0) or the current market's business list (1).
	 */
	private int listMode = 0;// 0是股票代码,1表示业务类型;
	/**
	 * -1 means nothing is chosen; onItemClick ignores a tap on the position already chosen in the
	 * current mode.
	 */
	private int selectedStockIndex = -1;
	private int selectedBusinessIndex = -1;
	private String[] hgtNames; // 沪港通数据
	/**
	 * getMarketCodes returns this list for market "9" and hgtNames for market "8"; both hold
	 * "id|name" entries.
	 */
	private String[] sgtNames;
	/**
	 * The selection fields from here to businessType are written by applySelection and
	 * onItemClick, reset to "" by resetForm, and read by onClick to build the submit request.
	 */
	private String stockCode;
	private String marketType;
	private String stockName;
	private String behaviourCode;
	private String serialNo;
	/**
	 * Holds the value taken from a row, or the full "id|name" entry after a pick from the business
	 * drop-down.
	 */
	private String businessType;
	private LinearLayout stockLayout;
	private RelativeLayout stockRow;
	private TextView stockCodeLabel;
	private TextView stockCodeText;
	private ImageView marketFlag;
	private LinearLayout businessLayout;
	private TextView businessText;
	private TextView declareTab;
	private TextView cancelTab;
	private TextView queryTab;
	/**
	 * 0 is declare, 1 is cancel and 2 is query; onClick sends it as field 34827.
	 */
	private int selectedTab;
	private EditText behaviourCodeEdit;
	private EditText declareQuantityEdit;
	private Button okButton;
	private LinearLayout entrustNoLayout;
	private LinearLayout cancelLayout;
	private EditText entrustNoEdit;
	private TextView serialDiv;
	private HKQueryCommon queryView; // 委托查询
	private ImageView arrowImage;
	private ImageView secondArrowImage;
	/**
	 * Read from configuration; only the value 10000 adds the entrust-number watcher and lets the
	 * cancel tab set entrustNoEnabled.
	 */
	private int serialNumberMode;
	/**
	 * Starts false; tabs 0 and 2 set it false, so it can be true only while the cancel tab is
	 * selected.
	 */
	private boolean entrustNoEnabled;
	private DataRequester dataRequester;
	private BehaviourItem[] behaviourItems;
	/**
	 * The switch in handleTableDataReply dispatches on each id, so the order of this array does
	 * not affect which setter receives which column.
	 */
	private static final int[] tableFieldIds = { 2102, 2167, 2719, 2137, 2192, 2135 };
	/**
	 * One adapter serves both drop-downs; onClick reloads it with setData before each one opens.
	 */
	private BehaviourSelectAdapter stockAdapter;
	private PopupWindow popupWindow;
	private ListView stockListView;
	private ListView businessListView;
	/**
	 * The popup width adds twice the left margin, and showDropDown shifts the popup left and up by
	 * these margins.
	 */
	private float popupMarginLeft;
	private float popupMarginTop;
	/**
	 * Set by applySelection only for markets "9" and "8"; any other market keeps the previous
	 * values, which handleCtrlDataReply then applies.
	 */
	private int marketIconRes;
	private String marketLabel;
	/**
	 * Position of the chosen stock row, sent as field 3754; parseRuntimeParam can also set it from
	 * a seventh part.
	 */
	private int currentIndex;
	private InputController inputWatchers; // 输入框监听
	private boolean pickLayerEnabled;  // 是否启用 证券代码的选取层

	public ComBehaviourDeclareAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The drop-down's mode (BehaviourSelectAdapter): 0 its stocks, 1 the business types. */
	public static void setListMode(ComBehaviourDeclareAll page, int mode) {
		page.listMode = mode;
	}

	/** Each connect's business types (BehaviourTypesRequester), "id|name". */
	public static void setBusinessTypes(ComBehaviourDeclareAll page, String[] hgt, String[] sgt) {
		page.hgtNames = hgt;
		page.sgtNames = sgt;
	}

	@Override
    protected void onFinishInflate() {
	    // initViews must run first because applyTheme and initInputWatchers use the views it finds
	    // and the serialNumberMode it reads.
	    super.onFinishInflate();
	    initViews();
	    applyTheme();
	    initInputWatchers();
		FRAME_ID = 3335;
		PAGE_ID = 21619;
		currentIndex = 0;
    }

	private void initViews() {
		stockLayout = (LinearLayout) findViewById(R.id.ggt_gsxw_stock_ly);
	    stockRow = (RelativeLayout) findViewById(R.id.ggt_gsxw_stock_ry);
	    stockRow.setOnClickListener(this);
	    stockCodeLabel = (TextView) findViewById(R.id.ggt_gsxw_stock_code_tv);
	    stockCodeText = (TextView) findViewById(R.id.ggt_gsxw_stock_code_tv1);
	    marketFlag = (ImageView) findViewById(R.id.ggt_market_flag);
	    businessLayout = (LinearLayout) findViewById(R.id.ggt_gsxw_ywlx_ly);
	    ((RelativeLayout) findViewById(R.id.ggt_gsxw_ywlx_ry)).setOnClickListener(this);
	    businessText = (TextView) findViewById(R.id.ggt_gsxw_ywlx_tv1);
	    declareTab = (TextView) findViewById(R.id.ggt_gsxw_sb_tv);
	    declareTab.setOnClickListener(this);
	    cancelTab = (TextView) findViewById(R.id.ggt_gsxw_cx_tv);
	    cancelTab.setOnClickListener(this);
	    queryTab = (TextView) findViewById(R.id.ggt_gsxw_query_tv);
	    queryTab.setOnClickListener(this);
	    behaviourCodeEdit = (EditText) findViewById(R.id.ggt_gsxw_xwdm_et);
	    declareQuantityEdit = (EditText) findViewById(R.id.ggt_gsxw_sbsl_et);
	    okButton = (Button) findViewById(R.id.btn_ok);
	    okButton.setOnClickListener(this);
	    // Defaults to 0 when the key is not configured.
	    serialNumberMode = RequestManager.getInstance().getInt("is_ggt_gsxwsb_show_serial_number", 0);
	    entrustNoLayout = (LinearLayout) findViewById(R.id.ggt_gsxw_wtbh_ly);
	    cancelLayout = (LinearLayout) findViewById(R.id.ggt_gsxw_chexiao_ll);
	    serialDiv = (TextView) findViewById(R.id.serial_div);
	    entrustNoEdit = (EditText) findViewById(R.id.ggt_gsxw_wtbh_et);
	    queryView = (HKQueryCommon) findViewById(R.id.gsxwsb_wt_query);
	    popupMarginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
	    popupMarginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
	    stockAdapter = new BehaviourSelectAdapter(this, null);
	    dataRequester = new BehaviourTypesRequester(this);
		// Only the exact value 10000 enables the pick layer; any other value, including the
		// default 0, leaves it off.
		if (RequestManager.getInstance().getInt("is_ggt_gsxw_cx_show_stockcode_pick_layer", 0) == 10000) {
			pickLayerEnabled = true;
		} else {
			pickLayerEnabled = false;
		}
    }

	private void applyTheme() {
	    setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
	    int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
	    int textLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
	    int dividerColor = ThemeResources.getColor(getContext(), R.color.list_divide_color);
	    int menuBgRes = ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color);
	    int arrowRes = ThemeResources.getDrawableRes(getContext(), R.drawable.ggt_right);
	    this.stockLayout.setBackgroundResource(menuBgRes);
	    this.businessLayout.setBackgroundResource(menuBgRes);
	    ((LinearLayout) findViewById(R.id.ggt_gsxw_sblx_ly)).setBackgroundResource(menuBgRes);
	    ((LinearLayout) findViewById(R.id.ggt_gsxw_xwdm_ly)).setBackgroundResource(menuBgRes);
	    ((LinearLayout) findViewById(R.id.ggt_gsxw_sbsl_ly)).setBackgroundResource(menuBgRes);
	    entrustNoLayout.setBackgroundResource(menuBgRes);
	    this.stockCodeLabel.setTextColor(textDarkColor);
	    ((TextView) findViewById(R.id.ggt_gsxw_ywlx_tv)).setTextColor(textDarkColor);
	    ((TextView) findViewById(R.id.ggt_gsxw_sblx_tv)).setTextColor(textDarkColor);
	    ((TextView) findViewById(R.id.ggt_gsxw_xwdm_tv)).setTextColor(textDarkColor);
	    ((TextView) findViewById(R.id.ggt_gsxw_sbsl_tv)).setTextColor(textDarkColor);
	    ((TextView) findViewById(R.id.ggt_gsxw_wtbh_tv)).setTextColor(textDarkColor);
	    ((TextView) findViewById(R.id.ggt_gsxw_title)).setTextColor(textDarkColor);
	    findViewById(R.id.vline).setBackgroundColor(dividerColor);
	    findViewById(R.id.vline1).setBackgroundColor(dividerColor);
	    findViewById(R.id.vline2).setBackgroundColor(dividerColor);
	    findViewById(R.id.vline3).setBackgroundColor(dividerColor);
	    findViewById(R.id.vline4).setBackgroundColor(dividerColor);
	    findViewById(R.id.vline5).setBackgroundColor(dividerColor);
	    serialDiv.setBackgroundColor(dividerColor);
	    stockCodeText.setTextColor(textDarkColor);
	    stockCodeText.setHintTextColor(textLightColor);
	    businessText.setTextColor(textDarkColor);
	    businessText.setHintTextColor(textLightColor);
	    behaviourCodeEdit.setTextColor(textDarkColor);
	    behaviourCodeEdit.setHintTextColor(textLightColor);
	    declareQuantityEdit.setTextColor(textDarkColor);
	    declareQuantityEdit.setHintTextColor(textLightColor);
	    entrustNoEdit.setTextColor(textDarkColor);
	    entrustNoEdit.setHintTextColor(textLightColor);
	    // arrowImage is looked up here, before the setSelected call at the end, because
	    // setEnableStockLy uses it.
	    arrowImage = (ImageView) findViewById(R.id.ggt_gsxw_arrow);
	    arrowImage.setImageResource(arrowRes);
	    secondArrowImage = (ImageView) findViewById(R.id.ggt_gsxw_arrow1);
	    secondArrowImage.setImageResource(arrowRes);
	    this.okButton.setTextColor(getResources().getColor(R.color.new_while));
	    this.okButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
	    // Opens on the declare tab, which hides the cancel-only views and leaves entrustNoEnabled
	    // false.
	    this.setSelected(0);
    }

	/**
	 * Registers each edit with InputController under a numeric type: 0 for the behaviour code and
	 * 3 for the quantity; the entrust-number edit is added only when serialNumberMode is 10000.
	 */
	private void initInputWatchers() {
		inputWatchers = new InputController(getContext());
		InputField behaviourCode = new InputField(behaviourCodeEdit, 0);
		inputWatchers.addField(behaviourCode);
		InputField declareQuantity = new InputField(declareQuantityEdit, 3);
		inputWatchers.addField(declareQuantity);
		if (serialNumberMode == 10000) {
			InputField entrustNo = new InputField(entrustNoEdit, 3);
			inputWatchers.addField(entrustNo);
		}
	}

	@Override
	public void onForeground() {
		// The types are requested only while either list is still missing, so every return to the
		// foreground retries until both have arrived.
		if (hgtNames == null || sgtNames == null) {
			dataRequester.request();
		}
		if (queryView != null) {
			// onBackground removes this listener, so rows picked in the query view reach
			// notifySelectStockBehav only while the page is in the foreground.
			queryView.addItemClickStockSelectListnerBehav(this);
		}
	}

	@Override
	public void initRequest() {

	}

	private void setSelected(int index) {
		updateTabStyle(declareTab, 0, index == 0);
		updateTabStyle(cancelTab, 1, 1 == index);
		updateTabStyle(queryTab, 2, 2 == index);
		// The stock row is re-enabled on every switch, so only the cancel branch below can disable
		// it.
		setEnableStockLy(true);
		// Clearing and disabling the quantity here makes validateInput skip the quantity check,
		// which it applies only while the edit is enabled.
		if (index == 2) {
			declareQuantityEdit.setText("");
			declareQuantityEdit.setEnabled(false);
			declareQuantityEdit.setBackgroundColor(getContext().getResources().getColor(R.color.new_gray_unable));
			// 8 is View.GONE and 0 is View.VISIBLE.
			setVisibilityCX(8);
			entrustNoEnabled = false;
		} else if (index == 1) {
			// When serialNumberMode is not 10000, entrustNoEnabled keeps its value; since it
			// starts false and tabs 0 and 2 set it false, the cancel tab then only re-enables the
			// quantity.
			if (serialNumberMode == 10000) {  // 是否显示委托编号，由配置项控制
				entrustNoEnabled = true;

			}
			declareQuantityEdit.setEnabled(true);
			declareQuantityEdit.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
			if (entrustNoEnabled) {
				setVisibilityCX(0);
				queryView.request();
				if (!pickLayerEnabled) {  // 如果没有启用 证券代码 的选取， 不可编辑
					setEnableStockLy(false);  // 不使其按钮可用状态
				}
				// resetForm(true) clears the form without calling setSelected again, and it sets
				// selectedTab to 0, so the assignment below must stay last to keep the chosen tab.
				resetForm(true);
			}
		} else {
			declareQuantityEdit.setEnabled(true);
			declareQuantityEdit.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
			setVisibilityCX(8);
			entrustNoEnabled = false;
		}
		selectedTab = index;
	}

	private void setVisibilityCX(int visibility) {
		entrustNoLayout.setVisibility(visibility);
		serialDiv.setVisibility(visibility);
		cancelLayout.setVisibility(visibility);
	}

	/** 设置 证券代码 编辑框的状态
	 * @param enable 是否可编辑状态
	 */
	private void setEnableStockLy(boolean enable) {
		stockRow.setEnabled(enable);  // 按钮可点击状态
		// INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not shift
		// when the row is disabled.
		arrowImage.setVisibility(enable ? VISIBLE : INVISIBLE);
	}

	/**
	 * tabIndex picks the drawable shape, 0 left, 2 right and any other value middle, and selected
	 * picks its click or normal variant; a null tab is ignored.
	 */
	private void updateTabStyle(TextView targetTab, int tabIndex, boolean selected) {
		if (targetTab != null) {
			int selectedColor = ThemeResources.getColor(getContext(), R.color.buttorbar_selectTextColor);
			int unselectedColor = ThemeResources.getColor(getContext(), R.color.buttorbar_unSelectTextColor);
			targetTab.setBackgroundResource(tabIndex == 0 ? (selected ? ThemeResources.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_left_click) : ThemeResources.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_left_normal)) : tabIndex == 2 ? (selected ? ThemeResources.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_right_click) : ThemeResources.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_right_normal)) : (selected ? ThemeResources.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_middle_click) : ThemeResources.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_middle_normal)));
			targetTab.setTextColor(selected ? selectedColor : unselectedColor);
		}
	}

	@Override
	public void handleTableDataReply(TableDataMessage tableData) {
		int rowCount = tableData.getRowCount();
		if (rowCount >= 0) {
			behaviourItems = new BehaviourItem[rowCount];
			int i;
			for (i = 0; i < rowCount; i++) {
				behaviourItems[i] = new BehaviourItem(this);
			}
			i = 0;
			while (i < rowCount) {
				int[] fieldIds = tableFieldIds;
				int fieldCount = fieldIds.length;
				for (int j = 0; j < fieldCount; j++) {
					int fieldId = fieldIds[j];
					switch (fieldId) {
						case 2102:
							behaviourItems[i].setStockCode(tableData.getColumn(2102) == null ? "" : tableData.getColumn(2102)[i]);
							break;
						case 2135:
							behaviourItems[i].setSerialNo(tableData.getColumn(2135) == null ? "" : tableData.getColumn(2135)[i]);
							break;
						case 2137:
							behaviourItems[i].setBehaviourCode(tableData.getColumn(2137) == null ? "" : tableData.getColumn(2137)[i]);
							break;
						case 2167:
							behaviourItems[i].setMarketType(tableData.getColumn(2167) == null ? "" : tableData.getColumn(2167)[i]);
							break;
						case 2192:
							behaviourItems[i].setStockName(tableData.getColumn(2192) == null ? "" : tableData.getColumn(2192)[i]);
							break;
						case 2719:
							behaviourItems[i].setBusinessType(tableData.getColumn(2719) == null ? "" : tableData.getColumn(2719)[i]);
					}
				}
				i++;
			}
		}

	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply ctrlData) {
		if (ctrlData != null) {
			String stockName = ctrlData.getString(2103);
			if (!TextUtils.isEmpty(stockName)) {
				stockCodeText.setText(String.format("%s\t%s", stockCode, stockName));
			} else if ("证券代码".equals(stockCodeLabel.getText().toString())) {
				stockCodeText.setText(stockCode);
			}
			String behaviorCode = ctrlData.getString(2105);
			if (!TextUtils.isEmpty(behaviorCode)) {
				behaviourCodeEdit.setText(behaviorCode);
			} else {
				behaviourCodeEdit.setText(behaviourCode);
			}
			// marketIconRes is positive only after a selection in market "9" or "8", so before
			// that the flag keeps whatever visibility it already had.
			if (marketIconRes > 0) {
				marketFlag.setVisibility(VISIBLE);
				Bitmap marketBitmap = ThemeResources.getBitmap(getContext(), -2, marketIconRes);
				marketFlag.setImageBitmap(marketBitmap);
			}
			// Shows businessType as applySelection left it, which is "" when the value was not
			// found in the loaded business lists.
			businessText.setText(businessType);
			if (!TextUtils.isEmpty(marketLabel)) {
				cancelTab.setText(marketLabel);
			}
		}

	}

	@Override
	public boolean handleTextDataReply(TextDataReply textData) {
		// Code 3016 opens a two-button confirm dialog and every other code a one-button message;
		// true is returned in both cases.
		if (textData.getCode() == 3016) {
			showConfirmDialog(textData);
		} else {
			showMessageDialog(textData.getContent());
		}
		return true;
	}

	private ListView createListView(BaseAdapter baseAdapte) {
		// Both drop-down lists send their taps to this page; onItemClick tells them apart by
		// listMode, not by which list was tapped.
		ListView importListView = new ListView(getContext());
		importListView.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
		importListView.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(), R.color.list_divide_color)));
		importListView.setDividerHeight(1);
		importListView.setSelector(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
		importListView.setAdapter(baseAdapte);
		importListView.setOnItemClickListener(this);
		return importListView;
	}

	private PopupWindow createPopupWindow(View anchor, ListView listView) {
		PopupWindow pipePopupWindow = new PopupWindow(getContext());
		// Example: a 600 px anchor and a 10 px left margin give a 620 px popup, which showDropDown
		// places 10 px left of the anchor so it overhangs both sides equally.
		pipePopupWindow.setWidth(anchor.getWidth() + (int) (popupMarginLeft * 2.0F));
		pipePopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A background is set alongside outside-touchable and focusable so that a tap outside the
		// popup closes it.
		pipePopupWindow.setBackgroundDrawable(new ColorDrawable());
		pipePopupWindow.setContentView(listView);
		pipePopupWindow.setOutsideTouchable(true);
		pipePopupWindow.setFocusable(true);
		return pipePopupWindow;
	}

	private void showDropDown(BaseAdapter baseAdapte, ListView listView, View anchor) {
		// Nothing opens when the adapter reports no rows; otherwise any open popup is dismissed
		// and a new PopupWindow wraps the reused list view.
		if (baseAdapte != null && baseAdapte.getCount() > 0) {
			dismissPopup();
			popupWindow = createPopupWindow(anchor, listView);
			popupWindow.showAsDropDown(anchor, -(int) popupMarginLeft, -(int) popupMarginTop);
			popupWindow.setOnDismissListener(new PopupDismissListener(this));
		}

	}

	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	private String getMarketName(String marketType) {
		// Maps market "9" to "sgt" and "8" to "hgt"; any other value, empty or null, gives "".
		return TextUtils.isEmpty(marketType) ? "" : marketType.equals("9") ? "sgt" : marketType.equals("8") ? "hgt" : "";
	}

	private String resolveStockCode(String marketType) {
		// When the config key equals 10000 the stock code is always sent; otherwise market "9"
		// sends the stock name, market "8" the stock code, and any other market "".
		return RequestManager.getInstance().getInt("is_ggt_gsxwsb_transfer_stockcode", 0) == 10000 ? stockCode : TextUtils.isEmpty(marketType) ? "" : marketType.equals("9") ? stockName : marketType.equals("8") ? stockCode : "";
	}

	private String[] getMarketCodes(String marketType) {
		// Stays null for an empty or unknown market, so callers must check before indexing.
		String[] codes = null;
		if (!TextUtils.isEmpty(marketType)) {
			if (marketType.equals("9")) {
				codes = sgtNames;
			} else if (marketType.equals("8")) {
				codes = hgtNames;
			}
		}
		return codes;
	}

	@Override
	public void onClick(View clickTarget) {
		int viewId = clickTarget.getId();
		if (viewId == R.id.btn_ok) {
			// validateInput returns the first failing message, or an empty string when every check
			// passes.
			if (!TextUtils.isEmpty(validateInput())) {
				showMessageDialog(validateInput());
			} else {
				// The text watchers are cleared before the request is built.
				inputWatchers.clear();  // 清除文本监听
				RequestBuilder2 builder = RequestBuilder.create();
				builder.put(2102, resolveStockCode(marketType));
				String[] types = getMarketCodes(marketType);
				// Field 34826 is added only when a business index lies inside the current market's
				// list, and it carries the id part of the entry: "12|Vote" sends "12".
				if (types != null && selectedBusinessIndex >= 0 && types.length > selectedBusinessIndex) {
					builder.put(34826, getPipePart(types[selectedBusinessIndex], 0));
				}
				builder.put(34827, "" + selectedTab);
				builder.put(34828, behaviourCodeEdit.getText().toString());
				builder.put(2945, entrustNoEdit.getText().toString());
				builder.put(3016, declareQuantityEdit.getText().toString());
				builder.put(2167, getMarketName(marketType));
				builder.put(2942, serialNo);
				builder.put(3754, "" + currentIndex);
				// Request 21621 carries the whole form, including the tab index, so one OK handler
				// serves declare, cancel and query.
				request0(21621, builder.build());
			}
		} else if (viewId == R.id.ggt_gsxw_stock_ry) {
			// The stock drop-down opens only after the table reply has loaded rows; the business
			// drop-down below has the same guard but lists the current market's types.
			if (behaviourItems != null && behaviourItems.length > 0) {
				stockAdapter.setData(behaviourItems, null, 0);
				if (stockListView == null) {
					stockListView = createListView(stockAdapter);
				}
				showDropDown(stockAdapter, stockListView, stockLayout);
			}
		} else if (viewId == R.id.ggt_gsxw_ywlx_ry) {
			if (behaviourItems != null && behaviourItems.length > 0) {
				stockAdapter.setData(null, getMarketCodes(marketType), 1);
				if (businessListView == null) {
					businessListView = createListView(stockAdapter);
				}
				showDropDown(stockAdapter, businessListView, businessLayout);
			}
		} else if (viewId == R.id.ggt_gsxw_sb_tv) {
			setSelected(0);
		} else if (viewId == R.id.ggt_gsxw_cx_tv) {
			setSelected(1);
		} else if (viewId == R.id.ggt_gsxw_query_tv) {
			setSelected(2);
		} else if (viewId == R.id.title_bar_img) {
			// The title view added in getTitleStruct also uses this page as its click listener;
			// this branch sends a FrameRequest for frame 3339 with a type-5 parameter of 3337.
			FrameRequest req = new FrameRequest(0, 3339);
			req.addParam(new RequestParam(5, Integer.valueOf(3337)));
			RequestManager.send((Request) req);
		}
	}

	private String validateInput() {
		// Checks run in form order and stop at the first gap, moving focus to that edit. Example:
		// with a stock and business type chosen but an empty behaviour code, the result is
		// "请输入行为代码！" and the behaviour-code edit gains focus.
		StringBuilder message = new StringBuilder("");
		if (TextUtils.isEmpty(stockCodeText.getText())) {
			message.append("请选择证券代码！");
		} else if (TextUtils.isEmpty(businessText.getText())) {
			message.append("请选择业务类型！");
		} else if (TextUtils.isEmpty(behaviourCodeEdit.getText())) {
			message.append("请输入行为代码！");
			behaviourCodeEdit.requestFocus();
		} else if (declareQuantityEdit.isEnabled() && TextUtils.isEmpty(declareQuantityEdit.getText())) {
			message.append("请输入申报数量！");
			declareQuantityEdit.requestFocus();
		} else if (entrustNoEnabled && marketType.equals("9") && TextUtils.isEmpty(entrustNoEdit.getText())) {
			message.append("请输入委托编号！");
			entrustNoEdit.requestFocus();
		}
		return message.toString();
	}


	/**
	 * Clears all inputs and selection state; with keepSelectedTab true it skips setSelected(0),
	 * which lets setSelected(1) call it without switching back to tab 0.
	 */
	private void resetForm(boolean keepSelectedTab) {
		stockCodeText.setText("");
		marketFlag.setVisibility(GONE);
		businessText.setText("");
		behaviourCodeEdit.setText("");
		declareQuantityEdit.setText("");
		entrustNoEdit.setText("");
		selectedStockIndex = -1;
		selectedBusinessIndex = -1;
		listMode = 0;
		stockCode = "";
		marketType = "";
		behaviourCode = "";
		stockName = "";
		serialNo = "";
		businessType = "";
		// Set to 0 even when the tab is kept; setSelected reassigns it after this call returns.
		selectedTab = 0;
		if (!keepSelectedTab) {
			setSelected(0);
		}
		clearFocus();  // 清除焦点
		inputWatchers.clear();  // 清除文本监听
	}

	private void showConfirmDialog(TextDataReply textData) {
		String title = textData.getTitle();
		String content = textData.getContent();
		// When the reply lacks a title or content, no dialog is shown.
		if (title != null && content != null) {
			String okText = getResources().getString(R.string.button_ok);
			String cancelText = getResources().getString(R.string.button_cancel);
			Dialog dialog = DialogFactory.create(getContext(), title, content, cancelText, okText);
			((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new ConfirmOkListener(this, dialog));
			((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new ConfirmCancelListener(this, dialog));
			dialog.show();
		}

	}

	private void showMessageDialog(String text) {
		// A single-button dialog titled "提示" whose OK listener receives both this page and the
		// dialog.
		Dialog dialog = DialogFactory.create(getContext(), "提示", text, getContext().getResources().getString(R.string.label_ok_key));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new MessageDialogOkListener(this, dialog));
		dialog.show();
	}

	private int findBusinessIndex(String[] businessCodes) {
		// Compares businessType with the name part (index 1) of each "id|name" entry and returns
		// the first match: "Vote" against ["12|Vote"] gives 0. A null list or no match gives -1.
		if (businessCodes != null) {
			String[] codes = businessCodes;
			int count = businessCodes.length;
			for (int index = 0; index < count; index++) {
				String code = codes[index];
				if (businessType.equals(getPipePart(code, 1))) {
					return index;
				}
			}
		}
		return -1;
	}

	private String getPipePart(String pipeString, int partIndex) {
		// A string with no "|" yields "" even for part 0, and split drops trailing empty parts, so
		// part 1 of "12|" is "". Example: part 1 of "12|Vote" is "Vote".
		String partValue = "";
		if (!TextUtils.isEmpty(pipeString) && pipeString.contains("|")) {
			String[] partStrings = pipeString.split("\\|");
			if (partStrings.length > partIndex) {
				partValue = partStrings[partIndex];
			}
		}
		return partValue;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View clickView, int position, long id) {
		dismissPopup();
		// Skips a tap on the entry already selected in the current mode: in mode 0 with
		// selectedStockIndex 2, tapping position 2 does nothing beyond closing the popup.
		if ((listMode != 0 || selectedStockIndex != position) && (listMode != 1 || selectedBusinessIndex != position)) {
			if (listMode == 0) {
				selectedStockIndex = position;
				BehaviourItem selectedItem = behaviourItems[position];
				serialNo = selectedItem.getSerialNo();
				currentIndex = position;
				applySelection(selectedItem.getStockCode(), selectedItem.getMarketType(), selectedItem.getBusinessType(), selectedItem.getStockName(), selectedItem.getBehaviourCode());
			} else if (listMode == 1) {
				String[] codes = getMarketCodes(marketType);
				if (codes != null) {
					// After a business pick businessType holds the whole "12|Vote" entry while the
					// text shows only "Vote".
					businessType = codes[position];
					selectedBusinessIndex = position;
					businessText.setText(getPipePart(businessType, 1));
				}
			}
		}

	}

	private void applySelection(String stockCodeValue, String marketTypeValue, String businessTypeValue, String stockNameValue, String behaviourCodeValue) {
		// Selection values are stored first because getMarketCodes and findBusinessIndex read
		// marketType and businessType.
		stockCode = stockCodeValue;
		marketType = marketTypeValue;
		stockName = stockNameValue;
		behaviourCode = behaviourCodeValue;
		businessType = businessTypeValue;
		selectedBusinessIndex = findBusinessIndex(getMarketCodes(marketType));
		// The unmatched business type is cleared only once both lists are loaded, so before they
		// arrive the raw row value stays visible.
		if (selectedBusinessIndex < 0 && hgtNames != null && sgtNames != null) {
			businessType = "";
		}
		if (marketType != null && marketType.equals("9")) {
			marketIconRes = R.drawable.ggt_s;
			marketLabel = "撤单";
		} else if (marketType != null && marketType.equals("8")) {
			marketIconRes = R.drawable.ggt_h;
			marketLabel = "撤销";
		}
		// With no stock code the label becomes "权益代码" and the fields are filled locally, with no
		// request; otherwise the label becomes "证券代码" and request 21631 is sent with the code and
		// market name.
		if (TextUtils.isEmpty(stockCode)) {
			stockCodeLabel.setText("权益代码");
			stockCodeText.setText(stockName);
			businessText.setText(businessType);
			behaviourCodeEdit.setText(behaviourCode);
		} else {
			// The entrust-number row is toggled here only while this config key is 0, its default.
			if (RequestManager.getInstance().getInt("is_ggt_gsxwsb_show_wtbh_text", 0) == 0) {
				if (entrustNoEnabled && marketType.equals("9")) {
					entrustNoLayout.setVisibility(VISIBLE);
				} else {
					entrustNoLayout.setVisibility(GONE);
				}
			}
			stockCodeLabel.setText("证券代码");
			RequestBuilder2 requestBuilder2 = RequestBuilder.create();
			requestBuilder2.put(2102, stockCode);
			requestBuilder2.put(2167, getMarketName(marketType));
			request0(21631, requestBuilder2.build());
		}

	}

	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam) {
		// Accepts only a type-5 String value split on ":" with trailing empty parts kept. Example:
		// "A1:8:Vote:Name:B01" fills the form. A sixth part is taken as serialNo only when there
		// are exactly six parts. With seven or more parts the seventh sets currentIndex and
		// selectedStockIndex, the sixth is ignored, and a non-numeric seventh leaves both
		// unchanged.
		if (runtimeParam != null && runtimeParam.getType() == 5 && runtimeParam.getValue() instanceof String) {
			String selectotxt = (String) runtimeParam.getValue();
			if (!TextUtils.isEmpty(selectotxt)) {
				String[] param = selectotxt.split(":", -1);
				if (param.length >= 5) {
					applySelection(param[0], param[1], param[2], param[3], param[4]);
				}
				if (param.length == 6) {
					serialNo = param[5];
				}
				if (param.length > 6) {
					try {
						currentIndex = Integer.parseInt(param[6]);
						selectedStockIndex = currentIndex;
					} catch (NumberFormatException exception) {
					}
				}
			}
		}

	}

	@Override
	public void onBackground() {
		// The watchers are paused rather than released, so a later onForeground can reuse them;
		// only onRemove releases them.
		clearFocus(); // 清除控件焦点
		inputWatchers.pause(); // 文本变化监听锁
		dismissPopup(); // 关闭PopupDialog
		queryView.removeItemClickStockSelectListnerBehav(); // 删除列表被选择的监听
	}

	@Override
	public void onRemove() {
		super.onRemove();
		inputWatchers.release(); // 清空文本监听锁，并赋值为null
		// After removal the watcher field is null, so nothing that touches inputWatchers may run
		// later.
		inputWatchers = null;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// The title view's clicks go to onClick; a null view from ViewFactory leaves the title bar
		// empty.
		TitleStruct titleStruct = new TitleStruct();
		View publicInfoView = ViewFactory.createView(getContext(), R.string.ggt_behav_public_info);
		if (publicInfoView != null) {
			publicInfoView.setOnClickListener(this);
			titleStruct.addView(publicInfoView);
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}

	@Override
	public void notifySelectStockBehav(String selection) {
		// Resetting the index ensures a later pick from the stock drop-down is never skipped as a
		// repeat.
		selectedStockIndex = -1;
		String[] parts = selection.split(":", -1);
		if (parts.length >= 5) {
			applySelection(parts[0], parts[1], parts[2], parts[3], parts[4]);
		}
		// A sixth part fills the entrust-number edit, and a seventh, only when there are exactly
		// seven parts, fills the quantity.
		if (parts.length >= 6) {
			String entrustNo = parts[5];
			entrustNoEdit.setText(entrustNo);
		}
		if (parts.length == 7) {
			String quantity = parts[6];
			declareQuantityEdit.setText(quantity);
		}
	}
}

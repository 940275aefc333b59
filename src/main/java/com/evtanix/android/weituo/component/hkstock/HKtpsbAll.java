/*
 * Builds a voting form for a security's shareholder proposals and sends the vote. Rows arrive from
 * a table reply or a JSON resource reply, are held in items and shown in a drop-down. Picking a
 * row calls setStockInfo, which sends request 21631; the control reply then fills the security
 * name, the notice and proposal numbers, and the proposal list. When the config key is 10000,
 * arrow pickers offer notice numbers from type-1 table replies and proposal numbers from the
 * control reply, and picking a notice re-queries through request 21640. The OK button runs
 * validateInput and, if nothing is missing, sends request 21624. Both kinds of popup share the
 * single popupWindow field.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.StockCodeWatcher;
import com.evtanix.optimize.InputListener;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.SpinnerDismissListener;
import com.evtanix.optimize.TextDialogOkListener;
import com.evtanix.optimize.TextDialogCancelListener;
import com.evtanix.optimize.MessageDialogOkListener;
import com.evtanix.optimize.ItemAdapter;
import com.evtanix.optimize.StockItem;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HKtpsbAll extends MRelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, ComponentContainerListener {
	/**
	 * These constants serve both as request keys and as case labels in handleTableDataReply's
	 * switch; the switch compiles only because each is a final field with a constant initializer.
	 */
	private final int fieldStockCode = 2102; // 股票代码
	private final int fieldMarketType = 2167; // 市场代码
	private final int fieldGgbh = 2622; // 公告编号
	private final int fieldYabh = 2135; // 议案编号
	/**
	 * The loop in handleTableDataReply walks this array for every row, so each of the four columns
	 * is copied into each StockItem.
	 */
	private final int[] fieldIds = { fieldStockCode, fieldMarketType, fieldGgbh, fieldYabh };

	/**
	 * Set in setStockInfo only for market "9" or "8"; handleCtrlDataReply shows the flag only
	 * while this is above 0.
	 */
	private int marketFlagResId; // 市场标志彩图
	/**
	 * One reference serves both the security drop-down and the number spinner, so dismissPopup
	 * closes whichever of them was opened last.
	 */
	private PopupWindow popupWindow; // 下拉式窗口
	/**
	 * -1 means no row is picked. onItemClick compares against it to skip reloading the same row,
	 * and parseRuntimeParam can set it from a passed value.
	 */
	private int selectedIndex = -1; // 选中的项次
	private float popupMarginLeft; // 弹出窗水平偏移
	private float popupMarginTop; // 弹出窗垂直偏移
	private Button okButton; // 确定按钮

	private boolean flagPending = false; // 界面状态标志

	private TextView stockCodeView; // 证券信息
	private ImageView marketFlagView; // 市场标志
	private LinearLayout stockLayout; // 证券信息弹出框
	private ItemAdapter listAdapter; // 证券信息列表数据
	private InputController editManager; // 输入控制管理器

	private StockItem[] items; // 证券下拉信息数组
	private ListView listView; // 证券下拉列表

	/**
	 * The picked row's code and raw market value; both go into every request this page sends, with
	 * the market value passed through marketCodeOf.
	 */
	private String stockCode; // 证券代码
	private String marketType; // 市场代码
	/**
	 * Fallback texts from the picked row, written into the edit fields when the control reply for
	 * that row arrives.
	 */
	private String ggbhDefault; // 公告编号
	private String yabhDefault; // 议案编号

	private EditText ggbhEdit; // 公告编号
	private EditText yabhEdit; // 议案编号
	private EditText zcslEdit; // 赞成数量
	private EditText fdslEdit; // 反对数量
	private EditText fqslEdit; // 弃权数量

	private HexinSpinnerExpandView spinnerView;

	/**
	 * Filled from column 2622 of a type-1 table reply. pickNumber tests membership here to tell a
	 * notice pick from a proposal pick.
	 */
	private String[] ggbhList;
	/**
	 * Split from control field 2004. queryStockInfo sets it to null, so the proposal arrow shows
	 * nothing until a control reply carries a new list.
	 */
	private String[] yabhList;
	/**
	 * True only when config key is_ggttpsb_ggbh_yabh_req equals 10000; it controls whether the two
	 * arrows are shown.
	 */
	private boolean proposalPickersEnabled;

	/**
	 * When true, validateInput needs only one of the three quantities instead of all three.
	 */
	private boolean confirmNoFitCheck;

	public HKtpsbAll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// bindViews must run first, because applyTheme and initInputFilters both dereference the
		// views it assigns.
		super.onFinishInflate();

		this.bindViews();
		this.applyTheme();
		this.initInputFilters();
		// Page identifiers used by the base class; the title click handler in onClick sends 3335
		// again as a parameter.
		FRAME_ID = 3335;
		PAGE_ID = 21618;
		// Only when this config value is 10000 is the default request replaced by one carrying key
		// 36637 set to "1".
		if (RequestManager.getInstance().getInt("handle_json_many_data", 0) == 10000) {
			RequestBuilder2 builder2 = new RequestBuilder2();
			builder2.put(36637, "1");
			Default_Request = builder2.build();
		}
	}

	@Override
	public void initRequest() {

	}

	private void bindViews() {
		((RelativeLayout) findViewById(R.id.ggt_tpsb_stock_ry)).setOnClickListener(this); // 证券信息
		this.stockLayout = (LinearLayout) findViewById(R.id.ggt_tpsb_stock_ly);
		this.stockCodeView = (TextView) findViewById(R.id.ggt_tpsb_stock_code_tv1);
		this.marketFlagView = (ImageView) findViewById(R.id.ggt_market_flag);
		this.ggbhEdit = (EditText) findViewById(R.id.ggt_tpsb_ggbh_et); // 公告编号
		this.yabhEdit = (EditText) findViewById(R.id.ggt_tpsb_yabh_et); // 议案编号
		this.zcslEdit = (EditText) findViewById(R.id.ggt_tpsb_zcsl_et); // 赞成数量
		this.fdslEdit = (EditText) findViewById(R.id.ggt_tpsb_fdsl_et); // 反对数量
		this.fqslEdit = (EditText) findViewById(R.id.ggt_tpsb_fqsl_et); // 弃权数量
		this.okButton = (Button) findViewById(R.id.btn_ok); // 确定按钮
		this.okButton.setOnClickListener(this);

		this.popupMarginLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
		this.popupMarginTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
		// The adapter starts with no rows; setItems fills it when a table or resource reply
		// arrives.
		this.listAdapter = new ItemAdapter(this, null);

		if (RequestManager.getInstance().getInt("is_ggttpsb_ggbh_yabh_req", 0) == 10000) {
			proposalPickersEnabled = true;
			// The watcher is attached only when the pickers are enabled; it receives this page.
			stockCodeView.addTextChangedListener(new StockCodeWatcher(HKtpsbAll.this));
		} else {
			proposalPickersEnabled = false;
		}

		if (proposalPickersEnabled) {
			findViewById(R.id.ggt_tpsb_yabh_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.ggt_tpsb_yabh_arrow).setOnClickListener(this);
			findViewById(R.id.ggt_tpsb_ggbh_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.ggt_tpsb_ggbh_arrow).setOnClickListener(this);
		}

		// Each config flag is on only for the exact value 10000; any other value, including the
		// default 0, turns it off.
		if (RequestManager.getInstance().getInt("ggttpsb_confirm_not_need_check_fit", 0) == 10000) {
			confirmNoFitCheck = true;
		} else {
			confirmNoFitCheck = false;
		}
	}

	private void applyTheme() {
		// Every colour and drawable comes through ThemeResources, so the form follows the current
		// theme.
		setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));// 设置背景颜色

		// 初始化界面颜色资源
		final int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
		final int textLightColor = ThemeResources.getColor(getContext(), R.color.text_light_color);
		final int lineColor = ThemeResources.getColor(getContext(), R.color.list_divide_color);

		// 设置布局背景颜色
		int bid = ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_firstpage_menu_bg_color);
		this.stockLayout.setBackgroundResource(bid);
		((LinearLayout) findViewById(R.id.ggt_tpsb_ggbh_ly)).setBackgroundResource(bid);
		((LinearLayout) findViewById(R.id.ggt_tpsb_yabh_ly)).setBackgroundResource(bid);
		((LinearLayout) findViewById(R.id.ggt_tpsb_zcsl_ly)).setBackgroundResource(bid);
		((LinearLayout) findViewById(R.id.ggt_tpsb_fdsl_ly)).setBackgroundResource(bid);
		((LinearLayout) findViewById(R.id.ggt_tpsb_fqsl_ly)).setBackgroundResource(bid);

		// 设置标题文字颜色
		((TextView) findViewById(R.id.ggt_tpsb_stock_code_tv)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.ggt_tpsb_ggbh_tv)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.ggt_tpsb_yabh_tv)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.ggt_tpsb_zcsl_tv)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.ggt_tpsb_fdsl_tv)).setTextColor(textDarkColor);
		((TextView) findViewById(R.id.ggt_tpsb_fqsl_tv)).setTextColor(textDarkColor);

		// 设置分割线颜色
		findViewById(R.id.vline).setBackgroundColor(lineColor);
		findViewById(R.id.vline1).setBackgroundColor(lineColor);
		findViewById(R.id.vline2).setBackgroundColor(lineColor);
		findViewById(R.id.vline3).setBackgroundColor(lineColor);
		findViewById(R.id.vline4).setBackgroundColor(lineColor);
		findViewById(R.id.vline5).setBackgroundColor(lineColor);
		findViewById(R.id.vline6).setBackgroundColor(lineColor);
		// 设置编辑内容文字颜色

		stockCodeView.setTextColor(textDarkColor);
		stockCodeView.setHintTextColor(textLightColor);
		ggbhEdit.setTextColor(textDarkColor);
		ggbhEdit.setHintTextColor(textLightColor);
		yabhEdit.setTextColor(textDarkColor);
		yabhEdit.setHintTextColor(textLightColor);
		zcslEdit.setTextColor(textDarkColor);
		zcslEdit.setHintTextColor(textLightColor);
		fdslEdit.setTextColor(textDarkColor);
		fdslEdit.setHintTextColor(textLightColor);
		fqslEdit.setTextColor(textDarkColor);
		fqslEdit.setHintTextColor(textLightColor);

		((ImageView) findViewById(R.id.ggt_tpsb_arrow)).setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.ggt_right));
		okButton.setTextColor(getResources().getColor(R.color.new_while));
		okButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg));
	}

	private void initInputFilters() {
		// All five edit fields are registered with one controller, so onBackground, resetForm and
		// onRemove can pause, clear or release them together.
		this.editManager = new InputController(getContext());
		editManager.addField(new InputField(this.ggbhEdit, 7));
		editManager.addField(new InputField(this.yabhEdit, 7));
		editManager.addField(new InputField(this.zcslEdit, 3));
		editManager.addField(new InputField(this.fdslEdit, 3));
		editManager.addField(new InputField(this.fqslEdit, 3));
		// The listener gets this page, so the controller's events can reach page methods such as
		// the static focusNext.
		editManager.setListener(new InputListener(this));
	}

	/**
	 * Static bridge to the private instance method, taking the page explicitly.
	 */
	public static void focusNext(HKtpsbAll page, int inputType, View view) {
		page.focusNext(inputType, view);
	}

	/** A number picked from the notice or proposal list (SpinnerItemClickListener) fills its field; a notice asks its proposals. */
	static void pickNumber(HKtpsbAll page, String number) {
		page.dismissPopup();
		// A number found in ggbhList counts as a notice even if it also appears in yabhList; when
		// ggbhList is null, every pick goes to the proposal field.
		if (page.ggbhList != null && java.util.Arrays.asList(page.ggbhList).contains(number)) {
			page.ggbhEdit.setText(number);
			// A new notice invalidates the proposal list, so its proposals are fetched again.
			page.queryStockInfo(number);
		} else {
			page.yabhEdit.setText(number);
		}
	}

	/**
	 * Moves focus only from notice to proposal and from proposal to the approve quantity; any
	 * other view, the quantity fields included, keeps focus, and inputType is not read.
	 */
	private void focusNext(int inputType, View view) {
		if (view == ggbhEdit) {
			yabhEdit.requestFocus();
		} else if (view == yabhEdit) {
			zcslEdit.requestFocus();
		}

	}

	@Override
	public void handleTableDataReply(TableDataMessage message) {
		int count = message.getRowCount();
		// A zero count still reaches the branches: a non-type-1 reply with zero rows replaces
		// items with an empty array.
		if (count >= 0) {
			// Type 1 replies carry the notice-number list. The first number fills the field and
			// starts a query for its proposals; an empty column leaves the field as it is.
			if (message.getType() == 1) {//查询的公告编号刷新
				ggbhList = message.getColumn(2622);
				if (ggbhList != null && ggbhList.length > 0) {
					ggbhEdit.setText(ggbhList[0]);
					queryStockInfo(ggbhList[0]);
				}

			} else {
				// All StockItems are created before any column is copied. A missing column gives
				// "" to every row: with 3 rows and no column 2135, each item's yabh is "".
				items = new StockItem[count];
				for (int i = 0; i < count; i++) {
					items[i] = new StockItem(this);
				}
				for (int i = 0; i < count; i++) {
					for (int fid : this.fieldIds) {
						switch (fid) {
						case fieldStockCode: // 证券代码
							items[i].setStockCode(message.getColumn(fieldStockCode) == null ? "" : message.getColumn(fieldStockCode)[i]);
							break;
						case fieldMarketType: // 市场代码
							items[i].setMarketType(message.getColumn(fieldMarketType) == null ? "" : message.getColumn(fieldMarketType)[i]);
							break;
						case fieldGgbh: // 公告编号
							items[i].setGgbh(message.getColumn(fieldGgbh) == null ? "" : message.getColumn(fieldGgbh)[i]);
							break;
						case fieldYabh: // 议案编号
							items[i].setYabh(message.getColumn(fieldYabh) == null ? "" : message.getColumn(fieldYabh)[i]);
							break;
						}
					}
				}
				// The adapter receives the new array, and later onItemClick reads items by
				// position, so both must stay the same array.
				listAdapter.setItems(items);
			}

		}
	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply ctrlReply) {

		if (ctrlReply != null) {

			// The name is shown after the stored code with a tab between them, for example
			// "12345\tNAME"; without a name the text is left unchanged.
			String nameStr = ctrlReply.getString(2103); // 证券名称
			if (nameStr != null) {
				stockCodeView.setText(String.format("%s\t%s", stockCode, nameStr));
			}

			// A non-empty field 2104 overrides the notice default from the picked row.
			String ggbhstr = ctrlReply.getString(2104); // 公告编号
			if (!TextUtils.isEmpty(ggbhstr)) {
				ggbhEdit.setText(ggbhstr);
			} else {
				ggbhEdit.setText(this.ggbhDefault);
			}
			// The row's proposal default is written first and is then replaced by the first entry
			// of field 2004 when that list is present.
			yabhEdit.setText(this.yabhDefault);
			if (this.marketFlagResId > 0) {
				this.marketFlagView.setVisibility(View.VISIBLE);
				Bitmap image = ThemeResources.getBitmap(getContext(), -2, marketFlagResId);
				marketFlagView.setImageBitmap(image);
			}
			String strBUYABHLIST = ctrlReply.getString(2004);// 议案编号列表，以"|"分隔
			if (!TextUtils.isEmpty(strBUYABHLIST)) {
				// The pipe is escaped because split takes a regex: "A|B|C" gives {"A","B","C"} and
				// the field shows "A".
				yabhList = strBUYABHLIST.split("\\|");
				if (yabhList != null && yabhList.length > 0) {
					yabhEdit.setText(yabhList[0]);
				}
			}

		}

	}

	@Override
	public boolean handleTextDataReply(TextDataReply reply) {
		// Function 3016 gets a two-button dialog built from title and content; every other text
		// reply gets a single-OK message. The reply is always reported as handled.
		if (reply.getFunctionId() == 3016) {
			showTextDialog(reply);
		} else {
			showMessageDialog(reply.getContent());
		}
		return true;
	}

	@Override
	public void handleResourceDataReply(BinaryDataReply reply) {
		if (reply != null) {
			// The bytes are decoded as GBK and parsed as an object whose "data" string is itself a
			// JSON array of row arrays.
			byte[] data = reply.getData();
			String content = "";
			try {
				content = new String(data, "GBK");
				JSONObject json = new JSONObject(content);
				JSONArray arr = new JSONArray(json.getString("data"));
				int dataCount = arr.length();
				this.items = new StockItem[dataCount];
				for (int i = 0; i < dataCount; i++) {
					this.items[i] = new StockItem(this);
				}
				for (int i = 0; i < dataCount; i++) {
					// Row positions used: 1 is the code, 8 the market, 5 the proposal and 4 the
					// notice.
					JSONArray arrLine = (JSONArray) arr.opt(i);
					if (arrLine.opt(1) != "") {
						items[i].setStockCode(arrLine.optString(1));// 证券代码
						items[i].setMarketType(arrLine.optString(8));// 市场代码
						items[i].setYabh(arrLine.optString(5));// 议案编号
						items[i].setGgbh(arrLine.optString(4));// 公告编号
					}
				}
			} catch (Exception e) {
			}
			listAdapter.setItems(items);
		}
	}

	/**
	 * onClick builds this list only once and reuses it, so it shares listAdapter and this page as
	 * item listener for the page's lifetime.
	 */
	private ListView createListView(BaseAdapter adapter) {
		ListView view = new ListView(getContext());
		view.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.jiaoyi_login_pulldown_listview_bg));
		view.setDivider(new ColorDrawable(ThemeResources.getColor(getContext(), R.color.list_divide_color)));
		view.setDividerHeight(1);
		view.setSelector(ThemeResources.getDrawableRes(getContext(), R.drawable.list_item_pressed_bg));
		view.setAdapter(adapter);
		view.setOnItemClickListener(this);
		return view;
	}

	private PopupWindow createPopupWindow(View anchorView, ListView view) {
		PopupWindow window = new PopupWindow(getContext());
		// The window is widened by twice the left margin and shown shifted left by that margin, so
		// it overhangs both sides equally: anchor 600 and margin 20 give width 640 at x offset
		// -20.
		window.setWidth(anchorView.getWidth() + (int) (this.popupMarginLeft * 2));

		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new ColorDrawable());

		window.setContentView(view);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		return window;
	}

	private void showDropDown(BaseAdapter adapter, ListView view, View anchorView) {
		// An empty adapter opens nothing, and the earlier popup stays as it is.
		if (adapter == null || adapter.getCount() <= 0) {
			return;
		}
		// The field can hold only one popup, so the old one is closed before its reference is
		// overwritten.
		dismissPopup();
		this.popupWindow = createPopupWindow(anchorView, view);
		this.popupWindow.showAsDropDown(anchorView, -(int) popupMarginLeft, -(int) popupMarginTop);
		this.popupWindow.setOnDismissListener(new PopupDismissListener(HKtpsbAll.this));
	}

	private void showSpinnerList(String[] stockCodes, View anchorView) {
		// A fresh spinner view is inflated on every call and tagged like its anchor; picks reach
		// SpinnerItemClickListener, which gets this page.
		spinnerView = (HexinSpinnerExpandView) LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null);
		spinnerView.setTag(anchorView.getTag());
		spinnerView.setAdapter(getContext(), stockCodes, 0, new SpinnerItemClickListener(this));
		
		this.popupWindow = new PopupWindow(anchorView);
		float leftmargin = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
		float topmargin = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
		popupWindow.setWidth(anchorView.getWidth() + (int) (leftmargin * 2));
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// These modes let the popup work alongside the soft keyboard, since the anchor is an edit
		// field.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(spinnerView);
		popupWindow.showAsDropDown(anchorView, -(int) leftmargin, -(int)topmargin);
		popupWindow.setOnDismissListener(new SpinnerDismissListener(HKtpsbAll.this));
	}

	/**
	 * Sends request 21640 with the code, the market code and the notice under key 34821, and
	 * clears the proposal list until a new one arrives.
	 */
	private void queryStockInfo(String strggbh) {
		RequestBuilder2 builder2 = RequestBuilder.create();
		builder2.put(fieldStockCode, this.stockCode);
		builder2.put(fieldMarketType, marketCodeOf(this.marketType));
		builder2.put(34821, strggbh); // 公告编号
		request0(21640, builder2.build());
		yabhList = null;
	}

	private void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Clears the fields and the per-row state, but leaves items, the two number lists and
	 * marketFlagResId in place; onItemClick calls this before loading a new row.
	 */
	private void resetForm() {
		this.stockCodeView.setText("");
		this.marketFlagView.setVisibility(View.GONE);
		this.ggbhEdit.setText("");
		this.yabhEdit.setText("");
		this.zcslEdit.setText("");
		this.fdslEdit.setText("");
		this.fqslEdit.setText("");

		this.selectedIndex = -1;
		this.stockCode = "";
		this.marketType = "";
		this.ggbhDefault = "";
		this.yabhDefault = "";
		this.clearFocus();
		this.editManager.clear();
	}

	private void showMessageDialog(String content) {
		// The OK button gets a listener bound to this page and the dialog.
		Dialog dialog = DialogFactory.createDialog(getContext(), "提示", content, getContext().getResources().getString(R.string.label_ok_key));
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new MessageDialogOkListener(HKtpsbAll.this, dialog));
		dialog.show();
	}

	private void showTextDialog(TextDataReply message) {
		String tips = message.getTitle();
		String strMessage = message.getContent();
		if (tips != null && strMessage != null) {
			String okLabel = this.getResources().getString(R.string.button_ok);
			String cancelLabel = this.getResources().getString(R.string.button_cancel);
			Dialog dialog = DialogFactory.createDialog(getContext(), tips, strMessage, cancelLabel, okLabel);
			((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new TextDialogOkListener(HKtpsbAll.this, dialog));
			((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new TextDialogCancelListener(HKtpsbAll.this, dialog));
			dialog.show();
		}
	}

	/**
	 * Returns only the first problem found, checking code, notice, proposal and then the
	 * quantities, and moves focus to that field; an empty string means the form is complete.
	 * Example: with fdsl empty and the flag off it returns "请输入反对数量！", while with the flag on it
	 * passes.
	 */
	private String validateInput() {
		StringBuilder sb = new StringBuilder("");
		if (TextUtils.isEmpty(stockCodeView.getText())) {
			sb.append("请选择证券代码！");
		} else if (TextUtils.isEmpty(ggbhEdit.getText())) {
			sb.append("请输入公告编号！");
			ggbhEdit.requestFocus();
		} else if (TextUtils.isEmpty(yabhEdit.getText())) {
			sb.append("请输入议案编号！");
			yabhEdit.requestFocus();
		} else {
			if (confirmNoFitCheck) {
				// 三个数量至少输入一项即可
				if (TextUtils.isEmpty(zcslEdit.getText()) && TextUtils.isEmpty(fdslEdit.getText()) && TextUtils.isEmpty(fqslEdit.getText())) {
					sb.append("赞成数量，反对数量，弃权数量至少输入一项");
					zcslEdit.requestFocus();
				}

			} else {
				if (TextUtils.isEmpty(zcslEdit.getText())) {
					sb.append("请输入赞成数量！");
					zcslEdit.requestFocus();
				} else if (TextUtils.isEmpty(fdslEdit.getText())) {
					sb.append("请输入反对数量！");
					fdslEdit.requestFocus();
				} else if (TextUtils.isEmpty(fqslEdit.getText())) {
					sb.append("请输入弃权数量！");
					fqslEdit.requestFocus();
				}
			}
		}
		return sb.toString();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.btn_ok) {
			if (!TextUtils.isEmpty(validateInput())) {
				// validateInput runs a second time here to get the text, which repeats its focus
				// request.
				showMessageDialog(validateInput());
			} else {
				// Input state is cleared before the vote request 21624 is sent with keys 34821 to
				// 34825.
				editManager.clear();
				RequestBuilder2 builder = RequestBuilder.create();

				builder.put(fieldStockCode, this.stockCode);
				builder.put(fieldMarketType, marketCodeOf(this.marketType));
				builder.put(34821, this.ggbhEdit.getText().toString());

				builder.put(34822, this.yabhEdit.getText().toString());
				builder.put(34823, this.zcslEdit.getText().toString());
				builder.put(34824, this.fdslEdit.getText().toString());
				builder.put(34825, this.fqslEdit.getText().toString());
				request0(21624, builder.build());
			}
		} else if (id == R.id.ggt_tpsb_stock_ry) {
			// The drop-down opens only after a reply has filled items, and is anchored on the
			// security layout.
			if (items != null && items.length > 0) {
				if (listView == null)
					listView = createListView(listAdapter);
				showDropDown(listAdapter, listView, stockLayout);
			}
		} else if (id == R.id.ggt_tpsb_ggbh_arrow) {
			if (ggbhList != null && ggbhList.length > 0) {
				showSpinnerList(ggbhList, ggbhEdit);
			}
		} else if (id == R.id.ggt_tpsb_yabh_arrow) {
			if (yabhList != null && yabhList.length > 0) {
				showSpinnerList(yabhList, yabhEdit);
			}
		} else if (id == R.id.title_bar_img) {
			// The title click sends frame request 3338 with this page's frame id 3335 as a type-5
			// parameter.
			FrameRequest request = new FrameRequest(0, 3338);
			request.addParam(new RequestParam(5, 3335));
			RequestManager.sendRequest((Request) request);
		}

	}

	// 根据市场编号返回市场代码
	private String marketCodeOf(String marketType) {
		// "9" maps to "sgt" and "8" to "hgt"; null, empty and any other value give "".
		return TextUtils.isEmpty(marketType) ? "" : marketType.equals("9") ? "sgt" : marketType.equals("8") ? "hgt" : "";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismissPopup();
		// Tapping the row already picked only closes the list; a different row clears the form and
		// loads that row.
		if (selectedIndex != position) {
			resetForm();
			selectedIndex = position;

			// The position indexes items, which relies on the adapter showing this same array.
			final StockItem item = items[position];
			setStockInfo(item.getStockCode(), item.getMarketType(), item.getGgbh(), item.getYabh());
		}
	}

	private void setStockInfo(String stockCode, String marketType, String ggbh, String yabh) {
		// The values are stored before the request is built, because the builder and the later
		// control reply read the fields.
		this.stockCode = stockCode;
		this.marketType = marketType;
		this.ggbhDefault = ggbh;
		this.yabhDefault = yabh;

		if(marketType != null && marketType.equals("9")){
			marketFlagResId = R.drawable.ggt_s;
		}else if(marketType != null && marketType.equals("8")){
			marketFlagResId = R.drawable.ggt_h;
		}
		RequestBuilder2 builder2 = RequestBuilder.create();
		builder2.put(fieldStockCode, this.stockCode);
		builder2.put(fieldMarketType, marketCodeOf(this.marketType));
		// Request 21631 asks for the row's details, which handleCtrlDataReply then writes into the
		// form.
		request0(21631, builder2.build());
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// A type-5 string value is read as "code:market:notice:index:proposal". For example,
		// "12345:8:N1:2:P3" loads that row with proposal P3 and sets selectedIndex to 2.
		if (param != null && param.getType() == 5 && param.getValue() instanceof String) {
			String content = (String) param.getValue();
			if (!TextUtils.isEmpty(content)) {
				// The -1 limit keeps trailing empty parts, so "a:b:c::" still gives 5 parts.
				String[] parts = content.split(":", -1);
				if (parts.length > 2) {
					setStockInfo(parts[0], parts[1], parts[2], parts.length > 4 ? parts[4] : "");
				}
				// With exactly three parts, parts[3] throws, the error is printed and
				// selectedIndex keeps its value; with two or fewer parts no row is loaded either.
				try {
					this.selectedIndex = Integer.parseInt(parts[3]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onBackground() {
		// Going to the background drops focus, pauses input handling and closes any open popup.
		this.clearFocus();
		this.editManager.pause();
		this.dismissPopup();
	}

	@Override
	public void onRemove() {
		super.onRemove();
		// After this, editManager is null, so resetForm and onBackground must not run on this
		// page.
		this.editManager.release();
		this.editManager = null;
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		View view = ViewFactory.createTitleView(getContext(), R.string.ggt_vote_public_info);
		if (view != null) {
			// The title view uses this page as click listener, so its clicks reach onClick, which
			// acts only on the ids it checks.
			view.setOnClickListener(this);
			title.addView(view);
		}
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		// The bottom bar stays hidden while this page is shown.
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem menu) {
		// No menu item is handled here.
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
}

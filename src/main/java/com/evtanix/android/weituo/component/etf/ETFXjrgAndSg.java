/*
 * Hosts an ETF order-entry page whose labels, hints, checks and confirmation dialogs change with
 * businessType, one of the FRAMEID_ETF_* values. parseRuntimeParam sets that type and calls
 * updateForType, which onActivity repeats; the cash and 申购 types also get a StockRequestCallback,
 * while the stock types get fund and quote callbacks created inside updateForType. Replies arrive
 * through handleCtrlDataReply, which stores the limit and unit and rewrites the hint, and through
 * the static helpers at the end. The ok button validates inputs in order and opens a confirmation
 * dialog whose listener carries the order; the limit and availability checks only append warning
 * text to that dialog.
 */
package com.evtanix.android.weituo.component.etf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.DialogBuilder;
import com.evtanix.optimize.ParamsBuilder;
import com.evtanix.optimize.RequestHandler;
import com.evtanix.optimize.InputController;
import com.evtanix.optimize.InputField;
import com.evtanix.optimize.FundCodeWatcher;
import com.evtanix.optimize.FundRequestCallback;
import com.evtanix.optimize.QuoteRequestCallback;
import com.evtanix.optimize.StockCodeWatcher;
import com.evtanix.optimize.OrderConfirmListener;
import com.evtanix.optimize.StockConfirmListener;
import com.evtanix.optimize.StockRequestCallback;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.DismissListener;
import com.evtanix.optimize.CfgQueryListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.StringUtils2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * Acts as click listener only for the ok button, which bindViews registers; onClick ignores other
 * view ids.
 */
public class ETFXjrgAndSg extends MLinearLayout implements View.OnClickListener {

	public final static int PAGEID_ETF_CXJJ = 22330;
	public final static int PAGEID_ETF_CXCFG = 22331;
	public final static int PAGEID_ETF_CXCFGP = 22334;
	public final static int FRAMEID_ETF_XJRG_WS = 3662; // 网上现金认购入口
	public final static int FRAMEID_ETF_SG_WS = 3663; // 网上申购入口
	public final static int FRAMEID_ETF_XJRG_WX = 3667; // 网下现金认购入口
	public final static int FRAMEID_ETF_GPRG_WX = 3668; // 网下股票认购
	public final static int FRAMEID_ETF_KS_WX_GPRG = 3677;
	/**
	 * Selects labels, required inputs, confirmation dialog and which requests exist; this default
	 * applies only until parseRuntimeParam receives a type-5 parameter.
	 */
	private int businessType = FRAMEID_ETF_XJRG_WS;

	//查询到的可用数量
	private String availableVolume;
	//份额上限
	private String limitValue;
	//申购起点
	private String startPoint; //申赎起点
	//每申购的单位份额数
	private String unit = "1"; // 申购单位
	private String codeText;
	private String memo;

	private EditText fundCodeEdit;
	private EditText buyVolumeEdit;

	private TextView fundNameView;
	private TextView availableTitleView;
	private TextView availableVolumeView;
	private TextView availableUnitView;

	private TextView limitTitleView;
	private TextView limitVolumeView;
	private TextView limitUnitView;

	private TextView buyVolumeTitleView;
	private TextView buyVolumeUnitView;

	// 科创找ETF相关
	private View stockZqContent; // 证券内容布局

	private EditText stockCodeEdit; // 证券代码输入框

	private TextView priceVolumeView; // 当时价格

	private LinearLayout priceContent;//科创场景的价格头部布局
	private LinearLayout limitContent;
	private TextView stockZqNameView; // 证券名称

	/**
	 * onClick, onBackground and onRemove forward to this controller, and onRemove sets it to null
	 * at the end of the page's life.
	 */
	private InputController inputChecker;

	/**
	 * Created together with quoteRequest by updateForType for the stock types; its null state is
	 * also the first-call guard there.
	 */
	private RequestHandler fundRequest;

	private RequestHandler quoteRequest;

	/**
	 * Created by parseRuntimeParam for each non-stock type, replacing any earlier one, and
	 * released in onRemove.
	 */
	private RequestHandler stockRequest;

	private String subscribeCode; // 认购代码
	public ETFXjrgAndSg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
	@Override
	public void initRequest() {
		// Sets the inherited FRAME_ID; the page's own type is tracked separately in businessType.
		FRAME_ID = 3661;
	}

	/**
	 * Needs the inflated children, hence its call from onFinishInflate; the stock-code field is
	 * registered later by updateForType, only for the stock types.
	 */
	private void bindViews() {
		findViewById(R.id.btn_ok).setOnClickListener(this);
		limitContent=(LinearLayout) findViewById(R.id.content_limit);
		priceContent=(LinearLayout) findViewById(R.id.content_price);
		stockZqContent = findViewById(R.id.content_stock_zq);
		stockZqNameView = (TextView) findViewById(R.id.tv_stock_name_zq);
		stockCodeEdit = (EditText) findViewById(R.id.et_stock_code_zq);

		fundNameView = (TextView) findViewById(R.id.tv_stock_name);
		availableTitleView = (TextView) findViewById(R.id.tv_ky_title);
		availableVolumeView = (TextView) findViewById(R.id.tv_ky_volume);
		availableUnitView = (TextView) findViewById(R.id.tv_ky_unit);

		limitTitleView = (TextView) findViewById(R.id.tv_limit_title);
		limitVolumeView = (TextView) findViewById(R.id.tv_limit_volume);
		limitUnitView = (TextView) findViewById(R.id.tv_limit_unit);

		buyVolumeTitleView = (TextView) findViewById(R.id.tv_buy_volume_title);
		buyVolumeUnitView = (TextView) findViewById(R.id.tv_buy_volume_unit);

		priceVolumeView = (TextView) findViewById(R.id.tv_price_volume);

		buyVolumeEdit = (EditText) findViewById(R.id.et_buy_volume);
		fundCodeEdit = (EditText) findViewById(R.id.et_stock_code);

		fundCodeEdit.addTextChangedListener(new FundCodeWatcher(this));

		inputChecker = new InputController(getContext());

		InputField fundCodeField = new InputField(fundCodeEdit, 0);
		inputChecker.addInputField(fundCodeField);

		InputField buyVolumeField = new InputField(buyVolumeEdit, 3);
		inputChecker.addInputField(buyVolumeField);
	}

	/**
	 * This method resets labels, units and the hint for the given frame id, and empties the name,
	 * available quantity and inputs. For the stock-subscription types it also shows the
	 * constituent-stock block, creates the fund and quote requests, and registers a watcher
	 * and input field for the stock code on the first call only. Unknown types keep the "**" placeholder in
	 * the hint.
	 */
	private void updateForType(int type) {
		String mark = "**";
		switch(type) {
		case FRAMEID_ETF_XJRG_WX: // 现金认购
		case FRAMEID_ETF_XJRG_WS:
			availableTitleView.setText("可用资金");
			availableUnitView.setText("元");

			limitTitleView.setText("认购上限");
			limitUnitView.setText("份");

			buyVolumeTitleView.setText("认购数量");
			buyVolumeUnitView.setText("份");

			mark = "认购";
			break;
		case FRAMEID_ETF_SG_WS: // 申购
			availableTitleView.setText("可用资金");
			availableUnitView.setText("元");

			limitTitleView.setText("申购上限");
			limitUnitView.setText("份");

			buyVolumeTitleView.setText("申购数量");
			buyVolumeUnitView.setText("份");

			mark = "申购";
			break;
		case FRAMEID_ETF_GPRG_WX: // 股票认购
		case FRAMEID_ETF_KS_WX_GPRG:
			availableTitleView.setText("可用数量");
			availableUnitView.setText("股");

			limitTitleView.setText("认购上限");
			limitUnitView.setText("股");

			buyVolumeTitleView.setText("认购数量");
			buyVolumeUnitView.setText("股");

			mark = "认购";

			stockZqContent.setVisibility(View.VISIBLE);

			// onActivity calls this method on every activation, so without this guard each call
			// would add another StockCodeWatcher and input field to the same view.
			if (fundRequest == null) {
				fundRequest = new FundRequestCallback(this);

				quoteRequest = new QuoteRequestCallback(this);

				stockCodeEdit.addTextChangedListener(new StockCodeWatcher(ETFXjrgAndSg.this));
				InputField stockCodeField = new InputField(stockCodeEdit, 0);
				inputChecker.addInputField(stockCodeField);
			}
			break;
		default:
			break;
		}

		// Example: FRAMEID_ETF_SG_WS sets the mark to 申购 and the hint becomes 请输入申购数量;
		// handleCtrlDataReply may later replace this hint.
		String value = "请输入**数量";
		value = StringUtils2.replace(value, "**", mark);

		buyVolumeEdit.setHint(value);

		fundNameView.setText("");
		availableVolumeView.setText("--");
		// The unit label stays hidden until showAvailable receives a non-null value.
		availableUnitView.setVisibility(View.INVISIBLE);

		// Clearing the code through setText fires FundCodeWatcher just like a user edit.
		fundCodeEdit.setText("");
		buyVolumeEdit.setText("");

		clearFocus();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {
			// Checks run in a fixed order, fund code, then stock code for the stock types, then
			// volume, and the first empty field gets the toast and focus, so one message shows per
			// tap.
			clearFocus();

			String fundCode = fundCodeEdit.getText().toString();
			if (fundCode == null || "".equals(fundCode)) {
				ToastUtil.showToast(getContext(), "请输入基金代码!");
				fundCodeEdit.requestFocus();
				return;
			}

			if (businessType == FRAMEID_ETF_GPRG_WX || businessType == FRAMEID_ETF_KS_WX_GPRG) { // 股票认购

				String stockCode = stockCodeEdit.getText().toString();

				if (stockCode == null || "".equals(stockCode)) {
					ToastUtil.showToast(getContext(), "请输入证券代码!");
					stockCodeEdit.requestFocus();
					return;
				}
			}

			String volume = buyVolumeEdit.getText().toString();
			if (volume == null || "".equals(volume)) {
				// Example: an empty volume on FRAMEID_ETF_XJRG_WX shows 请输入认购数量, while the stock
				// types fall through to the 委托 message.
				if (businessType == FRAMEID_ETF_SG_WS) {
					ToastUtil.showToast(getContext(), "请输入申购数量!");
				} else if (businessType == FRAMEID_ETF_XJRG_WX || businessType == FRAMEID_ETF_XJRG_WS) {
					ToastUtil.showToast(getContext(), "请输入认购数量!");
				} else {
					ToastUtil.showToast(getContext(), "请输入委托数量!");
				}
				buyVolumeEdit.requestFocus();
				return;
			}
			// Warnings built inside the dialogs never block submission; they are appended to the
			// shown text while the listener receives the raw volume.
			if(businessType==FRAMEID_ETF_GPRG_WX || businessType == FRAMEID_ETF_KS_WX_GPRG){
				showStockConfirm(fundNameView.getText().toString(), fundCodeEdit.getText().toString(),
						stockZqNameView.getText().toString(),stockCodeEdit.getText().toString(),volume);
			}else{
				showOrderConfirm(fundNameView.getText().toString(), fundCodeEdit.getText().toString(), volume);
			}

			// Runs as soon as the dialog is shown, not after the user confirms.
			inputChecker.onSubmit();
		}
	}

	/**
	 * Builds numbered plain-text lines with a page id and title per cash or 申购 type; any other
	 * type returns without a dialog, so there the ok button only validates and calls onSubmit.
	 */
	private void showOrderConfirm(String fundName, String fundCode, String volume) {
		StringBuffer tips = new StringBuffer();

		tips.append("\n1.基金代码：" + fundCode);
		tips.append("\n2.基金名称：" + fundName);

		int pageId = 0;
		String title = null;
		// The page id chosen here goes to OrderConfirmListener with the code and volume; the fund
		// name is only displayed.
		if (businessType == FRAMEID_ETF_XJRG_WS) { // 网上现金认购确认
			pageId = 22325;
			title = "网上现金认购确认";

			tips.append("\n3.认购数量：" + volume + buildLimitWarning(volume, "认购"));
			tips.append("\n是否确认以上现金认购委托");

		} else if (businessType == FRAMEID_ETF_XJRG_WX) { // 网下现金认购确认
			pageId = 22326;
			title = "网下现金认购确认";

			tips.append("\n3.认购份额：" + volume + buildLimitWarning(volume, "认购"));
			tips.append("\n是否确认以上现金认购委托");

		} else if (businessType == FRAMEID_ETF_SG_WS) { // 网上申购确认
			pageId = 22328;
			title = "网上申购确认";

			tips.append("\n3.申购数量：" + volume + buildLimitWarning(volume, "申购"));
			tips.append("\n是否确认以上申购委托");

		} else {
			return;
		}

		new DialogBuilder(getContext())
				.setTitle(title)
				.setMessage(tips)
				.setOkListener(new OrderConfirmListener(this, fundCode, volume, pageId))
				.withCancelButton()
				.show();
	}

	//科创确认买入
	private void showStockConfirm(String fundName, String fundCode, String tzcName,
								  String tzcCode,String volume) {
		// The resource title replaces this default only for FRAMEID_ETF_KS_WX_GPRG; both stock
		// types otherwise share this dialog.
		String title = "网下股票认购确认";
		if(businessType == FRAMEID_ETF_KS_WX_GPRG){
			title = getResources().getString(R.string.etf_ks_wx_gprg_title);
		}
		// Uses the structured ParamsBuilder layout; the listener later receives fund code,
		// constituent code and raw volume, not the names.
		ParamsBuilder params=new ParamsBuilder().
		addItem("基金代码", fundCode).
		addItem("基金名称", fundName).
		addHighlightItem("认购代码", subscribeCode).
		addItem("成份股代码", tzcCode).
		addItem("成份股名称", tzcName).
		addItem("认购数量", volume+buildAvailableWarning(volume)).
		setConfirmTip("是否确认以上股票认购委托");
		new DialogBuilder(getContext())
				.setTitle(title)
				.setParams(params)
				.setOkListener(new StockConfirmListener(this, fundCode, tzcCode, volume))
				.withCancelButton()
				.show();
	}

	/**
	 * 构造购买警告提示信息
	 * @param volume 购买数量
	 * @param mark 当前框架对应标记
	 */
	private String buildLimitWarning(String volume, String mark) {
		StringBuffer warning = new StringBuffer();
		warning.append("");
		try {
			// The unit-multiple check runs first and the limit check only if it passes, so at most
			// one mark is added. Example with unit "100" and limit "1000000": volume 250 gets the
			// 非…单位整数倍 mark, 2000000 the 超过…上限 mark, 500 nothing.
			long buyVolume = Long.parseLong(volume);
			// Reading through Double accepts a unit like "100.00"; a unit of "0" makes the modulo
			// throw ArithmeticException and a null unit or limit throws too, both ending in the
			// generic catch with no warning.
			int unitNumber = Double.valueOf(unit).intValue();

			if (buyVolume % unitNumber != 0) {
				warning.append("（非").append(mark).append("单位整数倍）");
			} else {
				double limitNumber;
				if (limitValue.contains(".")) {
					limitNumber = Double.parseDouble(limitValue);
				} else {
					limitNumber = Integer.parseInt(limitValue);
				}
				if (buyVolume > limitNumber) {
					warning.append("（超过").append(mark).append("上限）");
				}
			}
		} catch (NumberFormatException ne) {
			// A volume, unit or limit that fails to parse as a number is shown with the over-limit
			// mark.
			warning.append("（超过").append(mark).append("上限）");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return warning.toString();
	}
	//科创
	private String buildAvailableWarning(String volume) {

		StringBuffer warning = new StringBuffer();
		warning.append("");
		try {
			long buyVolume = Long.parseLong(volume);
			// Integer.parseInt rejects a unit with a dot or spaces, and unit is trimmed only for
			// the cash and 申购 types, so such a unit ends in the catch with no warning.
			int unitNumber = Integer.parseInt(unit);
			double limitNumber;
			if (limitValue.contains(".")) {
				limitNumber = Double.parseDouble(limitValue);
			} else {
				limitNumber = Integer.parseInt(limitValue);
			}
			double avifirst;
			if (availableVolume.contains(".")) {
				avifirst = Double.parseDouble(availableVolume);
			} else {
				avifirst = Integer.parseInt(availableVolume);
			}
			// The effective cap is the smaller of available quantity and limit, ties using
			// available. Example: limit 5000 and available 3000 cap at 3000, so 3500 exceeds
			// availability and 2050 with unit 100 gets the unit mark; with available 8000, 6000
			// exceeds the limit.
			if (avifirst <= limitNumber) { // 判断可用数量是否超出上限
				if (buyVolume > avifirst ) { // 可用数量作为申购/认购数量上限
					warning.append("（超出可用数量）");
				} else if(buyVolume % unitNumber != 0){
					warning.append("（非认购单位整数倍）");
				}
			} else {
				if (buyVolume > limitNumber) {
					// The mark is skipped only when the setting etf_wx_gprg_sx_zero equals 10000
					// and the limit is 0; the unit check sits in the else branch, so any positive
					// volume then gets no warning.
					if(10000 != RequestManager.getInstance().getInt("etf_wx_gprg_sx_zero", 0)
							|| limitNumber != 0){//认购上限为0时，不做限制
						warning.append("（超过认购上限）");
					}
				} else if(buyVolume % unitNumber != 0){
					warning.append("（非认购单位整数倍）");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return warning.toString();
	}
	@Override
	public void onBackground() {
		// Focus is dropped before the controller's own background handling.
		clearFocus();
		inputChecker.onBackground();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
		super.onRemove();

		// inputChecker is null from here on, so onBackground and onClick must not run after
		// removal.
		inputChecker.onRemove();
		inputChecker = null;
		removeOnCFGQueryListener();
		// Releases only what this type creates, fund and quote callbacks for the stock types and
		// stockRequest for the rest, each null-checked since its setup may not have run.
		if (businessType == FRAMEID_ETF_GPRG_WX || businessType == FRAMEID_ETF_KS_WX_GPRG) {
			if(quoteRequest!=null){
				quoteRequest.onRemove();
			}
			if(fundRequest!=null){
				fundRequest.onRemove();
			}
		} else if (stockRequest != null) {
			stockRequest.onRemove();
		}
	}

	@Override
	public void onActivity() {
		// Each activation resets labels and empties the fund name, fund code and volume; the stock
		// code field keeps its text.
		updateForType(businessType);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam paramObj){
		// Only value type 5 is handled, and its value must be a menu item or an Integer; anything
		// else leaves businessType and the page as they are.
		if(paramObj != null && paramObj.getValueType() == 5){
			// a menu page hands on its entry (whose function id is the frame), other callers the id itself
			Object value = paramObj.getValue();
			businessType = value instanceof com.evtanix.android.view.base.MenuListViewWeituo.MenuItem
					? ((com.evtanix.android.view.base.MenuListViewWeituo.MenuItem) value).functionId : ((Integer) value).intValue();
			updateForType(businessType);
			// updateForType runs first and creates the stock types' callbacks; every other type
			// gets a new StockRequestCallback here, started at once.
			if (businessType != FRAMEID_ETF_GPRG_WX && businessType != FRAMEID_ETF_KS_WX_GPRG) {
				stockRequest = new StockRequestCallback(this);
				stockRequest.request();
			}
		}
	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply ctrlDataReply) {
		if (ctrlDataReply != null) {
			// A missing name or limit blanks its view, but limitContent is only ever made visible,
			// so it stays shown after a later reply without a limit.
			String value = ctrlDataReply.getCtrlContent(2103); // 基金名称
			if (value != null) {
				fundNameView.setText(value);
			} else {
				fundNameView.setText("");
			}

			value = ctrlDataReply.getCtrlContent(2122); // 申赎上限
			limitValue = value;
			if (value != null) {
				limitVolumeView.setText(value);
				limitContent.setVisibility(View.VISIBLE);
			} else {
				limitVolumeView.setText("");
			}

			startPoint = ctrlDataReply.getCtrlContent(2123); // 申赎起点
			// unit is replaced even when the reply lacks it, leaving it null until the next reply,
			// and both warning builders then add no warning.
			unit = ctrlDataReply.getCtrlContent(2124);       // 申赎单位

			StringBuffer sb = new StringBuffer();
			sb.append("");
			// Example: start point " 100 " and unit "50" on a cash type give the hint
			// 认购起点100份（每认购单位50份）; the stock types build nothing and keep the hint from
			// updateForType.
			if (businessType == FRAMEID_ETF_XJRG_WS || businessType == FRAMEID_ETF_XJRG_WX) { // 现金认购
				if (startPoint != null && !"".equals(startPoint)) {
					startPoint= startPoint.trim();
					sb.append("认购起点").append(startPoint).append("份");
				}
				if (unit != null && !"".equals(unit)) {
					unit = unit.trim();
					sb.append("（每认购单位").append(unit).append("份）");
				}
			} else if (businessType == FRAMEID_ETF_SG_WS) { // 申购
				if (startPoint != null && !"".equals(startPoint)) {
					startPoint = startPoint.trim();
					sb.append("申购起点").append(startPoint).append("份");
				}
				if (unit != null && !"".equals(unit)) {
					unit = unit.trim();
					sb.append("（每申购单位").append(unit).append("份）");
				}
			}
			if (!"".equals(sb.toString())) {
				buyVolumeEdit.setHint(sb.toString());
				// The large size is set before measuring so the hint is measured at that size, and
				// a wider hint drops to the smaller size; before layout getWidth returns 0, so any
				// non-empty hint gets the smaller size.
				buyVolumeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));
				Paint paint = buyVolumeEdit.getPaint();
				int w = buyVolumeEdit.getWidth();
				if(paint.measureText(sb.toString()) > w){
					buyVolumeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weituo_font_size_smaller));
				}
			}


			codeText = ctrlDataReply.getCtrlContent(2167);

			memo = ctrlDataReply.getCtrlContent(2127);
		}
	}

	@Override
	public boolean handleTextDataReply(TextDataReply textDataReply) {
		boolean dealed = true;
		// Returns true only for id 3004, shown in a 消息 dialog with ok and dismiss listeners; other
		// ids return false so the caller handles them.
		switch(textDataReply.getId()) {
		case 3004:
			Dialog messageDialog = new DialogBuilder(getContext()).setTitle("消息").setMessage(textDataReply.getContent()).setOkListener(new DialogOkListener(this)).create();
			messageDialog.setOnDismissListener(new DismissListener(this));
			messageDialog.show();
			break;
		default:
			dealed = false;
		}

		return dealed;
	}
	public void setCfgCode(CharSequence cfgCode) {
		// Copies only a code of exactly six characters into a bound field; setText fires that
		// field's watchers, including StockCodeWatcher once a stock type has registered it.
		if (stockCodeEdit != null && cfgCode.toString().length() == 6) {
			stockCodeEdit.setText(cfgCode);
		}
	}

	/**
	 * Set from outside through setOnCFGQueryListener and cleared by onRemove.
	 */
	public CfgQueryListener cfgQueryListener;

	public void setOnCFGQueryListener(CfgQueryListener c) {
		cfgQueryListener = c;
	}

	public void removeOnCFGQueryListener() {
		cfgQueryListener = null;
	}

	// What the page's request callbacks and watchers read and show (com.evtanix.optimize).
	public static String getFundCode(ETFXjrgAndSg page) {
		return page.fundCodeEdit.getText().toString();
	}

	public static String getStockCode(ETFXjrgAndSg page) {
		return page.stockCodeEdit.getText().toString();
	}

	/**
	 * Stays null until updateForType has run for a stock type, and the same holds for
	 * getQuoteRequest.
	 */
	public static RequestHandler getFundRequest(ETFXjrgAndSg page) {
		return page.fundRequest;
	}

	public static RequestHandler getQuoteRequest(ETFXjrgAndSg page) {
		return page.quoteRequest;
	}

	public static void showAvailable(ETFXjrgAndSg page, String volume) {
		// Stores the raw text for buildAvailableWarning; null shows -- and hides the unit label,
		// the same state updateForType resets to.
		page.availableVolume = volume;
		page.availableVolumeView.setText(volume == null ? "--" : volume);
		page.availableUnitView.setVisibility(volume == null ? View.INVISIBLE : View.VISIBLE);
	}

	public static void showStock(ETFXjrgAndSg page, String name, String volume) {
		// A null name blanks the constituent name, and the quantity goes through showAvailable, so
		// it feeds the same availability check.
		page.stockZqNameView.setText(name == null ? "" : name);
		showAvailable(page, volume);
	}
}

/*
 * Shows and submits a fund regular-investment form for three page types held in pageType: 1 sets
 * up a plan, 2 changes it and 3 cancels it. initViews runs from onFinishInflate and wires the
 * children, so the XML attribute read in the two-argument constructor must already have set
 * pageType. Values come from user input, from parseRuntimeParam (a fund picked on another page)
 * and from server replies. The confirm button validates that shared state and sends it as
 * newline-separated ctrlid/ctrlvalue pairs through RequestManager.requestData. receive passes
 * control and table replies to KfsjjHandler as Messages, and spinner and panel changes are posted
 * to the UI thread as runnables.
 */
package com.evtanix.android.component.kfsjjdt;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.optimize.FundNameTextWatcher;
import com.evtanix.optimize.FocusItemRunnable;
import com.evtanix.optimize.FoundCodeTextWatcher;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.SpinnerItemsRunnable;
import com.evtanix.optimize.QueryResultRunnable;
import com.evtanix.optimize.ShowDialogRunnable;
import com.evtanix.optimize.RetMsgDialogClickListener;
import com.evtanix.optimize.RefreshPanelsRunnable;
import com.evtanix.optimize.FocusItem;
import com.evtanix.optimize.StartDateInitRunnable;
import com.evtanix.optimize.KfsjjHandler;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.AttrIds;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * The view is its own click, focus and item-selected listener for its children, so onClick,
 * onFocusChange and onItemSelected tell the source apart by view id.
 */
public class KFSJJjjdtDJ extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemSelectedListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {
	/**
	 * Page type codes, also sent unchanged as ctrlvalue_3 in the confirm request.
	 */
	public static final int PAGE_TYPE_DJ = 1;
	public static final int PAGE_TYPE_BY = 2;
	public static final int PAGE_TYPE_QX = 3;
	/** 返回按钮 */
	private Button m_btnBack;
	/** 确认按钮 */
	private Button m_btnConfirm;
	/** 基金信息按钮 */
	private Button m_btnFundInf;
	/** 基金名称 */
	private TextView tv_FundCodeTV;
	/** 投资金额 */
	private EditText et_SubscribeMoney;
	/** 代码EditText */
	private EditText et_FundCode;
	/** 基金净值 */
	private EditText et_JJSellNet;
	/** 基金名称信息 */
	private Button btn_FundName;
	/** 收费方式 */
	private Spinner sp_Fees;
	/** 日期 */
	private Spinner sp_DateFull;
	/** 扣款日期 */
	private Spinner sp_WorkKeepDate;
	/** 扣款周期 */
	private Spinner sp_KeepInterval;
	/** 最小金额 */
	private RelativeLayout rl_MinBalance;
	/** 最小金额 */
	private TextView tv_MinBalance;
	/**
	 * 开始日期
	 */
	private EditText et_StartDate;
	/**
	 * 结束日期
	 */
	private EditText et_EndDate;

	/**
	 * The calendar icons open the date pickers unless initViews locks them.
	 */
	private ImageView iv_StartDate;
	private ImageView iv_EndDate;
	/**
	 * Built in initViews and handed to DatePickerDialog in showDatePicker; each receives this
	 * view.
	 */
	private DatePickerDialog.OnDateSetListener setStartDate;
	private DatePickerDialog.OnDateSetListener setEndDate;

	/**
	 * Start and end dates as compact yyyyMMdd text, sent as ctrlvalue_6 and ctrlvalue_7.
	 * showDatePicker reads characters 0 to 8 of the start date without checking, so it needs at
	 * least eight digits.
	 */
	public String m_sDTStartDate = null;
	public String m_sDTEndDate = null;
	/** 页面类型 ，1：定投 ，2：变更，3：取消 ，默认为定投 */
	private int pageType = PAGE_TYPE_DJ;
	/**
	 * Set true only by the fund-name button, and reset in onForeground. parseRuntimeParam copies a
	 * returned multi-field value only while it is true.
	 */
	private boolean readyToGetFundName;

	/**
	 * Created in initViews; receive and requestLogin send Messages to it, so neither may run
	 * before inflation finishes.
	 */
	private KfsjjHandler kfsjjJjdtdjHandler;

	/**
	 * Message.what codes share one number space (4 to 7 and 10 to 13), so each value must stay
	 * distinct.
	 */
	public static final int SHOW_CONFIRM_DIALOG = 10;

	public static final int SHOW_ERROR_DIALOG = 11;

	public static final int RUNTIME_XCODE = 12;

	public static final int UPDATE_DJ_START_DATE = 13;
	/** 登录 */
	public static final int HANDLER_LOGIN_FIRST = 6;
	/** 更新查询成功之后显示的数据内容 */
	public static final int UPDATE_CTRL_DATA = 4;
	public static final int UPDATE_TEXT_DATA = 5;
	/** 刷新下拉框的数据 */
	public static final int UPDATE_TABLE_DATA = 7;
	/**
	 * One FocusItem per input field with its own keyboard helper. initFocusItems rebuilds it, and
	 * checkForSoftKeyBoards assumes it is non-null.
	 */
	private ArrayList<FocusItem> focusItems;
	/**
	 * Fee-mode text taken from field 11 of a runtime parameter. applyFundDetail selects the
	 * matching fee option and then clears it.
	 */
	private String yxtzphrase = "";
	/** 开始日期的显示内容 */
	private String stDateContent = null;
	/** 结束日期的显示内容 */
	private String stEnDateContent = null;
	/**
	 * 是否从其他栏目跳转到定投定期，需要填入数据
	 */
	private boolean isFillData = false;
	/**
	 * 基金代码
	 */
	private String fundCode = "";
	/**
	 * A single empty option that setSpinnerItems uses when given a null array.
	 */
	private String[] defaltOptionsArray = new String[] { "" };
	private String[] dateType = new String[] { "日期区间" };

	private String[] kkrqArray = new String[] { "每月" };
	/**
	 * Deduction-day choices 1 to 31. initViews may replace them with the alternate array or with a
	 * count taken from resources.
	 */
	private String[] day31Kf = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14",
			"15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
	/**
	 * Alternate interval (monthly or weekly) and day list (1 to 26), used when config
	 * kfsjj_jjdt_dj_array_is_alter is 10000.
	 */
	private String[] jjMarketingKkzq = new String[] { "每月", "每周" };
	private String[] jjMarketingDay31kf = new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12",
			"13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26" };
	private String[] shouFeiMode = new String[] { "前端收费", "后端收费", "平行收费" };

	/**
	 * Placeholder option shown until applyOptionsData fills the variety-code spinner.
	 */
	private String[] jjfoundCodeStr = new String[] { "请选择品种代码" };

	/**
	 * True when config kfsjj_jjdt_pzdm_show is 10000. It switches the form to the variety-code
	 * spinner and makes applyFundDetail send the 20475 query.
	 */
	private boolean showFoundCode = false;

	/**
	 * Toast text shown on change and cancel pages when no six-character code can be taken from the
	 * fund-name button.
	 */
	private String checkBoxTag;

	/**
	 * 变更、取消页面是否只允许编辑定投金额
	 */
	private boolean canOnlyDTJE = false;

	/**
	 * 定投定期是否可编辑起始日期
	 */
	private boolean canDTDJEditStartDate = false;

	/**
	 * Values copied from fields 8 and 9 of a runtime parameter. m_jyscBk becomes ctrlvalue_12 in
	 * the non-331 branch, and m_dxqdBk becomes ctrlvalue_10 in the 331 branch.
	 */
	private String m_jyscBk = "";
	private String m_dxqdBk = "";
	// 基金名称
	private String m_sJjmcBkName = "";
	/**
	 * Field 4 of a runtime parameter. It is sent as ctrlvalue_5, and again as ctrlvalue_11 in the
	 * non-331 branch.
	 */
	private String m_sjyfsBk = "";

	/**
	 * m_jjsxseBk (field 5) fills the amount on change and cancel pages. yjTok (field 12) is
	 * ctrlvalue_10 outside branch 331, and m_yjdmream (field 10) is ctrlvalue_11 in branch 331.
	 */
	private String m_jjsxseBk = "";
	private String yjTok = null;
	private String m_yjdmream = "";

	/**
	 * Leaves only the amount editable. It stops both date pickers from opening and disables all
	 * four spinners, so it must run after initViews has looked them up.
	 */
	private void lockDateControls() {
		iv_StartDate.setClickable(false);
		iv_EndDate.setClickable(false);
		et_StartDate.setOnClickListener(null);
		et_StartDate.setOnFocusChangeListener(null);
		et_EndDate.setOnClickListener(null);
		et_EndDate.setOnFocusChangeListener(null);
		sp_Fees.setEnabled(false);
		sp_DateFull.setEnabled(false);
		sp_WorkKeepDate.setEnabled(false);
		sp_KeepInterval.setEnabled(false);
	}

	/**
	 * The order of steps matters. Spinners are found before lockDateControls can touch them, and
	 * enDateIncrease is parsed before initDefaultDates uses it. canDTDJEditStartDate is still
	 * false at the initDefaultDates call, so the first call always fills both dates. Spinner
	 * contents are posted, so they appear only after this method returns.
	 */
	private void initViews() {
		kfsjjJjdtdjHandler = new KfsjjHandler(this);
		m_btnBack = (Button) findViewById(R.id.btnFh);
		m_btnBack.setOnClickListener(this);
		m_btnConfirm = (Button) findViewById(R.id.btn_confrim);
		m_btnConfirm.setOnClickListener(this);
		m_btnFundInf = (Button) findViewById(R.id.jjxxBtn);
		m_btnFundInf.setOnClickListener(this);
		tv_FundCodeTV = (TextView) findViewById(R.id.found_code_tv_show);
		et_SubscribeMoney = (EditText) findViewById(R.id.dingtou_jine_et);
		et_SubscribeMoney.setOnFocusChangeListener(this);
		et_SubscribeMoney.setOnClickListener(this);
		RequestManager.setupEditText(et_SubscribeMoney);
		et_FundCode = (EditText) findViewById(R.id.found_code_et);
		RequestManager.setupEditText(et_FundCode);
		et_JJSellNet = (EditText) findViewById(R.id.jingzhi_jine_et);
		et_FundCode.setOnClickListener(this);
		et_FundCode.setOnFocusChangeListener(this);
		et_FundCode.addTextChangedListener(new FoundCodeTextWatcher(this));
		btn_FundName = (Button) findViewById(R.id.fund_name_content_tv);
		btn_FundName.setOnClickListener(this);
		btn_FundName.addTextChangedListener(fundNameWatcher);
		sp_Fees = (Spinner) findViewById(R.id.shoufei_fangshi_sp);
		sp_Fees.setOnItemSelectedListener(this);
		setSpinnerItems(sp_Fees, shouFeiMode);

		sp_DateFull = (Spinner) findViewById(R.id.date_full_sp);
		sp_DateFull.setOnItemSelectedListener(this);
		setSpinnerItems(sp_DateFull, dateType);

		sp_WorkKeepDate = (Spinner) findViewById(R.id.kurq_sp);
		sp_WorkKeepDate.setOnItemSelectedListener(this);
		sp_jjfound_code = (Spinner) findViewById(R.id.found_pzdm_sp);
		sp_jjfound_code.setOnItemSelectedListener(this);
		setSpinnerItems(sp_jjfound_code, jjfoundCodeStr);

		// Swaps in the alternate interval and day arrays. A later resource count other than 31
		// still replaces the day array.
		if (RequestManager.getRuntimeConfig().getIntValue("kfsjj_jjdt_dj_array_is_alter", 0) == 10000) {
			kkrqArray = jjMarketingKkzq;
			day31Kf = jjMarketingDay31kf;
		}

		// 扣款日期的可选天数由资源配置
		int rKkqr = Integer.parseInt(getResources().getString(R.string.kfsjj_dt_kkrq));
		if (rKkqr != 31) {
			day31Kf = new String[rKkqr];
			for (int i = 0; i < rKkqr; ++i) {
				day31Kf[i] = "" + (i + 1);
			}

		}

		setSpinnerItems(sp_WorkKeepDate, day31Kf);
		sp_KeepInterval = (Spinner) findViewById(R.id.kkzq_sp);
		sp_KeepInterval.setOnItemSelectedListener(this);
		setSpinnerItems(sp_KeepInterval, kkrqArray);
		iv_StartDate = (ImageView) findViewById(R.id.start_date_iv);
		iv_StartDate.setOnClickListener(this);
		iv_EndDate = (ImageView) findViewById(R.id.end_date_iv);
		iv_EndDate.setOnClickListener(this);
		et_StartDate = (EditText) findViewById(R.id.start_date_et);
		et_StartDate.setOnClickListener(this);
		et_StartDate.setOnFocusChangeListener(this);
		et_EndDate = (EditText) findViewById(R.id.end_date_et);
		et_EndDate.setOnClickListener(this);
		et_EndDate.setOnFocusChangeListener(this);

		// Number of years that initDefaultDates adds to today to get the default end date.
		enDateIncrease = Integer.parseInt(getResources().getString(R.string.kfsjj_dt_dif_year));
		initDefaultDates();

		setStartDate = new StartDateSetListener(this);
		setEndDate = new EndDateSetListener(this);
		rl_MinBalance = (RelativeLayout) findViewById(R.id.min_dt_je_lay);
		tv_MinBalance = (TextView) findViewById(R.id.min_dt_je_tv);
		// With config jjdt_by_is_only_dtje_editable set to 10000, change and cancel pages lock
		// everything except the amount.
		if (RequestManager.getRuntimeConfig().getIntValue("jjdt_by_is_only_dtje_editable", 0) == 10000) {
			canOnlyDTJE = true;
		} else {
			canOnlyDTJE = false;
		}
		if (canOnlyDTJE) {
			if (pageType == PAGE_TYPE_BY || pageType == PAGE_TYPE_QX) {
				lockDateControls();
			}
		}

		// With this config set, the fee-mode row and the date-type row are hidden.
		if (RequestManager.getRuntimeConfig().getIntValue("jjdt_hide_sffs_and_qmlx", 0) == 10000) {
			findViewById(R.id.sffs_lay).setVisibility(View.GONE);
			findViewById(R.id.date_full_lay).setVisibility(View.GONE);
		}
		// Editable start-date mode applies only to the set-up page. The picker is disabled and
		// StartDateInitRunnable fills the start date on a separate thread.
		if (RequestManager.getRuntimeConfig().getIntValue("jjdt_dj_is_start_date_editable", 0) == 10000
				&& pageType == PAGE_TYPE_DJ) {// 定投定期可编辑开始时间
			canDTDJEditStartDate = true;
			iv_StartDate.setClickable(false);// 禁用时间选取
			et_StartDate.setOnClickListener(null);
			et_StartDate.setOnFocusChangeListener(null);
			new Thread(new StartDateInitRunnable(this)).start();// 开始日期初始化
		} else {
			canDTDJEditStartDate = false;
		}

		checkBoxTag = getResources().getString(R.string.kfsjj_dt_pick_fund);// 选择基金的提示语
		// Must run after et_FundCode and et_SubscribeMoney are found, because the helpers attach
		// to them.
		initFocusItems();

		if (10000 == RequestManager.getRuntimeConfig().getIntValue("kfsjj_jjdt_pzdm_show", 0)) {
			this.showFoundCode = true;
		}
		// Variety-code mode hides the date-type and interval rows and shows the variety spinner.
		// The deduction day then follows the variety selection (see onItemSelected) and cannot be
		// picked directly.
		if (showFoundCode) {
			// 隐藏其他view，显示品种代码 等
			findViewById(R.id.date_full_lay).setVisibility(GONE);
			findViewById(R.id.kkzq_layout).setVisibility(GONE);
			findViewById(R.id.found_pzdm_layout).setVisibility(VISIBLE);

			// 设置净值不可输入，扣款日期不可选。
			et_JJSellNet.setEnabled(false);
			sp_WorkKeepDate.setEnabled(false);

		}
	}

	/**
	 * Built this way, pageType stays 1. Children are wired only if onFinishInflate later runs.
	 */
	public KFSJJjjdtDJ(Context context) {
		super(context);
	}

	/**
	 * Attribute index 0 gives the page type, defaulting to 1 when absent. The TypedArray is
	 * recycled right after reading.
	 */
	public KFSJJjjdtDJ(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray attrsArray = context.obtainStyledAttributes(attrs, AttrIds.KFSJJTransaction);
		int pageID = attrsArray.getInt(0, 1);
		pageType = pageID;
		attrsArray.recycle();
	}

	/**
	 * initViews runs before super.onFinishInflate so the children are wired by the time the
	 * framework finishes inflation.
	 */
	@Override
	protected void onFinishInflate() {
		initViews();
		super.onFinishInflate();
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Accepts two value shapes. On the set-up page after the fund-info button, the whole string is
	 * a fund code; setting it on et_FundCode fires FoundCodeTextWatcher. Otherwise it is a
	 * '|'-separated record read by position 0 to 12, and it is applied only when
	 * readyToGetFundName is true and there are more than 6 fields. Non-string value types are
	 * ignored.
	 */
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null && param.getValueType() == 0) {
			String value = (String) param.getValue();
			if (value != null) {
				if (pageType == PAGE_TYPE_DJ && hasClickMbtcx) {
					fundCode = value;
					isFillData = true;
					et_FundCode.setText(fundCode);
					hasClickMbtcx = false;
				} else {
					// The pipe is escaped because split takes a regular expression. Trailing empty
					// fields are dropped by String.split.
					String[] param_str = value.split("\\|");
					if (param_str.length > 6) {
						if (readyToGetFundName) {
							fundCode = param_str[0];
							m_sDTStartDate = param_str[1];
							m_sDTEndDate = param_str[2];
							x_str = param_str[3];
							m_sjyfsBk = param_str[4];
							m_jjsxseBk = param_str[5];
							m_sJjmcBkName = param_str[6];
							// Field 7 is a one-based deduction day. For example " 5 " selects
							// position 4. A field that does not parse leaves the spinner
							// unchanged.
							try {
								// 扣款日期从1开始，转换为下拉框下标
								setSpinner(Integer.parseInt(param_str[7].trim()) - 1);
							} catch (Exception e) {
							}
							m_jyscBk = param_str[8];
							m_dxqdBk = param_str[9];
							m_yjdmream = param_str[10];
							yxtzphrase = param_str[11];
							yjTok = param_str[12];
							// The first six characters of this text are later taken as the code on
							// change and cancel pages, so the code must lead. Changing the text
							// fires fundNameWatcher.
							btn_FundName.setText(fundCode + "   " + m_sJjmcBkName);
							readyToGetFundName = false;
						}

					}
				}
			}
		}
	}

	/**
	 * Variety code sent as ctrlvalue_4. It comes from field 3 of a runtime parameter or, in
	 * variety mode, from the selected spinner item.
	 */
	private String x_str = "";
	/**
	 * Years added to the default end date, parsed from a resource in initViews.
	 */
	private int enDateIncrease;

	/**
	 * Confirm runs its checks in this order: code length, non-empty and non-"0" amount, decimal
	 * points, start date not after end date. The request is built only if every check passes. Any
	 * failure shows a toast and sends nothing.
	 */
	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		if (vId == R.id.btnFh) {
			// Releases the keyboard helpers before leaving; onForeground rebuilds them.
			hideAllKeyboards();
			RequestManager.dispatchBack(new BackEvent(1));
		} else if (vId == R.id.btnCx) {

			RequestManager.dispatchRequest((Request) new FrameRequest(1, 2644));

		} else if (vId == R.id.jjxxBtn) {
			// hasClickMbtcx is static, so the flag reaches parseRuntimeParam when the picked fund
			// code comes back. Marker "jjdtdj" here versus "jjdtbyqx" for the fund-name button
			// selects which parameter shape is expected.
			hasClickMbtcx = true;
			FrameRequest fJjxx = new FrameRequest(7501, 3824);
			fJjxx.setParam(new RequestParam(5, "jjdtdj"));
			RequestManager.dispatchRequest((Request) fJjxx);
		} else if (vId == R.id.btn_confrim) {
			String strcode = "";
			if (pageType == PAGE_TYPE_DJ) {
				strcode = et_FundCode.getText().toString();
			} else {
				// 变更、取消
				String typeStrcode = btn_FundName.getText().toString();
				// On change and cancel pages the code is the first six characters of the button
				// text. Shorter text leaves it empty, which triggers the checkBoxTag toast.
				if (typeStrcode.length() >= 6) {
					strcode = typeStrcode.substring(0, 6);
				}
			}
			String investAmount = et_SubscribeMoney.getText().toString();
			// Fee mode is sent as a zero-based position, while the deduction day is one-based:
			// position 4 is sent as 5.
			String shouFeiFangshi = (sp_Fees.getSelectedItemPosition() + "");
			int kuankuRiqi = sp_WorkKeepDate.getSelectedItemPosition() + 1;

			if (showFoundCode) {
				if (sp_jjfound_code != null) {
					String selected_str = (String) sp_jjfound_code.getSelectedItem();
					// Options are built as code, two tabs, then description, and the code before
					// the tabs is sent. An item without a tab leaves the previous code in place.
					int findIndex = selected_str.indexOf("\t\t");
					if (findIndex >= 0) {
						x_str = selected_str.substring(0, findIndex);
					}
				}
			}

			String timeLimit = "";
			Object text_obj = sp_KeepInterval.getSelectedItem();
			if (text_obj instanceof String) {
				timeLimit = (String) text_obj;
			}
			// Only an exact length of 6 passes. Anything else shows a page-specific prompt.
			if (strcode == null || strcode.equals("") || strcode.length() != 6) {
				String msg = pageType == PAGE_TYPE_DJ ? getResources().getString(R.string.kfsjj_text_input_code)
						: checkBoxTag;
				Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
			} else {
				// Only "" and "0" are rejected here, so text such as "0.0" goes on to the next
				// checks.
				if (investAmount == null || investAmount.equals("") || investAmount.equals("0")) {
					Toast.makeText(
							getContext(),
							getResources()
									.getString(R.string.kfsjj_text_dingtou_money), Toast.LENGTH_LONG)
							.show();
				} else {
					// Only decimal points are counted; other characters are not checked here. For
					// ".5" the first character is a dot, so notice1 is shown. For "1.2.3" the
					// count reaches 2 at index 3, so notice2 is shown. isNumberic being true marks
					// the amount as invalid.
					int dotCount = 0;
					StringBuffer errorMsg = new StringBuffer();
					boolean isNumberic = false;
					for (int index = 0; index < investAmount.length(); index++) {
						if (investAmount.charAt(index) == '.') {
							if (index == 0) {
								errorMsg.append(getResources().getString(R.string.dingtou_price_notice1));
								isNumberic = true;
								break;
							}
							dotCount++;
						}
						if (dotCount > 1) {
							errorMsg.append(getResources().getString(R.string.dingtou_price_notice2));
							isNumberic = true;
							break;
						}
					}
					if (isNumberic) {
						Toast.makeText(getContext(), errorMsg.toString(), Toast.LENGTH_LONG).show();
						return;
					}

					// Compact yyyyMMdd numbers compare in calendar order. If either date is null
					// or not numeric, parseInt throws, the comparison is skipped and the request
					// is still sent.
					try {
						if (Integer.parseInt(m_sDTStartDate) > Integer.parseInt(m_sDTEndDate)) {
							Toast.makeText(getContext(), "起始日期不能大于终止日期", Toast.LENGTH_LONG).show();
							return;
						}

					} catch (Exception e) {

					}
					if (strcode.length() >= 6) {
						strcode = strcode.substring(0, 6);

						StringBuffer requestStr = new StringBuffer();
						// The qsid value from the account string chooses the control set and count
						// appended below.
						AccountInfo info = new AccountInfo(AppContext.getInstance().getUserInfo().getAccountString());
						String branchType = info.getValue("qsid");
						// The control count is 13 for the branch that adds ctrlid_10 through
						// ctrlid_12, and 12 for the "331" branch, which adds only ctrlid_10 and ctrlid_11.
						requestStr.append("ctrlcount=").append("331".equals(branchType) ? 12 : 13).append("\n").append("ctrlid_0=36676").append("\n")
								.append("ctrlvalue_0=").append(strcode).append("\n")
								.append("ctrlid_6=36633").append("\n")// 起始日期
								.append("ctrlvalue_6=")// 起始日期内容
								.append(m_sDTStartDate).append("\n")
								.append("ctrlid_7=36634").append("\n")// 终止日期
								.append("ctrlvalue_7=")// 终止日期内容
								.append(m_sDTEndDate).append("\n")
								.append("ctrlid_2=34072")// 金额
								.append("\n").append("ctrlvalue_2=")// 金额值
								.append(investAmount)
								.append("\n")
								.append("ctrlid_4=34074")// 品种代码
								.append("\n").append("ctrlvalue_4=")// 品种代码值
								.append(x_str).append("\n").append("ctrlid_5=34075")
								.append("\n").append("ctrlvalue_5=")
								.append(m_sjyfsBk).append("\n").append("ctrlid_8=36684")// 收费方式
								.append("\n").append("ctrlvalue_8=")// 收费方式值
								.append(shouFeiFangshi).append("\n").append("ctrlid_3=34073")// 页面类型
																								// 1
																								// 定投
																								// 2
																								// 变更
																								// 3
																								// 取消
								.append("\n").append("ctrlvalue_3=")// 页面类型
								.append(pageType).append("\n").append("ctrlid_1=34070")// 扣款日期
								.append("\n").append("ctrlvalue_1=")// 扣款日期内容
								.append(kuankuRiqi).append("\n").append("ctrlid_9=34071")// 扣款周期
								.append("\n").append("ctrlvalue_9=")// 扣款周期值
								.append(timeLimit);
						if ("331".equals(branchType)) {
							requestStr.append("\n").append("ctrlid_10=36685").append("\n").append("ctrlvalue_10=")
									.append(m_dxqdBk).append("\n").append("ctrlid_11=36833").append("\n")
									.append("ctrlvalue_11=").append(m_yjdmream);
						} else {
							requestStr.append("\n").append("ctrlid_10=36685").append("\n").append("ctrlvalue_10=")
									.append(yjTok).append("\n").append("ctrlid_11=36724").append("\n")
									.append("ctrlvalue_11=").append(m_sjyfsBk).append("\n")
									.append("ctrlid_12=2135").append("\n").append("ctrlvalue_12=").append(m_jyscBk);
						}
						// Request type 20467 goes to 3119 with this view's instance id, or -1 if
						// the registry lookup failed.
						RequestManager.requestData(3119, 20467, getInstanceId(), requestStr.toString());
					}
				}
			}
		} else if (vId == R.id.dingtou_jine_et || vId == R.id.found_code_et) {
			// Re-applies the input setup to both fields before switching keyboards to the tapped
			// one.
			RequestManager.setupEditText(et_SubscribeMoney);
			RequestManager.setupEditText(et_FundCode);
			handleFocusedInput(v);
		} else if (vId == R.id.start_date_iv || vId == R.id.start_date_et) {
			// Cancel pages never open the pickers. Id 8 selects the start-date dialog and 9 the
			// end-date dialog.
			if (pageType != PAGE_TYPE_QX) {
				showDatePicker(8);
			}
		} else if (vId == R.id.end_date_iv || vId == R.id.end_date_et) {
			if (pageType != PAGE_TYPE_QX) {
				showDatePicker(9);
			}
		} else if (vId == R.id.fund_name_content_tv) {
			// Marks the next runtime parameter as the full change/cancel record that
			// parseRuntimeParam copies.
			readyToGetFundName = true;
			FrameRequest fAskFund = new FrameRequest(7501, 3824);
			fAskFund.setParam(new RequestParam(5, "jjdtbyqx"));
			RequestManager.dispatchRequest((Request) fAskFund);
		}
	}

	/**
	 * 改变日期Spinner显示数据
	 * 
	 * @param position
	 */
	private void setSpinner(int position) {
		// There is no bounds check, so the position must be within the current item count.
		sp_WorkKeepDate.setSelection(position);
	}

	/**
	 * A null array becomes the single empty option. The first item is always selected.
	 */
	private void setSpinnerItems(Spinner sp, String[] item) {
		if (item == null) {
			postSpinnerItems(sp, defaltOptionsArray, 0);
		} else {
			postSpinnerItems(sp, item, 0);
		}
	}

	/**
	 * Runs only when the start date is not server-initialised. Calendar months are zero-based and
	 * the formatters add 1. For example year Y, month index 0 and day 5 give Y+"0105" and
	 * Y+"-01-05".
	 */
	private void initDefaultDates() {

		if (!canDTDJEditStartDate || pageType != PAGE_TYPE_DJ) {
			// 当前日期作为起始时期
			Calendar mCalendar = Calendar.getInstance();
			int mYear = mCalendar.get(Calendar.YEAR);
			int mMonth = mCalendar.get(Calendar.MONTH);
			int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			m_sDTStartDate = formatCompactDate(mYear, mMonth, mDay);
			stDateContent = formatDashedDate(mYear, mMonth, mDay);
			et_StartDate.setText(stDateContent);

			// 截止日期默认加上配置的年数
			mCalendar.add(Calendar.YEAR, enDateIncrease);
			int endYear = mCalendar.get(Calendar.YEAR);
			int endMonth = mCalendar.get(Calendar.MONTH);
			int endDay = mCalendar.get(Calendar.DAY_OF_MONTH);
			m_sDTEndDate = formatCompactDate(endYear, endMonth, endDay);
			stEnDateContent = formatDashedDate(endYear, endMonth, endDay);
			et_EndDate.setText(stEnDateContent);
		}

	}

	/**
	 * Each picker opens on the current stored date, or on today if none is stored. The start date
	 * is parsed without validation. An end date failing isValidDate shows a toast and the picker
	 * falls back to today.
	 */
	private void showDatePicker(int id) {
		Calendar mCalendar = Calendar.getInstance();
		int mYear = mCalendar.get(Calendar.YEAR);
		int mMonth = mCalendar.get(Calendar.MONTH);
		int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = null;
		if (id == 8) {
			if (m_sDTStartDate != null) {
				mYear = Integer.parseInt(m_sDTStartDate.substring(0, 4));
				mMonth = Integer.parseInt(m_sDTStartDate.substring(4, 6)) - 1;
				mDay = Integer.parseInt(m_sDTStartDate.substring(6, 8));
			}
			dialog = new DatePickerDialog(getContext(), setStartDate, mYear, mMonth, mDay);
		} else if (id == 9) {
			if (m_sDTEndDate != null) {
				if (isValidDate(m_sDTEndDate)) {
					mYear = Integer.parseInt(m_sDTEndDate.substring(0, 4));
					mMonth = Integer.parseInt(m_sDTEndDate.substring(4, 6)) - 1;
					mDay = Integer.parseInt(m_sDTEndDate.substring(6, 8));
				} else {
					CustomToast.makeText(getContext(), "返回日期数据有误,请手动输入！", 4000, 1).show();
				}
			}

			dialog = new DatePickerDialog(getContext(), setEndDate, mYear, mMonth, mDay);
		}
		if (dialog != null)
			dialog.show();
	}

	/**
	 * The pattern matches exactly eight digits as yyyyMMdd with a year other than 0000. It checks
	 * each month's day limit, and accepts 0229 only in leap years: every fourth year, with century
	 * years only when divisible by 400. Null returns false.
	 */
	public boolean isValidDate(String b) {
		boolean convertSuccess = false;
		if (b != null) {
			Pattern x = Pattern
					.compile("^(?:(?!0000)[0-9]{4}(?:(?:0[1-9]|1[0-2])(?:0[1-9]|1[0-9]|2[0-8])|(?:0[13-9]|1[0-2])(?:29|30)|(?:0[13578]|1[02])31)|(?:[0-9]{2}(?:0[48]|[2468][048]|[13579][26])|(?:0[48]|[2468][048]|[13579][26])00)0229)$");
			convertSuccess = x.matcher(b).matches();
		}
		return convertSuccess;
	}

	/**
	 * monthOfYear is zero-based as in Calendar. Month 8 and day 3 give year+"0903".
	 */
	public String formatCompactDate(int year, int monthOfYear, int dayOfMonth) {
		return year + padTwoDigits(monthOfYear + 1) + padTwoDigits(dayOfMonth);
	}

	public String formatDashedDate(int year, int monthOfYear, int dayOfMonth) {
		return year + "-" + padTwoDigits(monthOfYear + 1) + "-" + padTwoDigits(dayOfMonth);
	}

	/**
	 * Values below 10 get a leading zero: 7 becomes "07", and 12 stays "12".
	 */
	private static String padTwoDigits(int value) {
		return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
	}

	/**
	 * 初始化焦点view集合
	 */
	private void initFocusItems() {
		if (focusItems == null) {
			focusItems = new ArrayList<FocusItem>();
		}
		focusItems.clear();

		InputFocusHelper helperCode = new InputFocusHelper(getContext(), 0);
		helperCode.attachEditText(et_FundCode);
		FocusItem item = new FocusItem(this, null);
		item.view = et_FundCode;
		item.helper = helperCode;
		item.xcode = 0;
		focusItems.add(item);

		if (pageType != PAGE_TYPE_QX) {
			InputFocusHelper helperCount = new InputFocusHelper(getContext(), 1);
			helperCount.attachEditText(et_SubscribeMoney);
			FocusItem item2 = new FocusItem(this, null);
			item2.view = et_SubscribeMoney;
			item2.helper = helperCount;
			item2.xcode = 2;
			focusItems.add(item2);
		}
	}

	/**
	 * 处理焦点输入框的各种事件
	 * 
	 * @param view
	 * @return int key value 类型
	 */
	private int handleFocusedInput(View view) {
		int keyType = -1;
		if (focusItems == null || focusItems.size() <= 0) {
			return keyType;
		}

		for (int i = 0; i < focusItems.size(); i++) {
			FocusItem item = focusItems.get(i);
			if (item == null || item.helper == null) {
				continue;
			}
			InputFocusHelper helper = item.helper;
			if (item.view == view) {
				post(new FocusItemRunnable(this, view));
				showSoftKeyboard(helper);

				if (Build.VERSION.SDK_INT < 14) {
					if (view instanceof AutoCompleteTextView) {
						((AutoCompleteTextView) view).setRawInputType(0);
					} else if (view instanceof EditText) {
						((EditText) view).setRawInputType(0);
					}
				}
			} else {
				boolean isShow = hideKeyboardIfShown(helper);
				if (isShow) {
					keyType = item.xcode;
				}
			}
		}
		return keyType;
	}

	/**
	 * 如果此键盘未显示, 显示此输入法键盘
	 * 
	 */
	private void showSoftKeyboard(InputFocusHelper helper) {
		if (!helper.isShowing())
			helper.showKeyboard(true, getContext());
	}

	/**
	 * 如果此键盘显示, 隐藏此输入法键盘
	 * 
	 * @return 是否显示
	 */
	private boolean hideKeyboardIfShown(InputFocusHelper helper) {
		boolean b = false;
		if (helper.isShowing()) {
			helper.hideKeyboard();
			b = true;
		}
		return b;
	}

	/**
	 * 隐藏所有输入法软键盘
	 * 
	 */
	private void hideAllKeyboards() {
		if (focusItems != null && focusItems.size() > 0) {
			for (int i = 0; i < focusItems.size(); i++) {
				FocusItem item = focusItems.get(i);
				if (item == null || item.helper == null) {
					continue;
				}
				item.helper.hideKeyboard();
				item.helper.release();
			}
		}
	}

	/**
	 * 收起软键盘
	 */
	private void closeKeyboards() {
		if (focusItems != null && focusItems.size() > 0) {
			for (int i = 0; i < focusItems.size(); i++) {
				FocusItem item = focusItems.get(i);
				if (item == null || item.helper == null) {
					continue;
				}
				item.helper.hideKeyboard();
			}
		}
	}

	@Override
	public void onBackground() {
		/* 配置为0时切到后台刷新界面 */
		int dtdj_clear = RequestManager.getRuntimeConfig().getIntValue("kfsjj_jjdt_dtdj_is_clear", 0);
		if (dtdj_clear == 0) {
			refreshPanels(true, false);
		}

		hideAllKeyboards();
	}

	@Override
	public void onForeground() {
		initFocusItems();
		readyToGetFundName = false;
		// 变更、取消页面显示基金名称按钮
		if (pageType == PAGE_TYPE_BY || pageType == PAGE_TYPE_QX) {
			setFieldVisibility(false, true);

		} else {
			// 定投页面显示基金代码输入框
			if (et_FundCode.getText().toString().equals("")) {
				rl_MinBalance.setVisibility(View.GONE);
				tv_MinBalance.setText("");
			}
			setFieldVisibility(true, false);
		}

		// 取消页面禁用扣款日期下拉框
		if (pageType == PAGE_TYPE_QX) {
			sp_WorkKeepDate.setEnabled(false);
		}

	}

	@Override
	public void onRemove() {

		InstanceRegistry.removeInstance(this);
	}

	/**
	 * 刷新界面
	 * 
	 * @param b
	 * @param showxx
	 */
	private void refreshPanels(boolean b, boolean showxx) {
		post(new RefreshPanelsRunnable(this, b, showxx));
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void request() {
		if (!AppContext.getInstance().getSession().isLoggedIn()) {
			requestLogin();
		}
	}

	@Override
	public void receive(DataMessage message) {
		if (message instanceof TextDataReply) {
			TextDataReply dataBase = (TextDataReply) message;
			String strMsg = dataBase.getContent();
			String header = dataBase.getCaption();
			// 文本响应单独处理
			int rId = dataBase.getId();
			if (strMsg != null && header != null) {
				if (3016 == dataBase.getId()) {
					showDialog(header, strMsg, getContext());
				} else {
					post(new QueryResultRunnable(this, rId, strMsg));
				}
			}
			if (3004 == dataBase.getId()) {
				refreshPanels(true, true);
			}
		} else if (message instanceof CtrlDataReply) {
			CtrlDataReply ctrlDataReply = (CtrlDataReply) message;
			Message uiMessage = new Message();
			uiMessage.what = UPDATE_CTRL_DATA;
			uiMessage.obj = ctrlDataReply;
			kfsjjJjdtdjHandler.sendMessage(uiMessage);
		} else if (message instanceof TableDataMessage) {
			TableDataMessage tableDataMessage = (TableDataMessage) message;
			Message uiMessage = new Message();
			uiMessage.what = UPDATE_TABLE_DATA;
			uiMessage.obj = tableDataMessage;
			kfsjjJjdtdjHandler.sendMessage(uiMessage);
		}
	}

	/**
	 * The context argument is not used; the dialog work is posted through ShowDialogRunnable.
	 */
	public void showDialog(String header, String strMsg, Context context) {
		post(new ShowDialogRunnable(this, header, strMsg));
	}

	/**
	 * Builds and shows the dialog directly, so it must be called on the UI thread.
	 */
	public void showRetMsgDialog(int errorCode, String errorMsg) {
		new AlertDialog.Builder(getContext())
				.setTitle(getResources().getString(R.string.revise_notice))
				.setMessage(errorMsg)
				.setPositiveButton("确定",
						new RetMsgDialogClickListener(this))
				.create().show();
	}

	/**
	 * 登录
	 */
	private void requestLogin() {

		Message mMessage = new Message();
		mMessage.what = HANDLER_LOGIN_FIRST;
		kfsjjJjdtdjHandler.sendMessage(mMessage);
		FrameRequest loginRequest = new FrameRequest(0, 2602);
		loginRequest.setFlag(false);
		RequestManager.dispatchRequest((Request) loginRequest);

	}

	/**
	 * Static, so it is shared by every instance. The fund-info button sets it, and
	 * parseRuntimeParam clears it on the set-up page.
	 */
	public static boolean hasClickMbtcx;

	/**
	 * Field initialisers run at construction, so the watcher exists before initViews attaches it
	 * to btn_FundName.
	 */
	private TextWatcher fundNameWatcher = new FundNameTextWatcher(this);
	private Spinner sp_jjfound_code;

	/**
	 * 获取当前组件的实例id
	 * 
	 * @return 实例id，获取失败返回-1
	 */
	private int getInstanceId() {
		int instanceid = -1;
		try {
			instanceid = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}

		return instanceid;
	}

	public int OnNotifyProcess(String context) {
		return 0;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.found_pzdm_sp) {
			sp_WorkKeepDate.setSelection(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 处理控件数据应答，刷新界面
	 * 
	 * @param tableData
	 *            CtrlDataReply
	 */
	public void applyFundDetail(CtrlDataReply tableData) {
		if (tableData != null) {
			String sfoundCode = tableData.getCtrlContent(36676);
			if (sfoundCode != null && !sfoundCode.equals("")) {
				sfoundCode = sfoundCode.trim();
			}
			String testData2 = tableData.getCtrlContent(36677);
			if (testData2 != null && !testData2.equals("")) {
				testData2 = testData2.trim();

				if ("null".equals(testData2)) {
					et_SubscribeMoney.setText("");
				} else {
					et_SubscribeMoney.setText(testData2);
				}
			}
			String testData3 = tableData.getCtrlContent(36680);
			if (testData3 != null && !testData3.equals("")) {
				testData3 = testData3.trim();
				et_JJSellNet.setText(testData3);
				getJjjzFromTable();
			}
			String desps = tableData.getCtrlContent(36684);
			if (testData3 != null && !"".equals(testData3)) {
				if (desps != null) {
					String[] item = desps.trim().split("\n");
					if (item.length > 1 && yxtzphrase.length() > 0) {
						for (int i = 0; i < item.length; i++) {
							if (item[i].equals(yxtzphrase)) {
								postSpinnerItems(sp_Fees, item, i);
								break;
							}
						}
					} else {
						postSpinnerItems(sp_Fees, item, 0);
					}
				}
			}
			yxtzphrase = "";
			String leiyuType = tableData.getCtrlContent(36686);
			if (leiyuType != null && !"".equals(leiyuType)) {
				leiyuType = leiyuType.trim();
				tv_FundCodeTV.setText(leiyuType);
				if (pageType == PAGE_TYPE_QX) {
					btn_FundName.removeTextChangedListener(fundNameWatcher);
					// The watcher is detached while the text is rewritten so FundNameTextWatcher
					// does not react to this change. subSequence(0, 6) needs fundCode to hold at
					// least six characters.
					btn_FundName.setText(fundCode.subSequence(0, 6) + "   " + leiyuType);
					btn_FundName.addTextChangedListener(fundNameWatcher);
				}
			}
			String testDatamin = tableData.getCtrlContent(36678);

			// Any non-null minimum, even an empty string, makes the row visible.
			if (testDatamin != null && tv_MinBalance != null) {
				rl_MinBalance.setVisibility(View.VISIBLE);
				tv_MinBalance.setVisibility(View.VISIBLE);
				tv_MinBalance.setText(testDatamin);
			}

			// In variety-code mode a returned code sends the follow-up 20475 query, whose table
			// reply fills the variety and day spinners.
			if (sfoundCode != null && !"".equals(sfoundCode)) {
				if (showFoundCode) {
					requestFundQuota(sfoundCode);
				}
			}
		}

	}

	/**
	 * 按交易代码发送20475请求
	 * 
	 * @param sfoundCode2
	 *            交易代码
	 */
	private void requestFundQuota(String sfoundCode2) {
		StringBuffer requestStr = new StringBuffer();
		requestStr.append("ctrlcount=1").append("\n").append("ctrlid_0=36676")// 交易代码
				.append("\n").append("ctrlvalue_0=")// 交易代码值
				.append(sfoundCode2);

		closeKeyboards();
		RequestManager.requestData(3119, 20475, getInstanceId(), requestStr.toString());

	}

	/**
	 * 刷新起止日期显示
	 */
	private void getJjjzFromTable() {
		stDateContent = dateStrChange(m_sDTStartDate);
		et_StartDate.setText(stDateContent);
		stEnDateContent = dateStrChange(m_sDTEndDate);
		et_EndDate.setText(stEnDateContent);
		if (pageType == PAGE_TYPE_BY || pageType == PAGE_TYPE_QX) {
			et_SubscribeMoney.setText(m_jjsxseBk);
		}
	}

	/**
	 * Text of 10 characters is kept as it is, 8 characters become YYYY-MM-DD, and any other length
	 * gives "". The length is read first, so the argument must be non-null.
	 */
	private String dateStrChange(String date_str) {
		String result = date_str;
		if (date_str.length() != 10) {
			if (date_str != null && !"".equals(date_str) && date_str.length() == 8) {
				result = date_str.substring(0, 4) + "-" + date_str.substring(4, 6) + "-" + date_str.substring(6, 8);
			} else {
				result = "";
			}
		}
		return result;
	}

	/**
	 * 用表格数据填充品种代码和扣款日期下拉框
	 * 
	 * @param tableData
	 *            TableDataMessage
	 */
	public void applyOptionsData(TableDataMessage tableData) {
		if (null != tableData) {
			int tableCount = tableData.getRowCount();
			if (tableCount > 0) {

				String[] code = tableData.getColumnData(3711);
				String[] pzContext = tableData.getColumnData(3717);
				String[] kkrqPzArray = tableData.getColumnData(3684);
				if (code != null && pzContext != null) {
					String[] value = new String[tableCount];
					for (int i = 0; i < tableCount; i++) {
						value[i] = code[i] + "\t\t" + pzContext[i];
					}
					setSpinnerItems(sp_jjfound_code, value);
					setSpinnerItems(sp_WorkKeepDate, kkrqPzArray);
				}

			}
		}
	}

	/**
	 * 根据基金代码查询该基金信息
	 * 
	 * @param strcode
	 *            基金代码
	 */
	public void requestFundDetail(String strcode) {
		StringBuffer requestStr = new StringBuffer();
		requestStr.append("ctrlcount=1").append("\n").append("ctrlid_0=36676").append("\n").append("ctrlvalue_0=")
				.append(strcode);
		closeKeyboards();
		RequestManager.requestData(3119, 20466, getInstanceId(), requestStr.toString());
	}

	/**
	 * Each flag is checked on its own. If both are true the second block wins; if both are false
	 * nothing changes.
	 */
	private void setFieldVisibility(boolean showCode, boolean hasJjdm) {
		if (showCode) {
			et_FundCode.setVisibility(View.VISIBLE);
			tv_FundCodeTV.setVisibility(View.VISIBLE);
			btn_FundName.setVisibility(View.INVISIBLE);
		}
		if (hasJjdm) {
			et_FundCode.setVisibility(View.GONE);
			tv_FundCodeTV.setVisibility(View.GONE);
			btn_FundName.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (checkForSoftKeyBoards()) {
				return true;
			}
		}
		return super.dispatchKeyEvent(e);
	}

	/**
	 * 隐藏输入键盘
	 * 
	 * @return 键盘是否隐藏了
	 */
	public boolean checkForSoftKeyBoards() {
		for (int i = 0; i < focusItems.size(); i++) {
			FocusItem item = focusItems.get(i);
			if (item == null) {
				continue;
			}
			InputFocusHelper helper = item.helper;
			if (helper != null) {
				boolean isShow = helper.isShowing();
				if (isShow) {
					helper.hideKeyboard();
					return true;
				}
			}
		}
		return false;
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
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			int vId = view.getId();
			if (vId == R.id.start_date_et) {
				if (pageType != PAGE_TYPE_QX) {
					showDatePicker(8);// 定投开始日期
				}
			} else if (vId == R.id.end_date_et) {
				if (pageType != PAGE_TYPE_QX) {
					showDatePicker(9);// 定投结束日期
				}
			} else if (vId == R.id.found_code_et || vId == R.id.dingtou_jine_et) {
				RequestManager.setupEditText(et_FundCode);
				RequestManager.setupEditText(et_SubscribeMoney);
				handleFocusedInput(view);
			}
		}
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
	public TitleStruct getTitleStruct() {
		TitleStruct title = new TitleStruct();
		if (m_btnFundInf.getParent() != null) {
			ViewGroup vg = (ViewGroup) m_btnFundInf.getParent();
			vg.removeView(m_btnFundInf);
		}

		if (pageType == PAGE_TYPE_DJ) {
			title.setTitle(getResources().getString(R.string.kfsjj_dt_dj_title));
		} else if (pageType == PAGE_TYPE_BY) {
			title.setTitle(getResources().getString(R.string.kfsjj_dt_by_ttile));
		} else if (pageType == PAGE_TYPE_QX) {
			title.setTitle(getResources().getString(R.string.kfsjj_dt_qx_title));
		}
		title.setRightView(m_btnFundInf);
		title.setShowLeft(true);
		title.setShowRight(true);
		return title;
	}
	
	/**
	 * Null arrays are ignored. Otherwise SpinnerItemsRunnable sets the items and the selection
	 * xcode later on the UI thread.
	 */
	private void postSpinnerItems(final Spinner sp, final String[] item, final int xcode){
		if(item!=null){
			post(new SpinnerItemsRunnable(this,item,sp,xcode));
		}
	}
}

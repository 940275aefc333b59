/*
 * Lists contracts that can be extended in bulk, lets the user tick rows and set day counts, and
 * builds the confirmation text and the submit string. onFinishInflate reads config flags that
 * decide whether the day column is editable or visible, and reads the account qsid. onForeground
 * calls requestPageData, and cacheDataHandle turns the table reply into stockItems. The stockItems
 * array, maxDays and the two day flags are shared by selection, validation, confirmation and
 * request building, so stockItems must be filled before onClick, updateOkState or getRequestStr
 * runs. Selection changes are reported to the ApplyHandler as numbered empty messages.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.view.base.MTabRelativeLayoutC;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.ToastUtil;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener3;
import com.evtanix.optimize.ConfirmOkListener3;
import com.evtanix.optimize.ConfirmCancelListener3;
import com.evtanix.optimize.ExtraControlListener;
import com.evtanix.optimize.ApplyListItemAdapter;
import com.evtanix.optimize.ApplyHandler;
import com.evtanix.optimize.StockApplyItem;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.AccountInfo;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RzrqHyzqApplyPL extends MTabRelativeLayoutC implements View.OnClickListener {

	/**
	 * Column ids passed to data.getValue when each StockApplyItem is built in cacheDataHandle.
	 */
	public static final int ID_STOCK_CODE = 2102;
	public static final int ID_STOCK_NAME = 2103;
	public static final int ID_FZHYBH = 2135;
	public static final int ID_FZFSRQ = 2143;
	public static final int ID_FZ_TYPE = 2109;
	public static final int ID_FZJZRQ = 2278;

	private Button okButton;
	private CheckBox selectAllBox;

	// 最大展期天数，默认180天，可由联网返回值覆盖
	public int maxDays = 180;
	/**
	 * 默认展期天数
	 */
	private int defaultMaxDays = 180;

	/**
	 * 是否请求弹窗提示；保证此功能只请求一次；
	 */
	private boolean tipsRequested = false;

	/**
	 * Holds one entry per row of the last table reply. It stays null until cacheDataHandle gets a
	 * positive row count, and onRemove sets it back to null, so every method that indexes it
	 * assumes a reply has already arrived.
	 */
	public StockApplyItem[] stockItems;
	/**
	 * 申请展期的股票信息list
	 */
	private RelativeLayout contentArea;
	private LinearLayout noDataView;

	private ApplyHandler handler = new ApplyHandler(this);

	/**
	 * 天数是否可以编辑； 默认可以编辑；
	 */
	public boolean dayEditable = true;

	/**
	 * 天数是否可见；默认可见；
	 */
	public boolean dayColumnVisible = true;

	private String accountQsid;

	public RzrqHyzqApplyPL(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		noDataView = (LinearLayout) findViewById(R.id.llyt_hyzq_nodata);
		contentArea = (RelativeLayout) findViewById(R.id.rlyt_hyzq_pl_content_area);
		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		// 初始化时按钮不可点击；
		setOkButtonEnable(false);
		selectAllBox = (CheckBox) findViewById(R.id.chk_select_all);
		selectAllBox.setOnClickListener(this);

		// 根据配置确定天数是否可编辑、是否可见；
		int canAccess = RequestManager.getConfigManager().getInt("rzrq_hyzq_is_extention_day_editable", 0);
		if (canAccess == 10000) {
			// 天数不可编辑；
			dayEditable = false;
		} else if (canAccess == 1) {
			// 天数不可见；
			dayColumnVisible = false;
			dayEditable = false;
		}

		AccountInfo info = new AccountInfo(RequestManager.getUserSession().getAccountData());
		// The qsid is read once here, and showConfirmDialog compares it with "124" to choose a
		// count-only confirmation.
		accountQsid = info.getValue("qsid");

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_ok:
			showConfirmDialog();
			break;
		case R.id.chk_select_all:
			onSelectAllToggled();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查所有勾选项是否合法；
	 */
	private boolean isAllValid() {

		// When days are not editable, every row was already given maxDays, so there is nothing to
		// check.
		if (!dayEditable) {
			return true;
		}

		// A selected row needs at least 1 day, and any row, selected or not, fails above maxDays.
		// With maxDays 180: a selected row with 0 days fails, an unselected row with 0 days
		// passes, and any row with 181 days fails.
		for (int i = 0; i < stockItems.length; i++) {
			if ((stockItems[i].selected && (stockItems[i].days < 1))
					|| stockItems[i].days > maxDays) {
				return false;
			}
		}

		return true;
	}

	private void onSelectAllToggled() {
		// The checkbox state after the click decides the branch: checked selects every row and
		// sends 0 and 2, unchecked clears every row and sends 1 and 3. Message 6 follows in both
		// cases.
		if (selectAllBox.isChecked()) {
			setAllSelected(true);
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(2);
		} else {
			setAllSelected(false);
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(3);
		}

		handler.sendEmptyMessage(6);
	}

	private void setAllSelected(boolean enable) {

		int len = stockItems.length;
		for (int i = 0; i < len; i++) {

			// 判断天数是否可以编辑；
			if (dayEditable) {
				// Editable rows get maxDays when selected and 0 when cleared. Locked rows keep
				// maxDays either way, so their expected end date is still recomputed.
				stockItems[i].days = enable ? maxDays : 0;
			} else {
				// 保证当处于反选状态时天数也必须刷新；
				stockItems[i].days = maxDays;
			}

			stockItems[i].selected = enable;
			// The expected end date is recomputed from endDate for every row. An endDate that does
			// not parse as yyyyMMdd yields an empty string.
			stockItems[i].expectedEndDate = addDaysToDate(stockItems[i].endDate,
					stockItems[i].days);
		}
	}

	public void updateOkState() {
		boolean canApply = false;
		int len = stockItems.length;
		// The loop scans every row without stopping early. Any selected row sends message 2; none
		// selected, or an empty array, sends 3.
		for (int i = 0; i < len; i++) {
			if (stockItems[i].selected) {
				canApply = true;
			}
		}

		if (canApply) {
			handler.sendEmptyMessage(2);
		} else {
			handler.sendEmptyMessage(3);
		}
	}

	public void setOkButtonEnable(boolean enable) {
		// The null check covers calls made before onFinishInflate has bound the button, including
		// the one inside requestPageData.
		if (okButton != null) {
			okButton.setEnabled(enable);
			if (enable) {
				okButton.setBackgroundResource(R.color.micro_loan_orange);
			} else {
				okButton.setBackgroundResource(R.color.gray);
			}
		}

	}

	private void requestPageData(boolean cleanData) {
		// A clean reload also disables OK and unchecks select-all, so no earlier selection carries
		// over to the fresh list.
		if (cleanData) {
			ta.clearData();
			setOkButtonEnable(false);
			selectAllBox.setChecked(false);
		}

		RequestBuilder2 builder = new RequestBuilder2();
		// 展期可申请列表
		builder.put(6216, "pl");
		request0(2695, 20039, builder.build());
	}

	/**
	 * 弹窗提示，closePage 决定选择确定后是否关闭当前页面。
	 */
	public void showMsgDialog(final String content, boolean closePage) {
		final Dialog promtDialog = DialogFactory.createSingleButtonDialog(getContext(), getResources()
				.getString(R.string.revise_notice),
				(content == null ? "" : content.toString()), "确定");
		Button okBtn = (Button) promtDialog.findViewById(R.id.ok_btn);
		// DialogOkListener3 receives closePage along with this view and the dialog.
		okBtn.setOnClickListener(new DialogOkListener3(this, promtDialog, closePage));

		promtDialog.show();
	}

	private void showConfirmDialog() {

		String cancel = getResources().getString(R.string.button_ok);
		String ok = getResources().getString(R.string.button_cancel);
		StringBuffer buf = new StringBuffer("");
		String mTitleMsg = "合约展期确认";
		// For qsid 124, the message only reports how many rows are ticked, using a format
		// resource, and that count ignores the day counts. Otherwise, each selected row with a
		// positive day count is listed with its contract number, stock name and code, its day
		// count when the column is visible, and its expected end date.
		if ("124".equals(accountQsid)) {
			int count = 0;
			for (int i = 0; i < stockItems.length; i++) {
				if (stockItems[i].selected) {
					count++;
				}
			}
			buf.append(String.format(getResources().getString(R.string.hyzqApplyPz_confirm), count));
		} else {
			int len = stockItems.length;
			for (int i = 0; i < len; i++) {
				if (stockItems[i].selected && stockItems[i].days > 0) {
					buf.append("合约编号    ").append(stockItems[i].contractNo).append("\n");
					buf.append("证券名称    ").append(stockItems[i].stockName).append(" ").append(stockItems[i].stockCode).append("\n");
					if (dayColumnVisible) {
						buf.append("申请展期天数     ").append(stockItems[i].days).append("\n");
					}
					buf.append("预计负债截止日    ").append(stockItems[i].expectedEndDate).append("\n\n");
				}
			}
			buf.append("是否确认以上委托？");
		}
		final Dialog confirmDialog = DialogFactory.createTwoButtonDialog(getContext(), mTitleMsg, buf.toString(), ok, cancel);
		Button okBtn = (Button) confirmDialog.findViewById(R.id.ok_btn);
		// Both listeners receive this view and the dialog.
		okBtn.setOnClickListener(new ConfirmOkListener3(this, confirmDialog));

		Button cancelBtn = (Button) confirmDialog.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new ConfirmCancelListener3(this, confirmDialog));

		confirmDialog.show();
	}

	public String getRequestStr() {
		StringBuffer stockCodeSB = new StringBuffer("");
		StringBuffer dateSB = new StringBuffer("");
		int len = stockItems.length;
		for (int i = 0; i < len; i++) {
			// Only selected rows with a positive day count are sent. Contract numbers go to key
			// 6218 and days to key 6217, joined by commas in the same order so the two lists pair
			// by position. For example, rows A with 30 days and B with 60 days give "A,B" and
			// "30,60".
			if (stockItems[i].selected && stockItems[i].days > 0) {
				stockCodeSB.append(stockItems[i].contractNo).append(",");
				dateSB.append(stockItems[i].days).append(",");
			}
		}
		RequestBuilder2 builder = RequestBuilder.create();
		builder.put(6218, trimLastComma(stockCodeSB));
		builder.put(6217, trimLastComma(dateSB));
		return builder.build();
	}

	// 去掉末尾的分隔符
	private String trimLastComma(StringBuffer buffer) {
		// Drops the final character, which is the comma appended after the last item. An empty
		// buffer returns "".
		String text = buffer.toString();
		try {
			if (text.length() > 0) {
				return text.substring(0, text.length() - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 判断是否有需要联网获取天数；
	 */
	@Override
	public void initRequest() {
		// A value of 10000 asks the server for the maximum day count. handleCtrlDataReply accepts
		// a positive control 6219 as the new maxDays.
		int canAccess = RequestManager.getConfigManager().getInt("rzrq_hyzq_is_max_day_from_net", 0);
		if (canAccess == 10000) {
			RequestBuilder2 builder = new RequestBuilder2();
			builder.put(6216, "max_extention_day");
			RequestManager.sendRequest(2695, 20040,
					getInstanceId(), builder.build());
		}

		// 可以在此请求一些配置信息；
		requestTips();
	}

	private void requestTips() {
		if (tipsRequested) {
			return;
		}

		// The flag is set before the config check, so the check itself also runs only once per
		// instance.
		tipsRequested = true;

		int canAccess = RequestManager.getConfigManager().getInt("rzrq_hyzq_tip_request_pl", 0);

		if (canAccess == 10000) {
			RequestBuilder2 builder = new RequestBuilder2();
			// 请求提示信息；
			builder.put(6216, "tips");
			RequestManager.sendRequest(2695, 20040, getInstanceId(), builder.build());
		}
	}

	@Override
	public boolean handleTextDataReply(TextDataReply textDataReply) {
		int titleId = textDataReply.getTextId();
		switch (titleId) {
		// Text reply 3004 passes true to showMsgDialog, so the page closes after OK. Every other
		// id shows the message and leaves the page open.
		case 3004:
			showMsgDialog(textDataReply.getContent(), true);
			break;

		default:
			showMsgDialog(textDataReply.getContent(), false);
			break;
		}
		return true;
	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply ctrlDataReply) {
		String result = ctrlDataReply.getCtrlValue(6219);
		// A missing or non-numeric value leaves day at 0, and only positive values replace
		// maxDays, so the 180 default survives a bad reply. Rows already built keep the days they
		// were given.
		int day = 0;
		try {
			day = Integer.parseInt(result);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		if (day > 0) {
			maxDays = day;
		}

		String tipsStr = ctrlDataReply.getCtrlValue(1050);
		// Control 1050, when non-empty, is shown as a tip with an ExtraControlListener on this
		// view.
		if (!TextUtils.isEmpty(tipsStr)) {
			Context context = getContext();
			ToastUtil.showTip(context, tipsStr, new ExtraControlListener(this));
		}
	}

	@Override
	protected void noDataHandle() {
		handler.sendEmptyMessage(4);
	}

	@Override
	protected void cacheDataHandle(TableData data, int updateID) {
		// updateID is used as the row count. Zero or a negative value leaves stockItems as it was.
		if (updateID > 0) {
			int len = updateID;
			stockItems = new StockApplyItem[len];

			for (int i = 0; i < len; i++) {
				StockApplyItem item = new StockApplyItem(this, null);
				item.days = 0;
				item.selected = false;
				item.stockCode = data.getValue(i, ID_STOCK_CODE, "");
				item.stockName = data.getValue(i, ID_STOCK_NAME, "");
				item.contractNo = data.getValue(i, ID_FZHYBH, "");
				item.endDate = data.getValue(i, ID_FZJZRQ, "");
				// 默认展期天数就是配置的最大天数；
				if (!dayEditable) {
					item.days = maxDays;
					item.expectedEndDate = addDaysToDate(item.endDate, item.days);
				}
				stockItems[i] = item;
			}
			// Message 5 is sent only after the whole array is filled.
			handler.sendEmptyMessage(5);
		}
	}

	@Override
	protected ComponentModel getProductAdapter(Context context) {
		return new ApplyListItemAdapter(this, getContext(),
				R.layout.view_weituo_rzrq_hyzq_pl_list_item);
	}

	// 保证日期的每一位均正确
	private static String formatDate(int year, int month, int day) {
		// Calendar months are zero-based, hence the +1. For example, month 0 and day 5 give the
		// year followed by "0105".
		return "" + year + padTwoDigits(month + 1) + padTwoDigits(day);
	}

	// 不够两位补充0
	private static String padTwoDigits(int n) {
		return n >= 10 ? String.valueOf(n) : ("0" + String.valueOf(n));
	}

	/**
	 * 对于给定的日期加上天数
	 * 
	 * @param dateStr
	 *            yyyyMMdd 格式的日期
	 * @param nums
	 *            要加上的天数
	 * @return 计算后的日期，解析失败时为空串
	 */
	public static String addDaysToDate(String dateStr, int nums) {
		// Parses a yyyyMMdd date and lets Calendar.add carry day overflow into the month and year;
		// a negative nums moves backwards. A ParseException yields "".
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		String dateDestStr = "";
		try {
			Date date = f.parse(dateStr);

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.add(Calendar.DATE, nums);

			// 天数加上后获取的日历对象
			dateDestStr = formatDate(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateDestStr;
	}

	@Override
	public void onForeground() {
		requestPageData(true);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam t1) {
	}

	@Override
	public void onRemove() {
		// After the base removal, the handler and the row array are dropped.
		super.onRemove();
		handler = null;
		stockItems = null;
	}
}

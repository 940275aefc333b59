/*
 * Shows a list of items so the user can check entries and give each a payment sequence number,
 * then submits the chosen payment order. onForeground starts a query, and parseTableData turns the
 * reply table into the stockItems array. When configured, it also totals the amounts due, and in
 * every case it sends message 5 to the handler. The OK button stays disabled until updateOkButton
 * finds a checked item that has a sequence. confirmSubmit validates the selection and opens a
 * confirmation dialog, and doSubmit sends the checked items as serialised by getRequestStr. Config
 * switches read in onFinishInflate, plus the runtime parameter, decide the page id, the range
 * check, whether the amount total is shown and whether the margin marker field is sent.
 */
package com.evtanix.android.weituo.component.xgsgnew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.view.base.MTabRelativeLayoutC;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.VoteRow;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.RequestTool;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RequestToolCallback;
import com.evtanix.optimize.ConfirmOkListener;
import com.evtanix.optimize.CancelListener;
import com.evtanix.optimize.SimpleOkListener;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.InnerHandler;
import com.evtanix.optimize.ItemData;
import com.evtanix.optimize.ListItemAdapter;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.List;

public class StockApplyJksx extends MTabRelativeLayoutC implements View.OnClickListener, ComponentContainerListener {
	private Button okButton;
	private ListView listView;
	private RelativeLayout contentLayout;
	private LinearLayout noDataLayout;
	private InnerHandler handler = new InnerHandler(this);
	/**
	 * Function id sent with both the query and the submit; requestId below is the page id passed
	 * to request0.
	 */
	private int functionId = 3857;
	/**
	 * Sends the second query in requestWithLoading and is released in onRemove.
	 */
	private RequestTool requestHelper = new RequestToolCallback(this);
	/**
	 * 融资融券标识
	 */
	private boolean rzrqEnabled = false;
	/**
	 * Set in onFinishInflate and true only when config payment_set_show_should_add_pay equals
	 * exactly 10000; parseTableData then reads amounts and shows their total.
	 */
	private boolean showShouldAddPay = false;
	/**
	 * Column id of the date field, parsed from a string resource in onFinishInflate; a non-numeric
	 * resource makes inflation throw NumberFormatException.
	 */
	private int zqriId;
	/**
	 * Static, so when onFinishInflate switches it to 20442 the change holds for every instance of
	 * this page from then on, not only the one being inflated.
	 */
	private static int requestId = 20438;
	/**序号列表项类*/
	private ItemData[] stockItems;
	/**
	 * Parallel to stockItems: each entry holds the raw sequence column as read at parse time, and
	 * only parseTableData writes it.
	 */
	private String[] itemValues;
	/**用户总资金文本框*/
	private TextView zjTextView;
	private TextView noDataTipView;
	/**
	 * When true, confirmSubmit rejects any checked item whose sequence is empty or outside 0..99.
	 */
	private boolean limitXgJksx = false;
	private TextView shouldAddPaymentTv;
	private LinearLayout addPayLayout;

	public StockApplyJksx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 供监听器、适配器和Handler访问私有成员
	public static ItemData[] getStockItems(StockApplyJksx page) {
		return page.stockItems;
	}

	/**
	 * Reloads with the loading dialog shown, which also disables the OK button until
	 * updateOkButton runs again.
	 */
	public static void doRequest(StockApplyJksx page) {
		page.requestWithLoading(true);
	}

	/**
	 * Sends the submit through request0 with the same function id and the current page id,
	 * carrying only checked items that have a sequence.
	 */
	public static void doSubmit(StockApplyJksx page) {
		page.request0(page.functionId, requestId, page.getRequestStr());
	}

	/**
	 * Enables OK only if at least one checked item has a non-empty sequence, and disables it
	 * otherwise.
	 */
	public static void updateOkButton(StockApplyJksx page) {
		page.setOkButtonEnable(page.hasValidInput());
	}

	@Override
	protected void onFinishInflate() {
		listView = (ListView) findViewById(android.R.id.list);
		LayoutInflater inflator = LayoutInflater.from(getContext());
		View view = inflator.inflate(R.layout.view_xgsg_footerview, null);
		listView.addFooterView(view);
		super.onFinishInflate();
		noDataLayout = (LinearLayout) findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_nodata_ly);
		noDataTipView = (TextView) findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_nodata_gz_tv);
		noDataTipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		noDataTipView.getPaint().setAntiAlias(true);//抗锯齿
		contentLayout = (RelativeLayout) findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_rl);
		zjTextView = (TextView) findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_zj_tv);
		okButton = (Button) findViewById(R.id.weituo_stock_apply_fqsb_or_zjbj_ok_btn);
		okButton.setOnClickListener(this);
		// Starts disabled; only updateOkButton can enable it.
		setOkButtonEnable(false);
		shouldAddPaymentTv = (TextView) findViewById(R.id.should_add_payment_tv);
		addPayLayout = (LinearLayout) findViewById(R.id.add_pay_lay);
		if ((RequestManager.getInstance().getConfigInt("payment_set_show_should_add_pay", 0)) == 10000) {
			showShouldAddPay = true;
		} else {
			showShouldAddPay = false;
		}
		zqriId = Integer.parseInt(getResources().getString(R.string.jksx_zqri_id));
		
		//配置开启时使用另一个请求页面号查询
		if (RequestManager.getInstance().getConfigInt("xgsg_jksz_req_differ", 0) == 10000) {
			requestId = 20442;
		}
		//是否校验缴款序号的取值范围
		limitXgJksx = (10000 == RequestManager.getInstance().getConfigInt("is_limit_xg_jksx", 0)) ? true : false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.weituo_stock_apply_fqsb_or_zjbj_ok_btn) {
			confirmSubmit();
		}
	}

	/**
	 * check input, if any valid input, return true
	 */
	private boolean hasValidInput() {
		// Scans every item without stopping early, and any checked item with a non-empty sequence
		// makes the result true. If stockItems is still null, the NullPointerException is caught
		// and false is returned.
		boolean hasValid = false;
		try {
			for (int i = 0; i < stockItems.length; i++) {
				if (stockItems[i].checked && !TextUtils.isEmpty(stockItems[i].sequence)) {
					hasValid = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasValid;
	}

	/**
	 * 设置确定按钮是否可用
	 */
	private void setOkButtonEnable(boolean enable) {
		if (okButton != null) {
			okButton.setEnabled(enable);
		}
	}

	@Override
	public void initRequest() {
	}

	/**
	 * 发送查询请求
	 * 
	 * @param show
	 *            是否显示加载等待框
	 */
	private void requestWithLoading(boolean show) {
		if (show) {
			loadingHelper.show();
			setOkButtonEnable(false);
		}
		// Both requests use the same body, which carries only the margin marker when rzrqEnabled
		// is set: request0 goes to requestId and the helper goes to page 20521.
		request0(functionId, requestId, getRequestStrsXY());
		requestHelper.request(functionId, 20521, getRequestStrsXY());
	}

	@Override
	public boolean handleTextDataReply(TextDataReply reply) {
		// Reply 3004 shows its text as a success dialog and 3005 triggers re-login; every other id
		// shows its text as a non-success dialog. The method always returns true.
		switch (reply.getId()) {
		case 3004:
			showMsgDialog(reply.getText(), true);
			break;
		case 3005:
			onReloginRequired();
			break;
		default:
			showMsgDialog(reply.getText(), false);
			break;
		}
		return true;
	}

	@Override
	protected void onReloginRequired() {
		// Re-login is handed to the handler as message 4 instead of being handled inline.
		handler.sendEmptyMessage(4);
	}

	@Override
	protected ComponentModel createListAdapter(Context context) {
		return new ListItemAdapter(this, getContext(), R.layout.view_stock_apply_jksx_list_item);
	}

	/**
	 * 弹出窗口
	 * 
	 * @param message
	 *            message 窗口描述
	 * @param success
	 *            是否为成功刷新
	 */
	public void showMsgDialog(String message, final boolean success) {
		// A null message becomes an empty string, and success is passed through unchanged to the
		// OK listener.
		Dialog dialog = DialogFactory.createMessageDialog(getContext(),
				getResources().getString(R.string.revise_notice), message == null ? "" : message.toString(), "确定");
		((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new DialogOkListener(this, dialog, success));
		dialog.show();
	}

	/**
	 * With rzrqEnabled false, the builder gets no fields at all before build.
	 */
	private String getRequestStrsXY() {
		RequestBuilder2 builder = RequestBuilder.create();
		if (rzrqEnabled) {
			builder.put(2016, "rzrq");
		}
		return builder.build();
	}

	@Override
	protected void parseTableData(TableData data, int rowCount) {
		// An empty result clears stockItems and itemValues and still sends the refresh message.
		if (rowCount > 0) {
			// Arrays are rebuilt on every reply, so checks and edits made on the previous list are
			// discarded.
			stockItems = new ItemData[rowCount];
			itemValues = new String[rowCount];
			for (int i = 0; i < rowCount; i++) {
				ItemData item = new ItemData(this, null);
				stockItems[i] = item;
			}

			List<VoteRow> list = data.rows;

			if (showShouldAddPay) {
				// The amount column index comes from a string resource and is parsed the same way
				// as zqriId.
				String zqjeIndex = getResources().getString(R.string.jksx_zqje_index);
				int jeIndex = Integer.parseInt(zqjeIndex);
				// This loops over the rows list, limited to rowCount. An empty amount is skipped,
				// and a non-numeric amount throws NumberFormatException.
				for (int i = 0; i < list.size() && i < rowCount; i++) {
					VoteRow row = list.get(i);
					String je = row.getValue(jeIndex);
					if (!TextUtils.isEmpty(je)) {
						stockItems[i].payAmount = Double.parseDouble(je);
					}
				}
				updateTotalAmount();
			}

			// Missing cells default to empty strings, except the sequence, which defaults to "99".
			// For example, a row without a sequence shows 99, and if checked it is submitted with
			// 99.
			for (int i = 0; i < stockItems.length; i++) {
				stockItems[i].stockCode = data.getValue(i, 2102, "");
				stockItems[i].stockName = data.getValue(i, 2103, "");
				stockItems[i].stockDate = data.getValue(i, 2945, "");
				stockItems[i].zqDate = data.getValue(i, zqriId, "");
				stockItems[i].sequence = data.getValue(i, 3712, "99");
				itemValues[i] = data.getValue(i, 3712, "99");
			}

			// Both branches send message 5 only after the arrays have been replaced.
			handler.sendEmptyMessage(5);
		} else {
			stockItems = new ItemData[0];
			itemValues = new String[0];
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * 获取应缴金额总和，并显示
	 */
	private void updateTotalAmount() {
		if (this.stockItems != null) {
			double totalAmount = 0.0d;
			// Items whose amount was skipped add whatever payAmount they were constructed with.
			// For example, amounts 1000.5 and 200 give 1200.5, and the text comes from
			// double-to-string concatenation.
			for (int i = 0; i < this.stockItems.length; i++) {
				totalAmount += this.stockItems[i].payAmount;
			}
			shouldAddPaymentTv.setText(totalAmount + "");
			addPayLayout.setVisibility(View.VISIBLE);
		}
	}

	private void confirmSubmit() {
		/** 开启限制时，已选中的缴款序号须在0~99之间 */
		if (limitXgJksx) {
			boolean isNoValidItemNum = false;
			for (int i = 0; i < stockItems.length; i++) {
				// Integer.parseInt throws NumberFormatException on a non-numeric sequence. The
				// first out-of-range item shows one toast, and the loop breaks so the submit
				// stops.
				if (stockItems[i].checked 
						&& (TextUtils.isEmpty(stockItems[i].sequence) 
								|| Integer.parseInt(stockItems[i].sequence) < 0 
								|| Integer.parseInt(stockItems[i].sequence) > 99)) {
					CustomToast.makeText(getContext(), getResources().getString(R.string.xg_jxsetting),
							Toast.LENGTH_SHORT, 3).show();
					isNoValidItemNum = true;
					break;
				}
			}
			if (isNoValidItemNum) { // 不合要求的序号
				return;
			}
		}

		String okString = getResources().getString(R.string.button_ok);
		String cancelString = getResources().getString(R.string.button_cancel);
		Context context = getContext();
		String title = context.getResources().getString(R.string.jksx_confirm_type);
		StringBuffer message = new StringBuffer("");
		message.append("请确认您设置的缴款顺序：").append("\n");
		boolean hasNoValidInput = true;
		int validIndex = 0;
		// Numbering counts only included items: if items 0 and 2 are checked with sequences, they
		// are listed as 1. and 2.
		for (int i = 0; i < stockItems.length; i++) {
			if (stockItems[i].checked && !TextUtils.isEmpty(stockItems[i].sequence)) {
				message.append(String.valueOf(validIndex + 1)).append(".").append(" ").append(stockItems[i].stockName)
						.append(" ").append(stockItems[i].stockCode).append(" ").append("缴款序号").append(" ")
						.append(stockItems[i].sequence).append(" ").append("\n");
				hasNoValidInput = false;
				validIndex++;
			}
		}
		// With no checked item that has a sequence, a notice dialog is shown in place of the
		// confirmation.
		if (hasNoValidInput) {
			showSimpleDialog(getResources().getString(R.string.notice),
					getResources().getString(R.string.jksx_dialog_error_tip));
		} else {
			View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.view_stock_apply_jksx_dialog, null);
			((TextView) layoutView.findViewById(R.id.view_stock_apply_jksx_dialog_text)).setText(message);
			// The dialog factory receives cancel before ok, and each button gets its own listener
			// that is given this page and the dialog.
			Dialog purchaseConfirmDialog = DialogFactory.createViewDialog(getContext(), title, layoutView, cancelString, okString);
			((Button) purchaseConfirmDialog.findViewById(R.id.ok_btn)).setOnClickListener(
					new ConfirmOkListener(this,
							purchaseConfirmDialog));
			((Button) purchaseConfirmDialog.findViewById(R.id.cancel_btn)).setOnClickListener(
					new CancelListener(this,
							purchaseConfirmDialog));
			purchaseConfirmDialog.show();
		}

	}

	private void showSimpleDialog(String title, String message) {
		String okString = getResources().getString(R.string.button_ok);
		Dialog purchaseConfirmDialog = DialogFactory.createMessageDialog(getContext(), title == null ? "" : title.toString(), 
				message == null ? "" : message.toString(), okString);
		((Button) purchaseConfirmDialog.findViewById(R.id.ok_btn)).setOnClickListener(
				new SimpleOkListener(this,
						purchaseConfirmDialog));
		purchaseConfirmDialog.show();
	}

	private String getRequestStr() {
		StringBuffer stockNames = new StringBuffer("");
		StringBuffer stockCodes = new StringBuffer("");
		StringBuffer stockAmounts = new StringBuffer("");
		StringBuffer stockDates = new StringBuffer("");
		StringBuffer stockJkdates = new StringBuffer("");
		// Builds parallel comma-separated lists in list order, one entry per checked item with a
		// sequence, so position k in every field refers to the same item. For example, codes A and
		// B with sequences 1 and 2 give 2012 "A,B" and 2014 "1,2".
		for (int i = 0; i < stockItems.length; i++) {
			if (stockItems[i].checked && !TextUtils.isEmpty(stockItems[i].sequence)) {
				stockNames.append(stockItems[i].stockName).append(",");
				stockCodes.append(stockItems[i].stockCode).append(",");
				stockAmounts.append(stockItems[i].sequence).append(",");
				stockDates.append(stockItems[i].stockDate).append(",");
				stockJkdates.append(stockItems[i].zqDate).append(",");
			}
		}
		RequestBuilder2 builder = RequestBuilder.create();
		builder.put(2012, trimTrailingComma(stockCodes));
		builder.put(2013, trimTrailingComma(stockNames));
		builder.put(2014, trimTrailingComma(stockAmounts));
		builder.put(2015, trimTrailingComma(stockDates));
		if (rzrqEnabled) {
			builder.put(2016, "rzrq");
		}
		builder.put(2017, trimTrailingComma(stockJkdates));
		builder.put(2018, "jksz");
		return builder.build();
	}

	private String trimTrailingComma(StringBuffer sb) {
		// Drops the last character, which is the trailing comma, when the length exceeds 1. An
		// empty buffer, or one holding only a single comma, yields "," instead.
		String text = sb.toString();
		try {
			if (text.length() > 1) {
				return text.substring(0, text.length() - 1);// remove tail comma
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ",";
	}

	@Override
	public void onForeground() {
		requestWithLoading(true);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Reset first so that a call without the xy parameter drops the margin marker; only type
		// 50 with the value "xy" turns it on.
		rzrqEnabled = false;
		if (param != null) {
			if (param.getType() == 50) {
				if (param.getValue().equals("xy")) {
					rzrqEnabled = true;
				}
			}
		}
	}

	@Override
	public void onRemove() {
		// After the superclass cleanup, the helper is released and the handler and item references
		// are cleared.
		super.onRemove();
		requestHelper.onRemove();
		this.handler = null;
		this.stockItems = null;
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
		// Refresh button for the title's right side; its listener is given this page.
		View rightView = ViewFactory.createImageButton(getContext(), R.drawable.hk_refresh_img); // 刷新按钮
		rightView.setOnClickListener(new RefreshClickListener(this));
		title.setRightView(rightView);
		String titleText = getContext().getResources().getString(R.string.jksx_confirm_title);
		title.setTitle(titleText);
		return title;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

}

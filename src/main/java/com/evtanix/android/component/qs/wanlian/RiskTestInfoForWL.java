/*
 * Shows a user's risk-assessment record and lets them start a new assessment. initRequest sends
 * the page's data request. The reply arrives in handleCtrlDataReply, which reads four fields
 * through the id array loaded in onPageFinishInflate and fills the text views. When date, level
 * and result are all empty, the button gets its start label; otherwise the validity date is
 * parsed, and if it falls on a day before today a dialog prompts a retest. Both the page button
 * and the dialog button lead to onClick, which closes any open dialog and sends the navigation
 * request.
 */
package com.evtanix.android.component.qs.wanlian;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 风险测评信息页面
 */
public class RiskTestInfoForWL extends MRelativeLayout implements View.OnClickListener {
	// 依次为姓名、等级、有效期、测评结果的字段id
	private int[] fieldIds;
	// 有效期的日期格式
	private String dateFormat;
	private TextView endDateView, resultView, levelView, nameView;
	private Button startTestButton;
	private Dialog alertDialog;

	/**
	 * Id sent by initRequest for the page's opening data request; it is static, so every instance
	 * shares it.
	 */
	private static int requestId = 20474;

	public RiskTestInfoForWL(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initRequest() {
		request0(requestId, null);// 风险测评主页的请求ID
	}

	@Override
	public void onPageFinishInflate() {
		super.onPageFinishInflate();
		endDateView = (TextView) findViewById(R.id.risk_end_date);
		resultView = (TextView) findViewById(R.id.risk_result);
		levelView = (TextView) findViewById(R.id.risk_level);
		startTestButton = (Button) findViewById(R.id.start_risk_test);
		nameView=(TextView)findViewById(R.id.risk_name);
		startTestButton.setOnClickListener(this);

		// handleCtrlDataReply reads this array at fixed positions 0 to 3, so it must hold at least
		// four entries.
		fieldIds = getResources().getIntArray(R.array.risk_test_info_ids);
		dateFormat = getResources().getString(R.string.risk_test_info_date_format);
	}

	/**
	 * 发送进入风险测评页面的请求
	 */
	private void sendRiskTest() {
		FrameRequest frameRequest = new FrameRequest(0x0, 0xa2a);
		RequestParam requestParam = new RequestParam(0x5, 0xa6c);
		frameRequest.setTargetPage(0xa52);
		frameRequest.setParam(requestParam);
		RequestManager.sendRequest((Request) frameRequest);
	}

	private void showRiskTestDialog() {
		// A new dialog is built on each call; the field keeps only the latest one so onClick can
		// dismiss it.
		alertDialog = new Dialog(getContext(), R.style.JiaoYiDialog);
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_alert_to_risktest, null);
		alertDialog.setContentView(dialogView);
		View startButton = dialogView.findViewById(R.id.torisktest);
		startButton.setOnClickListener(this);
		alertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// 关闭dialog
		if (null != alertDialog && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		// 进入风险测评
		this.sendRiskTest();
	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply data) {
		super.handleCtrlDataReply(data);
		if (null != data) {
			String endDate = emptyIfNull(data.getCtrlContent(this.fieldIds[2]));
			String level = emptyIfNull(data.getCtrlContent(fieldIds[1]));
			String result = emptyIfNull(data.getCtrlContent(fieldIds[3]));
			String name=emptyIfNull(data.getCtrlContent(fieldIds[0]));
			nameView.setText(name);
			levelView.setText(level);
			endDateView.setText(endDate);
			resultView.setText(result);
			// The name is not part of this test, so a reply that carries only a name still counts
			// as assessed.
			if ("".equals(endDate) && "".equals(result) && "".equals(level)) {
				// 未测评
				startTestButton.setText("\u5f00\u59cb\u6d4b\u8bc4");
			} else {
				// 判断并显示提示
				DateFormat format = new SimpleDateFormat(dateFormat);
				Calendar nowCalendar = Calendar.getInstance();
				Calendar endCalendar = Calendar.getInstance();
				try {
					// If parsing fails, endCalendar keeps the current time, so isSameDay below is
					// true and no dialog appears.
					endCalendar.setTime(format.parse(endDate));
				} catch (ParseException e) {
					// 有效期格式异常
				}
				// Prompts only when the end date is on a day before today; an end date later
				// today, or on any later day, shows nothing.
				if (nowCalendar.compareTo(endCalendar) >= 0 && !this.isSameDay(nowCalendar, endCalendar)) {
					// 显示重新测评的提示
					this.showRiskTestDialog();
				}
			}
		}
	}

	/**
	 * Compares only the year, month and day fields, so the time of day is ignored.
	 */
	private boolean isSameDay(Calendar calendar1, Calendar calendar2) {
		return calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
				&& calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
				&& calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
	}

	/**
	 * Maps null to ""; any other string, including "", is returned unchanged.
	 */
	private String emptyIfNull(String input) {
		if (null == input || "".equals(input)) {
			return "";
		} else {
			return input;
		}
	}
}

/*
 * Shows the risk-disclosure contract page for contract extension. request() sends a generic
 * command fetch, and receive() wraps text replies and binary replies as messages 1 and 2 for the
 * ContractHandler. That handler reaches back through the static accessors to parse the extended
 * JSON, show reply dialogs and get the PDF view. bindViews runs from onFinishInflate and must come
 * before getTitleStruct, which moves the refresh button into the title bar. Many lifecycle
 * callbacks do nothing.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.android.component.jhlc.JhlcContractPdf;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.ContractDialogOkListener;
import com.evtanix.optimize.ContractHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 两融合约展期的风险揭示页，联网请求并展示合约内容
 *
 */
public class RzrqHyzqApplyPLDeal extends LinearLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {

	private Button refreshButton;
	private JhlcContractPdf contractPdf;
	public static final int HANDLE_TEXT_DATA = 1;
	public static final int HANDLE_RESOURCE_DATA = 2;
	/**
	 * The handler is built with this view and receives its work only as messages from receive().
	 */
	private ContractHandler contractHandler = new ContractHandler(this);
	/**
	 * Nothing in this class changes it, so request() always sends.
	 */
	private boolean autoRequest = true;

	// Static accessors for the page's handler (ContractHandler)
	public static String parseExtendData(RzrqHyzqApplyPLDeal deal, String extend) {
		return deal.parseExtendData(extend);
	}

	public static void showReplyDialog(RzrqHyzqApplyPLDeal deal, TextDataReply data) {
		deal.showReplyDialog(data);
	}

	public static JhlcContractPdf getContractPdf(RzrqHyzqApplyPLDeal deal) {
		return deal.contractPdf;
	}

	public RzrqHyzqApplyPLDeal(Context context) {
		super(context);
	}

	public RzrqHyzqApplyPLDeal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		bindViews();
		super.onFinishInflate();
	}

	private void bindViews() {
		refreshButton = (Button) findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(this);
		contractPdf = (JhlcContractPdf) findViewById(R.id.contractPdf);
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct localTitleStruct = new TitleStruct();
		// 在进行刷新的按钮的添加时，先强行其重父布局中移除，避免添加时出现异常
		if (refreshButton.getParent() != null) {
			((ViewGroup) refreshButton.getParent()).removeView(refreshButton);
		}
		localTitleStruct.setTitle("风险揭示");
		localTitleStruct.setRightView(refreshButton);// 添加一个刷新数据的按钮
		localTitleStruct.setBackEnabled(true);
		localTitleStruct.setRightVisible(true);
		return localTitleStruct;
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
	public void request() {
		if (autoRequest) {
			// 执行通用动态查询(1245184)
			RequestManager.sendCmdRequest(2695, 20514, getInstanceId(), 1245184, "wt_url=param*html/zqyhxy.html|cmd*ajax_html|&cmd=cmd_generic_dt&");
		}
	}

	@Override
	public void receive(DataMessage dataMessage) {
		if (dataMessage instanceof TextDataReply) {
			// Both reply kinds carry the reply itself as obj. Any other DataMessage type is
			// ignored.
			Message message = new Message();
			message.what = HANDLE_TEXT_DATA;
			message.obj = dataMessage;
			contractHandler.sendMessage(message);
		} else if (dataMessage instanceof BinaryDataReply) {
			Message message = Message.obtain();
			message.what = HANDLE_RESOURCE_DATA;
			message.obj = dataMessage;
			contractHandler.sendMessage(message);
		}
	}

	/**
	 * 解析扩展数据
	 * 
	 * @param extend
	 *            JSON 字符串
	 * @return extend_return 中的 data 字段，解析失败时为 null
	 */
	private String parseExtendData(String extend) {
		String data = null;
		// Null or empty input returns null without parsing, and so does JSON that lacks
		// extend_return. If extend_return has no data key, optString returns "".
		if (!(extend == null || "".equals(extend))) {
			try {
				JSONObject extendJson = new JSONObject(extend);
				if (extendJson != null) {
					JSONObject extendReturn = extendJson.optJSONObject("extend_return");
					if (extendReturn != null) {
						data = extendReturn.optString("data");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * 创建alertDialog
	 * 
	 * @param data
	 *            字符串数据
	 */
	private void showReplyDialog(TextDataReply data) {
		final String message = data.getContent();
		String title = data.getTitle();
		// A null or empty title falls back to a default.
		if (title == null || title.equals("")) {
			title = "提示";
		}

		Dialog pdfBtnDialog = DialogFactory.createSingleButtonDialog(getContext(), title, message, "确定");
		View okBtn = pdfBtnDialog.findViewById(R.id.ok_btn);

		okBtn.setOnClickListener(new ContractDialogOkListener(this, pdfBtnDialog));
		pdfBtnDialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.refreshButton) {
			// Sends one control id/value pair in CRLF-separated form, with ctrlcount set to 1.
			RequestManager.sendRequest(2695, 20037, getInstanceId(), "ctrlcount=1\r\n" + "ctrlid_0=1011\r\n" + "ctrlvalue_0=fxts");// 执行下发指令;
		}
	}

	/**
	 * 获取组件所对应的instanceid。如果没有获取到，返回-1
	 */
	private int getInstanceId() {
		// Stays -1 when the lookup throws, and callers then send -1 as the instance id.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.findInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}
}

/*
 * Shows a risk-warning notice with an agree checkbox that gates a confirm button. When the page
 * comes to the foreground, it sends one request tagged with this view's registry instance id. The
 * reply comes back through receive, which either posts a notice runnable or opens a tip dialog.
 * Ticking the box enables the button, and a click on the enabled button dispatches a frame
 * request.
 */
package com.evtanix.android.weituo.component.yywt;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FxjsNoticeRunnable;
import com.evtanix.optimize.FxjsDialogConfirmListener;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 风险警示信息组件。
 */
public class Fxjs extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ComponentLifecycle, DataReceiver
{

	public static final int ORDER_WEITUO_FXJSS_PAGEID = 22442;

	private Button confirmButton;

	private TextView infoText;

	private CheckBox agreeCheckBox;

	private int errorCode;

	private String message;
	
	private String title;

	private byte[] dataBytes;

	private String tip;

	/**
	 * These static accessors let code that holds a Fxjs read and write its private state. Each
	 * setter returns the value it stores, so setMessage(f, "x") both assigns and yields "x".
	 */
	public static String getMessage(Fxjs fxjs)
	{
		return fxjs.message;
	}

	public static String setMessage(Fxjs fxjs, String message)
	{
		fxjs.message = message;
		return message;
	}

	public static byte[] setDataBytes(Fxjs fxjs, byte[] dataBytes)
	{
		fxjs.dataBytes = dataBytes;
		return dataBytes;
	}

	public static String setTip(Fxjs fxjs, String tip)
	{
		fxjs.tip = tip;
		return tip;
	}

	public static byte[] getDataBytes(Fxjs fxjs)
	{
		return fxjs.dataBytes;
	}

	public static String getTip(Fxjs fxjs)
	{
		return fxjs.tip;
	}

	public static TextView getInfoText(Fxjs fxjs)
	{
		return fxjs.infoText;
	}

	public Fxjs(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Fxjs(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// The inflated layout must contain all three ids; if one is missing, its field stays null
		// and the listener calls below fail.
		infoText = (TextView) findViewById(R.id.weituo_order_fxjs_text);
		agreeCheckBox = (CheckBox) findViewById(R.id.agree_fxjs);
		confirmButton = (Button) findViewById(R.id.fxjs_confirm);
		agreeCheckBox.setOnCheckedChangeListener(this);
		confirmButton.setOnClickListener(this);

	}

	public int OnNotifyProcess(String cmd)
	{
		return 0;
	}

	@Override
	public void onPageFinishInflate()
	{

	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
		// the page framework calls no component's request(): the page asks for its notice here
		request();
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public void receive(DataMessage reply)
	{
		// Only text replies are handled, and other message types are ignored. Title and code are
		// stored even when the content is null, but nothing is shown then.
		if (reply instanceof TextDataReply)
		{
			final TextDataReply tdreply = (TextDataReply) reply;
			message = tdreply.getContent();
			title = tdreply.getTitle();
			errorCode = tdreply.getCode();
			if (message != null)
			{
				// With code 3101, a notice appears only for the marked messages, and any other
				// ending shows nothing. Every other code opens the tip dialog with the raw
				// content.
				if (errorCode == 3101)
				{
					if (message.endsWith("%61"))
					{// 以%61结尾的信息才弹框提示
						// The runnable is queued on the view's UI thread instead of running inside
						// receive.
						post(new FxjsNoticeRunnable(this));
					}
				}
				else
				{
					showAlert(message);// 弹出提示信息对话框
				}
			}
		}
	}

	@Override
	public void request()
	{
		// Each call sends one request with an empty body. If no instance id could be obtained, the
		// request still goes out with -1.
		RequestManager.sendRequest(2601, ORDER_WEITUO_FXJSS_PAGEID, getInstanceId(), "");
	}

	/**
	 * 获取实例id.
	 * 
	 * @return 实例ID
	 */
	protected int getInstanceId()
	{
		int instanceId = -1;
		try
		{
			instanceId = InstanceRegistry.obtainId(this);
		}
		catch (InstanceIdException e)
		{
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void lock()
	{

	}

	@Override
	public void unlock()
	{

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The button state follows the box, so unticking disables it again and restores the
		// inactive background.
		if (isChecked)
		{// 选中的时候按钮可被点击，否则不能点击
			confirmButton.setEnabled(true);
			confirmButton.setBackgroundResource(R.drawable.jiaoyi_login_btn_bg);
		}
		else
		{
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.drawable.weituojiaoyi_login_unable_btn);
		}

	}

	@Override
	public void onClick(View v)
	{
		// The isEnabled check repeats the checkbox gate, so a click is ignored unless the box is
		// ticked.
		if (v == confirmButton && confirmButton.isEnabled())
		{
			RequestManager.dispatch((Request) new FrameRequest(0, 4039));
		}
	}

	/**
	 * 显示提示信息弹框
	 * 
	 * @param text
	 *            提示内容
	 */
	private void showAlert(String text)
	{
		String okText = getResources().getString(R.string.label_ok_key);
		Dialog noticeDialog = DialogFactory.createTipDialog(getContext(), "提示", text, okText);
		// The dialog layout must hold an ok_btn view. Its click listener receives both this
		// component and the dialog.
		Button okBtn = (Button) noticeDialog.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new FxjsDialogConfirmListener(this, noticeDialog));
		noticeDialog.show();
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}
}

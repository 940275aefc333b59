/*
 * Runs a four-step option-permission wizard whose step pages come from server replies and are
 * shown in a WebView. onFinishInflate builds a numbered header cell for each title, wires
 * listeners and highlights step 0. fetchStepHtml either posts a StockOptionAuthShowHtmlTask for a
 * cached page or sends a request and queues the step in pendingSteps. receive pairs each binary
 * reply with the oldest queued step, caches the decoded page there and redisplays it if that step
 * is current. The submit button and back action move step up and down, and text replies are handed
 * to posted tasks.
 */
package com.evtanix.android.component.qs.huafu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.StockOptionAuthCheckListener;
import com.evtanix.optimize.StockOptionAuthWebViewClient;
import com.evtanix.optimize.StockOptionAuthSuccessTask;
import com.evtanix.optimize.StockOptionAuthReplyTask;
import com.evtanix.optimize.StockOptionAuthShowHtmlTask;
import com.evtanix.optimize.StockOptionAuthSubmitTask;
import com.evtanix.optimize.StockOptionAuthDialogListener;
import com.evtanix.optimize.StockOptionAuthStep;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.OnBackActionListener;
import com.evtanix.optimize.ColumnCell;
import com.evtanix.optimize.DefaultBackEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.Base64Util;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class StockOptionAuthToSimulation extends LinearLayout implements View.OnClickListener, ComponentLifecycle,
		ComponentContainerListener, DataReceiver, OnBackActionListener {
	/**
	 * 个股期权权限开通
	 * 1.使用webview展示各步骤内容
	 * 2.判断当前步骤进行相应处理
	 */
	public int step;
	/**
	 * Each title gets one header cell; its array index is the step number, and its position plus
	 * one is the number drawn on the cell.
	 */
	private String[] stepTitles = {"投资者教育", "风险揭示", "权限申请", "完成" };
	private LinearLayout topLayout;
	private LinearLayout checkLayout;
	private CheckBox xyCheckBox;
	/**
	 * Holds one entry for each title, indexed by step; each entry caches that step's page in its
	 * html field once a reply arrives.
	 */
	public ArrayList<StockOptionAuthStep> stepViews;
	public Button submitButton;
	public WebView webView;
	private WebViewClient webViewClient;
	/**
	 * These account fields are overwritten by every parsed binary reply, whichever step it belongs
	 * to.
	 */
	private String szXyGdh;
	private String shXyGdh;
	public String szGdh;
	public String shGdh;
	private String fidZjzh;
	/**
	 * When true at step 0, back reloads the cached step 0 page and clears the flag instead of
	 * leaving the page.
	 */
	public boolean pendingHtml = false;
	/**
	 * Steps with requests still awaiting a reply, oldest first; every access synchronizes on this
	 * list.
	 */
	private final ArrayList<Integer> pendingSteps = new ArrayList<Integer>();
	public Dialog dialog;

	public StockOptionAuthToSimulation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The order matters: initSteps needs topLayout, and highlightStep needs the stepViews that
	 * initSteps fills.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		step = 0;
		topLayout = (LinearLayout) findViewById(R.id.stock_qxkt_top);
		checkLayout = (LinearLayout) findViewById(R.id.stock_qxkt_check_layout);
		xyCheckBox = (CheckBox) findViewById(R.id.check_xy_state);
		submitButton = (Button) findViewById(R.id.submit);
		webView = (WebView) findViewById(R.id.browser);
		initSteps();
		bindListeners();
		highlightStep(step);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void bindListeners() {
		submitButton.setOnClickListener(this);
		xyCheckBox.setOnCheckedChangeListener(new StockOptionAuthCheckListener(this));
		submitButton.setOnClickListener(this);
		webViewClient = new StockOptionAuthWebViewClient(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(webViewClient);
	}

	/**
	 * With four titles, cell 0 gets only a right connector (lines[0]), cell 3 only a left one
	 * (lines[1]), and cells 1 and 2 get both.
	 */
	private void initSteps() {
		stepViews = new ArrayList<StockOptionAuthStep>(stepTitles.length);
		// Zero width with weight 1 makes every cell share the header row's width equally.
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		for (int index = 0; index < stepTitles.length; index++) {
			StockOptionAuthStep stepView = new StockOptionAuthStep(this);
			stepView.lines = new View[2];
			ColumnCell holder = ColumnCell.create(getContext(), null, topLayout, R.layout.view_stock_option_qxkt_title_item);
			((TextView) holder.getView(R.id.num)).setText("" + (index + 1));
			((TextView) holder.getView(R.id.step_name)).setText(stepTitles[index]);
			stepView.numText = (TextView) holder.getView(R.id.num);
			stepView.nameText = (TextView) holder.getView(R.id.step_name);
			topLayout.addView(holder.getConvertView(), params);

			// 步骤之间的连接线
			if (index != stepTitles.length - 1) {
				View xLine = new View(getContext());
				xLine.setBackgroundResource(R.color.list_divide_color);
				RelativeLayout.LayoutParams xParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 4);
				xParams.addRule(RelativeLayout.CENTER_VERTICAL);
				xParams.addRule(RelativeLayout.RIGHT_OF, R.id.num);
				((RelativeLayout) holder.getView(R.id.step_draws)).addView(xLine, xParams);
				stepView.lines[0] = xLine;
			}
			if (index != 0) {
				View xLine = new View(getContext());
				xLine.setBackgroundResource(R.color.list_divide_color);
				RelativeLayout.LayoutParams xParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 4);
				xParams.addRule(RelativeLayout.CENTER_VERTICAL);
				xParams.addRule(RelativeLayout.LEFT_OF, R.id.num);
				((RelativeLayout) holder.getView(R.id.step_draws)).addView(xLine, xParams);
				stepView.lines[1] = xLine;
			}
			stepViews.add(stepView);
		}
	}

	/**
	 * 高亮当前步骤
	 * */
	public void highlightStep(int step) {
		if (step < stepViews.size()) {
			stepViews.get(step).nameText.setTextColor(Color.parseColor("#FF6600"));
			stepViews.get(step).numText.setBackgroundResource(R.drawable.stock_option_qxkt_title_bg_complete);
			stepViews.get(step).numText.setTextColor(Color.parseColor("#FFFFFF"));
			if (stepViews.get(step).lines[0] != null) {
				stepViews.get(step).lines[0].setBackgroundColor(Color.parseColor("#FF6600"));
			}
			if (stepViews.get(step).lines[1] != null) {
				stepViews.get(step).lines[1].setBackgroundColor(Color.parseColor("#FF6600"));
			}
			updateButtons();
		}
	}

	/**
	 * 将下一步骤恢复为未完成样式
	 * */
	private void resetStepsAfter(int step) {
		if (step >= 0) {
			stepViews.get(step + 1).nameText.setTextColor(getResources().getColor(R.color.list_divide_color));
			stepViews.get(step + 1).numText.setBackgroundResource(R.drawable.stock_option_qxkt_title_bg);
			stepViews.get(step + 1).numText.setTextColor(getResources().getColor(R.color.list_divide_color));
			if (stepViews.get(step + 1).lines[0] != null) {
				stepViews.get(step + 1).lines[0].setBackgroundColor(getResources().getColor(R.color.list_divide_color));
			}
			if (stepViews.get(step + 1).lines[1] != null) {
				stepViews.get(step + 1).lines[1].setBackgroundColor(getResources().getColor(R.color.list_divide_color));
			}
			updateButtons();
		}
	}

	/**
	 * Each case starts from the success text hidden and the WebView shown. Step 0 leaves the
	 * button text as it was, and steps 0 and 1 clear the agreement checkbox.
	 */
	private void updateButtons() {
		findViewById(R.id.succ_text).setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);

		switch (step) {
			case 0: {
				xyCheckBox.setChecked(false);
				break;
			}
			case 1: {
				checkLayout.setVisibility(View.VISIBLE);
				xyCheckBox.setChecked(false);
				submitButton.setText("下一步");
				break;
			}
			case 2: {
				checkLayout.setVisibility(View.GONE);
				submitButton.setText("申请开通");
				break;
			}
			case 3: {
				findViewById(R.id.succ_text).setVisibility(View.VISIBLE);
				checkLayout.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				submitButton.setText("关闭");
				break;
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String name) {
		return 0;
	}

	/**
	 * Removes this view as the top frame's back listener so back presses stop reaching it while it
	 * is hidden.
	 */
	@Override
	public void onBackground() {
		if (RequestManager.getFrameManager() != null && RequestManager.getFrameManager().getTopFrame() != null) {
			RequestManager.getFrameManager().getTopFrame().removeOnBackActionOnTopListener();
		}
	}

	@Override
	public void onForeground() {
		if (RequestManager.getFrameManager() != null && RequestManager.getFrameManager().getTopFrame() != null) {
			RequestManager.getFrameManager().getTopFrame().setOnBackActionOnTopListener(this);
		}
		// the page framework calls no component's request(): the page asks for its step here.
		// Steps of requests that got no page reply (e.g. a refusal) are forgotten first, so they
		// do not shift later replies onto the wrong step.
		synchronized (pendingSteps) {
			pendingSteps.clear();
		}
		request();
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
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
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

	/**
	 * At step 2 the submit task is posted and step stays 2. Otherwise step rises: 0 to 1 and 1 to
	 * 2 fetch the new page, and 3 to 4 sends DefaultBackEvent(1). onClick itself never moves step
	 * from 2 to 3.
	 */
	@Override
	public void onClick(View v) {
		if (R.id.submit == v.getId()) {
			if (step == 2) {
				postAuthRequest();
				return;
			} else {
				step++;
			}
			switch (step) {
				case 1:
				case 2: {
					fetchStepHtml();
					break;
				}
				case 4: {
					RequestManager.sendEvent(new DefaultBackEvent(1));
					break;
				}
			}
		}
	}

	/**
	 * Returning false lets the frame handle back itself. For example, from step 2 step becomes 1,
	 * cell 2 is greyed, the buttons are updated and page 1 is reloaded from its cache.
	 */
	@Override
	public boolean onBackAction() {
		if (step < 0) {
			return false;
		} else if (step == 0) {
			if (pendingHtml) {
				webView.loadDataWithBaseURL(null, stepViews.get(step).html, "text/html", "UTF-8", null);
				pendingHtml = false;
				return true;
			} else {
				return false;
			}
		} else {
			resetStepsAfter(--step);
			webView.loadDataWithBaseURL(null, stepViews.get(step).html, "text/html", "UTF-8", null);
		}
		return true;
	}

	/**
	 * Returns -1 when the registry throws, and the request is still sent with that id.
	 */
	private int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	/**
	 * If no step is queued, the reply goes to the current step. Any parse failure, including a
	 * missing extend_return object, is caught and printed, and the reply is dropped.
	 */
	@Override
	public void receive(DataMessage msg) {
		if (msg instanceof BinaryDataReply) {
			BinaryDataReply reply = (BinaryDataReply) msg;
			int replyStep;
			synchronized (pendingSteps) {
				replyStep = pendingSteps.isEmpty() ? step : pendingSteps.remove(0);
			}
			try {
				// The outer reply is read as GBK, while the Base64-decoded page is read as UTF-8.
				String data = new String(reply.getData(), "GBK");
				if (data != null && !"".equals(data)) {
					JSONObject rootJo = new JSONObject(data);
					JSONObject exJo = rootJo.optJSONObject("extend_return");
					String content = exJo.optString("retmsg");
					szXyGdh = exJo.optString("sz_xy_FID_GDH");
					shXyGdh = exJo.optString("sh_xy_FID_GDH");
					szGdh = exJo.optString("sz_FID_GDH");
					shGdh = exJo.optString("sh_FID_GDH");
					fidZjzh = exJo.optString("FID_ZJZH");
					byte[] temp = Base64Util.decode(content, 0);
					String html = new String(temp, "utf-8");
					// 截取到 </html> 结尾
					int endPos = html.indexOf("</html>");
					// A page with no closing tag, or one that starts with it, is not cached. The
					// added 7 is the length of "</html>", so the tag is kept.
					if (endPos > 0) {
						html = html.substring(0, endPos + 7);
						// The page is cached on the step it was requested for, and shown only if
						// that step is still current.
						stepViews.get(replyStep).html = html;
						// For example, if queued steps are [0, 1] and the user is on step 1, the
						// first reply fills step 0's cache without changing the display.
						if (replyStep == step) {
							fetchStepHtml();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg instanceof TextDataReply) {
			// A text reply with id 3004 posts the success task, and any other text reply is passed
			// with the message to the reply task.
			if (((TextDataReply) msg).getId() == 3004) {
				post(new StockOptionAuthSuccessTask(this));
			} else {
				post(new StockOptionAuthReplyTask(this, msg));
			}
		}
	}

	/**
	 * The page framework does not call this; onForeground does.
	 */
	@Override
	public void request() {
		fetchStepHtml();
	}

	/**
	 * The request body has three CRLF-separated lines, and ctrlvalue_0 is step + 1, so step 1
	 * sends "ctrlvalue_0=2".
	 */
	private void fetchStepHtml() {
		String html = stepViews.get(step).html;
		if (html != null && !"".equals(html)) {
			post(new StockOptionAuthShowHtmlTask(this));
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("ctrlcount=1\r\n");
			sb.append("ctrlid_0=36732\r\n");
			sb.append("ctrlvalue_0=" + (step + 1));
			// The step is queued before the request is sent, so a quick reply still finds its
			// entry.
			synchronized (pendingSteps) {
				pendingSteps.add(step);
			}
			RequestManager.request(3632, 22038, getInstanceId(), sb.toString());
		}
	}

	private void postAuthRequest() {
		post(new StockOptionAuthSubmitTask(this));
	}

	/**
	 * The dialog cannot be cancelled, so only its OK button closes it. It is kept in a field for
	 * other code to reach.
	 */
	public void showDialog(String message) {
		dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.notice).setMessage(message)
				.setPositiveButton(android.R.string.ok, new StockOptionAuthDialogListener(this)).setCancelable(false).create();
		dialog.show();
	}

}

/*
 * Runs the new-share purchase page: an HTTP fetch of today's new shares fills a list, a control
 * request fetches the available funds, and three buttons open other pages. HTTP results reach
 * parseJson, and fund or permission replies reach receive. Each result goes to PurchaseHandler as
 * a message: what 0 with the rows, what 1 with the fund text, what 2 when there are no rows.
 * onPageFinishInflate must run first because it creates the adapter and handler. onRemove drops
 * the handler, after which parseJson and setFundView send nothing, and tapping a row passes that
 * row's map to page 3404.
 */
package com.evtanix.android.component.zheshang;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.FrameRequest;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.JsonParser;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.PurchaseCallback;
import com.evtanix.optimize.PurchaseDialogListener;
import com.evtanix.optimize.PurchaseHandler;
import com.evtanix.optimize.RequestTask;
import com.evtanix.optimize.ShowDialogTask;
import com.evtanix.optimize.StockAdapter;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewStockPurchase extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver {

	private TextView fundCanUseView;

	private TextView purchaseButton;

	private TextView loanButton;

	private ListView newStockList;

	private StockAdapter adapter;

	private List<Map<String, String>> stocks;

	private PurchaseHandler handler;

	private TextView queryButton;

	private TextView noNewStockView;

	/**
	 * Static accessors hand private fields to callers holding an instance.
	 */
	public static List getStocks(NewStockPurchase instance) {
		return instance.stocks;
	}

	public static StockAdapter getAdapter(NewStockPurchase instance) {
		return instance.adapter;
	}

	public static ListView getStockList(NewStockPurchase instance) {
		return instance.newStockList;
	}

	public static TextView getFundCanUseView(NewStockPurchase instance) {
		return instance.fundCanUseView;
	}

	public static TextView getQueryButton(NewStockPurchase instance) {
		return instance.queryButton;
	}

	public static TextView getNoNewStockView(NewStockPurchase instance) {
		return instance.noNewStockView;
	}

	public NewStockPurchase(Context context) {
		super(context);
	}

	public NewStockPurchase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void receive(DataMessage msg) {
		if (msg instanceof TableDataMessage) {
			setFundView((TableDataMessage) msg);
		} else if (msg instanceof TextDataReply) {
			judgePermission((TextDataReply) msg);
		}
	}

	public void showDialog(String text) {

		Dialog dialog = DialogFactory.create(this.getContext(), "提示", text, "确定");
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new PurchaseDialogListener(this, dialog));

		// Showing is posted to the view's queue through ShowDialogTask, so the dialog is shown on
		// the UI thread.
		this.post(new ShowDialogTask(this, dialog));
	}

	public void judgePermission(TextDataReply textReply) {

		if (textReply != null) {
			String[] strings = StringUtils.split(textReply.getContent(), "|");
			if (strings != null && strings.length == 2) {
				boolean open = false;
				try {
					// A non-numeric status leaves open false, so it leads to page 3421 like any
					// non-zero status.
					open = Integer.parseInt(strings[0]) == 0;
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				int pageId;
				if (open) {
					pageId = 3418;

				} else {
					pageId = 3421;

				}
				FrameRequest request = new FrameRequest(
						0, pageId);
				// The page switch is posted through RequestTask so it runs on the UI thread.
				post(new RequestTask(this, request));
			} else {
				// Replies that do not split into exactly two "|" fields show the failure dialog
				// instead.
				showDialog("查询失败");
			}
		}
	}

	public void setFundView(TableDataMessage tableReply) {

		if (tableReply != null) {
			String[] strings = tableReply
					.getColumn(36625);
			if (strings != null && strings.length != 0) {

				if (handler != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = strings[0];
					handler.sendMessage(msg);
				}
			}
		}
	}

	@Override
	public void request() {
		// Sends the fixed body "reqctrl=2012" tagged with this page's instance id from
		// getInstanceId.
		RequestManager.sendCtrlRequest(2602,
				1807, getInstanceId(),
				"reqctrl=2012");
	}

	public int getInstanceId() {

		// Falls back to 0, not -1 as the other pages do, when the registry throws.
		int id = 0;
		try {
			id = InstanceRegistry.idOf(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void onPageFinishInflate() {
		noNewStockView = (TextView) findViewById(R.id.no_new_stock);
		queryButton = (TextView) findViewById(R.id.query_new_stock);
		queryButton.setOnClickListener(this);
		fundCanUseView = (TextView) findViewById(R.id.fund_can_use);
		purchaseButton = (TextView) findViewById(R.id.yzzz_btn);
		purchaseButton.setOnClickListener(this);
		loanButton = (TextView) findViewById(R.id.rzdx_btn);
		loanButton.setOnClickListener(this);
		newStockList = (ListView) findViewById(R.id.new_stock_list);
		newStockList.setOnItemClickListener(this);
		adapter = new StockAdapter(this);
		handler = new PurchaseHandler(this);

		doHttpRequest();
	}

	public int OnNotifyProcess(String stockcode) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onRemove() {
		if (handler != null) {
			// Passing null removes every pending message and callback, so no queued result reaches
			// a removed page.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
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
	public void onClick(View v) {
		int id = v.getId();

		if (id == R.id.yzzz_btn) {
			RequestManager.sendRequest((Request) new FrameRequest(
					0, 2621));
		} else if (id == R.id.query_new_stock) {

			RequestManager.sendRequest((Request) new FrameRequest(
					0, 3405));
		} else if (id == R.id.rzdx_btn) {

			// Sends the same permission control request as the loan entry on the first page; its
			// text reply is handled by judgePermission.
			RequestManager.sendCtrlRequest(
					2601,
					21525, getInstanceId(),
					"ctrlcount=1\r\n" + "ctrlid_0=36732\r\n" + "ctrlvalue_0=1");
		}
	}

	public void doHttpRequest() {
		HttpRequest request;
		// Unlike the pre-public page, the URL is the bare resource string with no date or all
		// parameter.
		request = HttpClient.get(getResources().getString(
				R.string.today_newstock_url));
		request.send(new PurchaseCallback(this));
	}

	public void parseJson(byte[] data) {
		try {
			JSONObject jsonObject = new JSONObject((new String(data, "UTF-8")));
			this.stocks = JsonParser.parseList(jsonObject.optString("data"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (handler != null) {
			Message msg = Message.obtain();
			if (stocks != null && stocks.size() != 0) {
				msg.what = 0;
				msg.obj = stocks;
			} else {
				// what 2 covers both an empty list and a failed parse that left stocks null.
				msg.what = 2;
			}
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		FrameRequest request = new FrameRequest(0,
				3404);

		// position indexes stocks directly, so the list shown must keep the same order; the chosen
		// row is sent as a type 26 parameter.
		request.setParam(new RequestParam(
				26, stocks.get(position)));
		RequestManager.sendRequest((Request) request);
	}
}

/*
 * Shows the new-share entry page: a list whose rows map one-to-one onto page ids from a resource
 * array, plus purchase, loan and repay panels. Most taps send a frame request for the chosen page
 * directly. The loan panel and list id 3417 instead send a control request, and its text reply
 * comes back through receive into judgePermission. judgePermission turns the reply status and the
 * loanRequested flag into a page id and hands it to FirstPageHandler, or hands it failure text.
 * onPageFinishInflate must run first, since it creates the list data, listeners and handler that
 * the later steps use.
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

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.FirstPageHandler;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleAdapter;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class NewStockFirstPage extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver {

	/**
	 * Records which tap started the pending permission query: true for the loan panel, false for
	 * list id 3417. judgePermission reads it to choose between pages 3421 and 3417 when the
	 * permission is not open.
	 */
	private boolean loanRequested = false;
	private ListView stockListView;

	private String[] titles;

	/**
	 * Page ids parallel to titles; the row position from onItemClick indexes this array directly.
	 */
	private int[] pageIds;

	private TitleAdapter adapter;

	private LinearLayout purchaseView;

	private LinearLayout loanView;

	private LinearLayout repayView;

	private FirstPageHandler handler;

	public NewStockFirstPage(Context context) {
		super(context);
	}

	public NewStockFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {

		stockListView = (ListView) findViewById(R.id.newstock_firstpage_lv);

		titles = getResources().getStringArray(R.array.newstock_firstpage_title);
		pageIds = getResources().getIntArray(R.array.newstock_firstpage_pageid);
		adapter = new TitleAdapter(this);
		adapter.setData(titles, pageIds);
		stockListView.setAdapter(adapter);
		stockListView.setOnItemClickListener(this);
		purchaseView = (LinearLayout) findViewById(R.id.newstock_purchase_view);
		purchaseView.setOnClickListener(this);
		loanView = (LinearLayout) findViewById(R.id.newstock_loan_view);
		loanView.setOnClickListener(this);
		repayView = (LinearLayout) findViewById(R.id.newstock_repay_view);
		repayView.setOnClickListener(this);

		handler = new FirstPageHandler(this);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int pageId = pageIds[position];

		FrameRequest request = new FrameRequest(0, pageId);
		// Stays null for every id except 3006, so those list pages open with no parameter.
		RequestParam param = null;

		if (pageIds[position] == 3006) {

			param = new RequestParam(5,
					pageIds[position]);
			// For 3006 the frame opens sub-page 3005 and carries a type 5 parameter holding 3006.
			request.setSubPageId(3005);
		} else if (pageIds[position] == 3417) {

			loanRequested = false;

			// this page is opened only after the loan permission check answers
			RequestManager.sendCtrlRequest(
					2601,
					21525, getInstanceId(),
					"ctrlcount=1\r\n" + "ctrlid_0=36732\r\n" + "ctrlvalue_0=1");
			return;
		}

		request.setParam(param);
		RequestManager.sendRequest((Request) request);
	}

	public void judgePermission(TextDataReply textReply) {

		if (textReply != null) {
			String[] strings = StringUtils
					.split(textReply.getContent(), "|");
			if (strings != null && strings.length == 2) {
				// Starts at Integer.MAX_VALUE so that a non-numeric status, which goes to the
				// catch path, counts as not open.
				int status = Integer.MAX_VALUE;
				try {
					status = Integer.parseInt(strings[0]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				boolean open = status == 0;

				int pageId;
				// Example: reply "0|..." opens 3418; "1|..." gives 3421 after the loan panel and
				// 3417 after list id 3417.
				if (open) {

					pageId = 3418;
				} else {
					if (loanRequested) {
						pageId = 3421;
					} else {
						pageId = 3417;
					}
				}
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = (Integer) pageId;
				handler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = "查询权限失败";
				handler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int pageId = 0;
		if (id == R.id.newstock_purchase_view) {
			pageId = 3403;

		} else if (id == R.id.newstock_loan_view) {
			loanRequested = true;

			RequestManager.sendCtrlRequest(
					2601,
					21525, getInstanceId(),
					"ctrlcount=1\r\n" + "ctrlid_0=36732\r\n" + "ctrlvalue_0=1");

			return;
		} else if (id == R.id.newstock_repay_view) {

			pageId = 3410;
		}

		FrameRequest request1 = new FrameRequest(0, pageId);
		RequestManager.sendRequest((Request) request1);
	}

	private int getInstanceId() {

		// Falls back to -1 when the registry throws, and that id is still sent with the control
		// request.
		int id = -1;
		try {
			id = InstanceRegistry.idOf(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(DataMessage msg) {
		// Only text replies are handled; other message types are ignored.
		if (msg instanceof TextDataReply) {
			judgePermission((TextDataReply) msg);
		}

	}

	@Override
	public void request() {
	}

	public void showDialog(String text) {

		// The dialog's OK button is wired to DialogOkListener, which receives both this page and
		// the dialog.
		Dialog dialog = DialogFactory.create(this.getContext(), "提示", text, "确定");
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new DialogOkListener(this, dialog));
		dialog.show();
	}
}

/*
 * Shows a list page. When its container reports that inflation is finished, it looks up its
 * ListView and starts a data task on the thread pool with a DataCallback for this page. Static
 * bridges give outside code the page's ListRefreshHandler and a way to rebuild the adapter from
 * the public items list. scheduleRefresh posts a RefreshTask to the view's queue. A back-button
 * click sends a BackEvent, and most lifecycle callbacks are empty.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.DataCallback;
import com.evtanix.optimize.DataManager;
import com.evtanix.optimize.ListItem;
import com.evtanix.optimize.ListItemAdapter;
import com.evtanix.optimize.ListRefreshHandler;
import com.evtanix.optimize.RefreshTask;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ThreadPool;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

/**
 * 金点子 -- 客户服务
 */
public class JDZKhfwXiNan extends LinearLayout implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener {
	
	/**
	 * Replaced with a new empty list by loadData. refreshList hands it to a new adapter, so it
	 * must be filled before invokeRefresh runs.
	 */
	public ArrayList<ListItem> items = new ArrayList<ListItem>();

	private ListItemAdapter listAdapter;
	
	private ListView listView;
	
	private Handler handler = new ListRefreshHandler(this);
	
	private static String errorText = "未知错误!";
	
	public JDZKhfwXiNan(Context context) {
		super(context);
	}
	
	public JDZKhfwXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onPageFinishInflate() {
		super.onFinishInflate();
		
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		
		// Each load starts from an empty list.
		items = new ArrayList<ListItem>();
		
		// The list view is located before the task starts, so refreshList has it when results
		// arrive.
		listView = (ListView)findViewById(R.id.jdz_khfw_list);
		
		ThreadPool.getInstance().execute(DataManager.getInstance().createTask(new DataCallback(this, null)));
	}
	
	/**
	 * 刷新数据列表
	 */
	private void refreshList() {
		// Builds a new adapter on every refresh and touches the ListView, so it must run on the UI
		// thread.
		listAdapter = new ListItemAdapter(this, null);
		listAdapter.setItems(items);
		listView.setAdapter(listAdapter);

		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 排队刷新
	 */
	public void scheduleRefresh(){
		// post queues the RefreshTask on the view's UI message queue, so code on other threads can
		// request a refresh.
		post(new RefreshTask(JDZKhfwXiNan.this));
	}
	
	/**
	 * 弹出提示窗口
	 * 
	 * @param msg 提示内容
	 * @param isButtonOk 是否显示确认按钮
	 */
	public void showMsgDialog(String msg, boolean isButtonOk) {
		
		Resources res = getResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(res.getString(R.string.notice));
		builder.setMessage(msg);
		
		if(isButtonOk){
			builder.setPositiveButton("确认", new CancelClickListener(JDZKhfwXiNan.this));
		}
		builder.setNegativeButton(getResources().getString(R.string.button_close), new CancelClickListener(JDZKhfwXiNan.this)).create();
		builder.show();
	}

	public int OnNotifyProcess(String msgType) {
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
	public void parseRuntimeParam(RuntimeParam which) {
		
	}

	@Override
	public void onClick(View v) 
	{
		// Only the title-bar back button is handled; any other id is ignored.
		switch (v.getId()) 
		{
		
		case R.id.backBtn:// 标题栏【返回】按钮点击
			RequestManager.execute(new BackEvent(1));
			break;

		default:
			break;
		}
	}

	@Override
	public TitleStruct getTitleStruct() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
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

	public static void invokeRefresh(JDZKhfwXiNan page) {
		page.refreshList();
	}

	public static Handler getHandler(JDZKhfwXiNan page) {
		return page.handler;
	}

	public static String getErrorText() {
		return errorText;
	}

}

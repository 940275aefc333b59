/*
 * Shows a list whose entries pair titles with page ids. The list is rebuilt, with a new adapter,
 * both when the page is inflated and each time it returns to the foreground. Tapping an entry
 * sends a FrameRequest through RequestManager, and every nonzero id also carries a RequestParam.
 * As a DataReceiver, request() asks RequestManager for data tagged with this component's instance
 * id, looked up once and cached, while receive() leaves replies unhandled.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.KFSJJItem;
import com.evtanix.optimize.KFSJJAdapter;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金列表起始页
 * 
 *
 */
public class KFSJJFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, ComponentLifecycle, DataReceiver {

	private ListView listView;
	private KFSJJAdapter adapter;
	private String[] titles;
	private int[] ids;
	
	/**
	 * The value -1 means the id has not been resolved yet. getInstanceId replaces it after the
	 * first successful lookup.
	 */
	private int cachedInstanceId = -1;

	public KFSJJFirstPage(Context context) {
		super(context);
	}

	public KFSJJFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// loadList replaces the adapter on each call, so the position refers to the most recently
		// built item array.
		int pageId = ((KFSJJItem) adapter.getItem(position)).frameId;
		FrameRequest frameRequest = new FrameRequest(0, pageId);
		// An entry with page id 0 sends nothing.
		if (pageId != 0) {
			RequestParam requestParam = new RequestParam(5, pageId);

			// For example, id 2668 becomes a request for frame 2642 carrying a param of 2668. Any
			// other nonzero id keeps its own frame and still gets a param holding that id.
			if (pageId == 2642 || pageId == 2643
					|| pageId == 2645 || pageId == 2668) {
				frameRequest.setFrameId(2642);
				frameRequest.setParam(requestParam);
			}
			frameRequest.setParam(requestParam);
			RequestManager.executeAction((Request) frameRequest);
		}
	}

	@Override
	public void onPageFinishInflate() {
		loadList();
	}

	public int OnNotifyProcess(String filter) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// Each return to the foreground rereads the data and replaces the adapter.
		loadList();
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

	private void loadList() {
		listView = (ListView) findViewById(R.id.kfsjj_firstpage_lv);
		listView.setOnItemClickListener(this);

		// initData
		Resources res = getContext().getResources();
		List<List<String>> list = new ArrayList<List<String>>();
		// When the list holds data, row 0 supplies the titles and row 1 supplies the ids as
		// decimal strings. A non-numeric id throws NumberFormatException.
		if (list.size() > 0) { // 列表有数据时使用列表数据
			titles = new String[list.get(0).size()];
			list.get(0).toArray(titles);
			ids = new int[list.get(1).size()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = Integer.valueOf(list.get(1).get(i)).intValue();
			}
		} else {
			titles = res.getStringArray(R.array.kfsjj_firstpage_title);
			ids = res.getIntArray(R.array.kfsjj_firstpage_id);
		}
		// The titles set the count, so the ids need at least as many entries, or the loop throws
		// ArrayIndexOutOfBoundsException.
		int length = titles.length;
		KFSJJItem[] array = new KFSJJItem[length];

		for (int i = 0; i < length; i++) {

			array[i] = new KFSJJItem(this, titles[i], ids[i]);
		}

		adapter = new KFSJJAdapter(this, null);
		adapter.setItems(array);

		listView.setAdapter(adapter);
	}

	@Override
	public void receive(DataMessage dataMessage) {
	}

	@Override
	public void request() {
		// The instance id sent here is -1 if every lookup so far has failed.
		RequestManager.sendRequest(2604, 2037, getInstanceId(), "", true,
				false);
	}

	/**
	 * 获取component的instance id
	 * 
	 */
	private int getInstanceId() {
		// The lookup runs only while the value is still -1. On an InstanceIdException the stack
		// trace is printed and -1 stays, so the next call tries again.
		if (cachedInstanceId == -1) {
			try {
				cachedInstanceId = InstanceRegistry.getInstanceId(this);
			} catch (InstanceIdException exception) {
				exception.printStackTrace();
			}
		}
		return cachedInstanceId;
	}
	
}

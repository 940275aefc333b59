/*
 * Shows a list whose entries pair a title from one resource array with a page id from another.
 * Views and data are set up once, in onPageFinishInflate, so the list and button react only after
 * that call. Tapping an entry sends a FrameRequest for its page through RequestManager. The
 * btnMore button instead posts a BackEvent.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.JJCSItem;
import com.evtanix.optimize.JJCSAdapter;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 基金超市起始页
 * 
 *
 */

public class JJCSFirstPage extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, ComponentLifecycle {

	private Button moreButton;
	private ListView listView;
	private JJCSAdapter adapter;
	private String[] titles;
	private int[] ids;

	public JJCSFirstPage(Context context) {
		super(context);
	}

	public JJCSFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {

		// Any other view that shares this listener is ignored.
		if (v.getId() == R.id.btnMore) {
			RequestManager.executeAction(new BackEvent(1));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes the item array that initViews built, in the same order as the
		// resource arrays.
		int pageId = ((JJCSItem) adapter.getItem(position)).frameId;

		FrameRequest frameRequest = new FrameRequest(0, pageId);
		// An entry with page id 0 sends nothing, though the request has already been built.
		if (pageId != 0) {

			// For example, an entry with id 2643 yields a request for frame 2642 whose
			// RequestParam carries 2643. Both ids open the same frame and differ only in the
			// parameter.
			if (pageId == 2642 || pageId == 2643) {

				RequestParam requestParam = new RequestParam(5, pageId);
				frameRequest.setFrameId(2642);
				frameRequest.setParam(requestParam);
			}
			RequestManager.executeAction((Request) frameRequest);
		}
	}

	@Override
	public void onPageFinishInflate() {
		// The layout must already hold btnMore and jjcs_firstpage_lv, or findViewById returns null
		// and the listener calls fail.
		initViews();
	}

	public int OnNotifyProcess(String filter) {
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

	private void initViews() {

		moreButton = (Button) findViewById(R.id.btnMore);
		moreButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.jjcs_firstpage_lv);
		listView.setOnItemClickListener(this);

		// initData
		Resources res = getContext().getResources();
		titles = res.getStringArray(R.array.jjcs_firstpage_title);
		ids = res.getIntArray(R.array.jjcs_firstpage_id);
		// The title count drives the loop, so the id array needs at least as many entries. A
		// shorter one throws ArrayIndexOutOfBoundsException, and any extra ids are ignored.
		int length = titles.length;
		JJCSItem[] array = new JJCSItem[length];

		for (int i = 0; i < length; i++) {

			array[i] = new JJCSItem(this, titles[i], ids[i]);
		}

		adapter = new JJCSAdapter(this, null);
		adapter.setItems(array);

		listView.setAdapter(adapter);
	}

}

/*
 * Builds the fund module's start page: a grid of shortcut items and a menu list. The constructor
 * builds both item lists from paired resource arrays of ids and names. onPageFinishInflate then
 * binds the views, attaches a list adapter for the menu and fills two rows with views from a
 * second adapter. The remaining lifecycle methods do nothing.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DialogUtils;
import com.evtanix.optimize.RowItem;
import com.evtanix.optimize.RowItemAdapter;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;

public class FjjjFirstPage extends LinearLayout implements ComponentLifecycle {

	private LinearLayout row1Layout;
	private LinearLayout row2Layout;
	private RowItemAdapter rowAdapter;
	private ArrayList<RowItem> rowItems;
	private ListView menuListView;
	private ArrayList<RowItem> menuItems;

	public FjjjFirstPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// DialogUtils.buildRowItems pairs the ids with the names from separate arrays; both lists
		// are built here so they exist before bindViews uses them.
		rowItems = DialogUtils.buildRowItems(this.getResources().getIntArray(
				R.array.fjjj_row_item_ids), this.getResources()
				.getStringArray(R.array.fjjj_row_item_names));
		menuItems = DialogUtils.buildRowItems(this.getResources().getIntArray(
				R.array.fjjj_menu_item_ids), this.getResources()
				.getStringArray(R.array.fjjj_menu_item_names));
	}

	private void bindViews() {
		row1Layout = (LinearLayout) findViewById(R.id.row1);
		row2Layout = (LinearLayout) findViewById(R.id.row2);
		menuListView = (ListView) findViewById(R.id.fjjj_menu_item);
		menuListView.setAdapter(new RowItemAdapter(this, getContext(),
				R.layout.view_fjjj_firstpage_list_item_wl, menuItems));
		rowAdapter = new RowItemAdapter(this, getContext(),
				R.layout.view_fjjj_row_item, rowItems);
		this.addRowItems();
	}

	private void addRowItems() {
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		// Items 0 to 3 go to the first row and every later item to the second, so with six items,
		// row 2 gets items 4 and 5. Each child has width 0 and weight 1, so the items in a row
		// share its width equally.
		for (int i = 0; i < this.rowItems.size(); i++) {
			if (i < 4) {
				row1Layout.addView(rowAdapter.getView(i, null, row1Layout), p);
			} else {
				row2Layout.addView(rowAdapter.getView(i, null, row2Layout), p);
			}
		}
	}

	/**
	 * Always returns 0 and does nothing else.
	 */
	public int OnNotifyProcess(String param) {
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
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onPageFinishInflate() {
		this.bindViews();
	}
}

/*
 * A Hong Kong stock quote table on top of MarketTableBase. The overrides give the base class the
 * request parameters, frame and page ids and the two column definitions, and leave cell text
 * unchanged. A row tap sends every name and code in the loaded window as a SelectionInfo, then a
 * page request for the tapped stock. The first visible row at tap time is restored in
 * onForeground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.optimize.PageFrameRequest;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.SelectionInfo;
import com.evtanix.optimize.RequestManager;
import unnamed.StringList;
import com.evtanix.optimize.MarketData;

/**
 * 港股行情表格
 * 
 */
public class HongKongStockTable extends MarketTableBase {

	public static final int ZHANGFU = 34313;

	public static final int ZHANGDIE = 34387;

	private int lastVisiblePosition = -1;

	public HongKongStockTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HongKongStockTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HongKongStockTable(Context context) {
		super(context);
	}

	@Override
	protected void buildRequestParams(StringBuilder sb, int start, int count) {
		// For start 20 and count 10 this appends "rowcount=10\nstartrow=20\nreqctrl=3703".
		sb.append("rowcount=").append(count).append("\n").append("startrow=").append(start).append("\n").append("reqctrl=3703");
	}

	@Override
	protected int getFrameId() {
		return 2276;
	}

	@Override
	protected int getPageId() {
		return 1304;
	}

	@Override
	protected int getThirdLineDef() {
		return ZHANGFU;
	}

	@Override
	protected int getOtherLineDef() {
		return ZHANGDIE;
	}

	@Override
	protected String formatItemText(String text, int col) {
		return text;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		lastVisiblePosition = getFirstVisiblePosition();
		MarketData data = tableModel.getMarketData();
		// Only positions inside the loaded window [offset, offset+count) react. With offset 40 and
		// count 20, position 45 reads row 5, taking column 55 as the name and column 4 as the
		// code.
		if (data != null && position >= data.offset && position < data.offset + data.count) {
			String name = data.getValue(position - data.offset, 55);
			String code = data.getValue(position - data.offset, 4);

			PageFrameRequest request = new PageFrameRequest(1, 2264, (byte) 1);
			StockInfo info = new StockInfo(name, code);

			SelectionInfo selection = new SelectionInfo();
			StringList n = new StringList();
			StringList c = new StringList();
			for (int i = 0; i < data.count; i++) {
				n.add(data.getValue(i, 55));
				c.add(data.getValue(i, 4));
			}
			// The relative position matches the tapped row's index in the n and c lists built
			// above.
			selection.setPosition(position - data.offset);
			selection.setNames(n);
			selection.setCodes(c);
			RequestManager.send(selection);

			RequestParam param = new RequestParam(1, info);
			param.finish();
			request.setParam(param);
			RequestManager.send((Request) request);
		}
	}

	@Override
	public void onForeground() {
		// The saved row is restored only on API 14 and up, and only after a row has been tapped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (lastVisiblePosition != -1) {
				setSelection(lastVisiblePosition);
			}
		}

	}

	@Override
	protected void handleMenuItem(MenuItem item) {
		super.handleMenuItem(item);
	}

}

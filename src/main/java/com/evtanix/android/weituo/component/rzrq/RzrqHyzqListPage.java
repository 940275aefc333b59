/*
 * Shows a paged list of contracts and opens a detail frame when a row is tapped. The attribute
 * constructor and onPageFinishInflate both set the base's DRWT_FRAME_ID and DRWT_PAGE_ID and
 * register this as the item listener; the single-argument constructor does neither. getRequestText
 * asks for a window of up to 100 rows around the visible range, and checkVisibleRange requests
 * again when scrolling leaves the loaded window.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;
import com.evtanix.optimize.ListDataAdapter;
import com.evtanix.optimize.RowData;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.ItemClickListener2;

public class RzrqHyzqListPage extends WeituoDrwtQueryComponentBase implements ItemClickListener2 {
	public static final int FRAME_ID = 2694;
	public static final int PAGE_ID = 20039;

	public RzrqHyzqListPage(Context context) {
		super(context);
	}

	public RzrqHyzqListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrwtIds();
	}

	private void initDrwtIds() {
		DRWT_FRAME_ID = FRAME_ID;
		DRWT_PAGE_ID = PAGE_ID;

		setOnComponentListItemClickListener(this);
	}

	@Override
	public void onPageFinishInflate() {
		super.onPageFinishInflate();
		initDrwtIds();
	}

	@Override
	public void onItemClick(ListDataAdapter adapter, int position) {
		// Copies nine columns of the tapped row into RowData and passes it as the runtime
		// parameter to frame 2692.
		RowData rowData = new RowData();

		rowData.contractNo = adapter.getValue(position, 2135);
		rowData.stockCode = adapter.getValue(position, 2102);
		rowData.stockName = adapter.getValue(position, 2103);
		rowData.debtAmount = adapter.getValue(position, 3662);
		rowData.debtVolume = adapter.getValue(position, 3663);
		rowData.debtType = adapter.getValue(position, 1009);
		rowData.occurDate = adapter.getValue(position, 2143);
		rowData.endDate = adapter.getValue(position, 2278);
		rowData.debtCategory = adapter.getValue(position, 2109);

		RuntimeParam param = new RuntimeParam(0, rowData);
		FrameRequest localFrameRequest = new FrameRequest(0, 2692);
		localFrameRequest.setRuntimeParam(param);
		RequestManager.gotoFrame((Request) localFrameRequest);
	}

	@Override
	protected String getRequestText() {
		int currentFirstRowNo = 0;
		int size = 100;
		// Before any rows load, the request starts at row 0 and asks for 100 rows. After that, it
		// starts 20 rows above the first visible row and asks for 40 rows beyond the visible span,
		// capped at 100. For example, if rows 50 to 59 are visible, it starts at 30 and asks for
		// 49 rows.
		if (queryModel != null && queryModel.rowCount > 0) {
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			int lastVisiblePosition = listview.getLastVisiblePosition();

			currentFirstRowNo = Math.max(firstVisiblePosition - 20, 0);
			size = Math.min(lastVisiblePosition - firstVisiblePosition + 40, 100);
		}

		RequestBuilder2 builder = RequestBuilder.createRequest(new int[] { 36694, 36695 }, new String[] { String.valueOf(currentFirstRowNo), String.valueOf(size) });

		return builder.build();
	}

	@Override
	protected void checkVisibleRange() {
		if (queryModel != null) {
			super.checkVisibleRange();
			int firstVisiblePosition = listview.getFirstVisiblePosition();
			int lastVisiblePosition = listview.getLastVisiblePosition();
			int currentFirstRowNo = queryModel.startRow;
			// Requests again when the first visible row is above the loaded start, or when the
			// last visible row is past the loaded end while rows exist. For example, with startRow
			// 30 and rowCount 49, rows 30 to 78 are loaded, so showing row 79 triggers a request.
			if (firstVisiblePosition < currentFirstRowNo || (lastVisiblePosition >= currentFirstRowNo + queryModel.rowCount && queryModel.rowCount > 0)) {
				mBusy = true;
				RequestManager.sendRequest(FRAME_ID, PAGE_ID, getInstanceId(), getRequestText());
			}
		}
	}

}

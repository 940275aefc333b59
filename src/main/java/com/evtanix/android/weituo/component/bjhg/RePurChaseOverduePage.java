/*
 * Shows a table of records fetched from the server in windows of rows, and posts a BackEvent when
 * its btnJs button is tapped. Requests are built from a two-control template that holds a start
 * row and a row count. onForeground asks for rows 0 to 19, and requestMoreData asks for a new
 * window once scrolling leaves the loaded one. Replies arrive in receive: tables are queued to an
 * OverdueHandler, and handleTableData turns each one into an OverdueModel that the adapter, the
 * base table and requestMoreData all read. Text replies are shown as a toast.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.OverdueModelPost;
import com.evtanix.optimize.OverdueEmptyPost;
import com.evtanix.optimize.OverdueModel;
import com.evtanix.optimize.OverdueHandler;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

public class RePurChaseOverduePage extends ColumnDragableTableWeiTuo implements View.OnClickListener, ComponentLifecycle, DataReceiver {

	private Button jsButton;
	private String tipText;
	private OverdueHandler handler;
	/**
	 * Template for every list request. The first %s becomes the start row (ctrlvalue_0) and the
	 * second the row count (ctrlvalue_1), filled by String.format in getRequestText and
	 * sendRequest.
	 */
	private static String requestFormat = "ctrlcount=2\n"
			+ "ctrlid_0=36694\n"
			+ "ctrlvalue_0=%s\n"
			+ "ctrlid_1=36695\n"
			+ "ctrlvalue_1=%s";

	// 供外部处理类访问
	public static void dispatchTableData(RePurChaseOverduePage page, TableDataMessage tableDataMessage) {
		page.handleTableData(tableDataMessage);
	}

	/**
	 * Returns the field itself. handleTableData replaces it with a new array of -1 entries on each
	 * table, so callers holding an older array do not see later tables.
	 */
	public static int[] getColumnIndexes(RePurChaseOverduePage page) {
		return page.columnIndexes;
	}

	public static int[] getHiddenColumns(RePurChaseOverduePage page) {
		return page.hiddenColumns;
	}

	public static String[] getColumnNames(RePurChaseOverduePage page) {
		return page.columnNames;
	}
	
	public RePurChaseOverduePage(Context context) {
		super(context);
	}

	public RePurChaseOverduePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * initViews runs before the base class's onFinishInflate, so the list, adapter, header and
	 * handler fields are already set when the base code runs.
	 */
	@Override
	protected void onFinishInflate() {
		initViews();
		super.onFinishInflate();
	}
	
	private void initViews() {
		// Created first because receive passes every table reply through this handler.
		handler = new OverdueHandler(this);
		
		jsButton = (Button) findViewById(R.id.btnJs);
		jsButton.setOnClickListener(this);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Column sorting is turned off, and header events are routed to the base class's
		// tableHandler.
		header.setSortable(false);
		header.setMhandler(tableHandler);
	}
	
	// ======================================= implements ==============================================
	@Override
	public void onClick(View v) {
		// Only btnJs is handled; a click on any other view id falls through the switch and does
		// nothing.
		switch (v.getId()) {
		case R.id.btnJs:
			RequestManager.postRequest(new BackEvent(1));
			break;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	// ======================================== ComponentLifecycle ========================================
	@Override
	public void onPageFinishInflate() {

	}

	public int OnNotifyProcess(String dialogStr) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// the page framework calls no component's request(): the page asks for its list here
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

	// =============================================== DataReceiver ===================================================
	@Override
	public void receive(DataMessage data) {
		try {
			// Table replies are not parsed here. They go to the handler as message code 5 with the
			// table as obj, and handleTableData builds the model from them.
			if (data instanceof TableDataMessage) {
				TableDataMessage tableDataMessage = (TableDataMessage)data;
				Message message = new Message();
				message.what = 5;
				message.obj = tableDataMessage;
				handler.sendMessage(message);
			} else if (data instanceof TextDataReply) {
				// Any text reply is kept in tipText and shown as a toast with duration argument
				// 2000.
				tipText = ((TextDataReply)data).getText();
				CustomToast.makeText(getContext(), tipText, 2000, 0).show();
			}
		} catch (Exception e) {
			// A failure while routing a reply is printed and dropped, so receive never throws to
			// its caller.
			e.printStackTrace();
		}
	}
	
	@Override
	public void request() {
		// The first window is rows 0 to 19.
		sendRequest(0, 20);
	}

	@Override
	protected void requestMoreData() { // 更多数据
		// Nothing is requested until a table has produced a model, because the loaded window comes
		// from model.startIndex and model.rowCount.
		if (model != null) {
			super.requestMoreData();
			int firstVisibleItem = listview.getFirstVisiblePosition();
			int lastVisibleItem = listview.getLastVisiblePosition();
			// Fetches when the visible rows leave the loaded window. For example, with startIndex
			// 0 and rowCount 20, visible rows 15 to 22 give 22 >= 20, so a request goes out. With
			// rowCount 0, only the firstVisibleItem test can trigger.
			if (firstVisibleItem < model.startIndex ||
					(lastVisibleItem >= model.startIndex + model.rowCount && model.rowCount > 0)) {
				// mBusy is set before the request is sent.
				mBusy = true;
				RequestManager.requestData(2973, 2009, getInstanceId(), getRequestText());
			}
		}
	}
	
	private String getRequestText() {
		int startIndex = 0;
		int requestSize = 100;
		if (model != null && model.rowCount > 0) {
			int firstVisibleItem = listview.getFirstVisiblePosition();
			int lastVisibleItem = listview.getLastVisiblePosition() ;
			// Pads the visible range by 20 rows on each side and caps the size at 100. For visible
			// rows 15 to 22: start = max(15 - 20, 0) = 0 and size = min(22 - 15 + 40, 100) = 47.
			// Without a loaded model the defaults are start 0 and size 100.
			startIndex = Math.max(firstVisibleItem - 20, 0);
			requestSize = Math.min(lastVisibleItem - firstVisibleItem + 20 * 2, 100);
		}
		HexinApplication hexinApplication = (HexinApplication) getContext().getApplicationContext();
		HexinPageState pageState = hexinApplication.getPageState();
		// A saved position on the application's page state, when it is not -1, replaces the
		// computed start row. The size is kept.
		if (pageState != null && pageState.position != -1) {
			startIndex = pageState.position;
		}
		return String.format(requestFormat, new Object[] {
				startIndex, requestSize
		});
	}
	
	private void sendRequest(int startIndex, int requestSize) {
		// A negative start becomes 0 and a negative size becomes 20. For example, (-5, -1) is sent
		// as rows 0 to 19.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (requestSize < 0) {
			requestSize = 20;
		}
		String textString = String.format(requestFormat, new Object[] {
			startIndex, requestSize
		});
		RequestManager.requestData(2973, 2009, getInstanceId(), textString);
	}
	
	private int getInstanceId() {
		// Stays -1 when the registry throws, and that -1 is then passed to
		// RequestManager.requestData.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}
	
	private String[] columnNames = null;
	private int[] hiddenColumns;
	private int[] columnIndexes;
	/**
	 * Copies each column of the reply into row-by-column grids, builds a new OverdueModel, and
	 * installs it on the adapter and this page. If columnIds is null, nothing changes and the
	 * previous model stays.
	 */
	private void handleTableData(TableDataMessage tableDataMessage) {
		int rowCount = tableDataMessage.getRowCount();
		int totalCount = tableDataMessage.getTotalCount();
		String[] titles = tableDataMessage.getTitles();
		int[] columnIds = tableDataMessage.getColumnIds();
		
		if (columnIds != null) {
			// Every entry is reset to -1 for each new table.
			columnIndexes = new int[columnIds.length];
			for (int index = 0; index < columnIds.length; index++) {
				columnIndexes[index] = -1;
			}
			
			// Both grids are sized rowCount by columnCount. nameGrid holds the cell strings and
			// valueGrid the ints from getColumnColors.
			int[][] valueGrid = new int[rowCount][columnIds.length];
			String[][] nameGrid = new String[rowCount][columnIds.length];
			if (rowCount >= 0) {
				for (int col = 0; col < columnIds.length && col < columnIds.length; col++) {	
					int columnId = columnIds[col];
					String[] columnNames = tableDataMessage.getColumnStrings(columnId);
					int[] columnValues = tableDataMessage.getColumnColors(columnId);
					// If a column has no strings or no ints, its cells stay null in nameGrid and 0
					// in valueGrid.
					if (columnNames != null && columnValues != null) {
						for (int row = 0; row < rowCount; row++) {
							nameGrid[row][col] = columnNames[row];
							valueGrid[row][col] = columnValues[row];
						}
					}
				}
				OverdueModel model = new OverdueModel(this);
				model.columnIds = columnIds;
				model.rowCount = rowCount;
				model.totalCount = totalCount;
				model.nameGrid = nameGrid;
				model.valueGrid = valueGrid;
				model.titles = titles;
				
				int hiddenKey1 = 34056;
				// The value is read only when the type bits masked by 0x7000 equal 0x2000. A null
				// value is stored as 0.
				if ((tableDataMessage.getDataType(hiddenKey1) & 0x7000) == 0x2000) {
					Object extra1 = tableDataMessage.getData(hiddenKey1);
					model.extraValue1 = (Integer) (extra1 != null ? extra1 : 0);
				}
				int hiddenKey = 34055;
				if ((tableDataMessage.getDataType(hiddenKey) & 0x7000) == 0x2000) {
					Object extra = tableDataMessage.getData(hiddenKey);
					// This value becomes model.startIndex, the first list position of the loaded
					// window that requestMoreData compares against.
					model.startIndex = (Integer) (extra != null ? extra : 0);
				}
				// The adapter gets the model first, then this.model is replaced, then an
				// OverdueModelPost carrying the model and titles runs on tableHandler.
				simpleListAdapter.setModel(model);
				this.model = model;
				tableHandler.post(new OverdueModelPost(RePurChaseOverduePage.this, model, titles));
				
				// An empty table (zero rows or zero total) also posts an OverdueEmptyPost on this
				// view.
				if (rowCount == 0 || totalCount == 0) {
					post(new OverdueEmptyPost(RePurChaseOverduePage.this));
				}
			}
		}	
	}
	
}

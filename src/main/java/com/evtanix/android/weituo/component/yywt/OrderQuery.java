/*
 * Shows the booked-order query result as a scrollable table. request sends the query with this
 * view's instance id. A table reply is queued to OrderQueryHandler as message 1, applyTableData
 * lets outside code pass a table to processResult, and a text reply stores its content and posts a
 * reply runnable. The list, header and handler are set up in onPageFinishInflate rather than at
 * inflation, so the page must call it before any reply arrives.
 */
package com.evtanix.android.weituo.component.yywt;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.TitleStructProvider;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ListDataAdapter;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.OrderQueryReplyRunnable;
import com.evtanix.optimize.OrderQueryTableRunnable;
import com.evtanix.optimize.OrderQueryEmptyRunnable;
import com.evtanix.optimize.OrderQueryHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class OrderQuery extends ColumnDragableTableWeiTuo implements ComponentLifecycle, ComponentContainerListener,
		DataReceiver {

	/**
	 * 查询result
	 */
	private String responseText = "";

	/**
	 * 记录每一列的idid数组
	 */
	private int[] rowIndexes;

	private OrderQueryHandler handler;

	public static String getResponseText(OrderQuery query) {
		return query.responseText;
	}

	public static void applyTableData(OrderQuery query, TableDataMessage data) {
		query.processResult(data);
	}

	public static int[] getRowIndexes(OrderQuery query) {
		return query.rowIndexes;
	}

	public OrderQuery(Context context) {
		super(context);
	}

	public OrderQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化表格
	 */
	private void initView() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		handler = new OrderQueryHandler(this);
	}

	public int OnNotifyProcess(String cmd) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
		initView();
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

	@Override
	public TitleStruct getTitleStruct() {
		return TitleStructProvider.createDefault();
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

	@Override
	public void receive(DataMessage dm) {
		if (dm instanceof TableDataMessage) {
			TableDataMessage data = (TableDataMessage) dm;
			Message msg = new Message();
			// The value 1 is the same one OrderChedan names UPDATE_TABLE_DATA.
			msg.what = 1;
			msg.obj = data;
			handler.sendMessage(msg);
		}
		else if (dm instanceof TextDataReply) {
			TextDataReply data = (TextDataReply) dm;
			// The content is stored and the reply runnable posted even when the content is null.
			responseText = data.getContent();
			post(new OrderQueryReplyRunnable(this));
		}
	}

	/**
	 * 请求预约委托查询数据
	 */
	@Override
	public void request() {
		// Uses the same frame id as the cancel list but a different page id. The body is empty,
		// and -1 is sent if no instance id could be obtained.
		RequestManager.sendRequest(2604, 22446, getInstanceId(), "");
	}

	/**
	 * 处理服务器端返回的数据
	 * 
	 * @param data
	 *            服务器返回的表格数据
	 */
	private void processResult(TableDataMessage data) {
		int rowsize = data.getRowCount();
		int total_currsize = data.getTotalCount();
		String[] captions = data.getCaptions();
		int[] ids = data.getColumnIds();

		// 表格的列数和列的ID
		int colsize = 0;
		// Missing column ids, or a negative row count after the reset, return before the model is
		// replaced, so the previous table stays. Zero rows still builds an empty model.
		if (ids != null) {
			colsize = ids.length;
		} else {
			return;
		}

		// 记录列头
		rowIndexes = new int[colsize];
		for (int i = 0; i < colsize; i++) {
			rowIndexes[i] = -1;
		}

		if (rowsize < 0) {
			return;
		}
		int[][] fontColor = new int[rowsize][colsize];
		String[][] dataArray = new String[rowsize][colsize];

		// 保存column的列数据，String和int
		for (int column = 0; column < colsize && column < colsize; column++) {
			int colIdx = ids[column];
			// Every column array must have at least rowsize entries. A column that lacks values or
			// colors is skipped, and its cells keep null text and color 0.
			String[] colValues = data.getColumnValues(colIdx);
			int[] colColors = data.getColumnColors(colIdx);
			if (colValues == null || colColors == null) {
				continue;
			}

			for (int row = 0; row < rowsize; row++) {
				dataArray[row][column] = colValues[row];
				fontColor[row][column] = colColors[row];
			}
		}

		// 设置数据模型
		ListDataAdapter model = new ListDataAdapter(this);
		model.columnIds = ids;
		model.rowCount = rowsize;
		model.totalCount = total_currsize;
		model.values = dataArray;
		model.colors = fontColor;
		model.captions = captions;
		// Everything is loaded at once, starting from row 0, and no later window is requested
		// here.
		model.loadedCount = rowsize;
		model.firstIndex = 0;

		// 加载数据
		simpleListAdapter.setModel(model);
		this.model = model;
		uiHandler.post(new OrderQueryTableRunnable(this, model, captions));

		// 表格数据为空
		if (rowsize == 0 || total_currsize == 0) {
			post(new OrderQueryEmptyRunnable(this));
		}
	}

	/**
	 * 获取实例id.
	 * 
	 * @return 实例ID
	 */
	private int getInstanceId() {
		// Returns -1 when the registry throws; the exception is only printed.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.obtainId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;

	}

}

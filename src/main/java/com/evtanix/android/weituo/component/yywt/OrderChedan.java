/*
 * Lists booked orders that can still be cancelled, and turns a tapped row into a cancellation
 * confirmation. Both request and refreshRequest send the list query tagged with this view's
 * instance id. A table reply goes to OrderChedanHandler as an UPDATE_TABLE_DATA message, and
 * applyTableData lets outside code hand a table to processResult. processResult builds the row
 * model, installs it and posts the table and empty-state runnables. A row tap stores the row's
 * fields and posts a confirm dialog; a text reply stores its title and content and posts a reply
 * runnable.
 */
package com.evtanix.android.weituo.component.yywt;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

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
import com.evtanix.optimize.OrderChedanReplyRunnable;
import com.evtanix.optimize.OrderChedanDialogRunnable;
import com.evtanix.optimize.OrderChedanTableRunnable;
import com.evtanix.optimize.OrderChedanEmptyRunnable;
import com.evtanix.optimize.OrderChedanHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 预约委托撤单列表组件
 */
public class OrderChedan extends ColumnDragableTableWeiTuo implements AdapterView.OnItemClickListener, ComponentLifecycle,
		ComponentContainerListener, DataReceiver {

	/**
	 * 查询预约撤单请求pageId
	 */
	public static final int YYWT_CHEDAN_PAGE_ID = 22445;

	/**
	 * 查询可撤单股票请求pageId
	 */
	public static final int YYWT_QUERY_KCD_PAGE_ID = 22444;

	/**
	 * 预约委托撤单频id
	 */
	public static final int YYWT_CHEDAN_FRAME_ID = 2604;

	/**
	 * These three fragments make up a newline-separated key=value request text that declares three
	 * control entries. Each fragment ends with an open ctrlvalue_N= key that still awaits its
	 * value.
	 */
	public static final String CEDAN_REQUEST_1 = "reqctrl=5113\nctrlcount=3\nctrlid_0=36676\nctrlvalue_0=";

	public static final String CEDAN_REQUEST_2 = "\nctrlid_1=2135\nctrlvalue_1=";

	public static final String CEDAN_REQUEST_3 = "\nctrlid_2=34070\nctrlvalue_2=";

	/**
	 * 表格数据加载完毕界面更新
	 */
	public static final int UPDATE_TABLE_DATA = 1;

	/**
	 * 显示登录界面
	 */
	public static final int HANDLER_LOGIN_FIRST = 2;

	private int pageIndex = 0;

	/**
	 * 选中行
	 */
	private String stockCode;

	private String entrustNo;

	private String entrustDate;

	/**
	 * Two paths share this field. A row tap fills it with the confirmation text, and a text reply
	 * overwrites it with the reply content, so it holds whichever ran last.
	 */
	private String detailMessage;

	private String responseText;

	/**
	 * 记录每一列的idid数组
	 */
	private int[] rowIndexes;

	/**
	 * 默认的列头id
	 */
	private final int[] defaultColumnIds = { 2102, 2103, 2127, 2126, 2109, 2105, 2196, 2139, 2106 };

	/**
	 * The handler is created in initView, so table replies must not arrive before inflation has
	 * finished.
	 */
	private OrderChedanHandler handler;

	public static String getResponseText(OrderChedan chedan) {
		return chedan.responseText;
	}

	public static void applyTableData(OrderChedan chedan, TableDataMessage data) {
		chedan.processResult(data);
	}

	public static String getDetailMessage(OrderChedan chedan) {
		return chedan.detailMessage;
	}

	public static String getEntrustDate(OrderChedan chedan) {
		return chedan.entrustDate;
	}

	public static String getEntrustNo(OrderChedan chedan) {
		return chedan.entrustNo;
	}

	public static String getStockCode(OrderChedan chedan) {
		return chedan.stockCode;
	}

	public static int fetchInstanceId(OrderChedan chedan) {
		return chedan.getInstanceId();
	}

	public static int getPageIndex(OrderChedan chedan) {
		return chedan.pageIndex;
	}

	public static int[] getRowIndexes(OrderChedan chedan) {
		return chedan.rowIndexes;
	}

	public OrderChedan(Context context) {
		super(context);
	}

	public OrderChedan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化表格
	 */
	private void initView() {
		// The adapter, list and header must be wired before any table arrives, because
		// processResult writes into simpleListAdapter and uiHandler.
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);

		handler = new OrderChedanHandler(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}

	public int OnNotifyProcess(String cmd) {
		return 0;
	}

	@Override
	public void onPageFinishInflate() {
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
		// Releases the registry entry that getInstanceId obtained for this view.
		InstanceRegistry.release(this);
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
	public void onActivity() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

		if (model == null) {
			return;
		}

		// The tap position minus the header rows must fall within firstIndex to
		// firstIndex+rowCount. For example, with one header, firstIndex 0 and rowCount 5, position
		// 3 maps to row 2, while position 0 gives -1 and is ignored.
		if (index - model.getHeaderCount() >= model.firstIndex
				&& index - model.getHeaderCount() < model.firstIndex + model.rowCount) {
			int headerNum = model.getHeaderCount();
			if (headerNum > 0) {
				index = index - headerNum;
			}

			// processResult always sets firstIndex to 0, so the header-adjusted position is used
			// directly as the model row.
			stockCode = model.getValue(index, 2102);
			entrustNo = model.getValue(index, 2135);
			entrustDate = model.getValue(index, 2139);
			StringBuffer content = new StringBuffer();
			content.append("证券代码：").append(stockCode);
			content.append("\n");
			content.append("证券名称：").append(model.getValue(index, 2103));
			content.append("\n");
			content.append("委托日期：").append(entrustDate);
			content.append("\n");
			content.append("委托数量：").append(model.getValue(index, 2126));
			content.append("\n");
			content.append("委托价格：").append(model.getValue(index, 2127));
			content.append("\r\n");
			content.append("你是否确认以上撤单？");
			detailMessage = content.toString();
			showDialog("预委托撤单确认", detailMessage, getContext());
		}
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
	public void receive(DataMessage reply) {

		if (reply instanceof TextDataReply) {
			getInstanceId();
			TextDataReply textDataReply = (TextDataReply) reply;
			detailMessage = textDataReply.getContent();
			responseText = textDataReply.getTitle();
			// 结果不为空
			if (responseText == null && detailMessage == null) {
				return;
			}
			post(new OrderChedanReplyRunnable(this));
		} else if (reply instanceof TableDataMessage) {

			TableDataMessage data = (TableDataMessage) reply;
			// The table is not parsed here. It travels as the message object to
			// OrderChedanHandler.
			Message msg = new Message();
			msg.what = UPDATE_TABLE_DATA;
			msg.obj = data;
			handler.sendMessage(msg);

		}

	}

	@Override
	public void request() {
		refreshRequest();
	}

	/**
	 * 刷新请求
	 */
	public void refreshRequest() {
		// Sends the frame id with the queryable-stock page id, not YYWT_CHEDAN_PAGE_ID. The body
		// is empty, and the id is -1 if the registry failed.
		RequestManager.sendRequest(YYWT_CHEDAN_FRAME_ID, YYWT_QUERY_KCD_PAGE_ID, getInstanceId(), "");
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

	public void showDialog(String title, String message, Context c) {
		// The dialog is built later, from a runnable posted to the view's UI thread.
		post(new OrderChedanDialogRunnable(this, title, message));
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
		// Without column ids, the method returns before rowIndexes or the model change, so the
		// previous table stays.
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

		// A negative row count returns after the reset and leaves the model unchanged. Zero rows
		// continues and builds an empty model.
		if (rowsize < 0) {
			return;
		}
		int[][] fontColor = new int[rowsize][colsize];
		String[][] dataArray = new String[rowsize][colsize];

		// 保存column的列数据，String和int
		for (int column = 0; column < colsize && column < colsize; column++) {
			int colIdx = ids[column];
			// Each column array must hold at least rowsize entries. A column that lacks values or
			// colors is skipped, so its cells keep null text and color 0. For example, ids {2102,
			// 2103} with 3 rows and no colors for 2103 give a 3x2 table whose second column is all
			// null.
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
		model.loadedCount = rowsize;
		model.firstIndex = 0;

		// 加载数据
		simpleListAdapter.setModel(model);
		this.model = model;
		uiHandler.post(new OrderChedanTableRunnable(this, model, captions));

		// 表格数据为空
		if (rowsize == 0 || total_currsize == 0) {
			post(new OrderChedanEmptyRunnable(this));
		}

	}
}

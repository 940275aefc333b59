/*
 * Lists rows from the server in pages and lets the user stop one of them after confirming.
 * onForeground() binds the list, header and button views and asks for the first 20 rows. Each
 * table reply is queued to StopPageHandler, and handleTable() turns a table into a StopTableModel
 * for the adapter and the refresh task, with the window start and total read from extra values.
 * Tapping a row in the loaded window posts a confirm dialog with the row's details, and confirming
 * sends a stop request built from five of its columns. The text reply is toasted and the list
 * reloads from the top, while scrolling outside the loaded window triggers a larger refetch.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogClickNotifier;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.StopDialogTask;
import com.evtanix.optimize.StopNoDataTask;
import com.evtanix.optimize.StopPageHandler;
import com.evtanix.optimize.StopTableModel;
import com.evtanix.optimize.StopTableRefreshTask;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

public class RePurChaseStopPage extends ColumnDragableTableWeiTuo implements View.OnClickListener, ComponentLifecycle, DataReceiver,
		DialogClickNotifier {
	/**
	 * Paging request whose two values are the offset and then the row count: requestPage(0, 20)
	 * fills in 0 and 20.
	 */
	private static String requestFormat = "ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=%s\nctrlid_1=36695\nctrlvalue_1=%s";

	private String[] names = null;

	private Button jsButton;
	private String productInfo;
	private StopPageHandler handler;
	private int[] indexes;
	private int[] columnIds;

	private String dialogMessage;


	public RePurChaseStopPage(Context context) {
		super(context);
	}
	public RePurChaseStopPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Runs on every onForeground(), so each return rebuilds the handler and adapter and rebinds
	 * the listeners. It must run before request(), because table replies go through the handler.
	 */
	private void initViews() {
		handler = new StopPageHandler(this);
		jsButton = (Button) findViewById(R.id.btnJs);
		jsButton.setOnClickListener(this);

		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);

		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);

		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(uiHandler); // 传递一个handler引用

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail text is built for any position, but the dialog only opens for positions
		// inside the loaded window [startRow, startRow + rows). For example, startRow 20 and rows
		// 20 accept positions 20 to 39.
		productInfo = buildDetail(position);
		if (model != null && position >= model.startRow && position < model.startRow + model.rows) {
			dialogMessage = "您是否确认终止该自动续约?";
			showDialog("停止续做确认", productInfo, getContext(), dialogMessage, position);
		}
	}

	/**
	 * Posting the task moves dialog creation onto the UI thread. id is the list position, handed
	 * back in notifyDialogClick().
	 */
	public void showDialog(String title, String info, Context context, String message, int id) {
		post(new StopDialogTask(this,title, info, message, id));
	}

	/**
	 * Reads five columns of the row into a numbered list. Any exception from the model yields null
	 * rather than a partial text.
	 */
	private String buildDetail(int id) {
		String detail = null;
		try {
			if (model != null) {
				StringBuilder sb = new StringBuilder();
				sb.append("1.产品代码:  ").append(model.getValueById(id, 2102));
				sb.append("\n2.产品名称:  ").append(model.getValueById(id, 2103));
				sb.append("\n3.到期日期:  ").append(model.getValueById(id, 2278));
				sb.append("\n4.委托日期:  ").append(model.getValueById(id, 2139));
				sb.append("\n5.成交编号:  ").append(model.getValueById(id, 2130));
				detail = sb.toString();
			}
		} catch (Exception e) {
		}
		return detail;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnJs) {
			RequestManager.execute((Request) new FrameRequest(1, 2978));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		initViews();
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
	public void notifySelectStock(int index) {
	}

	@Override
	public void notifyDialogClick(boolean leftButton, int id) {
		// Only the left button confirms. The request carries reqctrl 5113 and the row's values for
		// columns 2102, 2141, 2139, 2130 and 2135, looked up by the position given to
		// showDialog(). It goes to the same function and page ids as the paging requests.
		if (leftButton) {
			String message = "\r\nreqctrl=5113" + "\r\nctrlcount=5"
					+ "\r\nctrlid_0=2102\r\nctrlvalue_0=" + model.getValueById(id, 2102)
					+ "\r\nctrlid_1=2141\r\nctrlvalue_1=" + model.getValueById(id, 2141)
					+ "\r\nctrlid_2=2139\r\nctrlvalue_2=" + model.getValueById(id, 2139)
					+ "\r\nctrlid_3=2130\r\nctrlvalue_3=" + model.getValueById(id, 2130)
					+ "\r\nctrlid_4=2135\r\nctrlvalue_4=" + model.getValueById(id, 2135);
			RequestManager.sendRequest(2983, 2007, getInstanceid(), message);
		}
	}

	@Override
	public void requestHelp(DataMessage msg) {
	}

	@Override
	public void receive(DataMessage msg) {
		// Table replies are not parsed here. They are wrapped in a message with what = 5 and
		// queued on StopPageHandler. Any exception, such as a null handler before initViews() has
		// run, is printed and swallowed.
		try {
			if (msg instanceof TableDataMessage) {
				TableDataMessage tableData = (TableDataMessage) msg;
				Message message = new Message();
				message.what = 5;
				message.obj = tableData;
				handler.sendMessage(message);
			}else if(msg instanceof TextDataReply){
				TextDataReply data = (TextDataReply)msg;
				// A text reply answers the stop request. It is kept in productInfo and toasted,
				// and then the first page is requested again.
				productInfo = data.getText();
				CustomToast.makeText(getContext(), productInfo, 2000, 0).show();
				requestPage();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void request() {
		requestPage();
	}

	private void requestPage() {
		requestPage(0, 20);
	}

	@Override
	protected void checkRequest() { // 可见行超出已加载的数据范围时重新请求
		if (model == null)
			return;
		// A refetch happens when the first visible row is above the window, or, for a non-empty
		// window, when the last visible row is past its end. For example, startRow 0 and rows 20
		// with rows 5 to 20 visible refetches because 20 >= 20.
		super.checkRequest();
		int first = listview.getFirstVisiblePosition();
		int last = listview.getLastVisiblePosition();
		if (first < model.startRow || (last >= model.startRow + model.rows && model.rows > 0)) {
			mBusy = true;
			RequestManager.sendRequest(2983, 2007, getInstanceid(), getRequestText());
		}
	}

	private String getRequestText() {
		// Without a non-empty model the request asks for offset 0 and 100 rows. Otherwise it
		// starts 20 rows above the first visible row and asks for the visible span plus 40, capped
		// at 100: visible rows 5 to 20 give base 0 and count 55.
		int base = 0, count = 100;
		if (model != null && model.rows > 0) {
			int first = listview.getFirstVisiblePosition();
			int last = listview.getLastVisiblePosition();
			base = Math.max(first - 20, 0);
			count = Math.min(last - first + 40, 100);
		}
		HexinPageState pageState = ((HexinApplication) getContext().getApplicationContext()).getPageState();
		// A saved page position takes precedence over the computed base, and it is reset to -1 so
		// it is used only once.
		int off = (pageState != null && pageState.position != -1) ? pageState.position : base;
		if (pageState != null) {
			pageState.position = -1;
		}
		return String.format(requestFormat, off, count);
	}

	/**
	 * Negative arguments fall back to offset 0 and count 20.
	 */
	private void requestPage(int offset, int count) {
		int pageNo = offset < 0 ? 0 : offset;
		int pageSize = count < 0 ? 20 : count;
		String req = String.format(requestFormat, pageNo, pageSize);
		RequestManager.sendRequest(2983, 2007, getInstanceid(), req);
	}

	/**
	 * Returns -1 when the registry throws.
	 */
	private int getInstanceid() {
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	public void handleTable(TableDataMessage tableData) {
		int len = tableData.getRows();
		String[] ths = tableData.getHeaders();
		int jypt = tableData.getDataType();
		int[] stocksId = tableData.getColumnIds();
		if (stocksId != null) {
			indexes = new int[stocksId.length];
			for(int i=0; i<stocksId.length; i++){
				indexes[i] = -1;
			}
			int[][] intTable = new int[len][stocksId.length];
			String[][] stringTable = new String[len][stocksId.length];
			if (len < 0)
				return;
			for (int i = 0; i < stocksId.length; i++) {
				int item = stocksId[i];
				String[] stockValue = tableData.getData(item);
				int[] intValue = tableData.getIntData(item);
				if (stockValue == null || intValue == null) {
					continue;
				}
				for (int j = 0; j < len; j++) {
					stringTable[j][i] = stockValue[j];
					intTable[j][i] = intValue[j];
				}
			}
			StopTableModel tableModel = new StopTableModel(this);
			tableModel.ids = stocksId;
			tableModel.rows = len;
			tableModel.dataType = jypt;
			tableModel.values = stringTable;
			tableModel.intValues = intTable;
			tableModel.headers = ths;
			tableModel.headers = ths;
			// The extra values 34056 and 34055 are read only when the 0x7000 bits of their type
			// equal 8192, and are then cast to Integer; a type of 0x2005, for example, passes.
			// Otherwise total and startRow are left unset here.
			int flags = tableData.getValueType(34056);
			if ((flags & 0x7000) == 8192) {
				Object extraData = tableData.getValue(34056);
				tableModel.total = extraData != null ? (Integer) extraData : 0;
			}
			flags = tableData.getValueType(34055);
			if ((flags & 0x7000) == 8192) {
				Object extraData = tableData.getValue(34055);
				tableModel.startRow = extraData != null ? (Integer) extraData : 0;
			}
			// The adapter and the model field get the new model before the refresh task is posted,
			// so the list uses the new rows when the task runs.
			simpleListAdapter.setModel(tableModel);
			model = tableModel;
			uiHandler.post(new StopTableRefreshTask(this, tableModel, ths));
			// An empty table or a data type of 0 also posts the no-data task after the refresh.
			if(len == 0 || jypt == 0){
				post(new StopNoDataTask(this));
			}
		}
	}

}

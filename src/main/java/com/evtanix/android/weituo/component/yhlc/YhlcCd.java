/*
 * Lists the bank wealth-management orders that can be withdrawn and lets the user pick one to
 * cancel. onPageFinishInflate builds the list, header, adapter and messageHandler. After that,
 * onForeground calls request, which starts the login flow for a guest or asks RequestManager for
 * the page under a newly registered instance id. Table replies reach receive and are handed to
 * messageHandler; updateTableData turns such a reply into a CdTableModel for the adapter. A row
 * click copies that row's values into the public fields and posts a confirmation dialog, and a
 * text reply re-requests the list and shows its message.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.TextDataRunnable;
import com.evtanix.optimize.ShowDialogRunnable3;
import com.evtanix.optimize.RetMsgDialogListener;
import com.evtanix.optimize.HeaderPostRunnable;
import com.evtanix.optimize.RefreshRunnable3;
import com.evtanix.optimize.RefreshClickListener2;
import com.evtanix.optimize.CdTableModel;
import com.evtanix.optimize.CdMessageHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 银行理财产品撤单页面
 */
public class YhlcCd extends ColumnDragableTableWeiTuo implements
		View.OnClickListener, AdapterView.OnItemClickListener, ComponentLifecycle,
		ComponentContainerListener, DataReceiver {

	/**
	 * Frame and page ids for this page's list, used both by request and by the re-request that
	 * follows a text reply.
	 */
	public static final int CEDAN_FRAME_ID = 3082;
	public static final int CEDAN_PAGE_ID = 20365;
	/**
	 * Fragments of a newline-separated key=value request declaring ctrlcount=4: joined in order 1
	 * to 4, each followed by its value, they form four ctrlid/ctrlvalue pairs. Ctrl ids 2135, 2141
	 * and 2631 are the same column ids that onItemClick reads into productStatus, operateType and
	 * extraCode.
	 */
	public static final String CEDAN_REQUEST_1 = "reqctrl=2026\nctrlcount=4\nctrlid_0=36676\nctrlvalue_0=";
	public static final String CEDAN_REQUEST_2 = "\nctrlid_1=2135\nctrlvalue_1=";
	public static final String CEDAN_REQUEST_3 = "\nctrlid_2=2141\nctrlvalue_2=";
	public static final String CEDAN_REQUEST_4 = "\nctrlid_3=2631\nctrlvalue_3=";

	/**
	 * what codes for messages to messageHandler; this class itself sends only UPDATE_TABLE_DATA
	 * and HANDLER_LOGIN_FIRST.
	 */
	public static final int UPDATE_TABLE_DATA = 1;
	public static final int UPDATE_TEXT_DATA = 2;
	public static final int HANDLER_LOGIN_FIRST = 3;

	/**
	 * productCode, productStatus, operateType and extraCode hold the clicked row's values for
	 * column ids 2102, 2135, 2141 and 2631, set in onItemClick.
	 */
	public String productCode;
	public String productStatus;
	public String operateType;
	private String dialogTitle;
	public String dialogText;
	private CdMessageHandler messageHandler;
	/**
	 * Result code of the latest text reply, stored by receive.
	 */
	public int resultFlag;
	public String extraCode;

	private int[] columnIndexes;
	private int[] sortIndexes;
	private String[] itemTexts = null;
	/**
	 * Id from the last InstanceRegistry.register call, or -1 if that call threw; requests from
	 * this page carry it.
	 */
	private int instanceId;

	public YhlcCd(Context context, AttributeSet attrs) {
		// 注意。所有带Context/AttributeSet构造函数都需要调用super
		// 这个构造函数的系统调用的
		super(context, attrs);
	}

	public YhlcCd(Context context) {
		this(context, null);
	}

	/**
	 * Must run, through onPageFinishInflate, before request or receive, because both of them send
	 * through the messageHandler created here.
	 */
	private void initViews() {

		simpleListAdapter = new SimpleListAdapter(this);

		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		messageHandler = new CdMessageHandler(this);
	}

	/**
	 * Asks for the page data with an empty payload under a freshly registered instance id.
	 */
	private void queryCedan() {
		instanceId = getInstanceId();
		RequestManager.requestPageData(CEDAN_FRAME_ID, CEDAN_PAGE_ID, instanceId, "");
	}

	// 摧毁view
	@Override
	public void onRemove() {
		// Undoes the registration made by getInstanceId.
		InstanceRegistry.unregister(this);
	}

	@Override
	public void onForeground() {
		// the page framework calls no component's request(): the page asks for its list here
		request();
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onPageFinishInflate() {
		initViews();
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
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	public int OnNotifyProcess(String param) {

		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onClick(View view) {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Without a table there is no row to select.
		if (model == null) {
			return;
		}
		// List positions count any rows placed before the data rows; e.g. with rowOffset 1 a click
		// at position 3 maps to data row 2.
		int rowOffset = model.getRowOffset();
		if (rowOffset > 0) {
			position -= rowOffset;
		}
		// Only rows inside the model window [startRow, startRow + rows) are accepted;
		// updateTableData sets startRow to 0 and rows to the reply's row count.
		if (position < model.startRow
				|| position >= (model.startRow + model.rows)) {
			return;
		}

		productCode = model.getValueById(position, 2102);
		productStatus = model.getValueById(position, 2135);
		operateType = model.getValueById(position, 2141);
		extraCode = model.getValueById(position, 2631);

		dialogTitle = getResources().getString(R.string.kfsjj_jjcd_confirm_title);
		StringBuffer sbString = new StringBuffer();
		// 对话框样式可配置：0 额外显示操作类别，10000 只显示名称、代码和金额
		int yhlc_cp_cd_dailog_model = RequestManager.getConfig().getInt(
				"yhlc_cp_cd_dailog_model", 10000);
		// Any config value other than 0 or 10000 leaves the buffer empty, so dialogText becomes an
		// empty string.
		if (yhlc_cp_cd_dailog_model == 0) {
			sbString.append("产品名称：").append(model.getValueById(position, 2103))
					.append("\n产品代码：").append(model.getValueById(position, 2102))
					.append("\n操作类别：").append(model.getValueById(position, 2109))
					.append("\n金额：").append(model.getValueById(position, 2624))
					.append("\r\n你是否确认以上委托？");
		} else if (yhlc_cp_cd_dailog_model == 10000) {
			sbString.append("名称：").append(model.getValueById(position, 2103))
					.append("\n代码：").append(model.getValueById(position, 2102))
					.append("\n金额：").append(model.getValueById(position, 2624))
					.append("\r\n你是否确认以上委托？");
		}
		dialogText = sbString.toString();

		// The dialog is posted to this view's queue, not shown inline.
		showDialog(dialogTitle, dialogText, getContext());

	}

	@Override
	public void receive(DataMessage msg) {
		// On a text reply the list is requested again, with flags true and false, before the
		// message is handled, so the table is refreshed.
		if (msg instanceof TextDataReply) {
			instanceId = getInstanceId();
			RequestManager.requestWithFlags(CEDAN_FRAME_ID, CEDAN_PAGE_ID, instanceId, "",
					true, false);
			TextDataReply textmessage = (TextDataReply) msg;
			dialogText = textmessage.getText();
			dialogTitle = textmessage.getTitle();
			resultFlag = textmessage.getResultCode();
			// A title equal to the kfsjj_text_data_title string goes to TextDataRunnable instead
			// of the standard dialog; a null or empty title shows nothing.
			if (getResources().getString(R.string.kfsjj_text_data_title)
					.equals(dialogTitle)) {
				post(new TextDataRunnable(this));
				return;
			} else if (dialogTitle != null && !"".equals(dialogTitle)) {
				showDialog(dialogTitle, dialogText, this.getContext());
			}

		} else if (msg instanceof TableDataMessage) {

			// Table replies are not applied here; they go to messageHandler as UPDATE_TABLE_DATA
			// with the reply as obj.
			TableDataMessage tabledatamessage = (TableDataMessage) msg;
			Message handleMessage = new Message();
			handleMessage.what = UPDATE_TABLE_DATA;
			handleMessage.obj = tabledatamessage;
			messageHandler.sendMessage(handleMessage);
		}

	}

	/**
	 * Used when no user is logged in: notifies messageHandler with HANDLER_LOGIN_FIRST, then
	 * executes frame request 0/2602 with its flag set to false.
	 */
	private void requestLoginFirst() {
		Message handleMessage = new Message();
		handleMessage.what = HANDLER_LOGIN_FIRST;
		messageHandler.sendMessage(handleMessage);
		FrameRequest frameRequest = new FrameRequest(0, 2602);
		frameRequest.setFlag(false);
		RequestManager.execute((Request) frameRequest);
	}

	@Override
	public void request() {

		if (!AppContext.getInstance().getUserInfo().isLoggedIn()) { // guest
			requestLoginFirst();
		} else {
			instanceId = getInstanceId();
			RequestManager.request(CEDAN_FRAME_ID, CEDAN_PAGE_ID, instanceId, "");
		}
	}

	/**
	 * Registers this component again on every call; on InstanceIdException the trace is printed
	 * and -1 is both stored and returned.
	 */
	public int getInstanceId() {
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.register(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		this.instanceId = instanceId;
		return instanceId;
	}

	/**
	 * parent is not read; the dialog is shown later through ShowDialogRunnable3 posted on this
	 * view.
	 */
	public void showDialog(String dialogTitle, String dialogMessage,
			Context parent) {
		post(new ShowDialogRunnable3(this, dialogTitle, dialogMessage));

	}

	/**
	 * error is not read; the title is the revise_notice string and the OK button goes to
	 * RetMsgDialogListener.
	 */
	public void showRetMsgDialog(int error, String message) {
		new AlertDialog.Builder(getContext())
				.setTitle(getResources().getString(R.string.revise_notice))
				.setMessage(message)
				.setPositiveButton("确定", new RetMsgDialogListener(this))
				.create().show();
	}

	/**
	 * Turns the column-oriented reply into row-major arrays: items[j][i] and values[j][i] hold row
	 * j of the column named by ids[i]. E.g. 3 ids and 2 rows give two rows of 3 cells. A column
	 * whose values or colors are null keeps null texts and 0 colors. Each column array must hold
	 * at least nrows entries.
	 */
	public void updateTableData(TableDataMessage message) {
		int nrows = message.getRowCount();
		int ncols = message.getColumnCount();
		String[] headers = message.getHeaders();
		int[] ids = message.getIds();
		if (ids == null)
			return;

		columnIndexes = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			columnIndexes[i] = -1;
		}

		String[][] items = new String[nrows][ids.length];
		int[][] values = new int[nrows][ids.length];
		if (nrows < 0)
			return;

		for (int i = 0; i < ids.length; i++) {

			if (i >= ids.length)
				break;
			int columnId = ids[i];
			String[] strings = message.getColumnValues(columnId);
			int[] v = message.getColumnColors(columnId);
			if (strings == null || v == null)
				continue;

			for (int j = 0; j < nrows; j++) {
				items[j][i] = strings[j];
				values[j][i] = v[j];
			}

		}
		// The model covers every row at once: startRow 0, totalRows equal to rows.
		CdTableModel table_model = new CdTableModel(this);
		table_model.ids = ids;
		table_model.rows = nrows;
		table_model.cols = ncols;
		table_model.values = items;
		table_model.colors = values;
		table_model.headers = headers;
		table_model.totalRows = nrows;
		table_model.startRow = 0;
		simpleListAdapter.setModel(table_model);
		model = table_model;
		// The header update goes through uiHandler; a reply with no rows or no columns also posts
		// RefreshRunnable3.
		uiHandler.post(new HeaderPostRunnable(this, table_model, headers));
		if (nrows == 0 || ncols == 0)
			post(new RefreshRunnable3(this));
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Title bar with the yhlc_cd_title text and a 刷新 button handled by RefreshClickListener2.
		TitleStruct ts = new TitleStruct();
		View view = ViewFactory.createTitleButton(getContext(), "刷新");
		view.setOnClickListener(new RefreshClickListener2(this));
		ts.setTitle(getResources().getString(R.string.yhlc_cd_title));
		ts.setRightView(view);
		return ts;
	}

	@Override
	public boolean getBottomVisiable() {

		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {

		return false;
	}

}

/*
 * Lists the user's bank wealth-management contracts in a column-dragable table, optionally limited
 * to a date range. A layout attribute read in init chooses the frame and page ids, and
 * parseRuntimeParam can switch them for frame ids 3029 and 3030. After onPageFinishInflate wires
 * the views and messageHandler, onForeground calls request. For a guest, request starts the login
 * flow; otherwise it sends the query under a newly registered instance id, with a start/end
 * payload when the time selector is on. Replies reach receive and go to messageHandler, and
 * updateTableData turns table data into a ContractTableModel.
 */
package com.evtanix.android.weituo.component.yhlc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.StartDateSetListener4;
import com.evtanix.optimize.EndDateSetListener4;
import com.evtanix.optimize.ContractHeaderRunnable;
import com.evtanix.optimize.ContractRefreshRunnable;
import com.evtanix.optimize.ContractDialogListener;
import com.evtanix.optimize.ContractTableModel;
import com.evtanix.optimize.ContractMessageHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 银行理财合同查询页面
 */
public class YhlcContractQuery extends ColumnDragableTableWeiTuo implements 
		View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemClickListener,
		ComponentLifecycle,  DataReceiver {
	/**
	 * what codes for messageHandler messages; receive uses UPDATE_TABLE_DATA for both table and
	 * text replies.
	 */
	public static final int UPDATE_TABLE_DATA = 1;
	public static final int HANDLER_LOGIN_FIRST = 2;
	public static final int UPDATE_TEXT_DATA = 3;
	private int [] columnIndexes;
	private ContractMessageHandler messageHandler;
	private Button backButton;
	/**
	 * Defaults for queryType 1; init and later parseRuntimeParam may replace both.
	 */
	private int frameId = 3084;
	private int pageId = 20362;
	/**
	 * Read in init from index 0 of AttrIds.yhlcTransaction, default 1; the value 2 selects the
	 * alternate ids and is required for the time selector.
	 */
	private int queryType;
	private int  instanceId;

	private DatePickerDialog.OnDateSetListener startDateListener;// 用于日历控件
	private DatePickerDialog.OnDateSetListener endDateListener;// 用于日历控件
	public EditText startDateEdit;
	public EditText endDateEdit;
	private ImageView startDateIcon;
	private ImageView endDateIcon;
	private Button queryButton;
	private LinearLayout historyTimeChoose;

	/**
	 * True only for queryType 2 with config yhlc_dzhtls_support_time_selector equal to 10000. When
	 * false, the date widgets are never looked up and stay null.
	 */
	private boolean supportTimeSelector;

	private String todayString = null;
	/**
	 * Range bounds in yyyyMMdd, the form sent in the query payload and compared in onClick;
	 * displayStartDate uses yyyy-MM-dd for the edit boxes.
	 */
	public String startDate = "";
	public String endDate = "";
	public String displayStartDate = null;
	public String displayEndDate = null;


	/**
	 * init runs right after super, so the frame and page ids come from the attributes before any
	 * request is made.
	 */
	public YhlcContractQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public YhlcContractQuery(Context context) {
		this(context, null);
	}
	
	@Override
	public void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.yhlcTransaction); 
		// queryType 1, like any value other than 2, keeps the default ids.
		queryType = a.getInt(0, 1);
		if (queryType == 1) {
			
		}else if(queryType == 2) {
			pageId = 20361;
			frameId = 3085;
		}
		// The TypedArray is recycled once its value has been read.
		a.recycle();
	}
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.btnFh);
		backButton.setOnClickListener(this);
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(uiHandler);
		messageHandler = new ContractMessageHandler(this);
		// 仅 queryType 为 2 且配置开启时显示时间段
		supportTimeSelector = (queryType == 2 && 10000 == RequestManager.getConfig().getInt("yhlc_dzhtls_support_time_selector", 0));

		if (supportTimeSelector){
			initTimeViews();
		}
	}

	/**
	 * Shows the date area and makes each date box and icon open its picker; the query button is
	 * hooked here too. The edit boxes react to focus as well as to clicks.
	 */
	private void initTimeViews(){
		historyTimeChoose = (LinearLayout) findViewById(R.id.yhlc_time_area);
		historyTimeChoose.setVisibility(VISIBLE);
		startDateEdit = (EditText) findViewById(R.id.start_date_et);
		startDateEdit.setOnClickListener(this);
		startDateEdit.setOnFocusChangeListener(this);
		endDateEdit = (EditText) findViewById(R.id.end_date_et);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);
		startDateListener = new StartDateSetListener4(this);
		endDateListener = new EndDateSetListener4(this);
		startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
		startDateIcon.setOnClickListener(this);
		endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
		endDateIcon.setOnClickListener(this);
		queryButton = (Button)findViewById(R.id.btn_cx);
		queryButton.setOnClickListener(this);
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		todayString = sdf.format(d);
		initDefaultDates();
	}

	/**
	 * Both ends of the range start as today, so the first request in selector mode asks for a
	 * single day. Calendar.MONTH is 0-based and the formatters add 1.
	 */
	private void initDefaultDates() {
		Calendar d = Calendar.getInstance();
		int year = d.get(Calendar.YEAR);

		int monthOfYear = d.get(Calendar.MONTH);
		int dayOfMonth = d.get(Calendar.DAY_OF_MONTH);

		startDate = formatCompactDate(year, monthOfYear, dayOfMonth);
		endDate = formatCompactDate(year, monthOfYear, dayOfMonth);
		displayStartDate = formatDisplayDate(year, monthOfYear, dayOfMonth);
		startDateEdit.setText(displayStartDate);
		// The end box also shows displayStartDate, which is the same day here; displayEndDate
		// stays null.
		endDateEdit.setText(displayStartDate);
	}
	
	public int OnNotifyProcess(String param) {
		
		return 0;
	}

	@Override
	public void onRemove() {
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
	public void lock() {

	}

	@Override
	public void unlock() {

	}
	
	@Override
	public void onActivity() {

	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only runtime params of type 5 change the target; a null param is ignored.
		if(param==null || param.getType()!= 5) return;
		// the trade menu hands its entry (ResultItemData), other callers the bare frame id
		int newFrameId = param.getValue() instanceof ResultItemData ? ((ResultItemData) param.getValue()).frameId : (Integer) param.getValue();
		// Only frame ids 3029 and 3030 switch pages, to 20472 and 20473; any other id keeps the
		// current frame and page.
		if(newFrameId == 3029){
			frameId = newFrameId;
			pageId = 20472;
		}else if(newFrameId == 3030){
			frameId = newFrameId;
			pageId = 20473;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btnFh:
			// The back button dispatches a BackEvent with argument 1.
			RequestManager.dispatch(new BackEvent(1));
			break;
		// The icon and the edit box of each end open the same picker: flag 1 for the start, 2 for
		// the end.
		case R.id.start_date_iv:
		case R.id.start_date_et:
			showDatePicker(1);
			break;
		case R.id.end_date_iv:
		case R.id.end_date_et:
			showDatePicker(2);
			break;
		case R.id.btn_cx:
			// The yyyyMMdd strings are compared as integers, which orders them by date because
			// every part has a fixed width; e.g. within one year a value ending 0305 is greater
			// than one ending 0228.
			String startDate = this.startDate;
			String endDate = this.endDate;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			// A start after the end shows date_error, and either end after today shows
			// date_error1; only a valid range reaches queryContracts.
			if(Integer.parseInt(startDate) > Integer.parseInt(endDate)){
				Toast.makeText(getContext(), getResources().getString(R.string.date_error), Toast.LENGTH_LONG).show();
				return;
			}else if(Integer.parseInt(endDate) > Integer.parseInt(sdf.format(new Date())) || Integer.parseInt(startDate) > Integer.parseInt(sdf.format(new Date()))){
				Toast.makeText(getContext(), getResources().getString(R.string.date_error1), Toast.LENGTH_LONG).show();
				return;
			}
			queryContracts(startDate, endDate);
			break;

		}
		
	}

	/**
	 * Builds a two-control payload, start date then end date, from the fields this.startDate and
	 * this.endDate; the parameters are not read. It is sent under the current instanceId, so
	 * getInstanceId must have run first, as request does.
	 */
	private void queryContracts(String startDate,String endDate){
		StringBuffer requestBuffer = new StringBuffer("");
		requestBuffer.append("ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=").append(this.startDate)
				.append("\nctrlid_1=36634\nctrlvalue_1=").append(this.endDate);

		RequestManager.requestPageData(frameId, pageId, instanceId, requestBuffer.toString());
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void receive(DataMessage dataMessage) {
		// Both reply kinds go to messageHandler with what set to UPDATE_TABLE_DATA, so only the
		// type of obj tells them apart.
		if(dataMessage instanceof TableDataMessage){
			
			TableDataMessage tabledata = (TableDataMessage) dataMessage;
			Message handleMessage = new Message();
			handleMessage.what = UPDATE_TABLE_DATA;
			handleMessage.obj = tabledata;
			messageHandler.sendMessage(handleMessage);
		} else if(dataMessage instanceof TextDataReply){
			Message handleMessage = new Message();
			handleMessage.what = UPDATE_TABLE_DATA;
			handleMessage.obj = dataMessage;
			messageHandler.sendMessage(handleMessage);
		
		}		
	}

	/**
	 * Same conversion as YhlcCd.updateTableData: the reply's per-column arrays become row-major
	 * texts and colors, one column per entry of ids. Columns with null values or colors stay
	 * empty, and each column array must hold at least nrows entries.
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
		// The model holds every row, starting at index 0.
		ContractTableModel table_model = new ContractTableModel(this);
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
		// Header text goes through uiHandler; with no rows or no columns, ContractRefreshRunnable
		// is posted as well.
		uiHandler.post(new ContractHeaderRunnable(this, table_model,headers));
		if (nrows == 0 || ncols == 0)
			post(new ContractRefreshRunnable(this));
	}

	/**
	 * In selector mode the query carries the current range, today by default; otherwise the
	 * payload is empty.
	 */
	@Override
	public void request() {
		if (!AppContext.getInstance().getUserInfo().isLoggedIn()) { // guest
			requestLoginFirst();
		} else {
			instanceId = getInstanceId();
			if (supportTimeSelector){
				queryContracts(startDate,endDate);
			} else {
				RequestManager.requestPageData(frameId, pageId, instanceId, "");
			}
		}
	}

	/**
	 * Used for a guest: sends HANDLER_LOGIN_FIRST to messageHandler, then executes frame request
	 * 0/2602 with its flag set to false.
	 */
	private void requestLoginFirst() {
		Message handleMessage = new Message();
		handleMessage.what = HANDLER_LOGIN_FIRST;
		messageHandler.sendMessage(handleMessage);
		FrameRequest frameRequest = new FrameRequest(0, 2602);
		frameRequest.setFlag(false);
		RequestManager.execute((Request) frameRequest);
	}
	
	/**
	 * Registers again on every call; after InstanceIdException, -1 is both stored in instanceId
	 * and returned.
	 */
	private int getInstanceId() {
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
	 * Shows the reply's text under the revise_notice title; the OK button goes to
	 * ContractDialogListener.
	 */
	public void showRevisedNotice(TextDataReply reply) {
		new AlertDialog.Builder(getContext())
				.setTitle(getResources().getString(R.string.revise_notice))
				.setMessage(reply.getText())
				.setPositiveButton("确定", new ContractDialogListener(this))
				.create().show();
	}


	/**
	 * Gaining focus on a date box opens its picker, just as a click does; losing focus does
	 * nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasfocus) {
		if (hasfocus) {
			int id = v.getId();
			if (id == R.id.start_date_et) {
				showDatePicker(1);
			} else if (id == R.id.end_date_et) {
				showDatePicker(2);
			}
		}
	}

	/**
	 * Opens at today unless the matching field holds a date. A stored yyyyMMdd is split at 4 and
	 * 6, and the month is reduced by 1 because DatePickerDialog months are 0-based; e.g. a value
	 * ending 0305 opens at month index 2, day 5. Flags other than 1 and 2 open nothing.
	 */
	private void showDatePicker(int flag) {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR), month = calendar
				.get(Calendar.MONTH), day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog oDateDialog = null;
		if (flag == 1) {
			if (startDate != null && !"".equals(startDate)) {
				year = Integer.parseInt(startDate.substring(0, 4));
				month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}
			oDateDialog = new DatePickerDialog(this.getContext(),
					startDateListener, year, month, day);
		} else if (flag == 2) {
			if (endDate != null && !"".equals(endDate)) {
				year = Integer.parseInt(endDate.substring(0, 4));
				month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}
			oDateDialog = new DatePickerDialog(this.getContext(),
					endDateListener, year, month, day);
		}
		if (oDateDialog != null) {
			oDateDialog.show();
		}
	}

	/**
	 * month is 0-based, as from Calendar, so 1 is added: month 2 and day 5 give the year followed
	 * by 0305.
	 */
	public String formatCompactDate(int year, int month, int day){
		return year + padTwoDigits(month + 1) + padTwoDigits(day);
	}
	/**
	 * Same as formatCompactDate but joined with dashes, for the edit boxes.
	 */
	public String formatDisplayDate(int year, int month, int day){
		return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
	}

	/**
	 * Prefixes a 0 below 10: 7 gives 07, while 12 stays 12.
	 */
	private static String padTwoDigits(int digit) {
		return (digit >= 10) ? String.valueOf(digit) : "0"
				+ String.valueOf(digit);
	}
	
}

/*
 * Shows the open-ended fund order history for the current account: it fills a start and end date,
 * sends a page query for that range, and renders the reply as a draggable table.
 * onPageFinishInflate binds views and listeners, and onForeground runs request(). Binding must
 * come first, because request() writes to the date fields and uses tableViewHandler. request()
 * either asks for a login or picks default dates and calls submitQuery, which checks the range and
 * sends the request string. Replies arrive in receive(): table data goes to tableViewHandler, text
 * replies are kept in message and shown through a posted runnable, and populateTable builds the
 * table model from a TableDataMessage.
 */
package com.evtanix.android.weituo.component.kfsjj;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.KFSJJlswtStartDateListener;
import com.evtanix.optimize.KFSJJlswtEndDateListener;
import com.evtanix.optimize.KFSJJlswtMessageRunnable;
import com.evtanix.optimize.KFSJJlswtTableUpdater;
import com.evtanix.optimize.KFSJJlswtNoDataRunnable;
import com.evtanix.optimize.KFSJJlswtTableModel;
import com.evtanix.optimize.KFSJJlswtHandler;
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
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 开放式基金-历史委托
 * */
public class KFSJJlswt extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnFocusChangeListener,
AdapterView.OnItemClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver{
	
	/** 查询请求的frameId */
	public static final int DRWT_FRAME_ID = 2604;
	/** 查询请求的pageId */
	public static final int DRWT_PAGE_ID = 2032;
	/** 查询请求串前半部分，后接开始日期 */
	public static final String BUTTON_REQUEST_1 = "reqctrl=2032\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=";

	/**
	 * Second half of the query string; the end date is appended after it, so a full request reads
	 * BUTTON_REQUEST_1 + start + BUTTON_REQUEST_2 + end, with both dates in yyyyMMdd form.
	 */
	public static final String BUTTON_REQUEST_2 = "\nctrlid_1=36634\nctrlvalue_1=";

	/** 更新tableview的数据 */
	public static final int UPDATE_TABLE_DATA = 1;
	/** 未登录时重新获取账号 */
	public static final int HANDLER_LOGIN_FIRST = 2;
	
	
	private Button lswtBackButton; // 返回按钮
	private Button lswtqueryButton; // 查询按钮
	private ImageView lswtstartDateIv;
	private ImageView lswtendDateIv;
	public EditText lswtstartDateTV;
	public EditText lswtendDateTV;
	
	/**
	 * Start and end of the query range in compact yyyyMMdd form; null until request() sets them,
	 * and submitQuery does nothing while either is null. showDatePicker reads them at fixed
	 * substring positions, so they must stay eight digits.
	 */
	public String startDate = null;
	public String endDate = null;
	
	/**
	 * The same dates as yyyy-MM-dd, the form written into the two date EditTexts.
	 */
	public String startDisplayDate = null;
	public String endDisplayDate = null;
	
	/**
	 * Receives the UPDATE_TABLE_DATA and HANDLER_LOGIN_FIRST messages from receive() and
	 * sendLoginRequest(); it is created in bindViews, so both paths need the page to be inflated
	 * first.
	 */
	private KFSJJlswtHandler tableViewHandler;
	
	/**
	 * Callbacks handed to the start and end DatePickerDialog; both are built with this page.
	 */
	private DatePickerDialog.OnDateSetListener lswtstartDateLis;
	private DatePickerDialog.OnDateSetListener lswtendDateLis;
	
	/**
	 * Latest non-empty text reply from the server, kept here for KFSJJlswtMessageRunnable, which
	 * is posted with this page.
	 */
	public String message = "";
	
	private String[] titles = null;


	public KFSJJlswt(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KFSJJlswt(Context context) {
		this(context, null);
	}
	
	/**
	 * 绑定布局
	 * */
	private void bindViews(){
		// Each view is looked up and wired once. Either date can be opened by clicking its
		// calendar icon, or by clicking or focusing its text field, and all of these route to
		// showDatePicker.
		lswtBackButton = (Button) findViewById(R.id.btnFh);
		lswtBackButton.setOnClickListener(this);
		lswtqueryButton = (Button) findViewById(R.id.btn_cx);
		lswtqueryButton.setOnClickListener(this);
		
		lswtstartDateIv = (ImageView) findViewById(R.id.start_date_iv);
		lswtstartDateIv.setOnClickListener(this);
		lswtendDateIv = (ImageView) findViewById(R.id.end_date_iv);
		lswtendDateIv.setOnClickListener(this);
		lswtstartDateTV = (EditText) findViewById(R.id.start_date_et);
		lswtstartDateTV.setOnClickListener(this);
		lswtstartDateTV.setOnFocusChangeListener(this);
		lswtendDateTV = (EditText) findViewById(R.id.end_date_et);
		lswtendDateTV.setOnClickListener(this);
		lswtendDateTV.setOnFocusChangeListener(this);
		
		// The adapter is created with this page and later receives the model built in
		// populateTable.
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// Header sorting is switched off, and the header posts its events through uiHandler.
		header.setSortable(false);
		header.setMhandler(uiHandler);
		tableViewHandler = new KFSJJlswtHandler(this);
		
		lswtstartDateLis = new KFSJJlswtStartDateListener(this);
		lswtendDateLis = new KFSJJlswtEndDateListener(this);
	}

	public int OnNotifyProcess(String result) {
		return 0;
	}
	
	@Override
	public void onRemove() {
		// Drops this page from InstanceRegistry, the same registry getInstanceId reads the request
		// id from.
		InstanceRegistry.remove(this);
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onForeground() {
		// the page framework calls no component's request(): the page asks for its orders here
		request();
	}

	@Override
	public void onBackground() {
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
	public void onPageFinishInflate() {
		// Views must exist before request() runs, since it writes to the date fields, so binding
		// happens here after inflation.
		bindViews();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if(viewId == R.id.btnFh){ // 返回按钮
			RequestManager.dispatch(new BackEvent(1));
		}else if(viewId == R.id.btn_cx){ // 查询
			submitQuery();
		}else if(viewId == R.id.start_date_iv || viewId == R.id.start_date_et){
			// 1 selects the start-date picker and 2 the end-date picker in showDatePicker.
			showDatePicker(1);
		}else if(viewId == R.id.end_date_iv || viewId == R.id.end_date_et){
			showDatePicker(2);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int selectedIndex,
			long id) {
	}

	@Override
	public void receive(DataMessage message) {
		if(message instanceof TableDataMessage){// 列表数据
			TableDataMessage dataMessage = (TableDataMessage) message;
			// Table data is handed to tableViewHandler as an UPDATE_TABLE_DATA message instead of
			// being drawn here.
			Message msg = new Message();
			msg.what = UPDATE_TABLE_DATA;
			msg.obj = dataMessage;
			tableViewHandler.sendMessage(msg);
		}else if(message instanceof TextDataReply){
			this.message = ((TextDataReply)message).getContent();
			// Null or empty text replies are ignored; only a non-empty one schedules
			// KFSJJlswtMessageRunnable on this view's queue.
			if(this.message != null && !"".equals(this.message)){
				post(new KFSJJlswtMessageRunnable(this));
			}
		}
	}

	private int[] sortIndexes;
	private int[] columnIndexes;
	private final int[] controlIds = { 2607, 2606, 2139, 2140, 2201, 2105, 2624, 2625, 2135 };
	
	/**填充表格*/
	public void populateTable(TableDataMessage message){
		//得到模型后，更新视图
		int rowCount = message.getRowCount(); //行数
		// Contents and colors are rowCount by ids.length arrays, filled one column at a time from
		// getData and getDataColors for that column id. A column whose values or colors are null
		// keeps null text and color 0. Each returned array must hold at least rowCount entries.
		// For example, 3 rows and 4 ids give 3x4 arrays, and cell [2][1] is values[2] of the
		// second id.
		int pageNumber = message.getPageCount();//总页数
		String[] titles = message.getTitles();
		int[] ids = message.getDataIds();
		if (ids != null) {
			sortIndexes = new int[ids.length];
			for (int i = 0; i < ids.length; i++) {
				sortIndexes[i] = -1;
			}
			String[][] contents = new String[rowCount][ids.length];
			int[][] colors = new int[rowCount][ids.length];
			if (rowCount >= 0) {
				int colCount = ids.length;//列数
				for (int i = 0; i < colCount && i < ids.length; i++) {
					int id = ids[i];
					String[] values = message.getData(id);
					int[] valueColors = message.getDataColors(id);
					if (values == null || valueColors == null) {
						continue;
					}
					for (int j = 0; j < rowCount; j++) {
						contents[j][i] = values[j];
						colors[j][i] = valueColors[j];
					}
				}
				// The model carries ids, counts, cells, colors and titles; it is set on the
				// adapter and kept in model before the UI update is posted.
				KFSJJlswtTableModel tableModel = new KFSJJlswtTableModel(this);
				tableModel.columnIds = ids;//列ID
				tableModel.rowCount = rowCount;//行数 
				tableModel.pageCount = pageNumber;//页数 
				tableModel.data = contents;//数据
				tableModel.dataColors = colors; //字体颜色
				tableModel.titles = titles;//标题  
				tableModel.validRowCount = rowCount; //有效行数
				tableModel.startColumn = 0; //起始列
				simpleListAdapter.setModel(tableModel);
				model = tableModel;
				uiHandler.post(new KFSJJlswtTableUpdater(this, tableModel, titles));
				// An empty result, with zero rows or zero pages, still installs the empty model
				// and also posts KFSJJlswtNoDataRunnable.
				if(rowCount == 0 || pageNumber == 0){
					this.post(new KFSJJlswtNoDataRunnable(this));
				}
			}
		}
	}
	/**
	 * Without a login this only asks for one and sends no query; otherwise it fills both date
	 * fields and calls submitQuery, so the same call both sets defaults and fetches.
	 */
	@Override
	public void request() {
		//第一步判断登录 如果没有登陆则发送请求自动登陆
		if(!AppContext.getInstance().getLoginInfo().isLoggedIn()){
			sendLoginRequest();
		}else{
			int instanceId  = getInstanceId();
			
			// 开始时间取配置的天数之前的日期
			int monthes = Integer.parseInt(getResources().getString(R.string.kfsjj_wt_and_cj_query_is_limited));
			Calendar today = Calendar.getInstance();
			int nowYear = today.get(Calendar.YEAR);
			int nowMonth = today.get(Calendar.MONTH);
			int nowDay = today.get(Calendar.DAY_OF_MONTH);

			// The resource count is subtracted in days through Calendar.add, which rolls back
			// across month and year boundaries; for example, 30 days before the 5th of a month
			// lands in the previous month.
			today.add(Calendar.DAY_OF_MONTH, -monthes);
			Date beginDate = today.getTime();
			// beginDate is formatted twice: yyyyMMdd for the request and yyyy-MM-dd for display.
			SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
			String defaultQueryBegin = fmt.format(beginDate);
			fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
			String defaultQueryBegin2 = fmt.format(beginDate);
			
			
			AccountInfo account = new AccountInfo(AppContext.getInstance().getAccountManager().getCurrentAccount());
			
			String accountInfo = "";
			if(account != null){
				accountInfo = account.getValue("qsid");
			}
			
			// When the account's qsid is "85", both start and end are today.
			if("85".equals(accountInfo)){
				endDate = formatCompactDate(nowYear, nowMonth, nowDay);
				endDisplayDate = formatDisplayDate(nowYear, nowMonth, nowDay);
				lswtendDateTV.setText(endDisplayDate);

				startDate = formatCompactDate(nowYear, nowMonth, nowDay);
				startDisplayDate = formatDisplayDate(nowYear, nowMonth, nowDay);
				lswtstartDateTV.setText(startDisplayDate);
				
			}else{
				
				// Otherwise the config value decides. Exactly 10000 starts the range the
				// resource's day count back from today. Any other value, including the default 0,
				// starts it on the 1st of the current month. The end is today in every branch.
				int limitedDay = RequestManager.getConfig().getInt("kfsjj_wt_and_cj_query_is_limited", 0);
				
				if(limitedDay == 10000){
					endDate = formatCompactDate(nowYear, nowMonth, nowDay);
					endDisplayDate = formatDisplayDate(nowYear, nowMonth, nowDay);
					lswtendDateTV.setText(endDisplayDate);

					startDate = defaultQueryBegin;
					startDisplayDate = defaultQueryBegin2;
					lswtstartDateTV.setText(startDisplayDate);
				}else{
					endDate = formatCompactDate(nowYear, nowMonth, nowDay);
					endDisplayDate = formatDisplayDate(nowYear, nowMonth, nowDay);
					lswtendDateTV.setText(endDisplayDate);

					startDate = formatCompactDate(nowYear, nowMonth, 1);
					startDisplayDate = formatDisplayDate(nowYear, nowMonth, 1);
					lswtstartDateTV.setText(startDisplayDate);
				}
			}			
			
			submitQuery();
		}
	}
	
	/**
	 * 提交查询
	 * */
	private void submitQuery(){
		String startDate = this.startDate;
		String endDate = this.endDate;
		// Nothing is sent until both dates are set; this also covers a query button press before
		// request() has run.
		if (startDate == null || endDate == null) {
			return;
		}
		
		//格式化一下时间和今天时间进行比较
		Calendar date = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Start and end dates are compared as yyyyMMdd integers, so numeric order matches calendar
		// order; both must be 8-digit strings, and the query is skipped above while either is
		// still unset.
		if (Integer.parseInt(startDate) > Integer.parseInt(endDate)) {

			Toast.makeText(getContext(),"开始时间不能大于结束时间", Toast.LENGTH_LONG)
					.show();
		} else {
			// When both dates are today, the request carries the two control ids with no date
			// values after them.
			if (format.format(date.getTime()).toString().equals(endDate)
					&& format.format(date.getTime()).toString()
							.equals(startDate)) {
				StringBuffer bf = new StringBuffer(BUTTON_REQUEST_1);
				bf.append(BUTTON_REQUEST_2);
				RequestManager.sendPageRequest(DRWT_FRAME_ID,DRWT_PAGE_ID, getInstanceId(),
						bf.toString());
			} else {
				// Both strings are eight-digit yyyyMMdd, so string order equals date order. An end
				// date after today compares above zero and is refused with a toast.
				int compar = endDate.compareTo(format.format(date.getTime())
						.toString());
				if (compar <= 0) {
					StringBuffer bf = new StringBuffer(BUTTON_REQUEST_1);
					bf.append(startDate).append(BUTTON_REQUEST_2).append(endDate);
					RequestManager.sendPageRequest(DRWT_FRAME_ID,DRWT_PAGE_ID, getInstanceId(),
							bf.toString());
				} else {
					Toast.makeText(getContext(), "起止时间不能大于当前时间",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * 请求自动登陆
	 * */
	private void sendLoginRequest(){
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		// The handler gets HANDLER_LOGIN_FIRST before the login frame request is dispatched, and
		// the frame request has its flag cleared.
		tableViewHandler.sendMessage(msg);
		FrameRequest request = new FrameRequest(0, 2602);
		request.setFlag(false);
		RequestManager.dispatch((Request) request);
	}
	
	private int getInstanceId(){
		// Returns -1 when the registry throws InstanceIdException, and submitQuery passes that -1
		// to sendPageRequest as is.
		int instanceId = -1;
		try {
			instanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
			return instanceId;
		}
		return instanceId;
	}
	
	/**
	 * 格式化日期，紧凑格式
	 * */
	public String formatCompactDate(int year, int month, int day){
		// month is Calendar's zero-based month, so 1 is added: month 2 and day 7 give the year
		// followed by "0307".
		return year + padTwoDigits(month + 1) + padTwoDigits(day);
	}
	
	/**
	 * 格式化日期，用于显示
	 * */
	public String formatDisplayDate(int year, int month, int day){
		return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
	}
	private static String padTwoDigits(int digit){
		// Pads one-digit values with a leading zero: 7 gives "07" and 12 stays "12". Values are
		// never cut, so 100 gives "100".
		return digit >= 10 ? String.valueOf(digit) : "0" + String.valueOf(digit);
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus opens a picker; losing focus does nothing, so moving between the two
		// fields opens the picker for the field entered.
		if(hasFocus){
			int viewId = v.getId();
			if(viewId == R.id.start_date_et){
				showDatePicker(1);
			}else if(viewId == R.id.end_date_et){
				showDatePicker(2);
			}
		}
	}
	
	private void showDatePicker(int startendFlag){
		DatePickerDialog.OnDateSetListener lis = null;
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int day = today.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePicker = null;
		if(startendFlag == 1){ // 开始日期
			// The dialog opens on the stored date when there is one. It reads yyyy, MM and dd at
			// fixed offsets and turns MM back into Calendar's zero-based month; with no stored
			// date it opens on today.
			if(startDate != null){
				year = Integer.parseInt(startDate.substring(0, 4));
				month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}
			lis = lswtstartDateLis;
			datePicker = new DatePickerDialog(getContext(), lis, year, month, day);
		}else if(startendFlag == 2){ // 结束日期
			if(endDate != null){
				year = Integer.parseInt(endDate.substring(0, 4));
				month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}
			lis = lswtendDateLis;
			datePicker = new DatePickerDialog(getContext(), lis, year, month, day);
		}
		
		// A flag other than 1 or 2 leaves datePicker null, and nothing is shown.
		if(datePicker != null){
			datePicker.show();
		}
	}

	/**标题栏*/
	@Override
	public TitleStruct getTitleStruct() {
		// The title bar has only a middle title view, built from the kfsjj_wt_title string.
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setMiddleView(ViewFactory.createTitleView(getContext(), 
				getResources().getString(R.string.kfsjj_wt_title)));
		return titleStruct;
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
	
	
}

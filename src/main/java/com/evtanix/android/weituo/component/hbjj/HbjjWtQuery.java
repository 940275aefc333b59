/*
 * A query page: the user picks a start date and an end date, and the server's reply is shown in a
 * dragable table. onPageFinishInflate runs initAll, which wires the date fields, the query button,
 * the list and the HbjjQueryHandler. Dates are kept twice: startDate and endDate as yyyyMMdd
 * strings for requests, and startDateText and endDateText for display. Both default to today.
 * submitQuery checks the range. It queues an empty body when both dates are today, and a
 * two-control date body otherwise. Replies reach handleData through the handler. parseRuntimeParam
 * switches between normal and currency mode, which changes pageId and the title that
 * getTitleStruct returns.
 */
package com.evtanix.android.weituo.component.hbjj;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.view.Date2Select;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.HbjjQueryStartDateListener;
import com.evtanix.optimize.HbjjQueryEndDateListener;
import com.evtanix.optimize.HbjjQueryMsgDialogListener;
import com.evtanix.optimize.HbjjQueryTableUpdateTask;
import com.evtanix.optimize.HbjjQueryEmptyTableTask;
import com.evtanix.optimize.HbjjQueryTableModel;
import com.evtanix.optimize.HbjjQueryHandler;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The table itself is drawn by the inherited ColumnDragableTableWeiTuo members; this class adds
 * the date selection and the mode switch.
 */
public class HbjjWtQuery extends ColumnDragableTableWeiTuo
        implements View.OnClickListener, View.OnFocusChangeListener, ComponentLifecycle, ComponentContainerListener, DataReceiver {

    /*-----------------------------------------------------------------------*
     * 常量定义
     *-----------------------------------------------------------------------*/

    /**
     * Frame ID
     */
    private static final int FRAME_ID = 0xBC7;

    /**
     * 页面ID
     */
    private int pageId = 0x4FB8;

    /**
     * 更新表格数据
     */
    public static final int UPDATE_TABLE_DATA = 0x03;

    /**
     * 需要先登录
     */
    public static final int HANDLER_LOGIN_FIRST = 0x04;

    /**
     * 点击查询按钮请求的字符串前一段
     */
    public static final String BUTTON_REQUEST_1 = "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=";

    /**
     * 点击查询按钮请求的字符串后一段
     */
    public static final String BUTTON_REQUEST_2 = "\nctrlid_1=36634\nctrlvalue_1=";

    /*-----------------------------------------------------------------------*
     * 变量定义
     *-----------------------------------------------------------------------*/
    /*
     * 日期选择
     * ------------------------------------------------------------------
     */
    /**
     * 开始时间编辑框(EditText)
     */
    public EditText startDateEdit;

    /**
     * 开始日期图标(ImageView)
     */
    private ImageView startDateIcon;

    /**
     * 结束日期编辑框(EditText)
     */
    public EditText endDateEdit;

    /**
     * 结束日期图标(ImageView)
     */
    private ImageView endDateIcon;

    /**
     * 查询按钮(Button)
     */
    private Button queryButton;

    /**
     * 开始日期选择监听
     */
    private DatePickerDialog.OnDateSetListener startDateListener;

    /**
     * 结束日期选择监听
     */
    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * 当前选择的开始日期，格式“YYYYMMDD”
     */
    public String startDate = null;
    
    /**
     * 当前选择的结束日期，格式“YYYYMMDD”
     */
    public String endDate = null;
    
    /**
     * 开始日期的显示文本
     */
    public String startDateText = null;
    
    /**
     * 结束日期的显示文本
     */
    public String endDateText = null;

    /**
     * 内部消息处理使用的Handler
     */
    private HbjjQueryHandler handler;

    // 返回控制数据
    private int[] rowIndexes;

    private int[] colIds;

    private String[] titles = null;
    
    /**
     * 是否为货币基金成交查询
     */
    private boolean isCurrencyMode = false;
    /*-----------------------------------------------------------------------*
     * 构造方法
     *-----------------------------------------------------------------------*/
    public HbjjWtQuery(Context context) {
        // Unlike HbjjWtChedan, this constructor calls super(context) directly instead of going
        // through the two-argument constructor.
        super(context);
    }

    public HbjjWtQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /*-----------------------------------------------------------------------*
     * 继承接口实现
     *-----------------------------------------------------------------------*/

    private void initAll() {
    	// The date views come first, because setDefaultDates writes into the edit fields. The
    	// handler comes last, and request, receive and parseRuntimeParam need it.
    	initDateViews();
    	initList();
    	handler = new HbjjQueryHandler(this);
    }
    
    private void initList() {
    	// Same list wiring as the withdrawal page: the inherited table acts as scroll, item-click
    	// and touch listener, and the header reports to tableHandler.
    	simpleListAdapter = new SimpleListAdapter(this);
    	listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
    	listview.setAdapter(simpleListAdapter);
    	listview.setOnScrollListener(this);
    	listview.setOnItemClickListener(this);
        listview.setDragableListViewTouchListener(this);
        header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
        // Sorting is turned off, so rows stay in the order the server sent.
        header.setSortable(false);
        header.setMhandler(tableHandler);
    }
    
    /**
     * 初始化日期控件,以及日期选择监听
     */
    private void initDateViews(){
    	startDateIcon = (ImageView)findViewById(R.id.start_date_iv);
    	startDateIcon.setOnClickListener(this);
    	endDateIcon = (ImageView)findViewById(R.id.end_date_iv);
    	endDateIcon.setOnClickListener(this);
    	
    	startDateEdit = (EditText) findViewById(R.id.start_date_et);
    	// The edit fields react to both focus and click, so the picker opens however a field is
    	// entered.
    	startDateEdit.setOnFocusChangeListener(this);
    	startDateEdit.setOnClickListener(this);        
    	
    	
    	endDateEdit = (EditText)findViewById(R.id.end_date_et);
    	endDateEdit.setOnFocusChangeListener(this);
    	endDateEdit.setOnClickListener(this);
    	
    	queryButton = (Button)findViewById(R.id.btn_cx);
    	queryButton.setOnClickListener(this);
    	// The query button is made visible here rather than relying on the layout.
    	queryButton.setVisibility(View.VISIBLE);
    	
    	// Both listeners receive this component. The public date fields are what they have access
    	// to.
    	startDateListener = new HbjjQueryStartDateListener(this);
    	endDateListener = new HbjjQueryEndDateListener(this);
    	
    	// Must run after both edit fields are found, since it sets their text.
    	setDefaultDates();
    }
    
    /**
     * 设置开始、结束时间的初始默认值,以今天为截止日期
     */
    private void setDefaultDates(){
    	// Both ends default to today. A query sent without changing them therefore takes the
    	// isToday branch in submitQuery and sends an empty body.
    	endDate = StringUtils.getTodayDate();
    	endDateText = StringUtils.getTodayDateText();
    	endDateEdit.setText(endDateText);
    	
    	startDate = StringUtils.getTodayDate();//开始日期默认从今天开始
    	startDateText = StringUtils.getTodayDateText();
    	startDateEdit.setText(startDateText);
    }

    /**
     * 文本框接受焦点时弹出日期选择窗口
     */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Reacts only when a field gains focus, not when it loses it. The start field maps to
		// picker 1 and the end field to picker 2.
		if(hasFocus){
			int id = v.getId();
			if(id == R.id.start_date_et){
				showDatePicker(1);
			}else if(id == R.id.end_date_et){
				showDatePicker(2);
			}
		}
		
	}
	
	/**
     * 文本框/日期图标点击事件
     */
	@Override
	public void onClick(View v) {
		// The icon and the edit field of the same date share one case, so both open the same
		// picker.
		int id = v.getId();
		switch (id) {
		case R.id.btn_cx://查询按钮-开始查询
			submitQuery();
			break;
		case R.id.start_date_iv://开始日期图标
		case R.id.start_date_et://开始日期编辑框
			showDatePicker(1);
			break;
		case R.id.end_date_iv://结束日期图片
		case R.id.end_date_et://结束日期编辑框
			showDatePicker(2);
			break; 
		case R.id.btnFh://返回按钮
            RequestManager.executeRequest(new BackEvent(1));
            break;
		default:
			break;
		}
	}
	
	/**
     * 提交查询请求
     */
	private void submitQuery() {
		String strStartDate = startDate;
		String strEndDate = endDate;
		// yyyyMMdd has a fixed width, so comparing the numbers gives calendar order and rejects a
		// start later than the end.
		int sd = Integer.parseInt(strStartDate);
		int ed = Integer.parseInt(strEndDate);
	
		if(sd > ed){
			CustomToast.makeText(this.getContext(), "开始时间不能大于结束时间", 4000, 0).show();
			return;
		}
		
		// A parse failure shows the start_date_error toast and sends nothing.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date start = null;
		Date end = null;
		try {
			start = formatter.parse(strStartDate);
			end = formatter.parse(strEndDate);	
		} catch (ParseException e) {// 抛出异常后的代码
			String strError = getResources().getString(R.string.start_date_error);
			Toast tempStart = Toast.makeText(this.getContext(), strError, Toast.LENGTH_SHORT);
			tempStart.show();
			return;
		}
		
		// The difference is zero or more when the start day is today or earlier, because the
		// parsed date is midnight; a future start gives -1.
		long sToNow = Date2Select.getTodayZero() - start.getTime();// 起始日期与今天的差值
		int flagS = (sToNow >= 0) ? 1 : -1;

		long eToNow = Date2Select.getTodayZero() - end.getTime();// 截止日期与今天的差值
		int flagE = (eToNow >= 0) ? 1 : -1;

		// The query goes ahead only when neither date lies after today. Otherwise the date_error1
		// toast is shown.
		if (flagS >= 0 && flagE >= 0) {// 两个日期都选择过去的日期
			// A second check that the start is not after the end, this time on the parsed times.
			long EToS = start.getTime() - end.getTime();
			if (EToS > 0) {
				CustomToast.makeText(this.getContext(),  "起始日期不能超过截止日期", 4000, 0).show();
			}else{
				
				// When both dates are today, the empty body is sent, the same one request() uses.
				if(isToday(strStartDate)&&isToday(strEndDate)){
					RequestManager.addRequestToQueue(FRAME_ID, pageId, this.getInstanceId(), "");
				}else{				
					StringBuffer requestBody = new StringBuffer();
					// Produces
					// "reqctrl=2026\nctrlcount=2\nctrlid_0=36633\nctrlvalue_0=<start>\nctrlid_1=36634\nctrlvalue_1=<end>".
					requestBody.append(BUTTON_REQUEST_1)
							.append(strStartDate)
							.append(BUTTON_REQUEST_2)
							.append(strEndDate);
					// Uses the current pageId, so in currency mode the same dates go to page
					// 0x4FBD.
					RequestManager.addRequestToQueue(FRAME_ID, pageId, this.getInstanceId(), requestBody.toString());
				}
			}

		} else {
			CustomToast.makeText(this.getContext(),  this.getContext().getResources()
                    .getString(R.string.date_error1), 4000, 0).show();
		}
	}
	
	/**
     * 判断给定的日期是否是当日
     * @param date 格式"yyyyMMdd"
     */
	private boolean isToday(String date){
		// A null date never counts as today.
		if(date == null){
			return false;
		}
		// Compares against today's date in the same yyyyMMdd form as startDate and endDate.
		return date.equals(StringUtils.getTodayDate());
	}

	/**
	 * 弹出DatePicker窗口
	 * @param id  1:开始日期选择控件；2:结束日期选择控件
	 */
	private void showDatePicker(int id) {
		DatePickerDialog datePickerDialog = null;
		if(id == 1){
			int year = 0;
			int month = 0;
			int day = 0;
			// If the stored date is null, the picker opens at year 0, month 0, day 0.
			if(startDate != null){
				// Splits yyyyMMdd into year, month and day. One is subtracted from the month
				// because DatePickerDialog counts months from 0.
				year = Integer.parseInt(startDate.substring(0,4));
				month = Integer.parseInt(startDate.substring(4,6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}
			datePickerDialog = new DatePickerDialog(this.getContext(), startDateListener, year, month, day);
		}else if(id == 2){
			int year = 0;
			int month = 0;
			int day = 0;
			if(endDate != null){
				year = Integer.parseInt(endDate.substring(0,4));
				month = Integer.parseInt(endDate.substring(4,6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}
			datePickerDialog = new DatePickerDialog(this.getContext(), endDateListener, year, month, day);
		}
		
		// An id other than 1 or 2 leaves the dialog null, and nothing is shown.
		if(datePickerDialog != null ){
			datePickerDialog.show();
		}
	}
	

    /**
     * 显示提示信息
     */
    public void showMsgDialog(int id, String msg) {
        // The id argument is not used. The OK button runs HbjjQueryMsgDialogListener with this
        // component.
        new AlertDialog.Builder(this.getContext())
                .setTitle(getResources().getString(R.string.revise_notice))
                .setMessage(msg)
                .setPositiveButton(
                        "确定",
                        new HbjjQueryMsgDialogListener(this)).create().show();
    }

    /**
     * 处理从服务端发来的数据
     * 
     * @param tableDataMessage
     */
    public void handleData(TableDataMessage tableDataMessage) {

        int rows = tableDataMessage.getRowCount();// 行数
        int cols = tableDataMessage.getColumnCount();// 列数

        String[] colsTitle = tableDataMessage.getColumnTitles();
        int[] ids = tableDataMessage.getColumnIds();
        // Returns before any state changes when the reply has no column ids.
        if (ids == null) {
            return;
        }
        rowIndexes = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            rowIndexes[i] = -1;
        }
        int[][] mTableRowIds = new int[rows][ids.length];// 存储颜色的数组
        String[][] mCellContentStrings = new String[rows][ids.length];

        if (rows < 0) {
            return;
        }

        int idcount = ids.length;

        // Same column-to-row transposition as HbjjWtChedan.handleData. With ids {a,b} and 2 rows,
        // row 1 becomes {a[1],b[1]}.
        for (int i = 0; i < idcount && i < ids.length; i++) {// 列id循环
            int currentRowId = ids[i];
            String[] rowStrings = tableDataMessage.getColumnValues(currentRowId);// 每列的内容数组
            int[] rowColorValue = tableDataMessage.getColumnColors(currentRowId);// 每列的颜色数组
            // Columns without values or colors leave null text and 0 colors in their cells.
            if (rowStrings == null || rowColorValue == null) {
                continue;
            }

            for (int j = 0; j < rows; j++) {
                mCellContentStrings[j][i] = rowStrings[j];
                mTableRowIds[j][i] = rowColorValue[j];
            }
        }

        HbjjQueryTableModel tableModel = new HbjjQueryTableModel(this);
        tableModel.ids = ids;
        tableModel.rows = rows;
        tableModel.cols = cols;
        tableModel.values = mCellContentStrings;
        tableModel.colors = mTableRowIds;
        tableModel.titles = colsTitle; 
        tableModel.totalRows = rows;
        tableModel.startRow = 0;
        // The adapter and the inherited model field share this one model, which holds the full
        // reply starting at row 0.
        simpleListAdapter.setModel(tableModel);
        model = tableModel;
        // Header titles go through tableHandler. An empty-table task is posted when either the row
        // count or the column count is zero.
        tableHandler.post(new HbjjQueryTableUpdateTask(this, tableModel, colsTitle));
        if (rows == 0 || cols == 0) {
            post(new HbjjQueryEmptyTableTask(this));
        }
    }

    /**
     * 接收响应结果
     */
    @Override
    public void receive(final DataMessage data) {
        // Only table replies are handled; any other DataMessage is ignored on this page.
        if (data instanceof TableDataMessage) {
            TableDataMessage tableDateMessage = (TableDataMessage) data;
            Message msg = new Message();
            msg.what = UPDATE_TABLE_DATA;
            msg.obj = tableDateMessage;
            handler.sendMessage(msg);
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void request() {
        //first login
        if(!AppContext.getInstance().getUserInfo().isLoggedIn()){
            // When not logged in, no query is sent, only the login path.
            requestLoginFirst();
        }else{
            getInstanceId();
            // Uses pageId, so the first request after a switch to currency mode goes to 0x4FBD.
            RequestManager.request(FRAME_ID, pageId, getInstanceId(), "");
        }
    }
    
    private void requestLoginFirst() {
        Message msg = new Message();
        // The handler is told first, then FrameRequest(0, 2602) is executed without being added to
        // the stack.
        msg.what = HANDLER_LOGIN_FIRST;
        handler.sendMessage(msg);
        FrameRequest request = new FrameRequest(0, 2602);
        request.setAddToStack(false);
        RequestManager.executeRequest(request);
    }

    /**
     * 取得实例ID
     * 
     * @return 实例ID
     */
    private int getInstanceId() {
        int instanceId = -1;
        try {
            // Returns -1 if the registry throws. The value is passed into requests unchecked.
            instanceId = InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException ex) {
            ex.printStackTrace();
        }
        return instanceId;
    }

    /*-----------------------------------------------------------------------*
     * 继承接口实现
     *-----------------------------------------------------------------------*/
    
    /**
     * 初始化完成
     */
    @Override
    public void onPageFinishInflate() {
    	// Everything else depends on the views and the handler built here.
    	initAll();
    }
    
    /**
     * OnNotifyProcess
     */
    public int OnNotifyProcess(String data) {
        // Always returns 0 and ignores data.
        return 0;
    }

    /**
     * 切换到后台
     * 
     * @see ComponentLifecycle#onBackground()
     */
    @Override
    public void onBackground() {

    }

    /**
     * 切换到前台
     * 
     * @see ComponentLifecycle#onForeground()
     */
    @Override
    public void onForeground() {
        // Each return to the foreground requests the default data again, with an empty body. This
        // does not reuse the selected date range.
        request();
    }

    /**
     * 页面移除
     * 
     * @see ComponentLifecycle#onRemove()
     */
    @Override
    public void onRemove() {

    }

    /**
     * 页面已启动
     * 
     * @see ComponentLifecycle#onActivity()
     */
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
	public void parseRuntimeParam(RuntimeParam paramIn) {
		// isCurrencyMode and pageId are reset to the normal mode on every call.
		isCurrencyMode = false;
		// Resetting first means that a null, non-integer or non-matching parameter returns the
		// page to normal mode.
		pageId = 0x4FB8;
		if (paramIn != null && paramIn.getValueType() == 5) {
			// getValueType() == 5 is what makes the Integer cast run. Only 2981 selects currency
			// mode.
			int value = ((Integer) paramIn.getValue()).intValue();
			if (value == 2981)
            {
			    isCurrencyMode = true;
		        pageId = 0x4FBD;
		        // Sends empty message 1 to the handler, so this call needs initAll to have run
		        // first.
		        handler.sendEmptyMessage(1);
            }
		}
		
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct =null;
		// Currency mode gets a custom title view with fixed text. Normal mode uses the
		// hbjj_sswtcx_title resource.
		if(isCurrencyMode){
			titleStruct = new TitleStruct();
			titleStruct.setTitleView(ViewFactory.createTitleView(
					getContext(), "货币基金成交查询"));
		}else{
			titleStruct = new TitleStruct();
			titleStruct.setTitle(getContext().getResources().getString(R.string.hbjj_sswtcx_title));
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		// Always false, so the bottom bar is never requested.
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		// No menu item is handled; always returns false.
		return false;
	}

	/**
	 * The container callbacks below are empty. Refreshing is done only through onForeground.
	 */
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

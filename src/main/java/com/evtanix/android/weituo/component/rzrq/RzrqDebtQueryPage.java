/*
 * Shows a scrollable table of margin-trading debt records that is configured by a table id and
 * filled by a server reply. The table id from the runtime parameter picks a mode flag, a start
 * year and a query type. The send methods then build newline-separated key=value request text from
 * the date range and those values. Replies become a PageModel that the adapter and UI tasks
 * render. In some modes a row click packs fields of that row into a StockInfo or a colon-joined
 * string and dispatches it as a frame request. init must run before parseRuntimeParam, because
 * setTableModel uses the message handler and layout rows that init looks up.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.android.view.Date2Select;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.StartDateListener;
import com.evtanix.optimize.EndDateListener;
import com.evtanix.optimize.DataUpdateTask;
import com.evtanix.optimize.EmptyDataTask;
import com.evtanix.optimize.TextUpdateTask;
import com.evtanix.optimize.DialogConfirmListener;
import com.evtanix.optimize.LoginRedirectTask;
import com.evtanix.optimize.PageModel;
import com.evtanix.optimize.PageMessageHandler;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.PageTitleProvider;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 融资融券负债查询页面，不同的tableID都在这个界面进行请求
 */
public class RzrqDebtQueryPage extends ColumnDragableTableWeiTuo implements
		View.OnClickListener, View.OnFocusChangeListener,
		View.OnKeyListener, View.OnTouchListener,
		ComponentLifecycle, ComponentContainerListener, DataReceiver,
		PageComponentContainer, PageTitleProvider, ItemClickListener {

	private Button backButton; // 返回按钮

	private String[] headerTitles = null; // 表头数据
	private int[] columnIndexes; // 列ID数据
	private int[] rowColors; // 表格内容每列颜色

	/**
	 * Default sort and market request text; getRequestText puts it back if it has become null.
	 */
	private String requestParams = "sortorder=0\nmarketId=0\nsortid=34818";
	private PageMessageHandler messageHandler; // 页面消息处理
	private String noticeText = ""; // 信息框提示

	private ImageView startDateIcon; // 显示日期icon
	private EditText startDateEdit; // 显示日期编辑框
	private ImageView endDateIcon; // 显示日期Icon
	private EditText endDateEdit; // 显示日期框
	private Button queryButton; // 查询按钮

	private String startDateParam = ""; // 开始日期参数
	private String endDateParam = ""; // 结束日期参数
	private String startDisplayText = null; // 开始日期
	private String endDisplayText = null; // 结束日期

	/**
	 * Sent as ctrlvalue_2 of every request; setTableModel sets it to 0 or 1, and some ids leave it
	 * unchanged.
	 */
	private int queryType = 0; // 查询类型

	// 用于存储ListView选中项的position
	public static int listViewSelPos = -1;
	/**
	 * Multi-select state, shared by every instance because it is static: selected positions, each
	 * wrapped in slashes. The "/-1/" sentinel comes first, so selecting rows 3 and 5 gives
	 * "/-1//3//5/".
	 */
	public static String listViewSelPosStr = "/-1/";
	private boolean singleSelectMode = true;// 默认为单选模式

	private boolean needRefresh;
	/**
	 * Passed as the second argument of every RequestManager.sendRequest call; setTableModel sets
	 * it, and sendRefreshRequest changes it again in debt mode.
	 */
	private int startYear = 1978;
	/**
	 * The mode flags are only ever set to true, by setTableModel. onItemClick ignores clicks
	 * unless one of them is set, and checks them in declaration order, so the first true flag
	 * wins.
	 */
	private boolean isModeSix = false;
	private boolean isModeA = false;
	private boolean isDebtMode = false;
	private boolean isModeC = false;
	private boolean isModeD = false;
	private boolean isModeE = false;

	private DatePickerDialog.OnDateSetListener startDateListener; // 起始日期监听事件
	private DatePickerDialog.OnDateSetListener endDateListener; // 结束日期监听事件

	private LinearLayout sendLineLayout;
	private LinearLayout thirdTitleLayout;
	/**
	 * Upper bound used by getDefaulthkje; set through setValue, which turns null into "0.0".
	 */
	private String baseAmount;
	private int selectedPos; // 选中还款单位置
	/**
	 * Stays -1 until parseRuntimeParam delivers a table id; request and getTitleStruct branch on
	 * it.
	 */
	int currentTableId = -1;

	/**
	 * Set through setMQHKHY. In debt mode it chooses between contract selection and resetting the
	 * selection, and it changes the market value sent.
	 */
	private boolean isMqhkHy = false;
	/**
	 * Read only by sendRefreshRequest in debt mode, where true forces market value "A".
	 */
	private boolean showZdhk = false;

	private boolean showDatePicker = false;

	/**
	 * These static accessors give helper classes, such as the date listeners and UI tasks built
	 * with this page, access to private fields. Each setter returns the value it assigned.
	 */
	public static String getStartDisplayText(RzrqDebtQueryPage t) {
		return t.startDisplayText;
	}

	public static String formatCompactDate(RzrqDebtQueryPage t, int i, int j, int k) {
		return t.buildCompactDate(i, j, k);
	}

	public static String setStartDateParam(RzrqDebtQueryPage t, String s) {
		return t.startDateParam = s;
	}

	public static EditText getStartDateEdit(RzrqDebtQueryPage t) {
		return t.startDateEdit;
	}

	public static String formatDisplayDate(RzrqDebtQueryPage t, int i, int j, int k) {
		return t.buildDisplayDate(i, j, k);
	}

	public static String setStartDisplayText(RzrqDebtQueryPage t, String s) {
		return t.startDisplayText = s;
	}

	public static String getEndDisplayText(RzrqDebtQueryPage t) {
		return t.endDisplayText;
	}

	public static String setEndDateParam(RzrqDebtQueryPage t, String s) {
		return t.endDateParam = s;
	}

	public static EditText getEndDateEdit(RzrqDebtQueryPage t) {
		return t.endDateEdit;
	}

	public static String setEndDisplayText(RzrqDebtQueryPage t, String s) {
		return t.endDisplayText = s;
	}

	public static int[] getRowColors(RzrqDebtQueryPage t) {
		return t.rowColors;
	}

	public static boolean isModeCSet(RzrqDebtQueryPage t) {
		return t.isModeC;
	}

	public static boolean isDebtModeSet(RzrqDebtQueryPage t) {
		return t.isDebtMode;
	}

	public static String getNoticeText(RzrqDebtQueryPage t) {
		return t.noticeText;
	}

	public static int[] getColumnIndexes(RzrqDebtQueryPage t) {
		return t.columnIndexes;
	}

	public static String[] getHeaderTitles(RzrqDebtQueryPage t) {
		return t.headerTitles;
	}

	public RzrqDebtQueryPage(Context context) {
		super(context);
	}

	public RzrqDebtQueryPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Wiring happens here because init calls findViewById, which needs the inflated children.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		init();
	}

	public void init() {
		// Starts with an empty model so scroll and click handlers have a non-null model before the
		// first reply.
		model = new PageModel(this);

		backButton = (Button) findViewById(R.id.btnFh);
		// 返回按钮设置
		backButton.setOnClickListener(this);
		// ListView 适配器初始化
		simpleListAdapter = new SimpleListAdapter(this);
		// 布局初始化
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		// 布局和适配器结合，与UI数据结合
		listview.setAdapter(simpleListAdapter);
		// 列表项目点击监听事件
		listview.setOnItemClickListener(this);
		// 设置滚动监听事件
		listview.setOnScrollListener(this);
		// 设置拖拽列表的触摸监听事件
		listview.setDragableListViewTouchListener(this);
		// 布局初始化
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		// 表头设置为不可排序
		header.setSortable(false);
		header.setMhandler(uiHandler);
		toast = getResources().getString(R.string.list_notice);
		loading = getResources().getString(R.string.list_loading);
		// Must exist before parseRuntimeParam, because setTableModel sends its message through
		// this handler.
		messageHandler = new PageMessageHandler(this, null);

		
		// 开始时间设置
		startDateEdit = (EditText) findViewById(R.id.start_date_et);
		startDateEdit.setOnClickListener(this);
		startDateEdit.setOnFocusChangeListener(this);
		// 结束时间设置
		endDateEdit = (EditText) findViewById(R.id.end_date_et);
		endDateEdit.setOnClickListener(this);
		endDateEdit.setOnFocusChangeListener(this);
		// 初始化日期起始点监听事件
		startDateListener = new StartDateListener(this);
		endDateListener = new EndDateListener(this);
		// 表格上面中文提示信息
		sendLineLayout = (LinearLayout) findViewById(R.id.sendlinecontent);
		thirdTitleLayout = (LinearLayout) findViewById(R.id.thirdtitlecontent);

		startDateIcon = (ImageView) findViewById(R.id.start_date_iv);
		startDateIcon.setOnClickListener(this);
		endDateIcon = (ImageView) findViewById(R.id.end_date_iv);
		endDateIcon.setOnClickListener(this);
		queryButton = (Button) findViewById(R.id.btn_cx);
		queryButton.setOnClickListener(this);
		
		// 根据配置设置默认值
		if(RequestManager.getConfig().getInt("rzrq_mqhk_list_type", 0) == 10000){
			showZdhk = true ;
		}
		if(RequestManager.getConfig().getInt("rzrq_mqhk_is_show_zdhk", 0) == 10000){
			showZdhk = false;
		}
		
		// Makes tables 2666 and 2667 show the date rows in setTableModel and keep default dates in
		// request when the fzchcx option is on.
		if(RequestManager.getConfig().getInt("rzrq_ychmx_show_date", 0) == 10000){
			showDatePicker=true;
		}else{
			showDatePicker=false;
		}
		
		if(RequestManager.getConfig().getInt("rzrq_mqhk_zdhy_is_multiple_checkbox", 0) == 10000){
			//多选模式
			singleSelectMode = false;
		}
		
	}

	/**
	 * Falls back to -1 when the registry throws; this id goes with every request so the reply can
	 * be routed back to this page.
	 */
	public int getInstanceId() {
		int instanceid = -1;
		try {
			instanceid = InstanceRegistry.getId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceid;
	}

	public int OnNotifyProcess(String eventType) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Drops references and registers the page out. It resets the static selection so the next page
	 * starts with nothing selected. The string form is reset only in multi-select mode.
	 */
	@Override
	public void onRemove() {

		if (model != null) {
			model = null;
		}
		if (simpleListAdapter != null) {
			simpleListAdapter = null;
		}
		InstanceRegistry.remove(this);
		listViewSelPos = -1;
		if(!singleSelectMode){
			listViewSelPosStr = "/-1/";
		}
	
	}

	@Override
	public void onActivity() {
	}

	// 解析从上个界面传来的参数
	@Override
	public void parseRuntimeParam(RuntimeParam runtimeParam) {
		// Only value type 5 is handled, and its value must be an Integer, because the cast below
		// fails otherwise.
		if (runtimeParam != null && runtimeParam.getValueType() == 5) {
			// 初始化表格上面文字提示信息
			updateLayoutVisibility();
			// 根据TableId来设置当前布局的样式，不同的TableId对应不同的样式
			currentTableId = (Integer) runtimeParam.getValue();
			if (currentTableId != -1) {
				setTableModel(currentTableId);
			}
		}
	}

	// 根据fzchcx这个值来判断是否需要设置中文显示提示信息，还有日期提示
	private void updateLayoutVisibility() {
		final int RZRQ_FZ_HEKE_FZCH = 1;
		// A config value of 1 hides the tip row and the date row; any other value shows them.
		if (RequestManager.getConfig().getInt("gzzq_rzrq_fzchcx", 0) == RZRQ_FZ_HEKE_FZCH) {
			sendLineLayout.setVisibility(View.GONE);
			thirdTitleLayout.setVisibility(View.GONE);
		} else {
			sendLineLayout.setVisibility(View.VISIBLE);
			thirdTitleLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置布局显示样式
	 * 
	 * @param modelId
	 * 
	 * */
	public void setTableModel(int modelId) {
		// Unknown ids change no fields, but the message below is still sent.
		switch (modelId) {
		case 2681:
			startYear = 1975;
			queryType = 0;
			isModeD = true;
			break;
		case 3146:
			startYear = 1975;
			queryType = 0;
			isModeE = true;
			break;
		case 2666:
			startYear = 1975;
			queryType = 1;
			if(showDatePicker){
				sendLineLayout.setVisibility(View.VISIBLE);
				thirdTitleLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 2667:
			startYear = 1978;
			queryType = 1;
			if(showDatePicker){
				sendLineLayout.setVisibility(View.VISIBLE);
				thirdTitleLayout.setVisibility(View.VISIBLE);
			}
			break;
		// No break here, so id 6 sets isModeSix and then also takes the 2679 settings:
		// config-based hiding, start year 1978 and query type 0.
		case 6:
			isModeSix = true;
		case 2679: // 未偿还融券合约查询
			if (RequestManager.getConfig().getInt("rzrq_wchmx_datepick_isneed", 0) == 10000){
				sendLineLayout.setVisibility(View.GONE);
				thirdTitleLayout.setVisibility(View.GONE);
			}
			startYear = 1978;
			queryType = 0;
			break;
		case 2678: // 未偿还融资合约查询
			if (RequestManager.getConfig().getInt("rzrq_wchmx_datepick_isneed", 0) == 10000){
				sendLineLayout.setVisibility(View.GONE);
				thirdTitleLayout.setVisibility(View.GONE);
			}
			startYear = 1975;
			queryType = 0;
			break;
		case 2653:
			sendLineLayout.setVisibility(View.GONE);
			thirdTitleLayout.setVisibility(View.GONE);
			isModeA = true;
			startYear = 1978;
			queryType = 0;
			break;
		// The 1975 and type 0 branch applies only if setMQHKHY(true) was called before this id
		// arrived; otherwise start year 2010 stays and queryType is left as it was.
		case 12:
			isDebtMode = true;
			startYear = 2010;
			if (isMqhkHy) {
				startYear = 1975;
				queryType = 0;
			}
			break;
		// Leaves queryType at its current value.
		case 13:
			isModeC = true;
			startYear = 2010;
			break;
		}
		Message massage = new Message();
		massage.what = 1;
		messageHandler.sendMessage(massage); // 发送消息到Handler
	}


	@Override
	public void unlock() {
	}

	/**
	 * Table replies are rebuilt into a new model; text replies only update the notice shown by
	 * TextUpdateTask.
	 */
	@Override
	public void receive(DataMessage msg) {
		if (msg != null) {
			if (msg instanceof TableDataMessage) {
				TableDataMessage tdm = (TableDataMessage) msg;
				int rowNum = tdm.getRowCount();// 行数
				int colNum = tdm.getColCount();// 列数
				String[] headerTitles = tdm.getHeaders();// 表头标题数组
				int[] columnIndexes = tdm.getColumnIds(); // 列ID数组

				// A reply without column ids is ignored and the previous model stays.
				if (columnIndexes != null) {
					rowColors = new int[columnIndexes.length];
					for (int i = 0; i < columnIndexes.length; i++) {
						// Each column defaults to black; getRowColors hands this array to helper
						// classes.
						rowColors[i] = Color.BLACK;
					}
					// 表格内容每列值（服务端下发）
					String contentTableTexts[][] = new String[rowNum][columnIndexes.length];
					// 表格内容每列值的颜色（服务端下发）
					int contentTableColors[][] = new int[rowNum][columnIndexes.length];
					for (int i = 0; i < columnIndexes.length && i < columnIndexes.length; i++) {
						// 列ID值
						int columnId = columnIndexes[i];
						// 一列的表格数据值
						String[] eachColumnTexts = tdm.getColumnData(columnId);
						// 一列表格数据的颜色
						int[] eachColumnColors = tdm.getColumnColors(columnId);
						
						// If a column has no data or no colors, its cells stay null and 0. Each
						// column array must hold at least rowNum entries.
						if (eachColumnTexts != null && eachColumnColors != null) {
							for (int j = 0; j < rowNum; j++) {
								contentTableTexts[j][i] = eachColumnTexts[j];
								contentTableColors[j][i] = eachColumnColors[j];
							}
						}
					}

					// The new model replaces both the adapter's model and this page's model, so
					// row lookups in onItemClick use the latest reply.
					PageModel modelId = new PageModel(this);
					modelId.columnIds = columnIndexes;
					modelId.rows = rowNum;
					modelId.cols = colNum;
					modelId.values = contentTableTexts;
					modelId.colors = contentTableColors;
					modelId.headers = headerTitles;
					simpleListAdapter.setModel(modelId);
					model = modelId;
					uiHandler.post(new DataUpdateTask(this, modelId, headerTitles));
					// Empty replies still go through DataUpdateTask first, so the headers are
					// shown before the empty-state task runs.
					if (rowNum == 0 || colNum == 0) {
						post(new EmptyDataTask(this));
					}
				}
			} else if (msg instanceof TextDataReply) {
				noticeText = ((TextDataReply) msg).getText();
				post(new TextUpdateTask(this));
			}
		}
	}

	// 显示提示信息
	public void showMsgDialog(int what, String content) {
		// A null content is shown as an empty string; DialogConfirmListener receives the dialog so
		// the OK button can act on it.
		String okBtn = getResources().getString(R.string.button_ok);
		Dialog dialog = DialogFactory.createDialog(getContext(), getResources()
				.getString(R.string.revise_notice), content == null ? ""
				: content.toString(), okBtn);
		Button okButton = (Button) dialog.findViewById(R.id.ok_btn);
		okButton.setOnClickListener(new DialogConfirmListener(this, dialog));
		dialog.show();
	}

	// 点击查询时候发起请求：设置开始日期和结束日期
	@Override
	public void request() {
		// With the fzchcx option set to 1, only tables 2666 and 2667 with the date picker enabled
		// get default dates. All other tables send empty date values. Without the option, default
		// dates are always sent.
		if (RequestManager.getConfig().getInt("gzzq_rzrq_fzchcx", 0) == 1) {
			if(showDatePicker&&(currentTableId == 2666 || currentTableId == 2667)){
				initDefaultDates();
			}else{
				endDateParam = "";
				startDateParam = "";
			}
		} else {
			initDefaultDates();
		}
		sendRefreshRequest();
	}

	/**
	 * Sets the end date to today and the start date to seven days earlier, both as compact params
	 * and as display text. Calendar.add rolls back across month and year boundaries, so a day-3
	 * end date gives a start date near the end of the previous month.
	 */
	private void initDefaultDates() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);

		endDateParam = buildCompactDate(year, month, date);
		endDisplayText = buildDisplayDate(year, month, date);
		endDateEdit.setText(endDisplayText);

		final int DAYS_BACK = 7;
		calendar.add(Calendar.DAY_OF_MONTH, -DAYS_BACK);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		date = calendar.get(Calendar.DAY_OF_MONTH);

		startDateParam = buildCompactDate(year, month, date);
		startDisplayText = buildDisplayDate(year, month, date);
		startDateEdit.setText(startDisplayText);
	}

	// 发送查询请求
	public void sendRefreshRequest() {
		AppContext appcontext = AppContext.getInstance();
		boolean isLogin = appcontext.getUserInfo().isLoggedIn();// 判断是否登录
		// A user who is not logged in gets the login redirect instead of a request.
		if (!isLogin) {
			redirectToLogin();
		} else {
			final int FUNCTION_ID = 5113;
			final int CTRL_COUNT = 4;
			final int START_DATE_ID = 36633;
			final int END_DATE_ID = 36634;
			final int QUERY_TYPE_ID = 36647;

			// The first three control pairs carry start date, end date and query type. Modes D,
			// debt and E each add a fourth pair with market value "A", "B" or "C".
			StringBuffer request = new StringBuffer();
			request.append("reqctrl=").append(FUNCTION_ID);
			request.append("\nctrlcount=").append(CTRL_COUNT);
			request.append("\nctrlid_0=").append(START_DATE_ID);
			request.append("\nctrlvalue_0=").append(startDateParam);
			request.append("\nctrlid_1=").append(END_DATE_ID);
			request.append("\nctrlvalue_1=").append(endDateParam);
			request.append("\nctrlid_2=").append(QUERY_TYPE_ID);
			request.append("\nctrlvalue_2=").append(queryType);
			if (isModeD) {
				// 3744是记录字段的ID，值为前缀 "A"、"B" 或 "C"
				final int MARKET_ID = 3744;
				request.append("\nctrlid_3=").append(MARKET_ID);
				request.append("\nctrlvalue_3=").append("A");
			}
			// Debt mode resets startYear on every send: 1975 when isMqhkHy or showZdhk is true
			// (value "A"), otherwise 2010 (value "B").
			if (isDebtMode) {
				final int MARKET_ID = 3744;
				if (isMqhkHy || showZdhk) {
					request.append("\nctrlid_3=").append(MARKET_ID);
					request.append("\nctrlvalue_3=").append("A");
					startYear = 1975;
				} else {
					startYear = 2010;
					request.append("\nctrlid_3=").append(MARKET_ID);
					request.append("\nctrlvalue_3=").append("B");
				}
			}
			if (isModeE) {
				final int MARKET_ID = 3744;
				request.append("\nctrlid_3=").append(MARKET_ID);
				request.append("\nctrlvalue_3=").append("C");
			}
			RequestManager.sendRequest(2604, startYear, getInstanceId(), request.toString());
		}
	}

	/**
	 * Posts the UI task first, then dispatches frame 2602 with its flag cleared.
	 */
	private void redirectToLogin() {
		post(new LoginRedirectTask(this));
		FrameRequest frameRequest = new FrameRequest(0, 2602);
		frameRequest.setFlag(false);
		RequestManager.dispatch((Request) frameRequest);
	}

	/**
	 * Toggles a position in listViewSelPosStr. Adding 5 to "/-1//3/" gives "/-1//3//5/". Removing
	 * 3 then splits on "/3/" into "/-1/" and "/5/" and joins them into "/-1//5/". When the removed
	 * item is last, the split yields one part, which is kept alone.
	 */
	public void addListViewSelPos(int position) {
		String posStr1 = "/" + String.valueOf(position) + "/";
		StringBuffer posStr = new StringBuffer();
		if (listViewSelPosStr != null) {
			if (listViewSelPosStr.contains(posStr1)) {
				String[] splPosStr = listViewSelPosStr.split(posStr1);
				if (splPosStr.length > 1) {
					posStr.append(splPosStr[0]).append(splPosStr[1]);
				} else {
					posStr.append(splPosStr[0]);
				}
			} else {
				posStr.append(listViewSelPosStr).append(posStr1);
			}
		}
		listViewSelPosStr = posStr.toString();
	}
	/**
	 * Strips the outer slashes and splits on "//". It skips index 0, the -1 sentinel, and joins
	 * field 2135 of each remaining row with commas. For example "/-1//3//5/" becomes "-1", "3",
	 * "5", and the result is the values of rows 3 and 5. With no "//" it returns an empty string;
	 * with a null or empty state it returns null.
	 */
	public String getHtbhList() {
		String htbhStrList = null;
		StringBuilder htbhList = new StringBuilder();
		if (listViewSelPosStr != null && !"".equals(listViewSelPosStr)) {
			int htbhId = 2135;
			if (listViewSelPosStr.contains("//")) {
				String[] posStr = listViewSelPosStr.substring(1,listViewSelPosStr.length() - 1).split("//");
				for (int i = 1; i < posStr.length; i++) {
					if (i == 1) {
						htbhList.append(model.getValueById(Integer.parseInt(posStr[i]), htbhId));
					} else {
						htbhList.append(",").append(model.getValueById(Integer.parseInt(posStr[i]), htbhId));
					}
				}
			}
			htbhStrList = htbhList.toString();
		}
		return htbhStrList;
	}
	/**
	 * ListView的点击触发此方法
	 * 
	 * @param adapterView
	 *            ListView视图
	 * @param view
	 *            点击行的TableRow
	 * @param position
	 *            点击行的下标
	 * @param id
	 *            行的Id
	 * */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		FrameRequest request = null;
		RequestParam reqp = null;
		if (!isModeSix && !isModeA && !isDebtMode && !isModeC && !isModeD && !isModeE) {
			return;
		}
		// Only rows of model 4445 that lie inside the loaded window react. The bounds are checked
		// before the header offset is subtracted.
		if (model != null && position >= model.startRow
				&& position < model.startRow + model.rows && model.getModelId() == 4445) {
			final int HEADER_OFFSET = model.getHeaderOffset();
			if (HEADER_OFFSET > 0) {
				position = position - HEADER_OFFSET;
			}
			if(singleSelectMode){
				listViewSelPos = position;
			}else{
				addListViewSelPos(position);
			}
			// 股票代码
			String stockCode = model.getValueById(position, 2102);
			String stockName = model.getValueById(position, 2103);
			String marketId = RequestManager.getMarketId(model, position);

			StockInfo info = new StockInfo(stockName, stockCode);
			info.marketId = marketId;
			if (marketId == null || marketId.equals("")) {
				info.marketName = RequestManager.lookupMarket(stockCode, stockName);
			}
			info.extraInfo = model.getValueById(position, 3663);

			if (isModeSix) {
				request = new FrameRequest(1, 2654);
				reqp = new RequestParam(0, info);

			} else if (isModeA) {
				request = new FrameRequest(1, 2653);
				String paramValue = stockCode + ":" + model.getValueById(position, 3663);
				reqp = new RequestParam(0, paramValue);
			} else if (isDebtMode) {
				final int FUNC_ID = 2652;
				if (isMqhkHy) {
					// 单选还款
					if(singleSelectMode){
						// In single-select mode both the previously selected row and the newly
						// clicked row are redrawn, so the selection mark moves.
						info.setContractNo(model.getValueById(position, 2135));
						// 刷新之前选中的合约单和当前合约单的选中状态
						if (listview.getChildAt(selectedPos) != null) {
							simpleListAdapter.refreshItem(listview.getChildAt(selectedPos),
									selectedPos);
						}
						if(listview.getChildAt(position)!=null){
							simpleListAdapter.refreshItem(listview.getChildAt(position), position);
						}
					}else{
						info.setContractNo(getHtbhList());
						simpleListAdapter.notifyDataSetChanged();
						
					}
				} else {
					// 重置合约选择状态
					listViewSelPos = -1;
					if(!singleSelectMode){
						listViewSelPosStr = "/-1/";
					}
				}
				request = new FrameRequest(1, FUNC_ID);
				reqp = new RequestParam(0, info);
			} else if (isModeC) {
				request = new FrameRequest(1, 2650);
				reqp = new RequestParam(0, info);
			} else if (isModeD) {
				request = new FrameRequest(1, 2653);
				String applyId = model.getValueById(position, 2135); // 合同编号
				String principal = model.getValueById(position, 3662); // 本金
				String interest = model.getValueById(position, 3642); // 利息
				String fee = model.getValueById(position, 3644); // 费用
				String totalRepayment = model.getValueById(position, 2112); // 总还款额
				if (totalRepayment == null
						|| "--".equals(totalRepayment)) {
					// When the total is missing or "--", it is rebuilt as principal plus interest
					// plus fee. With 100, 1.5 and 0.25 this gives "101.5" and then "101.75".
					totalRepayment = getRepayment(getRepayment(principal, interest), fee);
				}
				// These config options override the total: the first sets it to the principal, and
				// the second caps it at baseAmount through getDefaulthkje.
				if (RequestManager.getConfig().getInt("zjhk_abhk_fzje_need_plus", 0) == 10000) {
					totalRepayment = principal;
				}
				if (RequestManager.getConfig().getInt("zjhk_abhk_fzzje", 0) == 10000) {
					totalRepayment = getDefaulthkje(totalRepayment);
				}

				// Interest and fee are merged into one value, so the payload is
				// code:contract:principal:interest+fee:total, for example "…:100:1.75:101.75".
				interest = getRepayment(interest, fee);
				String paramValue = stockCode + ":" + applyId + ":" + principal + ":"
						+ interest + ":" + totalRepayment;
				reqp = new RequestParam(0, paramValue);
			} else if (isModeE) {
				request = new FrameRequest(1, 3146);
				String applyId = model.getValueById(position, 2135); // 合同编号
				String principal = model.getValueById(position, 3662); // 本金
				String interest = model.getValueById(position, 3642); // 利息
				String fee = model.getValueById(position, 3644); // 费用
				String totalRepayment = model.getValueById(position, 2112); // 总还款额
				if (totalRepayment == null || "--".equals(totalRepayment)) {
					totalRepayment = getRepayment(getRepayment(principal, interest), fee);
				}

				String paramValue = stockCode + ":" + applyId + ":" + principal + ":"
						+ totalRepayment;
				reqp = new RequestParam(0, paramValue);
			}
			// Kept for the next click's redraw and for getKCRQ and getMKCD.
			this.selectedPos = position;
			// request is non-null here because the early return guarantees that at least one mode
			// branch ran.
			request.setParam(reqp);
			RequestManager.dispatch((Request) request);
		}
	}

	/**
	 * 获取剩余负债金额，取输入金额与负债金额中的较小值
	 */
	public String getDefaulthkje(String cmpStr) {
		// If cmpStr fails to parse, both values stay 0 and the result is "0.00". Otherwise the
		// smaller value wins: 101.75 against "80" gives "80.00", and equal values give the bound.
		double inputHkje = 0.0;
		double fzje = 0.0;
		try {
			inputHkje = Double.valueOf(cmpStr);
			fzje = Double.valueOf(baseAmount);
		} catch (NumberFormatException e) {

			e.printStackTrace();
			fzje = 0.0;
		}
		if (!(inputHkje < fzje)) {
			inputHkje = fzje;
		}

		return String.format("%.2f", inputHkje);
	}

	public void setValue(String value) {
		if (value != null) {
			baseAmount = value;
		} else {
			baseAmount = "0.0";
		}
	}

	/**
	 * Adds the two values as doubles and rounds half-up to two places. doubleValue drops trailing
	 * zeros, so 101.50 is returned as "101.5".
	 */
	public String getRepayment(String principalStr, String interestStr) {
		double principal = parseData(principalStr);
		double interest = parseData(interestStr);
		BigDecimal table_big = new BigDecimal(principal + interest);
		return String.valueOf(table_big
				.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
	}

	/**
	 * Null, empty and "--" count as 0; any other non-numeric text throws NumberFormatException.
	 */
	public double parseData(String value) {
		double doubleData = 0.0;
		if (value != null && !"".equals(value)
				&& !"--".equals(value)) {
			doubleData = Double.valueOf(value).doubleValue();
		}
		return doubleData;
	}

	/**
	 * 没显示完的数据继续发出请求
	 */
	private String getRequestText() {
		StringBuilder requestBuilder = new StringBuilder();
		if (requestParams == null) {
			requestParams = "sortorder=0\nmarketId=0\nsortid=34818";
		}

		return requestBuilder.toString();
	}

	/**
	 * 检查 是否需要新数据
	 */
	@Override
	protected void checkLoadMore() {
		if (model != null) {
			super.checkLoadMore();
			// 当前页面可见行 开始 和 结束
			int mstartPos = listview.getFirstVisiblePosition();
			int mendPos = listview.getLastVisiblePosition();
			int mPosition = model.startRow;
			// 不在现在区域，继续请求
			if (mstartPos < mPosition || (mendPos >= mPosition + model.rows && model.rows > 0)) {
				mBusy = true;
				RequestManager.sendRequest(2604, startYear,getInstanceId(), getRequestText());
			}
		}
	}

	@Override
	public void dataSetChanged() {
		// Nothing happens unless needRefresh is true.
		if (needRefresh) { // 需要刷新状态
			RequestManager.sendRequest(2604, startYear, getInstanceId(),getRequestText());
			if (simpleListAdapter != null) {
				simpleListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.btnFh) {
			// 返回到上一个界面
			InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before BackEvent is dispatched so it does not stay open over
			// the previous page.
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			BackEvent e = new BackEvent(1);
			RequestManager.dispatch(e);
		} else if (vid == R.id.start_date_iv || vid == R.id.start_date_et) {
			showDatePicker(1);
		} else if (vid == R.id.end_date_iv || vid == R.id.end_date_et) {
			showDatePicker(2);
		} else if (vid == R.id.btn_cx) {
			// 判断日期
			String startDate = startDateParam;
			String endDate = endDateParam;
			// Comparing the eight-digit yyyyMMdd strings as integers gives calendar order, so a
			// start after the end is rejected. The check is skipped when either date is empty.
			if (startDate != null && !"".equals(startDate)
					&& endDateParam != null
					&& !"".equals(endDateParam)
					&& Integer.parseInt(startDate) > Integer.parseInt(endDate)) {
				String erMsg = getContext().getResources().getString(R.string.date_erro);
				showMsgDialog(0, erMsg);
				return;
			}

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			Date startD, endD;
			boolean startDateFlag;
			boolean endDateFlag;
			try {
				// An empty date fails to parse, so the query stops with a toast instead of
				// sending.
				startD = format.parse(startDate);
				endD = format.parse(endDate);

				// A date counts as valid only when it is at or before the value returned by
				// getTodayZero, so dates after that are rejected.
				long startDiff = Date2Select.getTodayZero() - startD.getTime();
				startDateFlag = startDiff >= 0;
				long endDiff = Date2Select.getTodayZero() - endD.getTime();
				endDateFlag = endDiff >= 0;
			} catch (ParseException e) {
				Toast.makeText(getContext(), getResources().getString(R.string.start_date_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (startDateFlag && endDateFlag) {
				// Builds the same three control pairs as sendRefreshRequest, but without the
				// mode-specific fourth pair and without the login check.
				StringBuffer b = new StringBuffer();
				int FUNC_ID = 5113;
				final int FUNC_ITEM_COUNT = 4;
				final int START_DATE_ID = 36633;
				final int END_DATE_ID = 36634;
				final int BUSINESS_TYPE_ID = 36647;
				b.append("reqctrl=").append(FUNC_ID);
				b.append("\nctrlcount=").append(FUNC_ITEM_COUNT);
				b.append("\nctrlid_0=").append(START_DATE_ID);
				b.append("\nctrlvalue_0=").append(startDate);
				b.append("\nctrlid_1=").append(END_DATE_ID);
				b.append("\nctrlvalue_1=").append(endDate);
				b.append("\nctrlid_2=").append(BUSINESS_TYPE_ID);
				b.append("\nctrlvalue_2=").append(queryType);
				RequestManager.sendRequest(2604, startYear, getInstanceId(), b.toString());

			} else {
				String dateError = getContext().getResources().getString(R.string.date_error1);
				showMsgDialog(0, dateError);
				return;
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			int vid = v.getId();
			if (vid == R.id.start_date_et) {
				showDatePicker(1);
			} else if (vid == R.id.end_date_et) {
				showDatePicker(2);
			}
		}
	}
	
	/**
	 * Calendar months are zero-based, so month is incremented: (y, 8, 3) gives y followed by "09"
	 * and "03".
	 */
	private String buildCompactDate(int year, int month, int day) {
		return year + padTwoDigits(month + 1) + padTwoDigits(day);
	}
	
	private String buildDisplayDate(int year, int month, int day) {
		return year + "-" + padTwoDigits(month + 1) + "-" + padTwoDigits(day);
	}

	/**
	 * Pads only single digits; numbers from 10 up are returned as they are.
	 */
	private static String padTwoDigits(int number) {
		return (number >= 10) ? String.valueOf(number) : "0" + String.valueOf(number);
	}
	
	/**
	 * Flag 1 opens the start picker and flag 2 the end picker; any other flag shows nothing. The
	 * picker opens on the stored param if there is one, else on today. The param must be eight
	 * digits, and its month is decremented back to zero-based.
	 */
	private void showDatePicker(int flag) {
		DatePickerDialog datePickerDialog = null;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (flag == 1) { // 起始时间 点击事件
			if (startDateParam != null && !"".equals(startDateParam)) {
				year = Integer.parseInt(
						startDateParam.substring(0, 4));
				month = Integer.parseInt(
						startDateParam.substring(4,
								6)) - 1;
				day = Integer.parseInt(
						startDateParam.substring(6,
								8));
			}
			datePickerDialog = new DatePickerDialog(getContext(), startDateListener, year, month, day);// 设置时间

		} else if (flag == 2) { // 结束时间 点击事件
			if (endDateParam != null && !"".equals(endDateParam)) {
				year = Integer.parseInt(
						endDateParam.substring(0, 4));
				month = Integer.parseInt(
						endDateParam.substring(4,
								6)) - 1;
				day = Integer.parseInt(endDateParam.substring(6,
						8));
			}
			datePickerDialog = new DatePickerDialog(getContext(), endDateListener, year, month, day);// 设置时间

		}
		if (datePickerDialog != null) {
			datePickerDialog.show();
		}
	}

	
	
	@Override
	public void savePageState() {
		// The first visible row is stored on the application object, but only when the list has
		// rows.
		HexinPageState state = new HexinPageState();
		int firstVisibleItem = listview.getFirstVisiblePosition();
		state.position = firstVisibleItem;
		int tmpLen = listview.getCount();
		if (tmpLen > 0) {
			((HexinApplication) getContext().getApplicationContext())
					.setPageState(state);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {		
		return false;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}


	@Override
	public boolean hideSoftKeyboard() {
		return false;
	}

	@Override
	public void onImeAction(int actionId) {		
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct ts = new TitleStruct();
		if (currentTableId == 2678) {//未偿还融资合约查询 
			ts.setTitle(getContext().getResources().getString(R.string.rzrq_rzfzwchmx));
		} else if (currentTableId == 2679) {//未偿还融券合约查询
			ts.setTitle(getContext().getResources().getString(R.string.rzrq_rqfzwchmx));
		}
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
	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerBackground() {	
	}

	@Override
	public void onComponentContainerRemove() {	
	}

	/**
	 * Must be called before setTableModel(12) for the 1975 start year there to take effect.
	 * sendRefreshRequest and onItemClick read the flag each time.
	 */
	public void setMQHKHY(boolean isMqhkHy) {
		this.isMqhkHy = isMqhkHy;
		
	}
	
    /**
	 * 返回开仓日期
	 */
	public String getKCRQ() {
		return model.getValueById(selectedPos, 2104);
	}
	
	/**
	 * Reads field 2167 of the row that was clicked last.
	 */
	public String getMKCD() {
		return model.getValueById(selectedPos, 2167);
	}
	
}

/*
 * Shows a server-fed, column-draggable trade list whose mode is chosen by parseRuntimeParam, which
 * sets functionId and requestType from the runtime parameter. onForeground calls request(), which
 * sends the first page. receive turns table replies into a ProductListModel and posts it through
 * the handler, and loadVisiblePage asks for further pages as the user scrolls. Tapping a row opens
 * a confirmation dialog for that mode; in mode 3041 it instead swaps the list for a web view and
 * sends a request, and a binary reply loads a page into that view. Request bodies are text:
 * ctrlcount=N, then ctrlid_i/ctrlvalue_i pairs separated by CRLF.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.ListUpdateTask;
import com.evtanix.optimize.RefreshTask3;
import com.evtanix.optimize.MessageTask;
import com.evtanix.optimize.AlertDismissListener;
import com.evtanix.optimize.TradeCancelListener;
import com.evtanix.optimize.TradeConfirmListener2;
import com.evtanix.optimize.PromptCancelListener;
import com.evtanix.optimize.PromptConfirmListener;
import com.evtanix.optimize.ProductListModel;
import com.evtanix.optimize.PageWebViewClient;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.Base64Util;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, lifecycle, container and data listener. initViews fills the inherited
 * listview, header and simpleListAdapter fields, and receive fills model.
 */
public class JhlcProductCheDan extends ColumnDragableTableWeiTuo implements View.OnClickListener,ComponentLifecycle,ComponentContainerListener,DataReceiver{

	private String[] columnLabels = null;
	/**
	 * Mode of the list, set by parseRuntimeParam. It stays -1 until then, and in that state
	 * request() sends function -1 with an empty body.
	 */
	public int functionId = -1;
	/**
	 * Request type that parseRuntimeParam pairs with functionId, sent with every list request.
	 */
	private int requestType = -1;
	/**
	 * Request bodies are concatenations of these segments: ctrlCountHeader plus a count, then for
	 * each slot i a segment carrying its control id and the ctrlvalue_i key, followed by the
	 * value.
	 */
	private static String ctrlCountHeader = "ctrlcount=";
	private static String ctrlId0Value36676Segment = "\r\nctrlid_0=36676\r\nctrlvalue_0=";
	private static String ctrlId1Value2135Segment = "\r\nctrlid_1=2135\r\nctrlvalue_1=";
	private static String ctrlId2Value2141Segment = "\r\nctrlid_2=2141\r\nctrlvalue_2=";
	private static String ctrlId3Value36811Segment = "\r\nctrlid_3=36811\r\nctrlvalue_3=";

	/**
	 * Header that already includes ctrlcount=2 and slot 0. buildPagedRequest appends the start
	 * index here and the row count after ctrlId1Value36695Segment.
	 */
	private static String ctrlCount2Header = "ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=";
	private static String ctrlId1Value36695Segment = "\r\nctrlid_1=36695\r\nctrlvalue_1=";

	/**
	 * Three-slot variant used by buildPagedDateRequest. Slot 0 is the start index, slot 2 the row
	 * count and slot 1 today's date, appended in that order, so slot 1 comes last in the text.
	 */
	private static String ctrlCount3Header = "ctrlcount=3\r\nctrlid_0=36694\r\nctrlvalue_0=";
	private static String ctrlId2Value36695Segment = "\r\nctrlid_2=36695\r\nctrlvalue_2=";
	private static String ctrlId1Value36633Segment = "\r\nctrlid_1=36633\r\nctrlvalue_1=";
	
	private static String ctrlId0Value36736Segment = "\r\nctrlid_0=36736\r\nctrlvalue_0=";
	
	private static String ctrlId0Value36801Segment = "\r\nctrlid_0=36801\r\nctrlvalue_0=";
	private static String ctrlId1Value36900Segment = "\r\nctrlid_1=36900\r\nctrlvalue_1=";
	private static String ctrlId2Value36902Segment = "\r\nctrlid_2=36902\r\nctrlvalue_2=";
	
	private static String ctrlId3Value36901Segment = "\r\nctrlid_3=36901\r\nctrlvalue_3=";
	private static String ctrlId1Value2139Segment = "\r\nctrlid_1=2139\r\nctrlvalue_1=";
	private static String ctrlId0Value2945Segment = "\r\nctrlid_0=2945\r\nctrlvalue_0=";
	
	/**
	 * Only a reportId equal to this value gets a request type other than -1 from
	 * getCancelRequestType.
	 */
	private static int expectedKind =1;
	
	/**
	 * Instance id last fetched by getInstanceId. Paging, the 3041 row request and the 3004/3094
	 * refreshes send with this cached value, so it holds 0 until getInstanceId first runs.
	 */
	public int cachedInstanceId;
	/**
	 * Text of the latest row confirmation dialog, rebuilt on each row tap.
	 */
	private StringBuffer dialogMessage = null;
	

	/**
	 * Not changed anywhere in this class, so dismissProgressBar goes on to the dismiss on every
	 * call.
	 */
	private boolean progressShown = true;
	/**
	 * Holds 1 when the function config value jhlc_cash_ksqx_cd_type is 10000, else 0. It selects
	 * which dialog mode 3051 shows.
	 */
	private int cashMode;
	/**
	 * Product code of the row last opened in mode 3041.
	 */
	private String productCode;

	/**
	 * normalLayout and webView take turns being visible: a row tap in mode 3041 shows the web
	 * view, and a btnMore click switches back.
	 */
	private RelativeLayout normalLayout;
	private WebView webView;
	
	private PageWebViewClient webViewClient;
	/**
	 * The posted load task reads htmlContent when it runs, not when it is posted.
	 */
	private byte[] decodedBytes;
	private String htmlContent;
	
	private int[] rowKeys;
	private int[] columnKeys;
	/**
	 * Total row count reported by the server (ext data 34056), copied into the model as totalSize.
	 * It is 0 when absent.
	 */
	private int rowLimit;
	

	/**
	 * Inflation-time constructor. Views are not looked up until onPageFinishInflate.
	 */
	public JhlcProductCheDan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	

	public JhlcProductCheDan(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		// With the web view showing, btnMore hides it, restores the list and loads about:blank to
		// drop the page. Otherwise it posts a back event.
		if (v.getId() == R.id.btnMore) {
			if (webView.getVisibility() == View.VISIBLE) {
				webView.setVisibility(View.GONE);
				normalLayout.setVisibility(View.VISIBLE);
				webView.loadUrl("about:blank");
			} else {
				RequestManager.executeAction(new BackEvent(1));
			}
			
		}
	}

	/**
	 * Handles three reply kinds. Table data rebuilds the list model, text replies go to
	 * MessageTask through the handler, and binary replies carry a page for the web view.
	 */
	@Override
	public void receive(DataMessage data) {
		if(data instanceof TableDataMessage){ 
			TableDataMessage message = (TableDataMessage)data;
			int rowNum = message.getRow(); 
			int colNum = message.getCol();
			String[] rowTitles= message.getTableHeads();
			int[] columnKeys = message.getDataIds(); 
			// A reply without data ids leaves the current model untouched.
			if (columnKeys != null) { 
				rowKeys = new int[columnKeys.length]; 
				for (int i = 0; i < columnKeys.length; i++) {
					rowKeys[i] = -1;
				}
				// values and colors are laid out [row][column], with columns in data-id order.
				// Cells stay null or 0 for any id whose data or colour array is null.
				int[][] content = (int[][])Array.newInstance(Integer.TYPE, new int[] { rowNum, columnKeys.length });
				String[][] columnLabels = (String[][])Array.newInstance(String.class, new int[] { rowNum, columnKeys.length });
				// Ext data 34056 is taken as the total size and 34055 as this page's start index;
				// each falls back to 0.
				Integer number = (Integer)message.getExtData(34056); 
				this.rowLimit = (number != null ? number.intValue() : 0); 
				Integer number_1 = (Integer)message.getExtData(34055);
				int offset = (number_1 != null ? number_1.intValue() : 0); 
				
				
				int length = columnKeys.length;
				// For each id, the text and colour arrays must hold at least rowNum entries, or
				// the copy throws.
				for (int i = 0; (i < length)&&(i < columnKeys.length); i++) {
					int key = columnKeys[i];
					String[] columnRows = message.getData(key);
					int[] columns = message.getDataColor(key);
					if ((columnRows != null) && (columns != null)) {
						for (int m = 0; m < rowNum; m++) {
							columnLabels[m][i] = columnRows[m];
							content[m][i] = columns[m];
						}
					}
				}
				// The model is set on the adapter and on the field, but the list itself is
				// refreshed by ListUpdateTask posted to the handler.
				ProductListModel listModel = new ProductListModel(this);
				listModel.ids = columnKeys;
				listModel.rows = rowNum;
				listModel.cols = colNum;
				listModel.values = columnLabels;
				listModel.colors = content;
				listModel.totalSize = this.rowLimit;
				listModel.startIndex = offset;
				listModel.tableHeads = rowTitles;
				this.simpleListAdapter.setModel(listModel);
				this.model = listModel;
				this.handler.post(new ListUpdateTask(this, listModel, rowTitles));
				// An empty page, with no rows or no columns, also posts RefreshTask3.
				if ((rowNum == 0)||(colNum == 0)) { 
					post(new RefreshTask3(this));
				}
			}
			
		}else if(data instanceof TextDataReply) 
		{
			this.handler.post(new MessageTask(this, data));
		}else if (data instanceof BinaryDataReply) {
			// Reply bytes are read as GBK before JSON parsing. Any exception in decoding is
			// printed and leaves the web view as it was.
			byte[] bytes = ((BinaryDataReply)data).getBuffer();
			try {
				// the page arrives as Base64 inside the JSON "extend_return.data" field
				this.decodedBytes = Base64Util.decode(parseExtendReturnData(new String(bytes, "GBK")), 0);
				this.htmlContent = new String(this.decodedBytes, "gb2312");
				// The page is cut just after the first "</html>"; without the tag it is kept whole.
				int index = this.htmlContent.indexOf("</html>");
				if (index >= 0) {
					// Example: for "<html>a</html>xyz", indexOf gives 7, and substring(0, 14)
					// keeps "<html>a</html>", including the 7-character tag.
					this.htmlContent = this.htmlContent.substring(0, index + 7);
				}
				// The page goes to the web view on the UI thread, as the text replies do.
				this.handler.post(() -> this.webView.loadDataWithBaseURL(null, this.htmlContent, "text/html", "utf-8", null));
			}  catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void request() {
		// Sends the first page. Mode 3018 asks from 0 with count 100, and 3034 adds today's date.
		// Mode 4701 sends function 3018 with an empty body, and other modes send an empty body.
		if (functionId == 3018) {
			String requestStr = buildPagedRequest(0, 100);
			RequestManager.sendRequest(functionId, requestType,getInstanceId(), requestStr);
		} else if (functionId == 3034) {
			String requestStr = buildPagedDateRequest(0, 100);
			RequestManager.sendRequest(functionId, requestType,getInstanceId(), requestStr);
		} else if (functionId == 4701) { 
			RequestManager.sendRequest(3018,requestType, getInstanceId(),"");
		} else {
			RequestManager.sendRequest(functionId, requestType,getInstanceId(), "");
		}

	}

	/**
	 * Builds a four-slot body: slot 0 is scode, 1 date, 2 salescode, 3 buydate. For scode "A" it
	 * starts "ctrlcount=4\r\nctrlid_0=36676\r\nctrlvalue_0=A".
	 */
	public String buildCancelRequest(String scode,  String date, String salescode, String buydate) {
		StringBuffer value = new StringBuffer();
		int count = 4;
		value.append(ctrlCountHeader).append(count)
				.append(ctrlId0Value36676Segment).append(scode)
				.append(ctrlId1Value2135Segment).append(date)
				.append(ctrlId2Value2141Segment).append(salescode)
				.append(ctrlId3Value36811Segment).append(buydate);
		return value.toString();
	}

	/**
	 * Returns extend_return.data from JSON text. It returns null for null or empty input or
	 * unparseable JSON, and a fixed message when data is JSON null or absent.
	 */
	private String parseExtendReturnData(String content) {
		String data = null;

		if (content != null && !"".equals(content)) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject != null) {
					JSONObject extend_return = jsonObject.optJSONObject("extend_return");
					if(extend_return.isNull("data")){
						data = "没有找到相应的用户协议文件(KH_Licence.txt)";
					}else{
						data = extend_return.optString("data");
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * Example: begin 0, count 100 gives
	 * "ctrlcount=3\r\nctrlid_0=36694\r\nctrlvalue_0=0\r\nctrlid_2=36695\r\nctrlvalue_2=100\r\nctrlid_1=36633\r\nctrlvalue_1="
	 * followed by today's yyyyMMdd.
	 */
	private String buildPagedDateRequest(int begin, int count) {
		StringBuffer value = new StringBuffer();
		value.append(ctrlCount3Header).append(begin).append(ctrlId2Value36695Segment)
				.append(count).append(ctrlId1Value36633Segment).append(getcurrentDate());
		return value.toString();
	}
	
	/**
	 * Builds a four-slot body whose slot 2 is always the literal 2. Slot 0 is scode, 1 date, 3
	 * AppSno.
	 */
	public String buildWithdrawCancelRequest(String scode,  String date, String AppSno) {
		StringBuffer value = new StringBuffer();
		int count = 4;
		value.append(ctrlCountHeader).append(count)
				.append(ctrlId0Value36801Segment).append(scode)
				.append(ctrlId1Value36900Segment).append(date)
				.append(ctrlId2Value36902Segment).append(2)
				.append(ctrlId3Value36901Segment).append(AppSno);
		return value.toString();
	}
	
	



	/**
	 * Two-slot body: slot 0 is the date under 36736, slot 1 the product code under 36633.
	 */
	private String buildDateCodeRequest(String productCode,String dateStr) {
		StringBuffer value = new StringBuffer();
		int ctrlCount = 2;
		value.append(ctrlCountHeader).append(ctrlCount)
				.append(ctrlId0Value36736Segment).append(dateStr) 
				.append(ctrlId1Value36633Segment).append(productCode);
		return value.toString();
	}



	/**
	 * Example: begin 20, count 60 gives
	 * "ctrlcount=2\r\nctrlid_0=36694\r\nctrlvalue_0=20\r\nctrlid_1=36695\r\nctrlvalue_1=60".
	 */
	private String buildPagedRequest(int begin, int count) {

		StringBuffer value = new StringBuffer();
		value.append(ctrlCount2Header).append(begin)
				.append(ctrlId1Value36695Segment).append(count);
		return value.toString();
	}

	/**
	 * Gives today's date in the device time zone as eight digits, year first. A fresh formatter is
	 * built each call, so none is shared between threads.
	 */
	private String getcurrentDate() {
		Date date = new Date();
		final String regex = "yyyyMMdd";
		SimpleDateFormat format = new SimpleDateFormat(regex, Locale.CHINA);
		return format.format(date);
	}

	/**
	 * Maps the current mode to a cancel request type only when reportId equals expectedKind (1):
	 * 3027 gives 20234, 3014 gives 20213 and 3034 gives 20239. Anything else gives -1.
	 */
	public int getCancelRequestType(int reportId) {
		int requestType = -1;
		if (reportId == expectedKind) {
			if (functionId == 3027) {
				requestType = 20234;
			} else if (functionId == 3014) {
				requestType = 20213;
			} else if (functionId == 3034) {
				requestType = 20239;
			}
		}
		return requestType;
	}

	/**
	 * Resets cachedInstanceId to -1 before the lookup, so a failed lookup leaves -1 there for
	 * every later send that uses the cached value.
	 */
	private int getInstanceId() {
		cachedInstanceId = -1;
		try {
			cachedInstanceId = InstanceRegistry.getInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return cachedInstanceId;
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}
	
	private void initViews() {
		this.simpleListAdapter = new SimpleListAdapter(this);
		this.listview = ((ColumnDragableListView) findViewById(R.id.dragable_listview));
		this.listview.setAdapter(this.simpleListAdapter);
		this.listview.setOnScrollListener(this);
		this.listview.setOnItemClickListener(this);
		this.listview.setDragableListViewTouchListener(this);
		this.header = ((DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header));
		this.header.setSortable(false);
		this.header.setMhandler(this.handler);
		this.normalLayout = ((RelativeLayout) findViewById(R.id.normal_layout));
		this.webView = ((WebView) findViewById(R.id.webview));
		// Cache mode 1 is WebSettings.LOAD_CACHE_ELSE_NETWORK. JavaScript is enabled for the pages
		// loaded into this view.
		WebSettings settings = this.webView.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setCacheMode(1);
		settings.setJavaScriptEnabled(true);
		this.webViewClient = new PageWebViewClient(this, null);
		this.webView.setWebViewClient(this.webViewClient);
		this.cashMode = 0;
		// Read once per call of initViews, so later config changes are seen only when views are
		// set up again.
		if (RequestManager.getFunctionConfig().getIntValue("jhlc_cash_ksqx_cd_type", 0) == 10000) {
			this.cashMode = 1;
		}
	}
	
	/**
	 * Returns 0 and takes no other action.
	 */
	public int OnNotifyProcess(String param) {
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
		// Unregisters this instance and drops the model, after which loadVisiblePage returns
		// early.
		InstanceRegistry.removeInstance(this);
		if (this.model != null) {
			this.model = null;
		}
		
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
		Integer id;
		// Only value type 5 is read. A null param, any other type, or an id with no case here
		// keeps the previous functionId and requestType.
		if ((param != null) && (param.getValueType() == 5)) {
			// the trade menu hands its entry (ResultItemData), other callers the bare id
			id = param.getValue() instanceof ResultItemData ? ((ResultItemData) param.getValue()).frameId : (Integer) param.getValue();
			// Each case pairs a function id with its request type. 3034 and 4701 share 20239, and
			// request() and loadVisiblePage send 4701 as function 3018.
			switch (id) {
			case 3014:
				this.functionId = 3014;
				this.requestType = 20212; 
				break;
			case 3015:  
				this.functionId = 3015;
				this.requestType = 20214; 
				break;
			case 3020:
				this.functionId = 3020;
				this.requestType = 20222;
				break;
			case 3018:
				this.functionId = 3018;
				this.requestType = 20217; 
				break;
			case 3023:
				this.functionId = 3023;
				this.requestType = 20226;
				break;
			case 3027:
				this.functionId = 3027;
				this.requestType = 20233; 
				break;
			case 3034:
				this.functionId = 3034;
				this.requestType = 20239;
				break;
			case 3041:
				this.functionId = 3041;
				this.requestType = 20253;
				break;
			case 3051:
				this.functionId = 3051;
				this.requestType = 20272;
				break;
			case 3061:
				this.functionId = 3061;
				this.requestType = 20456;
				break;
			case 4701:
				this.functionId = 4701;
				this.requestType = 20239;
				break;
			}
		}
		
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct title = null;
		String titleStr = null;
		// Picks the title text per mode. Modes 3014, 3034 and 3041 have no case and return null.
		switch (functionId) {
		case 3048:
			titleStr = getResources().getString(R.string.jhlc_withdrawals_query);
			break;
		case 3051:
			titleStr = getResources().getString(
					R.string.jhlc_cash_withdrawals_cancel);
			break;
		case 3018:
			titleStr = getResources().getString(R.string.jhlc_chanpinaxun);
			break;
		case 3023:
			titleStr = getResources().getString(
					R.string.jhlc_cash_product_query_title);
			break;
		case 3027:
			titleStr = getResources().getString(
					R.string.jhlc_cash_product_chedan_title);
			break;
		case 3015:
			titleStr = getResources().getString(R.string.jhlc_chicangchaxun);
			break;
		case 3020:
			titleStr = getResources().getString(R.string.contract_state);
			break;
		case 3061:
			titleStr = getResources().getString(R.string.kfsjj_zh_title);
			break;
		case 4701:
			titleStr = getResources().getString(
					R.string.jhlc_yuyueliushui_title);
			break;
		}
		// An empty resource string also yields no title.
		if(titleStr!=null && !"".equals(titleStr)){
			title = new TitleStruct();
			title.setMiddleView(ViewFactory.createTitleView(getContext(),titleStr));
		}
		return title;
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
	protected void loadVisiblePage() {
		// With no model, nothing is loaded. A page is requested when visible rows lie before
		// startIndex, or, for a non-empty window, at or past startIndex + rows.
		if (this.model == null) {
			return;
		}
		super.loadVisiblePage();
		int begin = this.listview.getFirstVisiblePosition();
		int end = this.listview.getLastVisiblePosition();
		if ((begin < this.model.startIndex)
				|| ((end >= this.model.startIndex + this.model.rows) && (this.model.rows > 0))) {
			this.mBusy = true;
			// Example: with rows 130-139 visible, start is 110 and count is min(9 + 40, 100) = 49.
			// That covers 20 rows before and 19 after the visible range.
			int start = Math.max(begin - 20, 0);
			int count = Math.min(end - begin + 40, 100);
			// a page of the same list that request() asks: 3034 with today's date, 4701 under 3018
			String requestStr = functionId == 3034 ? buildPagedDateRequest(start, count) : buildPagedRequest(start, count);
			RequestManager.sendRequest(functionId == 4701 ? 3018 : functionId, requestType,cachedInstanceId, requestStr);
		}
		super.loadVisiblePage();
	}
	
	@Override
	public void onDragableItemSelect(int position) {
		String code;
		String operation;
		String amount;
		String reqCode;
		String companyCode;
		String orderNo;
		String dateStr;
		String buyDate;
		String amountStr;
		String productName;
		if(functionId ==3014){
			productName = this.model.getCellText(position, 2607);
			code = this.model.getCellText(position, 2606);
			operation = this.model.getCellText(position, 2201);
			amount = this.model.getCellText(position, 2624);
			reqCode = this.model.getCellText(position, 2135);
			buyDate = this.model.getCellText(position, 2139);
			// The dialog opens only when the model has rows; the cell reads above run either way.
			if (this.model.rows > 0) {
				this.dialogMessage = new StringBuffer().append("产品代码：").append(code);
				// A product name of "--" is left out of the message.
				if (!"--".equals(productName)) {
					this.dialogMessage.append("\n产品名称：").append(productName);
				}
				this.dialogMessage.append("\n操作：").append(operation)
						.append("\n委托金额：").append(amount)
						.append("\n你是否确认以上撤单委托？");
				// Passes code, request code, buy date and amount as key1 to key4. Mode 3027 below
				// passes the company code as key4 instead.
				showCancelConfirmDialog("产品撤单确认", this.dialogMessage.toString(), code, reqCode, buyDate,amount);
			}
		}else if(functionId ==3015){
			// Opens frame 3013 with the tapped position as param type 8 instead of showing a
			// dialog.
			FrameRequest frameRequest = new FrameRequest(0, 3013);

			RequestParam reqParam2 = new RequestParam(8,Integer.valueOf(position));
			frameRequest.setParam(reqParam2);

			RequestManager.executeAction((Request) frameRequest);
		}else if(functionId ==3027){
			productName = this.model.getCellText(position, 2607);
			code = this.model.getCellText(position, 2606);
			operation = this.model.getCellText(position, 2201);
			amount = this.model.getCellText(position, 2625);
			reqCode = this.model.getCellText(position, 2135);
			companyCode = this.model.getCellText(position, 2126);
			buyDate = this.model.getCellText(position, 2139);
			if (this.model.rows > 0) {
				this.dialogMessage = new StringBuffer().append("产品代码：").append(code);
				if (!"--".equals(productName)) {
					this.dialogMessage.append("\n产品名称：").append(productName);
				}
				this.dialogMessage.append("\n操作：").append(operation)
						.append("\n委托份额：").append(amount)
						.append("\n你是否确认以上撤单委托？");
				showCancelConfirmDialog("产品赎回撤单", this.dialogMessage.toString(), code, reqCode, buyDate,companyCode);
			}
		}else if(functionId ==3034){
			dateStr = this.model.getCellText(position, 3681);
			amountStr = this.model.getCellText(position, 4000);
			orderNo = this.model.getCellText(position, 2945);
			if (this.model.rows > 0) {
				this.dialogMessage = new StringBuffer().append("申请日期：").append(dateStr)
						.append("\n取款金额：").append(amountStr)
						.append("\n你是否确认以上撤单预约流水委托？");
				showPromptConfirmDialog("撤销预留流水去确认", this.dialogMessage.toString(),dateStr,orderNo,"");
			}
		}else if(functionId ==3041){
			// The list is hidden at once. The web view stays blank until a binary reply loads a
			// page into it.
			this.normalLayout.setVisibility(View.GONE);
			this.webView.setVisibility(View.VISIBLE);
			this.productCode = this.model.getCellText(position, 2606);
			StringBuffer rtnData = new StringBuffer();
			// Two-slot body: slot 0 is the product code under 36801, slot 1 the literal 4 under
			// 36813. It is sent as request type 20250, not the mode's requestType.
			rtnData.append(ctrlCountHeader).append(2)
					.append(ctrlId0Value36801Segment).append(this.productCode)
					.append("\r\nctrlid_1=36813\r\nctrlvalue_1=").append("4");
			
			RequestManager.sendRequest(functionId, 20250,cachedInstanceId, rtnData.toString());
		}else if(functionId ==3051){
			reqCode = this.model.getCellText(position, 2631);
			code = this.model.getCellText(position, 2606);
			orderNo = this.model.getCellText(position, 2945);
			companyCode = this.model.getCellText(position, 2126);
			dateStr = this.model.getCellText(position, 2139);
			if (this.model.rows > 0) {
				// cashMode picks the text and keys. Mode 1 passes date and order number, and mode
				// 0 passes product code, date and company code.
				if (this.cashMode == 1) {
					this.dialogMessage = new StringBuffer().append("操作类别：预约取款撤单").append("\n委托日期：")
							.append(dateStr).append("\n委托编号: ").append(orderNo);
					showPromptConfirmDialog("提示", this.dialogMessage.toString(), dateStr,orderNo,"");
				} else {
					this.dialogMessage = new StringBuffer().append("操作类别：取款取消")
							.append("\n产品代码：").append(code)
							.append("\n产品公司代码：").append(reqCode)
							.append("\n委托编号: ").append(orderNo);
					showPromptConfirmDialog("提示", this.dialogMessage.toString(), code,dateStr,companyCode);
				}
			}
		}else if(functionId ==4701){
			dateStr = this.model.getCellText(position, 3681);
			amountStr = this.model.getCellText(position, 4000);   
			orderNo = this.model.getCellText(position, 2945);
			if (this.model.rows > 0) {  
				this.dialogMessage = new StringBuffer().append("申请日期：").append(dateStr)
						.append("\n取款金额：").append(amountStr)
						.append("\n你是否确认以上撤销预约流水委托？");
				showPromptConfirmDialog("撤销预留流水确认", this.dialogMessage.toString(),dateStr,orderNo,"");
			}
		}
	}
	
	/**
	 * Replies without content are ignored. Otherwise an alert shows the reply, with "提示:" as title
	 * when the caption is null. Replies 3004 and 3094 first resend the mode's request with an
	 * empty body, and 3066 resends the dated first page except in mode 4701.
	 */
	public void handleTextReply(DataMessage data) {
		if ((data != null) && ((data instanceof TextDataReply))) {
			TextDataReply textDataReply = (TextDataReply) data;
			String title = textDataReply.getCaption();
			String message = textDataReply.getContent();
			if (message != null) {
				if (title == null) {
					title = "提示:";
				}
				int requestId = textDataReply.getId();
				if ((requestId == 3004) || (requestId == 3094)) {
					// Uses cachedInstanceId, reusing the id from the last lookup rather than
					// looking it up again.
					RequestManager.sendRequest(functionId, requestType,cachedInstanceId, "");
				} else if ((requestId == 3066) && (functionId != 4701)) {
					String requestStr = buildPagedDateRequest(0, 100);
					RequestManager.sendRequest(functionId, requestType,getInstanceId(), requestStr);
				}
				AlertDialog localAlertDialog = new AlertDialog.Builder(getContext())
						.setTitle(title)
						.setMessage(message)
						.setNegativeButton(
								getResources().getString(R.string.label_ok_key),
								new AlertDismissListener(this)).create();

				localAlertDialog.show();
			}
		}
	}


	/**
	 * OK/Cancel dialog. The four keys go unchanged to TradeConfirmListener2 in the order given.
	 */
	private void showCancelConfirmDialog(String title, String message, String key1, String key2, String key3,String key4) {
		new AlertDialog.Builder(getContext())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						getResources().getString(R.string.button_ok),
						new TradeConfirmListener2(this, key1,key2,key3,key4))
				.setNegativeButton(
						getResources().getString(R.string.button_cancel),
						new TradeCancelListener(this)).create().show();
	}
	
	/**
	 * Same shape with three keys for PromptConfirmListener. Callers pass "" where a key has no
	 * value.
	 */
	private void showPromptConfirmDialog(String title, String message, String key1, String key2, String key3) {
		new AlertDialog.Builder(getContext())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						getResources().getString(R.string.button_ok),
						new PromptConfirmListener(this, key1,key2,key3))
				.setNegativeButton(
						getResources().getString(R.string.button_cancel),
						new PromptCancelListener(this)).create().show();
	}

	public void dismissProgressBar() {
		// Exceptions from the controller lookup or dismiss are printed and swallowed, so callers
		// never see them.
		try {
			// Dismisses while progressShown is true, as it starts.
			if (this.progressShown) {
				ProgressDialogController dialogController = AppContext.getInstance().getProgressController();
				if (dialogController != null) {
					dialogController.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

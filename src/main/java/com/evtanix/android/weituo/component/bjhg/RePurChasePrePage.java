/*
 * Lists records that can be bought back early, fetched from the server in windows of rows. Tapping
 * a loaded row opens a confirmation dialog showing that row's details. When the config value
 * weituo_bjhg_tqhg_sz is 10000, the dialog instead asks for an amount in an EditText whose soft
 * keyboard is handled through InputEntry and InputFocusHelper. Confirming through
 * notifyDialogClick or notifyDialogClickSZ sends a request built from the row's column values,
 * with the amount added in the SZ variant. Replies come in through receive: tables go through a
 * PrePageHandler to handleTableData, and text replies are toasted and trigger a fresh list
 * request.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PostViewRunnable;
import com.evtanix.optimize.CancelListener;
import com.evtanix.optimize.OkListener;
import com.evtanix.optimize.DismissListener;
import com.evtanix.optimize.ShowDialogRunnable;
import com.evtanix.optimize.PrePageModelPost;
import com.evtanix.optimize.PrePageEmptyPost;
import com.evtanix.optimize.PrePageModel;
import com.evtanix.optimize.InputEntry;
import com.evtanix.optimize.PrePageHandler;
import com.evtanix.optimize.PrePageCallback;
import com.evtanix.optimize.SimpleListAdapter;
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
import com.evtanix.optimize.AccountInfo;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

public class RePurChasePrePage extends ColumnDragableTableWeiTuo implements View.OnClickListener, View.OnKeyListener,
		ComponentLifecycle, DataReceiver, PrePageCallback {

	private Button jsButton;
	private String dialogText;
	private PrePageHandler handler;
	/**
	 * The first %s receives the start row and the second the row count, in that order, from
	 * getRequestText and sendRequest.
	 */
	private static String requestFormat = "ctrlcount=2\n"
			+ "ctrlid_0=36694\n"
			+ "ctrlvalue_0=%s\n"
			+ "ctrlid_1=36695\n"
			+ "ctrlvalue_1=%s";
	private EditText moneyEdit;
	/**
	 * True only when the config integer equals 10000; with the default of 0 the plain confirmation
	 * dialog is used.
	 */
	private boolean useMoneyInput;
	/**
	 * Read from the account text during initViews; buildDetailText switches layout when it equals
	 * "124".
	 */
	private String qsid;

	// 供外部处理类访问
	public static int dispatchEditClick(RePurChasePrePage page, View view) {
		// Returns the index of a keyboard that handleEditClick closed, or -1 if none was closed.
		return page.handleEditClick(view);
	}

	public static String getDialogMessage(RePurChasePrePage page) {
		return page.dialogMessage;
	}

	/**
	 * Builds the detail text using the amount typed into moneyEdit, so it is only meaningful while
	 * the money dialog is showing.
	 */
	public static String getDetailTextWithMoney(RePurChasePrePage page, int row) {
		return page.buildDetailTextWithMoney(row);
	}

	public static void dispatchTableData(RePurChasePrePage page, TableDataMessage tableDataMessage) {
		page.handleTableData(tableDataMessage);
	}

	public static boolean isMoneyInput(RePurChasePrePage page) {
		return page.useMoneyInput;
	}

	public static int[] getColumnIndexes(RePurChasePrePage page) {
		return page.columnIndexes;
	}

	public static int[] getHiddenColumns(RePurChasePrePage page) {
		return page.hiddenColumns;
	}

	public static String[] getColumnNames(RePurChasePrePage page) {
		return page.columnNames;
	}

	public RePurChasePrePage(Context context) {
		super(context);
	}

	public RePurChasePrePage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * initViews runs before the base class's onFinishInflate, so the list, adapter, header and
	 * handler are already assigned when that runs.
	 */
	@Override
	protected void onFinishInflate() {
		initViews();
		super.onFinishInflate();
	}

	private void initViews() {
		handler = new PrePageHandler(this);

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
		header.setMhandler(tableHandler);

		// getInt falls back to 0, so input by amount is off unless the key is set to exactly
		// 10000.
		useMoneyInput = (RequestManager.getConfig().getInt("weituo_bjhg_tqhg_sz", 0) == 10000);
		
		AccountInfo mAccountInfo = new AccountInfo(RequestManager.getSession().getAccountText());
		qsid = mAccountInfo.getValue("qsid");
	}

	// ======================================= implements ==============================================
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int row, long id) {
		// The detail text is built for every tapped row, but a dialog opens only for rows inside
		// the loaded window. For example, with startIndex 20 and rowCount 30, rows 20 to 49
		// qualify and row 50 does not.
		dialogText = buildDetailText(row);
		if (model != null && row >= model.startIndex && row < model.startIndex + model.rowCount) {
			StringBuilder builder = new StringBuilder();
			builder.append("您是否确定提前购回该产品?");
			dialogMessage = builder.toString();
			// The money dialog is built and shown right away, while the plain dialog is posted to
			// this view's queue through showDialog.
			if (useMoneyInput) {
				showDialogInputMoney("请输入委托金额", dialogText, getContext(), dialogMessage, row);
				
			} else {
				showDialog("提前购回确认", dialogText, getContext(), dialogMessage, row);
			}
		}
	}
	private ArrayList<InputEntry> inputEntries;
	/**
	 * Runs each time the money dialog is built, because that dialog creates a new moneyEdit. The
	 * list is cleared and refilled with one entry (index 1) holding a new InputFocusHelper
	 * attached to that EditText.
	 */
	private void initInputEntries() {
		if (inputEntries == null) {
			inputEntries = new ArrayList<InputEntry>();
		}
		inputEntries.clear();
		InputFocusHelper moneyHelper = new InputFocusHelper(getContext(), 1);
		moneyHelper.attach(moneyEdit);
		InputEntry moneyInput = new InputEntry(this, null);
		moneyInput.view = moneyEdit;
		moneyInput.helper = moneyHelper;
		moneyInput.index = 1;
		inputEntries.add(moneyInput);
	}

	/**
	 * @return 关闭键盘之前开启的index
	 */
	private int handleEditClick(View view) {
		// Loops over all entries. The tapped entry's keyboard is opened, and any other entry whose
		// keyboard was showing is hidden; its index is returned. With the single money entry,
		// tapping moneyEdit returns -1.
		int closedIndex = -1;
		if (inputEntries != null && inputEntries.size() > 0) {
			for (int index = 0; index < inputEntries.size(); index++) {
				InputEntry entry = inputEntries.get(index);
				// Entries without a helper are skipped, so they never open or close a keyboard.
				if (entry == null || entry.helper == null) {
					continue;
				}
				if (entry.view == view) {
					post(new PostViewRunnable(this, view));
					showKeyboard(entry.helper);
					// Below API level 14, the raw input type of the tapped field is set to 0 after
					// the keyboard is shown.
					if (Build.VERSION.SDK_INT < 14) {
						if (view instanceof AutoCompleteTextView) {
							((AutoCompleteTextView) view).setRawInputType(0);
						} else if (view instanceof EditText) {
							((EditText) view).setRawInputType(0);
						}
					}
				} else {
					if (hideKeyboard(entry.helper)) {
						closedIndex = entry.index;
					}
				}
			}
		}
		return closedIndex;
	}

	private void showKeyboard(InputFocusHelper helper) {
		// show is called only when the helper is not already showing, so repeat taps do not reopen
		// it.
		if (!helper.isShowing()) {
			helper.show(true, getContext());
		}
	}

	/**
	 * Returns true only when a showing keyboard was actually hidden; handleEditClick uses that to
	 * report the closed index.
	 */
	private boolean hideKeyboard(InputFocusHelper inputFocusHelper) {
		boolean hidden = false;
		if (inputFocusHelper.isShowing()) {
			inputFocusHelper.hide();
			hidden = true;
		}
		return hidden;
	}

	/**
	 * Returns null when there is no model or when any getValue call throws, because mdetail is
	 * assigned only after the whole concatenation succeeds.
	 */
	private String buildDetailText(int row){
		String mdetail = null;
		try {
			if(model != null){
				// For qsid "124", the five-line layout is used and the column 2141 line is left
				// out. Every other qsid gets six lines.
				if ("124".equals(qsid))
				{
					mdetail="1.产品代码:  " + model.getValue(row, 2102) + "\n" +
							 "2.产品名称:  " + model.getValue(row, 2103) + "\n" +
							 "3.购回金额:  " + model.getValue(row, 2634) + "\n" +
							 "4.到期年收益:  " + model.getValue(row, 2276) + "\n" +
							 "5.提前终止年收益率:  " + model.getValue(row, 2277);
				}
				else
				{
					mdetail="1.产品代码:  " + model.getValue(row, 2102) + "\n" +
							 "2.产品名称:  " + model.getValue(row, 2103) + "\n" +
							 "3.预约日期:  " + model.getValue(row, 2141) + "\n" +
							 "4.购回金额:  " + model.getValue(row, 2634) + "\n" +
							 "5.到期年收益:  " + model.getValue(row, 2276) + "\n" +
							 "6.提前终止年收益率:  " + model.getValue(row, 2277);
				}
			}
		} catch (Exception e) {
			
		}
		return mdetail;
	}
	
	/**
	 * Uses the same six-line layout as the non-"124" case, except the amount line shows
	 * moneyEdit's current text instead of the row's column 2634. qsid is not checked here.
	 */
	private String buildDetailTextWithMoney(int row){
		String mdetail = null;
		try {
			if(model != null){
				mdetail="1.产品代码:  " + model.getValue(row, 2102) + "\n" +
				 "2.产品名称:  " + model.getValue(row, 2103) + "\n" +
				 "3.预约日期:  " + model.getValue(row, 2141) + "\n" +
				 "4.购回金额:  " + this.moneyEdit.getText() + "\n" +
				 "5.到期年收益:  " + model.getValue(row, 2276) + "\n" +
				 "6.提前终止年收益率:  " + model.getValue(row, 2277);
			}
		} catch (Exception e) {
			
		}
		return mdetail;
	}

	/**
	 * Set by onItemClick before either dialog opens and read back through getDialogMessage.
	 */
	private String dialogMessage;

	/**
	 * Builds a new dialog on each call and replaces moneyEdit with the dialog's field, so earlier
	 * dialogs' fields are no longer referenced. The hint appends the row's column 2634 value,
	 * which requires a model; onItemClick only calls this when one exists.
	 */
	public void showDialogInputMoney(final String title, String code, Context context, String message,
			final int row) {
		Dialog mdialog = new Dialog(getContext(), R.style.ServerConfirmDialog);
		mdialog.setContentView(R.layout.component_repurchase_price_confirm);
		TextView textView0 = (TextView) mdialog.findViewById(R.id.weituo_confirm_type);
		textView0.setText(title);

		moneyEdit = (EditText) mdialog.findViewById(R.id.weituo_confirm_text1);
		moneyEdit.setOnClickListener(this);
		moneyEdit.setHint("可购回金额" + model.getValue(row, 2634));
		// Must run after moneyEdit is reassigned, so the input entry wraps this dialog's field.
		initInputEntries();
		Button btn_cancle = (Button) mdialog.findViewById(R.id.dialog_button_cancle);
		btn_cancle.setOnClickListener(new CancelListener(this, mdialog));
		Button btn_ok = (Button) mdialog.findViewById(R.id.dialog_button_ok);
		// The OK listener receives the row, so the later confirmation reads that row's values.
		btn_ok.setOnClickListener(new OkListener(this, row, mdialog));
		mdialog.setOnDismissListener(new DismissListener(this));
		mdialog.show();
	}
	
	public void showDialog(final String title, String code, Context context, String message, final int row) {
		// Only title, code, message and row are passed on; the dialog itself is built later by
		// ShowDialogRunnable on this view's queue.
		post(new ShowDialogRunnable(this, title, code, message, row));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnJs:
			// btnJs posts a FrameRequest(1, 2978) through RequestManager.
			RequestManager.postRequest((Request) new FrameRequest(1, 2978));
			break;
		case R.id.weituo_confirm_text1:
			// moneyEdit registers this page as its click listener in showDialogInputMoney, which
			// routes taps here; the closed index is not used.
			handleEditClick(v);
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
			// Table replies go to the handler as message code 5 with the table as obj;
			// handleTableData builds the model from them.
			if (data instanceof TableDataMessage) {
				TableDataMessage tableDataMessage = (TableDataMessage) data;
				Message message = new Message();
				message.what = 5;
				message.obj = tableDataMessage;
				handler.sendMessage(message);
			} else if (data instanceof TextDataReply) {
				// A text reply is stored in dialogText, toasted, and followed by request(), so the
				// list is fetched again from rows 0 to 19.
				dialogText = ((TextDataReply) data).getText();
				CustomToast.makeText(getContext(), dialogText, 2000, 0).show();
				request();
			}
		} catch (Exception e) {
			// Exceptions while routing a reply are printed and dropped, so receive does not throw.
			e.printStackTrace();
		}
	}
	
	@Override
	public void request() {
		// When the user is not logged in, only the init request is sent and no list is asked for.
		AppContext dialog = AppContext.getInstance();
		if (!dialog.getUserInfo().isLoggedIn()) {
			sendInitRequest();
		} else {
			sendRequest(0, 20);
		}
	}
		
	private void sendInitRequest() {
		// Sends message code 5 with no obj before posting FrameRequest(0, 2602) with its flag
		// cleared.
		Message message = new Message();
		message.what = 5;
		handler.sendMessage(message);
		FrameRequest params = new FrameRequest(0, 2602);
		params.setFlag(false);
		RequestManager.postRequest((Request) params);
	}
	
	private int getInstanceid() {
		// Stays -1 when the registry throws, and that -1 is then passed to every requestData call
		// here.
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
	 * Copies each column of the reply into row-by-column grids and installs a new PrePageModel on
	 * the adapter and this page. If columnIds is null, the previous model stays in place.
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

			// nameGrid holds the cell strings and valueGrid the ints from getColumnColors, both
			// sized rowCount by columnCount.
			int[][] valueGrid = new int[rowCount][columnIds.length];
			String[][] nameGrid = new String[rowCount][columnIds.length];
			if (rowCount >= 0) {
				for (int col = 0; col < columnIds.length && col < columnIds.length; col++) {
					int columnId = columnIds[col];
					String[] columnNames = tableDataMessage.getColumnStrings(columnId);
					int[] columnValues = tableDataMessage.getColumnColors(columnId);
					// A column with no strings or no ints leaves its cells null and 0.
					if (columnNames != null && columnValues != null) {
						for (int row = 0; row < rowCount; row++) {
							nameGrid[row][col] = columnNames[row];
							valueGrid[row][col] = columnValues[row];
						}
					}
				}
				PrePageModel model = new PrePageModel(this);
				model.columnIds = columnIds;
				model.rowCount = rowCount;
				model.totalCount = totalCount;
				model.nameGrid = nameGrid;
				model.valueGrid = valueGrid;
				model.titles = titles;

				int hiddenKey1 = 34056;
				// The value is read only when the type bits masked by 0x7000 equal 0x2000; a null
				// value becomes 0.
				if ((tableDataMessage.getDataType(hiddenKey1) & 0x7000) == 0x2000) {
					Object extra1 = tableDataMessage.getData(hiddenKey1);
					model.extraValue1 = (Integer) (extra1 != null ? extra1 : 0);
				}
				int hiddenKey = 34055;
				if ((tableDataMessage.getDataType(hiddenKey) & 0x7000) == 0x2000) {
					Object extra = tableDataMessage.getData(hiddenKey);
					// This value becomes model.startIndex, which onItemClick and requestMoreData
					// use as the first list position of the loaded window.
					model.startIndex = (Integer) (extra != null ? extra : 0);
				}
				// The adapter gets the model, then this.model is replaced, then PrePageModelPost
				// runs on tableHandler with the model and titles.
				simpleListAdapter.setModel(model);
				this.model = model;
				tableHandler.post(new PrePageModelPost(RePurChasePrePage.this, model, titles));

				// Zero rows or a zero total also posts a PrePageEmptyPost on this view.
				if (rowCount == 0 || totalCount == 0) {
					post(new PrePageEmptyPost(RePurChasePrePage.this));
				}
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false leaves every key event for other handlers.
		return false;
	}

	
	@Override
	public void notifyDialogClick(boolean isOk, int row) {
		if (isOk) {
			RequestManager.requestData(2979, 2004, getInstanceid(), "\r\nreqctrl=5113\r\nctrlcount=4\r\nctrlid_0=2102\r\nctrlvalue_0="
					+ model.getValue(row, 2102)+"\r\nctrlid_1=36672\r\nctrlvalue_1="
					+ model.getValue(row, 2141)+"\r\nctrlid_2=36673\r\nctrlvalue_2="
					+ model.getValue(row, 2130)+"\r\nctrlid_3=2139\r\nctrlvalue_3="
					+ model.getValue(row, 2139));
		}
	}

	public void notifyDialogClickSZ(boolean isOk, int row) {
		if (isOk) {
				// Same four controls as notifyDialogClick, plus a fifth (id 3015) carrying the
				// current moneyEdit text, which comes from the most recently built money dialog.
				RequestManager.requestData(2979, 2004, getInstanceid(), "\r\nreqctrl=5113\r\nctrlcount=5\r\nctrlid_0=2102\r\nctrlvalue_0="
						+ model.getValue(row, 2102)+"\r\nctrlid_1=36672\r\nctrlvalue_1="
						+ model.getValue(row, 2141)+"\r\nctrlid_2=36673\r\nctrlvalue_2="
						+ model.getValue(row, 2130)+"\r\nctrlid_3=2139\r\nctrlvalue_3="
						+ model.getValue(row, 2139)+"\r\nctrlid_4=3015\r\nctrlvalue_4="
						+ moneyEdit.getText());
				
		}
	}
	
	@Override
	public void notifySelectStock(int position) {
		
	}
	
	@Override
	public void requestHelp(DataMessage data) {
	
		
	}
	
	@Override
	protected void requestMoreData() { // 更多数据
		if (model != null) {
			super.requestMoreData();
			int firstVisibleItem = listview.getFirstVisiblePosition();
			int lastVisibleItem = listview.getLastVisiblePosition();
			if (firstVisibleItem < model.startIndex
					|| (lastVisibleItem >= model.startIndex + model.rowCount && model.rowCount > 0)) {
				// mBusy is set before the request goes out.
				mBusy = true;
				RequestManager.requestData(2979, 2004, getInstanceid(), getRequestText());
			}
		}
	}

	private String getRequestText() {
		int startIndex = 0;
		int requestSize = 100;
		if (model != null && model.rowCount > 0) {
			int firstVisibleItem = listview.getFirstVisiblePosition();
			int lastVisibleItem = listview.getLastVisiblePosition();
			// Pads the visible range by 20 rows on each side, capped at 100 rows. For visible rows
			// 15 to 22 this gives start 0 and size 47. Without a model it uses start 0 and size
			// 100.
			startIndex = Math.max(firstVisibleItem - 20, 0);
			requestSize = Math.min(lastVisibleItem - firstVisibleItem + 20 * 2, 100);
		}
		HexinApplication hexinApplication = (HexinApplication) getContext().getApplicationContext();
		HexinPageState pageState = hexinApplication.getPageState();
		if (pageState != null && pageState.position != -1) {
			// A saved page-state position replaces the start row and is then reset to -1, so it
			// applies to a single request only.
			startIndex = pageState.position;
			pageState.position = -1;
		}
		return String.format(requestFormat, new Object[] { startIndex, requestSize });
	}

	private void sendRequest(int startIndex, int requestSize) {
		// A negative start becomes 0 and a negative size becomes 20.
		if (startIndex < 0) {
			startIndex = 0;
		}
		if (requestSize < 0) {
			requestSize = 20;
		}
		String textString = String.format(requestFormat, new Object[] { startIndex, requestSize });
		RequestManager.requestData(2979, 2004, getInstanceid(), textString);
	}
}

/*
 * Shows the user's new-stock subscription screen: quota per market, available funds, today's
 * subscribable stocks and a batch subscribe action. Server replies arrive in receive, which turns
 * each one into a Message code for XinguShengouHandler; the public handle methods and the static
 * helpers give outside code access to the private steps. The stock list arrives as one '&'/'#'
 * delimited string, stored by setResultData and parsed into the adapter. Submitting follows a set
 * order: showConfirmDialog stores the checked rows, quantities, codes and markets in fields, and
 * getXGSGRequestText later reads those fields to build the request.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.InputFocusHelper;
import com.evtanix.optimize.PageComponentContainer;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PageInterface;
import com.evtanix.optimize.SubscribeStockContentCallback;
import com.evtanix.optimize.CancelSubscribeClickListener;
import com.evtanix.optimize.ConfirmSubscribeClickListener;
import com.evtanix.optimize.NoStockRunnable;
import com.evtanix.optimize.StockListLoadedRunnable;
import com.evtanix.optimize.TipDialogClickListener;
import com.evtanix.optimize.SubscribeResultClickListener;
import com.evtanix.optimize.XinguShengouHandler;
import com.evtanix.optimize.XinguShengouAdapter;
import com.evtanix.optimize.SubscribeStateListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ItemClickListener;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import unnamed.HttpClient;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class XinguShengouPL extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener,
		View.OnKeyListener, AdapterView.OnItemClickListener, ComponentLifecycle, ComponentContainerListener,
		DataReceiver, PageComponentContainer, PageInterface, SubscribeStateListener, ItemClickListener {

	/**
	 * Request fragments that go around two values; put together they form a two-control body in
	 * the same key=value line format that the other requests in this class use.
	 */
	public static final String ZQ_REQUEST_1 = "ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=";
	public static final String ZQ_REQUEST_2 = "\nctrlid_1=36634\nctrlvalue_1=";

	private InputFocusHelper controller;//输入控制类
	private TextView sgedText;
	private TextView availableMoneyText;
	/**
	 * Last fund figure parsed by handleZJData; updatePreMoney compares the estimated cost against
	 * it.
	 */
	private double availableFunds;
	private TextView preUseText;
	private TextView zjbzTipText;
	private TextView noNewStockText;
	private Button subscribeButton; // 电子申购Button
	private Button phZqButton;
	private ListView stockList; // 股票列表listView
	private XinguShengouAdapter stockAdapter;
	private XinguShengouHandler handler;

	/**
	 * Filled in showConfirmDialog; getXGSGRequestText indexes all four by stock row, so they must
	 * stay aligned with the adapter's rows.
	 */
	private ArrayList<Boolean> checkedStates;
	private ArrayList<Integer> quantities; // 委托数量
	private ArrayList<String> markets;
	private ArrayList<String> codes; // 申购代码

	/**
	 * Index 0 holds the Shanghai account and index 1 the Shenzhen account, as filled by
	 * handleXGEDData.
	 */
	private String[] shareholderAccounts; // 股东账号
	/**
	 * Column indexes into each stock row array: marketColumn picks the market text, and codeColumn
	 * picks the value copied into markets.
	 */
	private int marketColumn;// 市场列
	private int codeColumn;
	private String resultData; // 存放股票列表结果字符加

	// 供监听器和Handler访问私有成员
	public static XinguShengouHandler getHandler(XinguShengouPL pl) {
		return pl.handler;
	}

	public static String setResultData(XinguShengouPL pl, String resultData) {
		pl.resultData = resultData;
		return resultData;
	}

	public static void doSubmitSubscribe(XinguShengouPL pl) {
		pl.submitSubscribe();
	}

	public static void doGetWebContent(XinguShengouPL pl) {
		pl.getWebContent();
	}

	public static void doLoadStockList(XinguShengouPL pl) {
		pl.loadStockList();
	}

	public static TextView getNoNewStockText(XinguShengouPL pl) {
		return pl.noNewStockText;
	}

	public static Button getSubscribeButton(XinguShengouPL pl) {
		return pl.subscribeButton;
	}

	public static ListView getStockList(XinguShengouPL pl) {
		return pl.stockList;
	}

	public static XinguShengouAdapter getStockAdapter(XinguShengouPL pl) {
		return pl.stockAdapter;
	}

	public XinguShengouPL(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public XinguShengouPL(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public XinguShengouPL(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		// Views are looked up only after inflation finishes, because findViewById finds no
		// children before then.
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		sgedText = (TextView) findViewById(R.id.tv_sged);
		availableMoneyText = (TextView) findViewById(R.id.tv_available_money);
		preUseText = (TextView) findViewById(R.id.tv_pre_use);
		zjbzTipText = (TextView) findViewById(R.id.tvTipZjbz);
		noNewStockText = (TextView) findViewById(R.id.tvNoNewStock);

		subscribeButton = (Button) findViewById(R.id.btnSubscribe);
		phZqButton = (Button) findViewById(R.id.btnPhZq);
		stockList = (ListView) findViewById(R.id.list);

		subscribeButton.setOnClickListener(this);
		phZqButton.setOnClickListener(this);
		stockList.setOnItemClickListener(this);

		// 设置适配器
		stockAdapter = new XinguShengouAdapter(getContext());
		stockList.setAdapter(stockAdapter);
		stockAdapter.setSubscribeStateListener(this);
		handler = new XinguShengouHandler(this);

		// 设定初始值
		preUseText.setText("");
		// Placeholder until handleXGEDData replaces it with the quota text.
		sgedText.setText("————");
		zjbzTipText.setVisibility(View.INVISIBLE);

		// Both accounts start as empty strings, so the equals checks in showConfirmDialog and the
		// concatenations in getXGSGRequestText never see null.
		shareholderAccounts = new String[2];
		shareholderAccounts[0] = "";
		shareholderAccounts[1] = "";

		marketColumn = 5;
		codeColumn = 0;

	}

	// 取网络数据
	private void getWebContent() {
		// 建立连接，获取文件内容
		Resources res = HexinApplication.getInstance().getResources();
		// The address is read from a string resource, and the reply goes to a
		// SubscribeStockContentCallback bound to this view.
		HttpClient.get(res.getString(R.string.today_subscribe_stock_url)).send(new SubscribeStockContentCallback(this));

	}

	// 标题栏
	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct tmpTitleStruct = new TitleStruct();

		// A View can have only one parent, so the button is detached from its current parent
		// before the title bar takes it. A repeated call detaches it from the title bar in the
		// same way.
		if (phZqButton.getParent() != null) {
			ViewGroup vg = (ViewGroup) phZqButton.getParent();
			vg.removeView(phZqButton);
		}
		tmpTitleStruct.setRightView(phZqButton);
		tmpTitleStruct.setLeftVisible(true);
		tmpTitleStruct.setRightVisible(true);
		return tmpTitleStruct;
	}

	// -------------------------下面是重载的方法
	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Drops input focus and releases the input helper when the screen leaves the foreground;
		// if controller is null, nothing happens.
		releaseController();
	}

	@Override
	public void onForeground() {
		clearFocus();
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
		if (param != null && param.getValue() instanceof StockInfo) {
			

		}
	}

	@Override
	public void receive(DataMessage data) {
		// Control replies go to code 1. Text replies go to 2, or to 11 when the check below
		// matches.
		if (data instanceof CtrlDataReply) {
			Message message = new Message();
			message.what = 1;
			message.obj = (CtrlDataReply) data;
			handler.sendMessage(message);
		} else if (data instanceof TextDataReply) {
			Message message = new Message();
			message.what = 2;

			TextDataReply tmpData = (TextDataReply) data;
			// 判断是股票列表还是新股申购结果
			if (tmpData.getContent().contains("股票代码"))
				message.what = 11;

			message.obj = tmpData;
			handler.sendMessage(message);
		} else if (data instanceof TableDataMessage) {
			TableDataMessage tmpData = (TableDataMessage) data;

			// The initial code 5 is always replaced: a title containing '申购额度' gives 4, one
			// containing '人民币' gives 7, and any other table is dropped without sending.
			Message message = new Message();
			message.what = 5;
			if (tmpData.getTitle().contains("申购额度"))
				message.what = 4;
			else if (tmpData.getTitle().contains("人民币")) {
				message.what = 7;
			} else
				return;

			message.obj = tmpData;
			handler.sendMessage(message);
		}
	}

	@Override
	public void request() {
		// 获取资金量
		if (!AppContext.getInstance().getConfig().isEnabled())
			sendQueryRequest();
		else {
			StringBuffer buffer = new StringBuffer();
			buffer.append("ctrlcount=2\nctrlid_0=36694\nctrlvalue_0=").append(0)
					.append("\nctrlid_1=36695\nctrlvalue_1=").append(20);
			RequestManager.sendRequest(3846, 20436, getInstanceid(), buffer
					.toString());
		}
	}

	public int getInstanceid() {
		// Falls back to -1 when the registry cannot find this view; the exception is only printed.
		int instance = -1;
		try {
			instance = InstanceRegistry.findInstanceId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instance;
	}

	private void sendQueryRequest() {

		// Handler code 3 is queued before page request 2602 runs, and the request is kept out of
		// the history.
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);

		FrameRequest request = new FrameRequest(0, 2602);
		request.setRecordHistory(false);
		RequestManager.execute(request);
	}

	private void releaseController() {
		if (controller != null) {
			controller.clearInputFocus();
			controller.release();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnPhZq:
			RequestManager.execute(new FrameRequest(0, 3850));
			break;

		case R.id.btnSubscribe:
			showConfirmDialog();
			break;

		default:
			break;
		}
	}

	private void showConfirmDialog() {
		// Stores the adapter's current lists in fields that getXGSGRequestText reads, so
		// submitting relies on this method having run first.
		checkedStates = stockAdapter.getCheckedStates();
		quantities = stockAdapter.getQuantities();
		markets = new ArrayList<String>();

		String tmpMsg = "";
		tmpMsg += "股东账户   ";
		// The accounts are joined with '，' only when both are present. If only one is set, that
		// account appears alone.
		if (shareholderAccounts[0].equals("") || shareholderAccounts[1].equals(""))
			tmpMsg += shareholderAccounts[0] + shareholderAccounts[1];
		else
			tmpMsg += shareholderAccounts[0] + "，" + shareholderAccounts[1];
		tmpMsg += "\n业务类型   批量新股申购\n\n";

		String[][] stocks = stockAdapter.getStocks();
		codes = new ArrayList<String>();
		// The code is taken from the last column of each row; reading stocks[0] means at least one
		// row must exist.
		int tmpLen = stocks[0].length - 1;
		// codes and markets get an entry for every row, checked or not, so index i matches row i
		// when the request is built. Only checked rows are listed in the message.
		for (int i = 0; i < checkedStates.size(); i++) {

			codes.add(stocks[i][tmpLen]);
			markets.add(stocks[i][codeColumn]);
			if (checkedStates.get(i))
				tmpMsg += "股票名称   " + stocks[i][0] + "\n委托数量   " + String.valueOf(quantities.get(i)) + "\n\n";
		}

		final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "批量新股申购确认", tmpMsg, "取消", "确认申购");
		final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
		Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new CancelSubscribeClickListener(this, dialog));

		okBtn.setOnClickListener(new ConfirmSubscribeClickListener(this, dialog));
		dialog.show();
	}

	private void submitSubscribe() {
		// Sent with the current instance id, which is -1 if the registry lookup failed.
		RequestManager.sendRequest(3055, 20434, getInstanceid(), getXGSGRequestText());
	}

	private String getXGSGRequestText() {
		String markettext = "";
		String codetext = "";
		String quantitytext = "";
		String shareholderstext = "";
		// This local markets collects the market text of each row and shadows the field, which is
		// therefore read as this.markets below.
		String markets = "";

		String[][] stocks = stockAdapter.getStocks();
		for (int i = 0; i < checkedStates.size(); i++) {
			// For each checked row the five values are appended with a trailing comma. For
			// example, two checked rows with quantities 500 and 1000 give quantitytext
			// '500,1000,'.
			if (checkedStates.get(i)) {
				// A market column containing '上海' selects the Shanghai account at index 0; any
				// other market uses index 1.
				if (stocks[i][marketColumn].contains("上海"))
					shareholderstext += shareholderAccounts[0] + ",";
				else
					shareholderstext += shareholderAccounts[1] + ",";

				markets += stocks[i][marketColumn] + ",";
				markettext += this.markets.get(i) + ",";
				codetext += codes.get(i) + ",";
				quantitytext += String.valueOf(quantities.get(i)) + ",";
			}
		}

		// --生成请求数据
		StringBuilder result = new StringBuilder();
		// Five controls are written as id/value line pairs, followed by a reqctrl line. An empty
		// selection still sends all five controls, with empty values.
		result.append("ctrlcount=").append(5).append("\n").append("ctrlid_0=").append(2102).append("\n")
				.append("ctrlvalue_0=").append(markettext).append("\n").append("ctrlid_1=").append(2127).append("\n")
				.append("ctrlvalue_1=").append(codetext).append("\n").append("ctrlid_2=").append(36615).append("\n")
				.append("ctrlvalue_2=").append(quantitytext).append("\n").append("ctrlid_3=").append(2106).append("\n")
				.append("ctrlvalue_3=").append(shareholderstext).append("\n").append("ctrlid_4=").append(2167)
				.append("\n").append("ctrlvalue_4=").append(markets).append("\n").append("reqctrl=").append(2001);
		return result.toString();
	}

	// -------------------------下面是接口实现的方法
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == stockList) {
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events are passed to LinearLayout's onKeyDown; all other actions are
		// reported as not handled.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	public boolean hideSoftKeyboard() {
		return false;
	}

	@Override
	public void notifySelectStock(StockInfo stockinfo) {
	}

	@Override
	public void onImeAction(int actionId) {
	}

	private void loadStockList() {
 
		// Null, empty and '@@' are all treated as no stocks.
		if (resultData == null || resultData.equals("") || resultData.equals("@@")) {
			// View.post runs the runnable on the UI thread.
			post(new NoStockRunnable(this));
		} else {
			// Records are separated by '&' and fields by '#'. For example, 'a#1&&b#2' splits into
			// three pieces; the empty one is skipped in both loops and two rows result.
			String result[] = resultData.split("&");
			String tmpRecords[][] = null;
			// 记录数
			int size = 0;
			for (int i = 0; i < result.length; ++i) {
				if (!result[i].equals(""))
					++size;
			}

			// The six-column rows allocated here are replaced by the split arrays below, so each
			// row's length follows the field count in the data, not six.
			tmpRecords = new String[size][6];

			int index = 0;
			for (int i = 0; i < result.length; ++i) {
				if (!result[i].equals("")) {
					tmpRecords[index] = result[i].split("#");
					++index;
				}
			}

			stockAdapter.setStocks(tmpRecords);

			post(new StockListLoadedRunnable(this));
		}
	}

	public void showTipMessage(String title, String msg) {
		final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), title, msg, "确定");
		dialog.show();

		final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new TipDialogClickListener(this, dialog));
	}

	public void handleResult(TextDataReply tmpData) {
		String result = tmpData.getContent();

		// Each underscore is shown as a line break.
		result = result.replace('_', '\n');

		final Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), "新股申购结果", result, "确定");
		dialog.show();

		final Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new SubscribeResultClickListener(this, dialog));

	}

	public void handleXGEDData(TableDataMessage tmpData) {
		if (tmpData.getTableData() != null) {
			String sh = "";
			String sz = "";
			// The account-name column is read from id 2005, or from 2167 when that is absent. All
			// three columns must be present; otherwise the text becomes empty.
			String acName[] = tmpData.getColumnData(2005);
			if (acName == null) {
				acName = tmpData.getColumnData(2167);
			}
			String amount[] = tmpData.getColumnData(2001);
			String shareholder[] = tmpData.getColumnData(2106); 
			
			if (acName != null && amount != null && shareholder != null) {
				for (int i = 0; i < acName.length; ++i) {
					// A name containing '上' fills the Shanghai slot and limit, and one containing
					// '深' fills the Shenzhen ones. Any other name clears both texts and stops the
					// loop, but accounts and limits already set are kept.
					if (acName[i].contains("上")) {
						this.shareholderAccounts[0] = shareholder[i];
						int quatity = 0;
						try {
							// An amount that cannot be parsed counts as 0.
							quatity = Integer.parseInt(amount[i]);
						} catch (Exception e) {
							quatity = 0;
						}
						stockAdapter.setShLimit(quatity);
						// Amounts of at least 1,000,000 are shown in units of 10,000: 1,250,000
						// gives '沪市125万股', while 500,000 stays '沪市500000股'.
						if (quatity / 1000000 > 0) {
							sh += "沪市" + formatTenThousand(quatity) + "万股";
						} else {
							sh += "沪市" + quatity + "股";
						}
					} else if (acName[i].contains("深")) {
						shareholderAccounts[1] = shareholder[i];
						int quatity = 0;
						try {
							quatity = Integer.parseInt(amount[i]);
						} catch (Exception e) {
							quatity = 0;
						}
						stockAdapter.setSzLimit(quatity);
						if (quatity / 1000000 > 0) {
							sz += "，深市" + formatTenThousand(quatity) + "万股";
						} else {
							sz += "，深市" + quatity + "股";
						}
					} else {
						sh = "";
						sz = "";
						break;
					}
				}
			}
			// The Shenzhen part always starts with '，', which is dropped when there is no Shanghai
			// part.
			if (sh.equals("") && sz.length() > 0) {
				sz = sz.substring(1);
			}
			final String v = sh + sz;
			sgedText.setText(v);
		}
	}

	/**
	 * Divides by 10,000 and keeps at most two decimals; for example, 1,234,567 gives '123.46'.
	 */
	private String formatTenThousand(double value) {
		DecimalFormat df = new DecimalFormat("0.##");
		value = value / 10000;
		return df.format(value);
	}

	public void handleZJData(TableDataMessage tmpData) {
		// Defaults to '0' when no message is given. Otherwise the first cell of column 36625 is
		// parsed, and a non-numeric value throws NumberFormatException because nothing catches it.
		String tmpY[] = { "0" };
		if (tmpData != null)
			tmpY = tmpData.getColumnData(36625);

		double y = Double.parseDouble(tmpY[0]);
		DecimalFormat df = new DecimalFormat("0.00");

		availableFunds = y;

		String ky = "";
		// Any positive amount takes this branch: 500 becomes 0.05 after dividing by 10,000 and
		// shows '0.05万元'. Zero or a negative amount shows in yuan; for example, 0 gives '0.0元'.
		if ((y / 100000) > 0) {
			// Formatting to two decimals and parsing back rounds the figure, but the concatenation
			// prints the double, so 12.5 shows as '12.5万元', not '12.50万元'.
			double dky = Double.parseDouble(df.format(y / 10000));
			ky = dky + "万元";
		} else
			ky = y + "元";

		availableMoneyText.setText(ky);
	}

	public void handleXGEDDataTest(TableDataMessage tmpData) {
		stockAdapter.setShLimit(4000);
		stockAdapter.setSzLimit(3000);
		sgedText.setText("沪市4000，深市3000");

		shareholderAccounts[0] = "A123456789";
		shareholderAccounts[1] = "0123456789";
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
	public void enableSubscribe(boolean canSubscribe) {
		subscribeButton.setEnabled(canSubscribe);
	}

	@Override
	public void updatePreMoney(double preMsg) {
		preUseText.setText(preMsg + "元");
 
		// Funds must be strictly greater than the estimated cost, so equal funds count as short.
		// The first branch only hides the tip and does not re-enable the button; enableSubscribe
		// controls that.
		if (availableFunds > preMsg) {
			zjbzTipText.setVisibility(View.GONE);
		} else {		

			subscribeButton.setEnabled(false);
			zjbzTipText.setVisibility(View.VISIBLE);
		}
	}
}

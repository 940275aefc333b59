/*
 * Lists the user's Hong Kong Stock Connect orders for cancellation and sends the chosen row back
 * to the server. onForeground calls request, which sends the list request on function 3184.
 * receive turns a table reply into row-by-column value and colour arrays read through columnIds
 * and posts them to the UI thread. Text replies are routed by id to a frame switch, a
 * confirmation, a dialog or a plain message. The views are wired in onFinishInflate, and
 * requestItemSelect sends the chosen row's index on the same function id. Each request asks
 * InstanceRegistry for this component's id, which onRemove releases.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.WithDrawalsRefreshRunnable;
import com.evtanix.optimize.WithDrawalsTextReplyRunnable;
import com.evtanix.optimize.WithDrawalsConfirmRunnable;
import com.evtanix.optimize.WithDrawalsDialogRunnable;
import com.evtanix.optimize.WithDrawalsItemClickListener;
import com.evtanix.optimize.WithDrawalsRefreshClickListener;
import com.evtanix.optimize.WithDrawalsAdapter;
import com.evtanix.optimize.FrameSwitchRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 撤单组件
 */
public class WithDrawalsHK extends RelativeLayout implements ComponentLifecycle, ComponentContainerListener, DataReceiver {

	public static final String TAG = "WithDrawals";

	/**
	 * 展示撤单的ListView
	 */
	private ListView codeListView;

	/**
	 * 刷新按钮
	 */
	private Button refreshButton;

	/**
	 * 撤单的adapter
	 */
	private WithDrawalsAdapter stockAdapter;

	/**
	 * 显示为空时候的视图
	 */
	private TextView emptyNoteView;

	/**
	 * Server column ids in display order: column j of each row built in receive comes from
	 * columnIds[j]. 2129, at index 3, gets a fallback value when the reply lacks it.
	 */
	private int[] columnIds = { 2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102 };

	private int pageIndex = 0;

	public WithDrawalsHK(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public WithDrawalsHK(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public WithDrawalsHK(Context context) {
		super(context);
	}

	public void init(Context context, AttributeSet attrs) {
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
		request();
	}

	@Override
	public void onRemove() {
		InstanceRegistry.releaseId(this);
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

	/**
	 * 数据包监听
	 */
	public void receive(DataMessage dataMessage) {
		// Matrices are sized rows by columns from getRowCount, so each returned column must hold
		// at least that many entries. A column with no values or colours stays null with colour 0,
		// except 2129, which becomes "0.000" in every row with the colour of the column before it.
		// For 2 rows, value[0][3] and value[1][3] are both "0.000".
		if (dataMessage instanceof TableDataMessage) {
			int[][] colors = null;
			String[][] value = null;
			TableDataMessage data = (TableDataMessage) dataMessage;
			int count = data.getRowCount();
			colors = new int[count][columnIds.length];
			value = new String[count][columnIds.length];
			int columnId;
			for (int j = 0, size = columnIds.length; j < size && j < columnIds.length; j++) {
				columnId = columnIds[j];
				String[] columnValues = data.getData(columnId);
				int[] columnColor = data.getDataColor(columnId);
				if (columnValues == null || columnColor == null) {
					if (columnId == 2129) {
						for (int i = 0, lenth = colors.length; i < lenth; i++) {
							value[i][j] = "0.000";
							if (j > 0) {
								colors[i][j] = colors[i][j - 1];
							}
						}
					}
					continue;
				}
				for (int i = 0, lenth = colors.length; i < lenth; i++) {
					value[i][j] = columnValues[i];
					colors[i][j] = columnColor[i];
				}
			}
			// The adapter data is replaced on the UI thread, together with the refresh.
			post(new WithDrawalsRefreshRunnable(this, value, colors));
		} else if (dataMessage instanceof TextDataReply) {
			TextDataReply data = (TextDataReply) dataMessage;
			// 3000 switches to frame 2602 without animation, 3008 and 3009 pass their id on to a
			// confirmation, 3024 shows a dialog, and any other id goes to the generic text-reply
			// runnable. Each UI step is posted to the UI thread.
			int id = data.getId();
			switch (id) {
			case 3000:
				FrameSwitchRequest request = new FrameSwitchRequest(0, 2602);
				request.setAnimated(false);
				RequestManager.executeRequest(request);
				break;
			case 3008:
			case 3009:
				dispatchDialogMessage(data.getCaption(), data.getContent(), id);
				break;
			case 3024:
				showDialog(data.getCaption(), data.getContent(), getContext());
				break;
			default:
				post(new WithDrawalsTextReplyRunnable(this, data));
				break;
			}
		}
	}

	private void dispatchDialogMessage(String title, String message, int id) {
		post(new WithDrawalsConfirmRunnable(this, title, message, id));
	}

	private void clearStockList() {
		stockAdapter.setValues((String[][]) null);
		stockAdapter.setColors((int[][]) null);
		stockAdapter.notifyDataSetChanged();
	}

	public void showDialog(String title, String message, Context context) {
		post(new WithDrawalsDialogRunnable(this, title, message));
	}

	public void requestAccountInfo() {
		// Sends two controls, the type filter and ctrlid 2213 set to ggt, with reqctrl 4630 on
		// function 2619.
		StringBuilder builder = new StringBuilder();
		builder.append("ctrlid_1=2213\nctrlvalue_1=ggt\nreqctrl=4630\r\nctrlcount=2\nctrlid_0=2212\nctrlvalue_0=type*ggt|");
		RequestManager.sendRequest(2619, 1822, getInstanceId(), builder.toString());
	}

	@Override
	public void request() {
		requestStockList();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * The list shows emptyNoteView whenever the adapter reports no rows. These views exist only
	 * after inflation, which is why onFinishInflate calls initViews after super.
	 */
	private void initViews() {
		stockAdapter = new WithDrawalsAdapter(this);
		codeListView = (ListView) findViewById(R.id.codelist);
		codeListView.setAdapter(stockAdapter);
		codeListView.setOnItemClickListener(new WithDrawalsItemClickListener(this));

		refreshButton = (Button) findViewById(R.id.refresh_buttom);
		refreshButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.refresh_button_img));
		refreshButton.setOnClickListener(new WithDrawalsRefreshClickListener(this));

		emptyNoteView = (TextView) findViewById(R.id.empty_note);
		codeListView.setEmptyView(emptyNoteView);
	}

	public void requestItemSelect(int index) {
		// For index 2 the text is
		// "reqtype=196608\r\nkeydown=ok\r\nctrlcount=2\r\nindex=2\r\ndataid=ggt\r\n", sent with
		// the same ids 3184 and 1806 as the list request.
		StringBuilder builder = new StringBuilder();
		builder.append("reqtype=").append(196608).append("\r\n").append("keydown=").append("ok").append("\r\n")
				.append("ctrlcount=").append(2).append("\r\n").append("index=").append(index).append("\r\n")
				.append("dataid=ggt\r\n");
		RequestManager.sendRequest(3184, 1806, getInstanceId(), builder.toString());
	}

	/**
	 * 发请求
	 */
	private void requestStockList() {
		StringBuilder builder = new StringBuilder();
		builder.append("ctrlcount=1\nctrlid_0=2212\nctrlvalue_0=type*ggt|");
		RequestManager.sendRequest(3184, 1806, getInstanceId(), builder.toString());
	}

	/**
	 * Asks the registry on every call. On failure the exception is printed and 0 is returned, so
	 * the request goes out with id 0.
	 */
	private int getInstanceId() {
		int instanceId = 0;
		try {
			instanceId = InstanceRegistry.obtainId(this);
		} catch (InstanceIdException e1) {
			e1.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Only the back button is turned on in the returned title settings.
		TitleStruct titleInfo = new TitleStruct();
		titleInfo.setBackVisible(true);
		return titleInfo;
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

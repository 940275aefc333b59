/*
 * Shows an opened or not-opened status for a chosen row and lets the user send an open request for
 * it. On foreground a table is requested; receive() copies its columns into a RightOpenTableModel,
 * builds the drop-down labels from columns 2106 and 2171, and keeps column 2000 as per-row flags.
 * Picking an entry in the popup list sets the shared selection indexes, and setkaitongview()
 * switches the notice, button and status text from that row's flag. The option button sends a
 * one-field request with the selected row's 2106 value, and the text reply is toasted before the
 * table is requested again so the flags refresh.
 */
package com.evtanix.android.weituo.component.bjhg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CustomToast;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RightOpenNoDataTask;
import com.evtanix.optimize.RightOpenRefreshTask;
import com.evtanix.optimize.RightOpenTableModel;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class RePurChaseRightOpen extends ColumnDragableTableWeiTuo implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener, PopupWindow.OnDismissListener, ComponentLifecycle,
		ComponentContainerListener, DataReceiver, SpinnerItemClickListener {
	/**
	 * The open request text is built from these two prefixes: a field count of one, then field
	 * 2106 with the row value appended (see buildRequest()).
	 */
	private static String countPrefix = "ctrlcount=";
	private static String valuePrefix = "\r\nctrlid_0=2106\r\nctrlvalue_0=";

	private TextView isOpen;
	private CheckBox putOffCheck;
	private TextView contractContent;
	private RelativeLayout notice;
	private Button optionButton;
	/**
	 * Set as a side effect of getInstanceId(). onClick() sends with this field, so it holds
	 * whatever the last request() obtained, and it stays 0 before any request.
	 */
	private int instanceId;

	private String[] names = null;
	/**
	 * Single-entry spinner data used when a table has no 2106 column, so the popup still opens but
	 * only offers position 0.
	 */
	private String[] emptyListItems = new String[] { "没有可修改的列表" };//$NON-NLS-1$
	/**
	 * Initial spinner data set by initViews(), so the row shows this prompt until a table arrives.
	 */
	private String[] accountPrompt = new String[] { "请选择股东账号" };//$NON-NLS-1$
	private int functionId = -1;

	/**
	 * True only after a table with rows and a non-zero data type has been parsed; the option
	 * button refuses to send while it is false.
	 */
	private boolean hasProducts = false;
	private boolean stateEnabled;
	private String[] ids;
	private int[] columnIds;

	private String[] spinnerData = null;
	private int[][] intTable;
	private String[][] stringTable;
	private int[] indexes;

	/**
	 * These start as one empty string rather than null so setkaitongview() can index them before
	 * any table arrives. receive() replaces them with columns 2171 and 2000, which may be null.
	 */
	private String[] codes = { "" };
	private String[] openFlags = { "" };

	private boolean selected = false;
	/**
	 * Both indexes are spinner positions, where 0 is the prompt entry, so the data for position p
	 * sits at p - 1 in ids and openFlags.
	 */
	private int productIndex = -1;
	private int accountIndex = -1;
	private RelativeLayout gudongRow;
	private TextView gudongName;
	private HexinSpinnerExpandViewWeiTuo spinnerView;
	private PopupWindow popupWindow;

	public RePurChaseRightOpen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RePurChaseRightOpen(Context context) {
		super(context);
	}

	/**
	 * Looks up the views in the inflated layout and must run before any other method touches them;
	 * onPageFinishInflate() calls it.
	 */
	private void initViews() {
		isOpen = (TextView) findViewById(R.id.isOpen);
		putOffCheck = (CheckBox) findViewById(R.id.cb_putoff);
		putOffCheck.setOnClickListener(this);
		contractContent = (TextView) findViewById(R.id.contract_content);
		notice = (RelativeLayout) findViewById(R.id.notice);
		optionButton = (Button) findViewById(R.id.button_option);
		optionButton.setOnClickListener(this);

		String tmpStr = getResources().getString(R.string.repurchase_notice_text);
		SpannableString spanStr = new SpannableString(tmpStr);

		// The two link spans use fixed character offsets into the notice string: the first runs
		// from index 7 to length - 12, the second from length - 11 to length - 5. Changing the
		// resource wording moves the linked words, so these offsets must change with it.
		spanStr.setSpan(new URLSpan(getResources().getString(R.string.repurchase_fxjss_url)) {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				// Keeps URLSpan's link colour but drops the underline.
				ds.setUnderlineText(false);
			}
		}, 7, spanStr.length() - 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		spanStr.setSpan(new URLSpan(getResources().getString(R.string.repurchase_ywxy_url)) {
			@Override
			public void updateDrawState(TextPaint ds) {
				super.updateDrawState(ds);
				ds.setUnderlineText(false);
			}
		}, spanStr.length() - 11, spanStr.length() - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contractContent.setText(spanStr);
		// Without LinkMovementMethod the spans are drawn but tapping them does not follow the
		// links.
		contractContent.setMovementMethod(LinkMovementMethod.getInstance());
		gudongRow = (RelativeLayout) findViewById(R.id.gudong_row);
		gudongRow.setOnClickListener(this);
		gudongName = (TextView) findViewById(R.id.gudong_name);
		// Starts on the prompt entry, so selected is false and no row counts as chosen until the
		// user picks one.
		setSpinnerData(accountPrompt);
		selectIndex(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnMore) { // 如果用户点击了查看更多
			BackEvent goEvent = new BackEvent(1); // 创建事件
			RequestManager.execute(goEvent);
		} else if (v.getId() == R.id.button_option) {
			// The checks run in order: a product table must have arrived, then a non-prompt row
			// must be selected, then the agreement box must be ticked before anything is sent.
			if (!hasProducts) {
				showMessage("没有获取到产品列表!");
				return;
			}
			if (productIndex > 0 && selected) {
				if (!putOffCheck.isChecked()) {
					showMessage("请先阅读《风险揭示书》和《业务协议》");
				} else {
					// productIndex is a spinner position, so position 2 sends ids[1].
					RequestManager.sendRequest(functionId, 2048,
							instanceId, buildRequest(ids[productIndex - 1]));
				}
			} else {
				showMessage("请选择产品!");
			}
		} else if (v.getId() == R.id.gudong_row) {
			showGudongPopup();
		} else if (v.getId() == R.id.cb_putoff) {
		}
	}

	/**
	 * Only the exact string "1" in the selected row's flag counts as opened. The prompt position
	 * or an empty flag gives the not-opened layout, with the notice shown and the button enabled.
	 */
	public void setkaitongview() {
		String openstatus = "";
		if (accountIndex >= 1 && openFlags != null) {
			openstatus = openFlags[accountIndex - 1];
		}
		if ("1".equals(openstatus)) {
			notice.setVisibility(View.GONE);
			optionButton.setBackgroundDrawable(getResources().getDrawable(
					R.color.add_sub_bg));
			optionButton.setEnabled(false);
			isOpen.setText("已开通");
		} else {
			notice.setVisibility(View.VISIBLE);
			optionButton.setBackgroundDrawable(getResources().getDrawable(
					R.color.add_qs_tip_text_color));
			optionButton.setEnabled(true);
			isOpen.setText("未开通");
		}
	}

	/**
	 * A fresh list view and popup are built on every open and sized to the row's current width.
	 * Nothing happens while there is no spinner data.
	 */
	private void showGudongPopup() {
		if (spinnerData != null && spinnerData.length > 0) {
			spinnerView = (HexinSpinnerExpandViewWeiTuo) LayoutInflater.from(getContext()).inflate(
					R.layout.component_weituo_spinner_expand_list, null);
			spinnerView.setAdapter(getContext(), spinnerData, 1, this);

			popupWindow = new PopupWindow(gudongRow);
			popupWindow.setWidth(gudongRow.getWidth());
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// An empty background drawable is set so that outside touches can dismiss the popup
			// together with setOutsideTouchable.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(spinnerView);
			popupWindow.showAsDropDown(gudongRow, 0, 0);
			// Dismissal routes to onDismiss(), which drops the list view's data.
			popupWindow.setOnDismissListener(this);
		}
	}

	@Override
	public void receive(DataMessage msg) {
		if (msg instanceof TableDataMessage) {
			TableDataMessage tableData = (TableDataMessage) msg;
			// A table reply rebuilds everything. intTable and stringTable are row-major copies of
			// every column whose string and int arrays are both present; a column missing either
			// keeps null or zero cells.
			int len = tableData.getRows();
			int jypt = tableData.getDataType();
			String[] ths = tableData.getHeaders();
			int[] stocksId = tableData.getColumnIds();
			if (stocksId != null) {
				intTable = new int[len][stocksId.length];
				indexes = new int[stocksId.length];
				for (int i = 0; i < stocksId.length; i++) {
					indexes[i] = -1;
				}
				stringTable = new String[len][stocksId.length];
				// These three columns are read separately for the labels and the open flags, and
				// each may be null when the reply lacks it.
				ids = tableData.getData(2106);
				codes = tableData.getData(2171);
				openFlags = tableData.getData(2000);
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
				RightOpenTableModel tableModel = new RightOpenTableModel(this);
				tableModel.ids = stocksId;
				tableModel.rows = len;
				tableModel.dataType = jypt;
				tableModel.values = stringTable;
				tableModel.intValues = intTable;
				tableModel.headers = ths;
				model = tableModel;
				// Set before the emptiness test below, which clears it again when there are no
				// rows or the data type is 0.
				hasProducts = true;
				String[] productNames = mergeProductNameAndCode(ids, codes);
				// Labels are built even when ids is null, but in that case the fixed empty-list
				// entry is shown instead.
				if (ids == null) {
					setSpinnerData(emptyListItems);
				} else {
					setSpinnerData(productNames);
				}
				// View updates are posted as tasks to the UI thread rather than done here.
				if (len != 0 && jypt != 0) {
					post(new RightOpenRefreshTask(this));
				} else {
					hasProducts = false;
					post(new RightOpenNoDataTask(this));
				}
			}
		}else if(msg instanceof TextDataReply){
			// A text reply answers the open request. Its text is shown as a toast and the table is
			// requested again so the flags show the result.
			TextDataReply data = (TextDataReply)msg;
			CustomToast.makeText(getContext(), data.getText(), 2000, 0).show();
			request();
		}
	}

	@Override
	public void request() {
		// the open request goes to the frame the products came from (nothing else sets functionId)
		functionId = 3024;
		RequestManager.request(3024, 2043, getInstanceId(), "");
	}

	/**
	 * For example, uid "U1" gives "ctrlcount=1\r\nctrlid_0=2106\r\nctrlvalue_0=U1".
	 */
	private String buildRequest(String uid) {
		StringBuffer result = new StringBuffer();
		result.append(countPrefix).append(1);
		result.append(valuePrefix).append(uid);
		return result.toString();
	}

	/**
	 * Returns -1 when the registry throws. The result is also stored in the instanceId field that
	 * onClick() sends with.
	 */
	private int getInstanceId() {
		instanceId = -1;
		try {
			instanceId = InstanceRegistry.getId(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	private void setSpinnerData(String[] list) {
		this.spinnerData = list;
	}

	/**
	 * Puts a prompt at index 0, so spinner positions and data rows are off by one. With ids
	 * present, each label is code-dash-id while a code exists at that index, otherwise the bare
	 * id: ids {"A","B"} and codes {"X"} give the prompt, "X-A", "B". With only codes present the
	 * codes are copied; with neither, the result is null.
	 */
	public String[] mergeProductNameAndCode(String[] ids, String[] codes) {
		String[] datas = null;
		if (ids == null) {
			if (codes == null) {
				datas = null;
			} else {
				datas = new String[codes.length + 1];
				datas[0] = "请选择股东账号";

				for (int i = 0; i < codes.length; i++) {
					datas[i + 1] = codes[i];
				}
			}
		} else {
			datas = new String[ids.length + 1];
			datas[0] = "请选择股东账号";
			for (int i = 0; i < ids.length; i++) {
				if (codes != null && codes.length > i) {
					datas[i + 1] = codes[i] + "-" + ids[i];
				} else {
					datas[i + 1] = ids[i];
				}
			}
		}
		return datas;
	}

	/**
	 * Drives both the product index and the account index from one position. The label and the
	 * selected flag are only updated when spinner data exists, and the position must lie within
	 * its bounds.
	 */
	private void selectIndex(int position) {
		productIndex = position;
		accountIndex = position;
		if (spinnerData != null && spinnerData.length > 0) {
			gudongName.setText(spinnerData[position]);
			if(position>0){
				selected = true;
			}else{
				selected = false;
			}
		}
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
		// Hides the soft keyboard of whichever activity view holds focus before the component goes
		// away.
		View view = AppContext.getInstance().getUiManager().getActivity().getCurrentFocus();
		if (null != view) {
			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (model != null) {
			model = null;
		}
		// Releases the id that getInstanceId() looks up for this component.
		InstanceRegistry.release(this);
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
	public TitleStruct getTitleStruct() {
		// The title is a constant, so the empty check below always passes and a title view is
		// always created.
		String title = "权限开通"; //$NON-NLS-1$
		TitleStruct ts = null;
		if (title != null && !"".equals(title)) { //$NON-NLS-1$
			ts = new TitleStruct();
			ts.setTitleView(ViewFactory.createTitleView(getContext(), title));
		} else {
			ts = null;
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

	private String getState() {
		return stateEnabled ? (putOffCheck.isChecked() ? "1" : "0") : null; //$NON-NLS-1$
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adds one back to the position, then refreshes the status view for the new selection.
		if (spinnerData != null) {
			selectProduct(position + 1);
			setkaitongview();
		}
	}

	/**
	 * Shows nothing for a null or empty message. Otherwise it opens an alert with a single button,
	 * whose handlers do nothing beyond closing it.
	 */
	private void showMessage(String msg) {
		if (msg != null && !"".equals(msg)) {
			Dialog dialog = new AlertDialog.Builder(getContext()).setTitle("提示！")
					.setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
				}
			});
			dialog.show();
		}
	}

	@Override
	public void onDismiss() {
		// The list view is rebuilt each time the popup opens, so its data is cleared and the
		// reference dropped here.
		if (spinnerView != null) {
			spinnerView.clearData();
			spinnerView = null;
		}
	}

	@Override
	public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout targetTextView, int position, long id, int rowId) {
		// Subtracts one because onItemClick() adds it back, so the selected index equals the
		// position reported here. The dismiss that follows triggers onDismiss().
		onItemClick(null, null, position - 1, -1);
		popupWindow.dismiss();
	}

	public void selectProduct(int position) {
		selectIndex(position);
	}
}

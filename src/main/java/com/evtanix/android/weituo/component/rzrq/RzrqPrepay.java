/*
 * Shows the current account's saved pre-set orders, lets the user filter them by entrust type,
 * tick them, and send all ticked orders in one control request. onFinishInflate binds the views
 * and builds a per-account file path. Each time the view comes to the foreground while logged in
 * and not yet sent, onForeground reloads orders from that serialized file, resets the selection,
 * shows every order under filter 0 and asks for quotes. handleCtrlDataReply fills in prices by
 * list position, and a 3004 text reply switches to the result layout. orderList holds the orders,
 * and visibleIndexes maps list rows onto it; the adapter is built with this view, and both the
 * list clicks and the select-all box edit the same checked flags.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.android.weituo.component.HexinSpinnerExpandView;
import com.evtanix.optimize.PrepayOrder;
import com.evtanix.optimize.OkClickListener;
import com.evtanix.optimize.CancelClickListener;
import com.evtanix.optimize.SpinnerItemListener;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.WorkerTask;
import com.evtanix.optimize.PrepayAdapter;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.AccountInfo2;
import com.evtanix.optimize.AccountManager2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;

public class RzrqPrepay extends MRelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener  {

	private PrepayAdapter adapter;
	private ListView listView;
	private Button btnOk;
	private RelativeLayout contentLayout;
	private RelativeLayout successLayout;
	private LinearLayout cbAllLayout;
	private LinearLayout filterLayout;
	private CheckBox cbAll;
	private TextView tvClickAddPrepay;
	private TextView tvAddPrepay;
	private TextView tvWtType;
	private TextView tvResult;
	private TextView tvDrwt;
	private HexinSpinnerExpandView spinnerView;
	private PopupWindow popupWindow;
	private String[] filterTypeNames;
	private String[] filterTypeIds;
	private String filePath;
	// Set when the select-all box is changed programmatically, so its listener skips the bulk update once
	private boolean skipCheckedChange;
	private ArrayList<PrepayOrder> orderList;
	// Indexes into orderList of the orders shown under the current filter
	private ArrayList<Integer> visibleIndexes;
	/**
	 * Set once a 3004 send result arrives, so later onForeground calls keep the result layout
	 * instead of reloading orders from the file.
	 */
	private boolean sent;

	/**
	 * These static accessors give code holding a RzrqPrepay reference access to its private fields
	 * and methods; the dialog, spinner and popup listeners built below each receive this view.
	 */
	public static HexinSpinnerExpandView setSpinnerView(RzrqPrepay prepay, HexinSpinnerExpandView spinnerView) {
		prepay.spinnerView = spinnerView;
		return spinnerView;
	}

	public static void sendOrders(RzrqPrepay prepay) {
		prepay.sendPrepayOrders();
	}

	public static void selectFilter(RzrqPrepay prepay, int position) {
		prepay.applyFilter(position);
	}

	public static PopupWindow getPopupWindow(RzrqPrepay prepay) {
		return prepay.popupWindow;
	}

	public static HexinSpinnerExpandView getSpinnerView(RzrqPrepay prepay) {
		return prepay.spinnerView;
	}

	public static ArrayList getVisibleIndexes(RzrqPrepay prepay) {
		return prepay.visibleIndexes;
	}

	public static ArrayList getOrderList(RzrqPrepay prepay) {
		return prepay.orderList;
	}

	public static String getFilePath(RzrqPrepay prepay) {
		return prepay.filePath;
	}

	@Override
	public void initRequest() {
		FRAME_ID = 2604;
	}

	public RzrqPrepay(Context context) {
		super(context, null);
	}

	public RzrqPrepay(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		AccountInfo2 info = AccountManager2.getInstance(getContext()).getCurrentAccount();
		// Holds one serialized order file per account, so switching accounts loads a different
		// order list.
		this.filePath = getContext().getFilesDir().getAbsolutePath() + File.pathSeparator + info.accountId + "prepay.dat";
		
		this.filterTypeNames = getResources().getStringArray(R.array.prepay_filter_types_name);
		this.filterTypeIds = getResources().getStringArray(R.array.prepay_filter_types_id);
		this.orderList = new ArrayList();
		this.visibleIndexes = new ArrayList();
		
		this.tvAddPrepay = (TextView)findViewById(R.id.tvAddPrepay);
		this.tvAddPrepay.setOnClickListener(this);
		this.successLayout = ((RelativeLayout)findViewById(R.id.rlSuccess));
		this.tvClickAddPrepay = ((TextView)findViewById(R.id.tvClickAddPrepay));
		this.tvClickAddPrepay.setOnClickListener(this);
		this.contentLayout = ((RelativeLayout)findViewById(R.id.rlContent));
		this.cbAll = ((CheckBox)findViewById(R.id.cbAll));
		this.cbAll.setOnCheckedChangeListener(this);
		this.cbAllLayout = ((LinearLayout)findViewById(R.id.llCbAll));
		this.cbAllLayout.setOnClickListener(this);
		this.filterLayout = ((LinearLayout)findViewById(R.id.llFilter));
		this.filterLayout.setOnClickListener(this);
		this.tvWtType = ((TextView)findViewById(R.id.tvWtType));
		this.listView = ((ListView)findViewById(R.id.list));
		this.adapter = new PrepayAdapter(this, null);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.btnOk = ((Button)findViewById(R.id.btn_ok));
		this.btnOk.setOnClickListener(this);
		this.tvResult = ((TextView)findViewById(R.id.tv_result));
		this.tvDrwt = ((TextView)findViewById(R.id.tv_drwt));
		this.tvDrwt.setOnClickListener(this);
		this.skipCheckedChange = false;
		this.sent = false;
	}

	/**
	 * Appends to orderList rather than replacing it, so callers clear both lists first, as
	 * onForeground does. visibleIndexes gets the identity mapping 0..n-1 to match.
	 */
	private void loadPrepayOrders() {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		PrepayOrder temp;
		try {
			try {
				fis = new FileInputStream(this.filePath);
				ois = new ObjectInputStream(fis);
				int index = 0;
				// Reading stops at a null object or when an exception ends the stream; at the end
				// of the file ObjectInputStream throws EOFException, an IOException. Orders read
				// before that point stay in the list.
				for (;;) {
					temp = (PrepayOrder)ois.readObject();
					if (temp == null) {
						break;
					}
					this.orderList.add(temp);
					this.visibleIndexes.add(Integer.valueOf(index));
					index++;
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (StreamCorruptedException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (ClassNotFoundException e1) {
				e1.printStackTrace();
			}
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Joins every stock code with a "__" after each one; for example codes 600000 and 000001 give
	 * "600000__000001__". The reply's value lists come back in this same order, which
	 * handleCtrlDataReply relies on.
	 */
	private void requestStockInfo() {
		Iterator ite = this.orderList.iterator();
		String stockCodes = "";
		while (ite.hasNext()) {
			PrepayOrder orderData = (PrepayOrder)ite.next();
			stockCodes = stockCodes + orderData.stockCode + "__";
		}
		// An empty order list gives an empty string, so no request is sent.
		if (stockCodes.length() >= 1) {
			RequestManager.requestCtrlData(this.FRAME_ID, 20526, getInstanceId(), "ctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + stockCodes, true, false);
		}
	}

	@Override
	public void onForeground() {
		// When logged out, the handler gets message 4 and frame 2602 is requested with history
		// turned off; the order list is left untouched.
		if (!AppContext.getInstance().getUserInfo().isLoggedIn()) {
			Message msg = new Message();
			msg.what = 4;
			this.handler.sendMessage(msg);

			FrameRequest qyReq = new FrameRequest(0, 2602);
			qyReq.setHistoryEnabled(false);
			RequestManager.executeRequest(qyReq);
		} else if (!this.sent) {
			this.orderList.clear();
			this.visibleIndexes.clear();
			loadPrepayOrders();
			if (this.orderList.size() > 0) {
				this.tvClickAddPrepay.setVisibility(View.GONE);
				this.contentLayout.setVisibility(View.VISIBLE);
			} else {
				this.contentLayout.setVisibility(View.GONE);
				this.tvClickAddPrepay.setVisibility(View.VISIBLE);
			}
			// Unticking the box fires onCheckedChanged only if it was ticked. That clears every
			// order's checked flag, which the freshly loaded orders keep otherwise.
			this.cbAll.setChecked(false);
			this.btnOk.setEnabled(false);

			// Filter position 0 also sets the type label and rebuilds visibleIndexes for the new
			// list.
			applyFilter(0);

			requestStockInfo();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ((id == R.id.tvClickAddPrepay) || (id == R.id.tvAddPrepay)) {
			RequestManager.executeRequest(new FrameRequest(0, 3929));
		} else {
			if (id == R.id.llFilter) {
				showFilterPopup();
			} else if (id == R.id.btn_ok) {
				// show() returns without waiting for the user, so the button becomes clickable
				// again as soon as the dialog is up.
				this.btnOk.setClickable(false);
				showConfirmDialog();
				this.btnOk.setClickable(true);
			} else if (id == R.id.tv_drwt) {
				FrameRequest mFrameRequest = new FrameRequest(0, 2651);
				RuntimeParam mRuntimeParam = new RuntimeParam(5, Integer.valueOf(2664));
				mFrameRequest.setParam(mRuntimeParam);
				RequestManager.executeRequest(mFrameRequest);
			} else if (id == R.id.llCbAll) {
				// Tapping the row around the box toggles it, and that runs onCheckedChanged as a
				// user change.
				this.cbAll.setChecked(!this.cbAll.isChecked());
			}
		}
	}

	private void showConfirmDialog() {
		View messageView = LayoutInflater.from(getContext()).inflate(R.layout.page_weituo_prepay_dialog, null);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setView(messageView);
		final AlertDialog alertDialog = builder.create();

		// count is the number of ticked orders, not the sum of their repeat counts, so an order
		// with repeatCount 3 counts as one in the message.
		int num = 0;int count = 0;int size = this.orderList.size();
		for (int i = 0; i < size; i++) {
			PrepayOrder order = this.orderList.get(i);
			if (order.checked) {
				count++;
				num = order.repeatCount + num;
			}
		}
		String result = String.format("您已选择%d笔预埋单，确认发送委托请求吗？", new Object[] { Integer.valueOf(count) });

		((TextView)messageView.findViewById(R.id.tv_content)).setText(result);

		View okBtn = messageView.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new OkClickListener(this, alertDialog));
		View cancelBtn = messageView.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new CancelClickListener(this, alertDialog));
		alertDialog.show();
	}

	/**
	 * Each ticked order adds one "__"-terminated segment to each of the six lists per repetition,
	 * which keeps all six aligned position by position. For example, a limit order at 10.5 with
	 * repeatCount 2 adds "A__A__" to the codes, "10.5__10.5__" to the prices and "____" to the
	 * market types. A market order instead leaves its price segment empty and fills its market
	 * type.
	 */
	private void sendPrepayOrders() {
		String stockCodes = "";
		String prices = "";
		String marketTypes = "";
		String amounts = "";
		String entrustTypes = "";
		String priceModes = "";

		Iterator ite = this.orderList.iterator();
		while (ite.hasNext()) {
			PrepayOrder order = (PrepayOrder)ite.next();
			if (order.checked) {
				for (int index = 0; index < order.repeatCount; index++) {
					stockCodes = stockCodes + order.stockCode + "__";
					if (order.isMarket) {
						prices = prices + "__";
						marketTypes = marketTypes + order.marketType + "__";
					} else {
						prices = prices + order.price + "__";
						marketTypes = marketTypes + "__";
					}
					amounts = amounts + order.amount + "__";
					entrustTypes = entrustTypes + order.entrustType + "__";
					priceModes = priceModes + order.priceMode + "__";
				}
			}
		}

		RequestManager.sendCtrlRequest(this.FRAME_ID, 22307, getInstanceId(), "ctrlcount=6\nctrlid_0=2102\nctrlvalue_0=" + stockCodes + "\nctrlid_1=2111\nctrlvalue_1=" + amounts + "\nctrlid_2=2213\nctrlvalue_2=" + marketTypes + "\nctrlid_3=2127\nctrlvalue_3=" + prices + "\nctrlid_4=2219\nctrlvalue_4=" + entrustTypes + "\nctrlid_5=2175\nctrlvalue_5=" + priceModes);
	}

	private void showFilterPopup() {
		// Builds a new spinner and popup on every tap; the spinner's item listener gets this view,
		// and the dismiss listener is set after the popup is shown.
		this.spinnerView = ((HexinSpinnerExpandView)LayoutInflater.from(getContext()).inflate(R.layout.component_weituo_login_yyb_list, null));
		this.spinnerView.setAdapter(getContext(), this.filterTypeNames, 0, new SpinnerItemListener(this));
		this.popupWindow = new PopupWindow(this.filterLayout);

		float fLeft = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
		float fTop = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);

		// Adds the left margin on both sides and shifts the popup left by the same amount, so it
		// overhangs the filter row equally on each side. The height of -2 is WRAP_CONTENT.
		this.popupWindow.setWidth(this.filterLayout.getWidth() + (int)(2.0F * fLeft));
		this.popupWindow.setHeight(-2);
		this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Modes 1 and 16 are INPUT_METHOD_NEEDED and SOFT_INPUT_ADJUST_RESIZE.
		this.popupWindow.setInputMethodMode(1);
		this.popupWindow.setSoftInputMode(16);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setContentView(this.spinnerView);
		this.popupWindow.showAsDropDown(this.filterLayout, -(int)fLeft, -(int)fTop);
		this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	/**
	 * index must lie within both filter arrays, which are read in parallel. An id of -1 keeps
	 * every order, and any other id keeps only orders whose entrustType equals it.
	 */
	private void applyFilter(int index) {
		this.tvWtType.setText(this.filterTypeNames[index]);
		int filterTypeId = Integer.parseInt(this.filterTypeIds[index]);
		this.visibleIndexes.clear();
		for (int i = 0; i < this.orderList.size(); i++) {
			if (filterTypeId == -1) {
				this.visibleIndexes.add(Integer.valueOf(i));
			} else {
				PrepayOrder localWeituoCacheData = this.orderList.get(i);
				if (localWeituoCacheData.entrustType == filterTypeId) {
					this.visibleIndexes.add(Integer.valueOf(i));
				}
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void handleCtrlDataReply(CtrlDataReply paramCtrlDataReply) {
		String latestPriceText = paramCtrlDataReply.getCtrlValue(2127);
		String mode2PriceText = paramCtrlDataReply.getCtrlValue(2262);
		String mode3PriceText = paramCtrlDataReply.getCtrlValue(2263);
		// Nothing is updated unless all three value lists are present.
		if ((latestPriceText == null) || (mode2PriceText == null) || (mode3PriceText == null)) {
			return;
		}
		// String.split drops trailing empty strings, so "10.2__9.8__" gives two entries. Orders
		// beyond the returned entries hit the catch below; if only a mode list is short,
		// latestPrice is still set and displayPrice stays "".
		String[] latestPrices = latestPriceText.split("__");
		String[] mode2Prices = mode2PriceText.split("__");
		String[] mode3Prices = mode3PriceText.split("__");
		for (int i = 0; i < this.orderList.size(); i++) {
			PrepayOrder wth = this.orderList.get(i);
			try {
				wth.latestPrice = latestPrices[i];
				wth.displayPrice = "";
				// priceMode "0" or any value other than 1 to 3 leaves displayPrice empty. "1"
				// shows the latest price, and "2" and "3" show the matching entry from the 2262
				// and 2263 lists.
				if (!"0".equals(wth.priceMode)) {
					if ("1".equals(wth.priceMode)) {
						wth.displayPrice = latestPrices[i];
					} else if ("2".equals(wth.priceMode)) {
						wth.displayPrice = mode2Prices[i];
					} else if ("3".equals(wth.priceMode)) {
						wth.displayPrice = mode3Prices[i];
					}
				}
			} catch (ArrayIndexOutOfBoundsException localException) {
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public boolean handleTextDataReply(TextDataReply paramTextDataReply) {
		// Only text id 3004 is handled here, and the method returns true for it alone.
		int textId = paramTextDataReply.getTextId();
		boolean retour = true;
    if (textId == 3004) {
      this.sent = true;
      startWorkerThread();
      this.contentLayout.setVisibility(View.GONE);
      // The content layout is hidden and the result layout shows the reply text; with sent now
      // true, onForeground will not restore the list.
      this.successLayout.setVisibility(View.VISIBLE);

      this.tvResult.setText(paramTextDataReply.getText());
    } else
			retour = false;
	return retour;
	}

	private void startWorkerThread() {
		// Runs WorkerTask on a new plain thread and does not wait for it to finish.
		new Thread(new WorkerTask(this)).start();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Consumes the one-shot flag that onItemClick sets just before changing the box itself, so
		// a per-row change does not overwrite every order's checked flag.
		if (this.skipCheckedChange) {
			this.skipCheckedChange = false;
		} else {
			Iterator ite = this.orderList.iterator();
			while (ite.hasNext()) {
				PrepayOrder data = (PrepayOrder)ite.next();
				data.checked = isChecked;
			}
			this.adapter.notifyDataSetChanged();
			// Every order now has the box's state, so the OK button follows it directly.
			this.btnOk.setEnabled(isChecked);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position counts rows of the filtered list and is mapped through visibleIndexes to the
		// real order.
		PrepayOrder data = this.orderList.get(this.visibleIndexes.get(position).intValue());
		data.checked = (!data.checked);
		if (!data.checked) {
			int index;
			// Looks for any order still ticked, across all orders and not just visible ones. If
			// the loop runs to the end, index equals the size and OK is disabled.
			for (index = 0; index < this.orderList.size(); index++) {
				data = this.orderList.get(index);
				if (data.checked) {
					this.btnOk.setEnabled(true);
					break;
				}
			}
			if (index == this.orderList.size()) {
				this.btnOk.setEnabled(false);
			}
			// The skip flag is set only when the box really changes. Otherwise setChecked would
			// not call the listener, and the flag would swallow the user's next toggle.
			if (this.cbAll.isChecked()) {
				this.skipCheckedChange = true;
				this.cbAll.setChecked(false);
			}
		} else {
			this.btnOk.setEnabled(true);
			int checked = 0;
			// Counts ticked orders from the start and stops at the first unticked one, so the
			// count reaches the size only when every order is ticked.
			for (int index = 0; (index < this.orderList.size()) && ((this.orderList.get(index)).checked); index++) {
				checked++;
			}
			if ((checked == this.orderList.size()) && (!this.cbAll.isChecked())) {
				this.skipCheckedChange = true;
				this.cbAll.setChecked(true);
			}
		}
		this.adapter.notifyDataSetChanged();
	}

}

/*
 * Lists rows reduced to one per security code (column 3001), and on tap opens frame 3843 with
 * every original row for that code. setTableData keeps the full rows in tableData and gives the
 * model the deduplicated table, so onItemClick can collect the matches. Tapping the date picker
 * opens a popup of four period labels. Each choice sets the label text, and choices 0 to 2 pass a
 * computed start and end date to onDateRangeSelected, as onQueryDateClick does for dates it
 * receives. request() sends query 3841 through sendPageRequest when logged in, or starts the login
 * flow. The rzrq flag comes from an ActionParam's isXy bundle entry.
 */
package com.evtanix.android.component.shvote;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.view.Date2Select;
import com.evtanix.android.view.base.MTabLinearLayout;
import com.evtanix.android.weituo.component.HexinSpinnerExpandViewWeiTuo;
import com.evtanix.optimize.ShvoteTpcxListModel;
import com.evtanix.optimize.ShvoteTpcxHandler;
import com.evtanix.optimize.HexinSpinnerItemClickListener;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.VoteRow;
import com.evtanix.optimize.DateQueryListener;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.ActionParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestBuilder;
import com.evtanix.optimize.RequestBuilder2;
import com.evtanix.optimize.StringUtils;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Listens for its own clicks, for items picked in the period popup and for date queries.
 */
public class Shvotetpcx extends MTabLinearLayout implements View.OnClickListener, HexinSpinnerItemClickListener, DateQueryListener {
	public static final int HANDLER_LOGIN_FIRST = 2;
	/**
	 * Page id passed to sendPageRequest in queryData.
	 */
	private final int pageIdTpcx = 22311;
	private final int columnIdA2103 = 2103;
	private final int columnIdB2102 = 2102;
	private final int columnIdC2321 = 2321;
	private final int securityCodeColumnId = 3001;
	private final int columnIdD2104 = 2104;

	/**
	 * Full copy of the received rows, including duplicates, used to collect all rows for a tapped
	 * code.
	 */
	private TableData tableData;
	/**
	 * Reused on every item click; its rows are cleared and refilled each time.
	 */
	private TableData filteredData = new TableData();

	/**
	 * Index order matches the spinner positions 0 to 3, and the chosen label is shown in dateText.
	 */
	private String[] periodLabels = new String[] {"今天", "近一周", "近一个月", "自定义"};

	private RelativeLayout datePickerLayout;
	private TextView dateText;
	private HexinSpinnerExpandViewWeiTuo spinnerView;
	private PopupWindow popupWindow;
	private Date2Select dateSelect;
	private ShvoteTpcxHandler loginHandler;
	private boolean rzrqEnabled = false;

	public Shvotetpcx(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Runs from onPageFinishInflate. Config value 10000 hides the date picker and its divider, so
	 * the period popup cannot be opened by a tap.
	 */
	private void initViews() {
		datePickerLayout = (RelativeLayout) findViewById(R.id.date_picker);
		datePickerLayout.setOnClickListener(this);
		if (RequestManager.getFunctionConfig().getInt("shvote_ytp_support_timepicker", 0) == 10000) {
		    datePickerLayout.setVisibility(GONE);
		    findViewById(R.id.divider_view).setVisibility(GONE);
		}
		dateText = (TextView) findViewById(R.id.date_picker_text);
		dateSelect = (Date2Select) findViewById(R.id.date_select);
		loginHandler = new ShvoteTpcxHandler(this);
	}

	/**
	 * A new spinner and popup are built on each tap. The spinner reports picks to
	 * onHexinSpinnerItemClick, which dismisses the popup stored here.
	 */
	private void showSpinner() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		spinnerView = (HexinSpinnerExpandViewWeiTuo) inflater.inflate(R.layout.component_weituo_spinner_expand_list, null);
		spinnerView.setAdapter(getContext(), periodLabels, 1, this);

		popupWindow = new PopupWindow(datePickerLayout);
		// Uses the width the picker has after layout, so the popup matches the picker's width.
		popupWindow.setWidth(datePickerLayout.getWidth());
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// Together with outside-touchable and focusable, a background drawable lets a touch
		// outside the popup close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		popupWindow.setContentView(spinnerView);
		popupWindow.showAsDropDown(datePickerLayout, 0, 0);

	}


	@Override
	public void onHexinSpinnerItemClick(AdapterView<?> parent, LinearLayout view,
			int position, long id, int firstClassPosition) {

		// position must stay within 0 to 3, because it also indexes periodLabels below. Position 3
		// only reveals the custom date selector and sends no range.
		switch (position) {
		case 0:
			dateSelect.setVisibility(GONE);
			// "Today" gives the same date for start and end.
			onDateRangeSelected(StringUtils.getToday(), StringUtils.getToday());
			break;

		case 1:
			dateSelect.setVisibility(GONE);
			// "Last week" runs from 7 days before today up to today, and case 2 does the same with
			// 30 days.
			onDateRangeSelected(StringUtils.getDateBeforeDays(7,false), StringUtils.getToday());
			break;

		case 2:
			dateSelect.setVisibility(GONE);
			onDateRangeSelected(StringUtils.getDateBeforeDays(30,false), StringUtils.getToday());
			break;

		case 3:
			dateSelect.setVisibility(VISIBLE);
			break;

		default:

			break;
		}

		dateText.setText(periodLabels[position]);
		// Dismisses the popup built by the latest showSpinner call, for every position including
		// 3.
		popupWindow.dismiss();
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.date_picker) {
			showSpinner();
		}
	}


	@Override
	public void setTableData(TableData table) {
		try {
			// Same in-place dedup as the meeting page: tableData keeps a copy of all original rows,
			// while the table given to the model becomes one row per security code.
			tableData = new TableData();
			tableData.columnInfo = table.columnInfo;
			tableData.rows.addAll(table.rows);
			filteredData.columnInfo = tableData.columnInfo;
			//按证券代码列去重
			Set<String> securitySet = new HashSet<String>();
			List<VoteRow> receiveList = new ArrayList<VoteRow>();
			int tableSize = table.rows.size();
			// The first row for each code is kept in its original order; codes X, X, Y are shown
			// as X, Y.
			for (int i = 0; i < tableSize; i++) {
				if (!securitySet.contains(table.getValue(i, securityCodeColumnId))) {
					receiveList.add(table.rows.get(i));
					securitySet.add(table.getValue(i, securityCodeColumnId));
				}
			}
			table.rows.clear();
			table.rows.addAll(receiveList);
			// The model gets the table that was passed in, now reduced in place to the
			// deduplicated rows.
			tableModel.setTableData(table);
			tableModel.setRows(table.rows);
		} catch (Exception e) {
			Logger.error("SHVOTE", "股东大会数据过滤出错");
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position is an index in the deduplicated list shown in the model.
		String securityCode = tableModel.tableData.getValue(position, securityCodeColumnId);
		//filterData
		filteredData.rows.clear();
		// Scans all kept rows and copies those whose code equals the tapped one into filteredData.
		int tableSize = tableData.rows.size();
		for(int i = 0; i < tableSize; i++) {
			if (tableData.getValue(i, securityCodeColumnId).equals(securityCode)) {
				filteredData.rows.add(tableData.rows.get(i));
			}
		}

		// The rzrq flag travels with the rows to frame 3843 as runtime parameter type 0.
		filteredData.isRzrq = rzrqEnabled;
		FrameRequest frameRequest = new FrameRequest(0, 3843);
		RequestParam param = new RequestParam(0,
                filteredData);
		frameRequest.setRuntimeParam(param);
		RequestManager.executeRequest(frameRequest);
	}

	@Override
	public void request() {
		queryData();
	}

	private void queryData() {
        if (!AppContext.getInstance().getCurrentAccount().isLoggedIn()) {
            gotoLogin();
            // Stops here, so no query is sent while the account is logged out.
            return;
        }
        RequestBuilder2 builder = RequestBuilder.create();
        if (rzrqEnabled) {
            builder.put(2016, "rzrq");
        }
	    // Sent with sendPageRequest, unlike the meeting page, which uses sendRequest with extra
	    // flags.
	    RequestManager.sendPageRequest(3841, pageIdTpcx, getInstanceId(), builder.build());
	}

	private void onDateRangeSelected(String startDate, String endDate) {
	}


	private void gotoLogin() {
		Message msg = new Message();
		// Posts the login message, then opens frame 2602 without adding it to the back stack.
		msg.what = HANDLER_LOGIN_FIRST;
		loginHandler.sendMessage(msg);

		FrameRequest request = new FrameRequest(0, 2602);
		request.setAddToStack(false);
		RequestManager.executeRequest(request);
	}


    @Override
	public void onQueryDateClick(String startDate, String endDate) {
		// Dates from the date-query callback take the same path as the preset periods.
		onDateRangeSelected(startDate,endDate);
	}


	@Override
	public void onPageFinishInflate() {
		initViews();
	}


	@Override
	public int OnNotifyProcess(String retInfo) {
		// Always returns 0, whatever retInfo holds.
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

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
	public void parseRuntimeParam(RuntimeParam data) {
		// Only an ActionParam is read, and the superclass is not called. Bundle.getBoolean returns
		// false when isXy is absent, so such a parameter turns rzrq off, while other parameter
		// types leave the flag unchanged.
		if (data != null && data instanceof ActionParam) {
			ActionParam param = (ActionParam) data;
			rzrqEnabled = param.bundle.getBoolean("isXy");
		}
	}

	@Override
	public void initRequest() {

	}

	@Override
	protected ComponentModel createModel(Context div) {
		// The model uses the same list item layout as the meeting page.
		return new ShvoteTpcxListModel(this, getContext(), R.layout.shvote_chaxun_listitem);
	}
}

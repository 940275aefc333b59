/*
 * Shows a fund-module list page whose behaviour is chosen at runtime: parseRuntimeParam can enable
 * tap-to-cancel on rows, attach a search watcher or show a date range. Frame and page ids come
 * from XML attributes, and the ListBase child is bound in onPageFinishInflate. onForeground asks
 * the list to refresh, adding the start and end dates to the request once the date views exist.
 * The date range defaults to the last seven days, and each date is kept in two forms: a
 * dash-separated one for display and a compact one for the request. The static accessors expose
 * these fields and helpers to code outside the class.
 */
package com.evtanix.android.component.qs.wanlian.fjjj;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.android.weituo.component.ListBase;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.CancelConfirmListener;
import com.evtanix.optimize.DateClickListener;
import com.evtanix.optimize.DialogUtils;
import com.evtanix.optimize.EndDateSetListener2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SearchTextWatcher;
import com.evtanix.optimize.StartDateSetListener2;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.Calendar;
import java.util.Date;

public class FjjjListLayoutLForWL extends LinearLayout implements
		AdapterView.OnItemClickListener, ComponentLifecycle {
	private ListBase listBase;
	private int pageId;// 请求页面id
	private int frameId;// 请求帧id
	EditText searchEdit;
	public EditText startDateEdit;
	public EditText endDateEdit;
	public View startDateLayout;
	public View endDateLayout;
	public Button submitButton;
	private String startDateText;
	private String endDateText;
	private String startDateCompact;
	private String endDateCompact;
	private DateClickListener dateClickListener;
	private DatePickerDialog.OnDateSetListener startDateSetListener;
	private DatePickerDialog.OnDateSetListener endDateSetListener;

	/**
	 * Each static accessor takes the instance as an argument; the setters return the value they
	 * assign.
	 */
	public static int getFrameId(FjjjListLayoutLForWL instance) {
		return instance.frameId;
	}

	public static String formatCompactDateFor(FjjjListLayoutLForWL instance,
			int y, int m, int d) {
		return instance.formatCompactDate(y, m, d);
	}

	public static String setStartDateCompact(FjjjListLayoutLForWL instance,
			String s) {
		return instance.startDateCompact = s;
	}

	public static int getPageId(FjjjListLayoutLForWL instance) {
		return instance.pageId;
	}

	public static String formatDashDateFor(FjjjListLayoutLForWL instance,
			int y, int m, int d) {
		return instance.formatDashDate(y, m, d);
	}

	public static String setStartDateText(FjjjListLayoutLForWL instance,
			String s) {
		return instance.startDateText = s;
	}

	public static ListBase getListBase(FjjjListLayoutLForWL instance) {
		return instance.listBase;
	}

	public static String setEndDateCompact(FjjjListLayoutLForWL instance,
			String s) {
		return instance.endDateCompact = s;
	}

	public static String getEndDateCompact(FjjjListLayoutLForWL instance) {
		return instance.endDateCompact;
	}

	public static String setEndDateText(FjjjListLayoutLForWL instance, String s) {
		return instance.endDateText = s;
	}

	public static String getStartDateText(FjjjListLayoutLForWL instance) {
		return instance.startDateText;
	}

	public static String getStartDateCompact(FjjjListLayoutLForWL instance) {
		return instance.startDateCompact;
	}

	public static String getEndDateText(FjjjListLayoutLForWL instance) {
		return instance.endDateText;
	}

	public static void refreshListOf(FjjjListLayoutLForWL instance) {
		instance.refreshList();
	}

	public static DatePickerDialog.OnDateSetListener getStartDateSetListener(
			FjjjListLayoutLForWL instance) {
		return instance.startDateSetListener;
	}

	public static DatePickerDialog.OnDateSetListener getEndDateSetListener(
			FjjjListLayoutLForWL instance) {
		return instance.endDateSetListener;
	}

	public FjjjListLayoutLForWL(Context context) {
		super(context);
	}

	public FjjjListLayoutLForWL(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleAttrs(context, attrs);
	}

	/**
	 * Index 0 holds the frame id and index 1 the page id, both -1 when absent; the one-argument
	 * constructor skips this step and leaves both at 0.
	 */
	private void readStyleAttrs(Context context, AttributeSet attrs) {
		if (context != null && attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs,
					AttrIds.WLPageAttrs);
			frameId = arr.getInteger(0, -1);
			pageId = arr.getInteger(1, -1);
			arr.recycle();
		}
	}

	private void bindViews() {
		View v = findViewById(R.id.normal_layout);
		if (v != null) {
			// Stays null when no view with this id exists; refreshList then does nothing, while
			// case 3938 and the date branch of onForeground need it to be set.
			listBase = (ListBase) v;
		}
	}

	private void refreshList() {
		if (listBase != null) {
			// Mode 0 with no query is the plain refresh; onForeground uses mode 2 with a date
			// query.
			listBase.requestRefresh(frameId, pageId, 0, null);
		}
	}

	@Override
	public void onPageFinishInflate() {
		this.bindViews();
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// Only bindDateViews sets startDateLayout, so a non-null value shows that the date range
		// is active.
		if (this.startDateLayout != null) {
			// Builds newline-separated pairs of control id and value that carry the compact start
			// and end dates.
			String query = "\nctrlid_2="
					+ 36633
					+ "\nctrlvalue_2="
					+ this.startDateCompact
					+ "\nctrlid_3="
					+ 36634
					+ "\nctrlvalue_3=" + endDateCompact;
			listBase.requestRefresh(frameId, pageId, 2, query);
		} else {
			refreshList();
		}
	}

	@Override
	public void onRemove() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param.getValueType() == 5) {
			int type = (Integer) param.getValue();
			// Other values are ignored, and 3942 and 3944 take the same path.
			switch (type) {
			case 3938:
				listBase.listview.setOnItemClickListener(this);
				break;
			case 3943:
				this.bindSearchEdit();
				break;
			case 3942:
			case 3944:
				// Makes the date row visible before its views are wired and the default range is
				// set.
				this.findViewById(R.id.date_layout).setVisibility(View.VISIBLE);
				this.bindDateViews();
				break;
			}
		}
	}

	private void bindSearchEdit() {
		searchEdit = (EditText) findViewById(R.id.et);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	private void bindDateViews() {
		this.startDateLayout = findViewById(R.id.start_date_layout);
		this.endDateLayout = findViewById(R.id.end_date_layout);
		submitButton = (Button) findViewById(R.id.btn_sengou);
		dateClickListener = new DateClickListener(this);
		submitButton.setOnClickListener(dateClickListener);
		this.startDateLayout.setOnClickListener(dateClickListener);
		startDateEdit = (EditText) findViewById(R.id.start_date_et);
		startDateEdit.setOnClickListener(dateClickListener);
		findViewById(R.id.start_date_iv).setOnClickListener(dateClickListener);
		this.endDateLayout.setOnClickListener(dateClickListener);
		this.endDateEdit = (EditText) findViewById(R.id.end_date_et);
		// Must come after both startDateEdit and endDateEdit are assigned, since it writes into
		// both.
		this.setDefaultDates();
		findViewById(R.id.end_date_iv).setOnClickListener(dateClickListener);
		// These date-set listeners are created here but are reachable only through the static
		// getters.
		startDateSetListener = new StartDateSetListener2(this);
		endDateSetListener = new EndDateSetListener2(this);
	}

	private void setDefaultDates() {
		Date now = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(now);
		endDateCompact = formatCompactDate(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		this.endDateText = formatDashDate(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		this.endDateEdit.setText(this.endDateText);

		// Steps back seven days from today; Calendar carries the change into month and year, so
		// the start may fall in an earlier month.
		cal.add(Calendar.DAY_OF_MONTH, -7);
		startDateCompact = formatCompactDate(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		startDateText = formatDashDate(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
		this.startDateEdit.setText(this.startDateText);
	}

	/**
	 * m is the zero-based Calendar month, hence m + 1: month 0 and day 5 give "0105" after the
	 * year, with no separators.
	 */
	private String formatCompactDate(int y, int m, int d) {
		return y + "" + padTwoDigits(m + 1) + padTwoDigits(d);
	}

	/**
	 * Uses the same parts as formatCompactDate joined by dashes: month 0 and day 5 give "-01-05"
	 * after the year.
	 */
	private String formatDashDate(int y, int m, int d) {
		return y + "-" + padTwoDigits(m + 1) + "-" + padTwoDigits(d);
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	/**
	 * Adds a leading zero below 10, so 7 gives "07" and 12 gives "12".
	 */
	private static String padTwoDigits(int n) {
		return n >= 10 ? String.valueOf(n) : "0" + String.valueOf(n);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The confirmation text lists the tapped row's code, name, order type and quantity, read
		// from the list model.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\u8bc1\u5238\u4ee3\u7801\uff1a")
				.append(listBase.model.getValueAt(position, 0x836))// 证券代码
				.append("\n\u8bc1\u5238\u540d\u79f0\uff1a").append(listBase.model.getValueAt(position, 0x837))// 证券名称
				.append("\n\u59d4\u6258\u7c7b\u578b\uff1a").append(listBase.model.getValueAt(position, 0x8AB))// 委托类型
				.append("\n\u59d4\u6258\u6570\u91cf\uff1a").append(listBase.model.getValueAt(position, 0x84E))// 委托数量
				.append("\n\u60a8\u662f\u5426\u786e\u8ba4\u4ee5\u4e0a\u64a4\u5355\uff1f");
		// These three values of the tapped row are passed to CancelConfirmListener together with
		// this instance.
		String applyId = listBase.model.getValueAt(position, 0x857);
		String stockCode = listBase.model.getValueAt(position, 0x836);
		String stockType = listBase.model.getValueAt(position, 0x3E9);
		DialogUtils.showConfirm(this.getContext(), "\u64a4\u5355\u4fe1\u606f\u786e\u8ba4",
				stringBuilder.toString(), new CancelConfirmListener(this,
						applyId, stockCode, stockType));
	}
}

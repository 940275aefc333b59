/*
 * Runs a paged table query for one of several business types over a date range, and shows the
 * replies. parseRuntimeParam picks the business type and protocol from the caller's frame id, then
 * seeds a seven-day range ending today. onPageFinishInflate must wire the views first, because
 * that step writes to them. onForeground, the query button and scrolling past the loaded rows each
 * build a four-field request (start date, end date, offset, capacity) and send it through
 * RequestManager. receive turns a table reply into a QueryModel shared with the adapter, and
 * queues text replies on the handler.
 */
package com.evtanix.android.weituo.component.jhlc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.EndDateSetListener;
import com.evtanix.optimize.HexinPageState;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.ListUpdateRunnable;
import com.evtanix.optimize.MessageOkListener;
import com.evtanix.optimize.PageTitleProvider;
import com.evtanix.optimize.PostLayoutRunnable;
import com.evtanix.optimize.QueryModel;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ResultItemData;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SimpleListAdapter;
import com.evtanix.optimize.StartDateSetListener;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.TextReplyRunnable;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;
import com.evtanix.plat.android.HexinApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class JhlcProductQuery extends ColumnDragableTableWeiTuo implements
		View.OnClickListener, View.OnFocusChangeListener, ComponentLifecycle, ComponentContainerListener, PageTitleProvider, DataReceiver {
	/**
	 * Each template part adds one control id and opens its value; the request body is four such
	 * CRLF-separated pairs whose values are, in order, start date, end date, offset and capacity.
	 */
	private static String queryPrefix = "ctrlcount=4\r\nctrlid_0=2922\r\nctrlvalue_0=";
	private static String queryDateSeparator = "\r\nctrlid_1=2923\r\nctrlvalue_1=";
	private static String queryCountSeparator = "\r\nctrlid_2=36694\r\nctrlvalue_2=";
	private static String queryTail = "\r\nctrlid_3=36695\r\nctrlvalue_3=";
	/**
	 * Used instead of the first two templates only when protocolId is 20286 (business type 3077);
	 * the offset and capacity parts stay the same.
	 */
	private static String altQueryPrefix = "ctrlcount=4\r\nctrlid_0=36633\r\nctrlvalue_0=";
	private static String altQueryDateSeparator = "\r\nctrlid_1=36634\r\nctrlvalue_1=";

	/**
	 * Id from the last InstanceRegistry registration, or -1 if it failed; onClick and loadNextPage
	 * send with it without registering again.
	 */
	private int instanceId;
	/**
	 * Copied from extra 34056 of each table reply, or 0 when that extra is missing.
	 */
	private int pageTotal; // 总页数

	private String[] columnNames = null;
	private int[] columnKeys;
	private int[] columnIds;

	/**
	 * Stays -1, like protocolId, until parseRuntimeParam maps a known frame id; both are sent as
	 * they stand.
	 */
	private int bizType = -1;
	// 请求的协议号
	private int protocolId = -1;

	/**
	 * Kept as yyyyMMdd, so plain string comparison orders them by date; loadNextPage may turn them
	 * into empty strings.
	 */
	private String startDate = null;
	private String endDate = null;

	private Button queryButton;
	private LinearLayout timeLayout = null;
	private android.widget.EditText startDateEditText;
	private android.widget.EditText endDateEditText;
	private ImageView startDateImageView;
	private ImageView endDateImageView;

	/**
	 * True when the config value contract_query_time_select is 0 or absent; only business type
	 * 3021 consults it.
	 */
	private boolean timeSelectEnabled = false;

	/**
	 * Set only by initDefaultDates; onClick uses it as the upper bound for both dates.
	 */
	private String todayDate; // 当天日期

	/**
	 * Both listeners hold this page, so their callbacks can reach it through the static accessors
	 * below.
	 */
	private android.app.DatePickerDialog.OnDateSetListener startDateListener = new StartDateSetListener(
			this);
	private android.app.DatePickerDialog.OnDateSetListener endDateListener = new EndDateSetListener(
			this);

	// Accessors used by the listeners and runnables of this page
	public static String formatDateFor(JhlcProductQuery query, int year, int month, int day) {
		return query.formatDate(year, month, day);
	}

	/**
	 * Returns the value it stores, so a caller can assign and use it in one expression.
	 */
	public static String setStartDate(JhlcProductQuery query, String startDate) {
		query.startDate = startDate;
		return startDate;
	}

	public static void showResultDialogFor(JhlcProductQuery query, DataMessage msg) {
		query.showResultDialog(msg);
	}

	public static int[] getColumnIds(JhlcProductQuery query) {
		return query.columnIds;
	}

	public static String getStartDate(JhlcProductQuery query) {
		return query.startDate;
	}

	public static String setEndDate(JhlcProductQuery query, String endDate) {
		query.endDate = endDate;
		return endDate;
	}

	public static EditText getStartDateEditText(JhlcProductQuery query) {
		return query.startDateEditText;
	}

	public static String getEndDate(JhlcProductQuery query) {
		return query.endDate;
	}

	public static EditText getEndDateEditText(JhlcProductQuery query) {
		return query.endDateEditText;
	}

	public static int[] getColumnKeys(JhlcProductQuery query) {
		return query.columnKeys;
	}

	public static String[] getColumnNames(JhlcProductQuery query) {
		return query.columnNames;
	}

	public JhlcProductQuery(Context context) {
		super(context);
	}

	public JhlcProductQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnMore) {// 更多按钮点击
			RequestManager.dispatchEvent(new BackEvent(1));
		}else if (v.getId() == R.id.query) {// 查询按钮
			// Counts whole days between the dates: each getTime() is divided down to days since
			// the epoch, so dates a week apart give day = 7. If either string fails to parse, day
			// stays 0 and the 30-day limit does not refuse the range.
			SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			long startDateNum = 1;
			long endDateNum = 1;
			long day = 0;
			try {
				Date startDateD = sf.parse(startDate);
				Date endDateD = sf.parse(endDate);
				endDateNum = endDateD.getTime() / 3600 / 24 / 1000;
				startDateNum = startDateD.getTime() / 3600 / 24 / 1000;
				day = endDateNum - startDateNum;
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// 查询日期范围判断
			if (startDate.compareTo(endDate) > 0) {
				// Lexicographic order of yyyyMMdd strings matches date order, so this catches a
				// start later than the end; each refused case shows a message and sends nothing.
				showMessageDialog("\u8d77\u59cb\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u622a\u81f3\u65e5\u671f");
			} else if (startDate.compareTo(todayDate) <= 0
					&& endDate.compareTo(todayDate) <= 0) {

				// Reached only when start <= end <= today; a span of 31 days or more is refused.
				if (day > 30) {
					showMessageDialog("\u67e5\u8be2\u65f6\u95f4\u4e0d\u5f97\u8d85\u8fc730\u5929");

				} else {

					if (startDate.compareTo(endDate) < 0) {// 查询距离大于一天

						// A real range is sent from offset 0 with capacity 100 under the stored
						// instanceId.
						RequestManager.sendRequest(bizType, protocolId, instanceId,
								buildQueryParams(startDate, endDate, 0, 100));
					} else if (startDate.compareTo(endDate) == 0) {// 查询日期是当天
						// Equal dates go through request(), which sends empty strings instead of
						// the day itself.
						request();
					}
				}
			}else {
				showMessageDialog("\u67e5\u8be2\u65e5\u671f\u5927\u4e8e\u5f53\u524d\u65e5\u671f");
			}
		}else if (v == startDateEditText || v == startDateImageView) {
			// 1 selects the start-date picker, 2 the end-date picker.
			showDatePicker(1);
		}else if (v == endDateEditText || v == endDateImageView) {
			showDatePicker(2);
		} 

	}

	@Override
	public void receive(DataMessage msg) {
		if (msg instanceof TableDataMessage) {
			TableDataMessage message = ((TableDataMessage) msg);
			int rowCount = message.getRowCount(); // 当前页显示条目数
			int totalCount = message.getTotalCount();// 所有页总条目数
			String[] titles = message.getTitles();
			int[] columnIds = message.getColumnIds();

			if (columnIds != null) { // 根据收到的columnIds的大小等信息更新类成员变量
				// Reset to one -1 per received column; the received ids themselves go into the
				// model below.
				this.columnIds = new int[columnIds.length];

				for (int i = 0; i < columnIds.length; i++) {
					this.columnIds[i] = -1;
				}

				// Filled column by column; a column whose data or colours are missing stays null
				// in values and 0 in valueTypes. Each data and style array must hold at least
				// rowCount entries.
				String[][] values = new String[rowCount][columnIds.length];
				int[][] valueTypes = new int[rowCount][columnIds.length];
				// 每个columnIds里面放着该列数据的指针，根据该指针可取得这列所有值及字体颜色
				String[] data;
				int[] style;
				int columnId;// 该列的columnId
				int row, column;
				for (column = 0; column < columnIds.length
						&& column < columnIds.length; column++) {
					columnId = columnIds[column];
					data = message.getData(columnId);
					style = message.getDataColors(columnId);

					if (data != null && style != null) {
						// 将收到的rowCount行数据填充到values中用于显示
						for (row = 0; row < rowCount; row++) {
							values[row][column] = data[row];
							valueTypes[row][column] = style[row];
						}
					}
				}

				Object extraData = message.getExtra(34056);
				if (extraData != null) {// 每次返回数据都包含总页数的参数
					pageTotal = (Integer) extraData;
				} else {
					pageTotal = 0;
				}

				extraData = message.getExtra(34055);
				int offset = 0;
				if (extraData != null) {// 每次返回数据都包含页号的参数
					offset = (Integer) extraData;
				}

				// The adapter and this page share the same new model, so loadNextPage pages
				// against this reply's offset and rowCount.
				QueryModel newModel = new QueryModel(this);
				newModel.columnIds = columnIds;
				newModel.rowCount = rowCount;
				newModel.totalCount = totalCount;
				newModel.values = values;
				newModel.valueTypes = valueTypes;
				newModel.pageTotal = pageTotal;
				newModel.offset = offset;
				newModel.titles = titles;
				simpleListAdapter.setModel(newModel);
				// 收到的数据在model初始化之后分别放置到表格model的相关字段中，更新显示
				this.model = newModel;

				// The list refresh is queued on handler; an empty reply also queues a
				// PostLayoutRunnable on this view.
				handler.post(new ListUpdateRunnable(this, newModel,
						titles));

				if (rowCount == 0 || totalCount == 0) {
					post(new PostLayoutRunnable(this));
				}
			}
		} else if (msg instanceof TextDataReply) {
			handler.post(new TextReplyRunnable(this, msg));
		}
	}

	@Override
	public void request() {
		// startDate must already be set, since it is dereferenced here; parseRuntimeParam sets it
		// through initDefaultDates. Each call registers again through getInstanceId before sending
		// from offset 0 with capacity 100.
		if (startDate.equals(endDate)) {
			RequestManager.sendRequest(bizType, protocolId,
					getInstanceId(),
					buildQueryParams("", "", 0, 100));
		} else {
			RequestManager.sendRequest(bizType, protocolId,
					getInstanceId(),
					buildQueryParams(startDate, endDate, 0, 100));
		}
	}

	/**
	 * Example: with protocol 20215, offset 0 and capacity 100, the appended values are start, end,
	 * 0 and 100, following the ids 2922, 2923, 36694 and 36695.
	 */
	private String buildQueryParams(String startDate, String endDate,
			int offSet, int capacity) {
		StringBuffer sb = new StringBuffer();

		String prefix = queryPrefix;
		String dateSeparator = queryDateSeparator;
		if (protocolId == 20286) {
			prefix = altQueryPrefix;
			dateSeparator = altQueryDateSeparator;
		}

		sb.append(prefix).append(startDate).append(dateSeparator)
				.append(endDate).append(queryCountSeparator).append(offSet)
				.append(queryTail).append(capacity);

		return sb.toString();
	}

	/**
	 * Registers this page on every call and caches the id; on InstanceIdException it keeps and
	 * returns -1.
	 */
	private int getInstanceId() {
		instanceId = -1;
		try {
			instanceId = InstanceRegistry.register(this);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		return instanceId;
	}

	@Override
	public void onPageFinishInflate() {
		initViews();
	}

	/**
	 * Makes this page the listener of the list, the query button and the date inputs. Must run
	 * before parseRuntimeParam, which changes the visibility of timeLayout and queryButton and
	 * writes the date fields.
	 */
	private void initViews() {
		simpleListAdapter = new SimpleListAdapter(this);
		listview = (ColumnDragableListView) this
				.findViewById(R.id.dragable_listview);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		listview.setOnItemClickListener(this);
		listview.setDragableListViewTouchListener(this);
		header = (DragableListViewItemExtWeiTuo) this
				.findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		header.setMhandler(handler);
		queryButton = (Button)findViewById(R.id.query);
		queryButton.setOnClickListener(this);
		
		timeLayout = (LinearLayout) findViewById(R.id.time_layout);
		startDateEditText = (EditText) findViewById(R.id.start_date_et);
		startDateEditText.setOnClickListener(this);
		// A date field opens its picker either on click or on gaining focus.
		startDateEditText.setOnFocusChangeListener(this);

		endDateEditText = (EditText) findViewById(R.id.end_date_et);
		endDateEditText.setOnClickListener(this);
		endDateEditText.setOnFocusChangeListener(this);

		startDateImageView = (ImageView) findViewById(R.id.start_date_iv);
		startDateImageView.setOnClickListener(this);

		endDateImageView = (ImageView) findViewById(R.id.end_date_iv);
		endDateImageView.setOnClickListener(this);
		timeSelectEnabled = RequestManager.getConfig().getInt("contract_query_time_select",0) == 0;
	}

	/**
	 * Seeds a range from seven days ago to today: the calendar steps back 7 days for the start and
	 * forward 7 again for the end, which is also stored as todayDate. The formatter uses the
	 * default locale, unlike the parser in onClick.
	 */
	private void initDefaultDates() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, -7); // 向前推一个星期
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		startDate = simpleDateFormat.format(calendar.getTime());
		calendar.add(Calendar.DAY_OF_MONTH, +7);
		endDate = simpleDateFormat.format(calendar.getTime());
		this.todayDate = endDate;
		this.endDateEditText.setText(endDate);
		this.startDateEditText.setText(startDate);
	}

	/**
	 * Ignores param and returns 0.
	 */
	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		// Each return to the foreground sends a fresh query for the current dates.
		this.setBackgroundColor(ThemeResources.getColor(this.getContext(),R.color.global_bg));
		// the page framework calls no component's request(): the page asks for its list here
		request();
	}

	@Override
	public void onRemove() {
		// Releases the registry id and drops the model, so loadNextPage does nothing until another
		// reply arrives.
		InstanceRegistry.unregister(this);
		if (this.model != null) {
			this.model = null;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v == startDateEditText) {
				showDatePicker(1);
			} else if (v == endDateEditText) {
				showDatePicker(2);
			}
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
	protected void loadNextPage() {

		// With no reply yet there are no row counts to page against.
		if (model == null) {
			return;
		}

		super.loadNextPage();
		int firstVisibleItem = listview.getFirstVisiblePosition();
		int lastVisibleItem = listview.getLastVisiblePosition();
		int offSet = model.offset;
		// Evaluates as first < offset OR (last beyond the loaded rows AND rowCount > 0), so it
		// fetches when the view leaves the loaded window. Example: first 50 and last 60 give start
		// 30 and limit min(10 + 40, 100) = 50.
		if (firstVisibleItem < offSet || (lastVisibleItem >= offSet + model.rowCount)
				&& model.rowCount > 0) {
			mBusy = true;
			int n = 20;
			int start = Math.max(firstVisibleItem - n, 0);
			int limit = Math.min(lastVisibleItem - firstVisibleItem + 2 * n,
					100);
			// For business type 3016, when all three date fields refer to the same string, both
			// dates are blanked and stay empty for later requests and checks.
			if (bizType == 3016 && endDate == startDate
					&& startDate == todayDate) {
				startDate = "";
				endDate = "";
			}

			RequestManager.sendRequest(bizType, protocolId,
					instanceId,
					buildQueryParams(startDate, endDate, start, limit));
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam data) {

		if (data == null) {
			return;
		}
		
		// Other value types are ignored and leave the dates unset.
		if (data.getValueType() == 5) {
			// the trade menu hands its entry (ResultItemData), other callers the bare id
			int ms = data.getValue() instanceof ResultItemData ? ((ResultItemData) data.getValue()).frameId : ((Integer) data.getValue()).intValue();
			// Each known frame id fixes both the business type and its protocol; an unknown id
			// leaves both at their previous values.
			switch (ms) {
			case 3016:
				bizType = 3016;
				protocolId = 20215;
				break;
			case 3017:
				bizType = 3017;
				protocolId = 20216;
				break;
			case 3021:
				bizType = 3021;
				protocolId = 20223;
				// 3021 hides the date row and query button only when config turns time selection
				// off; 3048 always hides them.
				if (!timeSelectEnabled) {
					timeLayout.setVisibility(View.GONE);
					queryButton.setVisibility(View.GONE);
				}
				break;
			case 3048:
				bizType = 3048;
				protocolId = 20272;
				timeLayout.setVisibility(View.GONE);
				queryButton.setVisibility(View.GONE);
				break;
			case 3077:
				bizType = 3077;
				protocolId = 20286;
				break;
			default:
				break;
			}
			// Runs for every value-type-5 param, known id or not, resetting the range to the last
			// seven days.
			initDefaultDates();

		}

	}

	@Override
	public TitleStruct getTitleStruct() {
		String title = null;
		// An unmatched bizType leaves title null, so null is returned and no title view is built.
		switch (bizType) {
			case 3016:
				title = getResources().getString(R.string.jhlc_weituochaxun);
				break;
			case 3017:
				title = getResources().getString(R.string.jhlc_chengjiaochaxun);
				break;
			case 3021:
				title = getResources().getString(R.string.jhlc_liushuichaxun);
				break;
			case 3077:
				title = getResources().getString(R.string.jhlc_cash_product_fenhong_query_title);
				break;
			case 3048:
				title = getResources().getString(R.string.jhlc_withdrawals_query);
				break;
		 }
		 TitleStruct ts = null;
		 if (title != null && !"".equals(title)) {
			 ts = new TitleStruct();
			 ts.setTitleView(ViewFactory.createTitleView(getContext(), title));
		}
		return ts;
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
	public boolean getBottomVisiable() {
		return false;
	}
	
	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Ignores anything but a TextDataReply and shows nothing when content is null; a null title
	 * falls back to a fixed prompt.
	 */
	private void showResultDialog(DataMessage msg) {
		if (msg == null || !(msg instanceof TextDataReply)) {
			return;
		}
		TextDataReply textReply = (TextDataReply) msg;
		String title = textReply.getTitle();
		String content = textReply.getContent();
		if (content != null) {
			if (title == null) {
				title = "\u63d0\u793a:";
			}
			AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(
					title).setMessage(content).setNegativeButton(
					getResources().getString(R.string.label_ok_key),
					new DialogOkListener(this)).create();
			dialog.show();
		}
	}

	/**
	 * 显示表示错误的对话框
	 */
	private void showMessageDialog(String msg) {
		// Null or empty text shows no dialog.
		if (msg == null || "".equals(msg)) {
			return;
		}

		AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle("\u63d0\u793a\uff1a")
				.setMessage(msg).setPositiveButton("\u786e\u5b9a", new MessageOkListener(this)).create();
		dialog.show();
	}

	/**
	 * Opens a picker preset to the stored date, parsed from yyyyMMdd with the month made
	 * zero-based; with no stored date it starts at the current date. Any type other than 1 or 2
	 * shows nothing.
	 */
	private void showDatePicker(int type) {
		DatePickerDialog datePickerDialog = null;
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH); // jan= 0
		int day = calendar.get(Calendar.DATE);
		if (type == 1) {
			if (startDate != null) {
				year = Integer.parseInt(startDate.substring(0, 4));
				month = Integer.parseInt(startDate.substring(4, 6)) - 1;
				day = Integer.parseInt(startDate.substring(6, 8));
			}
			datePickerDialog = new DatePickerDialog(getContext(),
					startDateListener, year, month, day);
		} else if (type == 2) {
			if (endDate != null) {
				year = Integer.parseInt(endDate.substring(0, 4));
				month = Integer.parseInt(endDate.substring(4, 6)) - 1;
				day = Integer.parseInt(endDate.substring(6, 8));
			}
			datePickerDialog = new DatePickerDialog(getContext(),
					endDateListener, year, month, day);

		}
		if (datePickerDialog != null) {
			datePickerDialog.show();
		}
	}

	/**
	 * Reverses the parsing in showDatePicker: the zero-based month is incremented, then month and
	 * day are zero-padded to two digits. For example, month 0 and day 5 give "0105" after the
	 * year.
	 */
	private String formatDate(int year, int month, int date) {
		String day_month = "";
		month += 1;
		if (month < 10) {
			day_month = "0";
		}
		day_month += month;
		String day_day = "";
		if (date < 10) {
			day_day = "0";
		}
		day_day += date;

		// yyyyMMdd
		return String.valueOf(year) + day_month + day_day;
	}

	@Override
	 public void savePageState() {
		// Stores the first visible row position in the application only when the list has rows; an
		// empty list stores nothing.
		HexinPageState hexinPageState = new HexinPageState();
		hexinPageState.position = listview
				.getFirstVisiblePosition();
		if (listview.getCount() > 0) {
			((HexinApplication) this.getContext().getApplicationContext())
					.setPageState(hexinPageState);
		}
	}
}

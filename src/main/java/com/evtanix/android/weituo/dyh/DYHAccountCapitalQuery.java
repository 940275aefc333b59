/*
 * Shows a capital query table split by currency. receive copies a middleware reply table into a
 * row-by-column string grid and sorts its row indexes into three lists by the currency column. It
 * then posts tab setup and the model fill to the UI thread, and one list at a time is copied into
 * the model the adapter shows. The title's refresh button and the three currency buttons
 * re-request or rebuild that same data. The row lists, tableData and tabRowMap are shared state;
 * clearData empties them before each reply and when the page goes to the background.
 */
package com.evtanix.android.weituo.dyh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.base.WeiTuoColumnDragableTable;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageUtils;
import unnamed.ComponentContainer;
import unnamed.MainThreadPoster;
import unnamed.ParamStore;
import unnamed.TitleStruct;

public class DYHAccountCapitalQuery extends WeiTuoColumnDragableTable implements View.OnClickListener, ComponentContainer {
	private static final int TAB_HKD = 0x00000002;
	private static final int TAB_USD = 0x00000001;
	private static final int TAB_CNY = 0x00000000;
	/**
	 * Row indexes into tableData, one list per currency tab, kept in reply order with summary rows
	 * left out.
	 */
	private List<Integer> cnyRows = new ArrayList();
	private List<Integer> usdRows = new ArrayList();
	private List<Integer> hkdRows = new ArrayList();
	private String[] tableHeads = null;
	private int[] tableHeadIds;
	private String[][] displayData;
	private int[] columnLengths;
	private int[] visibleColumns;
	private int[][] cellColors;
	private String[][] tableData;
	private StuffTableStruct tableStruct;
	private int tabCount = 0;
	/**
	 * Stays -1 until a currency button is pressed; receive keeps this tab only while it has rows.
	 */
	private int selectedTab = -1;
	/**
	 * Maps tab index 0, 1 or 2 to its row list, and only non-empty lists are put in.
	 */
	private HashMap<Integer, List<Integer>> tabRowMap = new HashMap();
	private static final int[] COLUMN_IDS = new int[] {
			0xb5c, 0x87d, 0x87c, 0x859, 0x85a,
			0x844, 0x83e, 0x840
	};
	private static final int[] FIXED_COLUMN_IDS = new int[] {
			0xb5c, 0x844, 0x83e, 0x840
	};
	private Button cnyButton;
	private Button usdButton;
	private Button hkdButton;
	private RelativeLayout currencyLayout;
	private View noDataView;

	public DYHAccountCapitalQuery(Context context) {
		super(context);
	}

	public DYHAccountCapitalQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public BaseDataCollect getBaseDataCollect() {
		setHeaderSortAble(false);
		return new BaseDataCollect(4816, 20013, 2906, 8,
				FIXED_COLUMN_IDS, null, null);
	}

	@Override
	public TitleStruct getTitleStruct() {
		TitleStruct titleStruct = new TitleStruct();
		titleStruct.setTitle(getContext().getResources().getString(R.string.dyhzj_zhzjcx_text));
		TextView refresh = (TextView) com.evtanix.optimize.ViewFactory.createTitleButton(getContext(),
				getResources().getString(R.string.refresh_text));
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops the current rows, then re-sends the query with the same 2906 and 20013 ids
				// that getBaseDataCollect registers; the reply comes back through receive.
				clearData();
				MiddlewareProxy.request(2906, 20013,
						getInstanceId(), getRequestText(false));
			}
		});
		titleStruct.setActionView(refresh);
		return titleStruct;
	}

	@Override
	public void initTheme() {
		super.initTheme();
		int drawable = ThemeManager
				.getDrawableRes(getContext(), R.drawable.jiaoyi_btn_buy_bg);
		this.cnyButton.setBackgroundResource(drawable);
		this.usdButton.setBackgroundResource(drawable);
		this.hkdButton.setBackgroundResource(drawable);
	}

	@Override
	public int OnNotifyProcess(String info) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate(HXUIController hXUIController) {
	}

	@Override
	public void parseRuntimeParam(ParamStore paramStore) {
	}

	@Override
	public void onRemove() {
		super.onRemove();
		// After this the row lists and map are null, so receive and clearData must not run on this
		// instance again.
		this.cnyRows = null;
		this.usdRows = null;
		this.hkdRows = null;
		this.tableData = null;
		this.tabRowMap = null;
	}

	@Override
	public void onBackground() {
		super.onBackground();
		// Only the source rows are emptied; the model still points at the last displayData, so the
		// list keeps showing it until the next reply.
		clearData();
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void receive(StuffBaseStruct struct) {
		// Any reply that is not a table is ignored and leaves the current data as it was.
		if (!(struct instanceof StuffTableStruct)) {
			return;
		}
		clearData();
		StuffTableStruct localStuffTableStruct = (StuffTableStruct) struct;
		this.tableStruct = localStuffTableStruct;
		this.columnLengths = localStuffTableStruct.getColLens();
		int count = this.tableStruct.getRow();
		this.tableHeads = this.tableStruct.getTableHead();
		this.tableHeadIds = this.tableStruct.getTableHeadId();
		// With no head ids there is no column layout, so the reply is dropped after clearData has
		// already emptied the lists.
		if (this.tableHeadIds == null) {
			return;
		}
		// tableData[row][col] follows tableHeadIds order; a column whose data or colors are
		// missing stays all null.
		this.tableData = new String[count][this.tableHeadIds.length];
		int tableHeaderLen = this.tableHeadIds.length;
		for (int j = 0; j < tableHeaderLen && j < this.tableHeadIds.length; j++) {
			int colId = this.tableHeadIds[j];
			String[] colData = this.tableStruct.getData(colId);
			int[] colColors = this.tableStruct.getDataColor(colId);
			if ((colData == null) || (colColors == null)) {
				continue;
			}
			for (int i = 0; i < count; i++) {
				this.tableData[i][j] = colData[i];
			}
		}
		// sort rows by currency, skipping the summary rows
		for (int row = 0; row < count; row++) {
			// A row joins a list when its trimmed currency cell equals that list's code or matches
			// its text form. A row that matches none, or whose first cell equals the dyhzj_hz_text
			// string, lands in no list.
			String currency = tableStruct.getData(2172)[row].trim();
			if (currency.equals("R") || currency.equals("人民币")) {
				if (!tableData[row][0].trim().equals(getContext()
						.getResources().getString(R.string.dyhzj_hz_text))) {
					cnyRows.add(row);
				}
			} else if (currency.equals("2") || currency.contains("美")) {
				if (!tableData[row][0].trim().equals(getContext()
						.getResources().getString(R.string.dyhzj_hz_text))) {
					usdRows.add(row);
				}
			} else if (currency.equals("1") || currency.equals("港币")) {
				if (!tableData[row][0].trim().equals(getContext()
						.getResources().getString(R.string.dyhzj_hz_text))) {
					hkdRows.add(row);
				}
			}
		}
		// The lists are built on the calling thread and views are touched only in the posted code;
		// zero rows shows the no-data view instead.
		if (count > 0) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					updateTabVisibility();
					// keep the selected tab if it has rows, otherwise fall through to the first tab with rows
					switch (selectedTab) {
					// The missing breaks make this fall through; with selectedTab 1, usdRows empty
					// and two HKD rows, case 1 drops into case 2 and shows those two rows.
					case 1:
						if (usdRows.size() > 0) {
							setValuesData(usdRows);
							break;
						}

					case 2:
						if (hkdRows.size() > 0) {
							setValuesData(hkdRows);
							break;
						}

					// Reached for -1, 0 or by fall-through. If every list is empty, for example
					// when all rows are summaries, setValuesData(hkdRows) builds a zero-row grid.
					default:
						if (cnyRows.size() > 0) {
							setValuesData(cnyRows);
						} else if (usdRows.size() > 0) {
							setValuesData(usdRows);
						} else {
							setValuesData(hkdRows);
						}
					}
					// fillModel reads the displayData that setValuesData just built, so it must
					// come after it.
					fillModel();
					header.setModel(model);
					listview.setListHeader(header);
					if (adapter != null) {
						setHeaderValues(model.getHeaderTexts(), model.getHeaderIds(),
								model.getHeaderWidths());
						adapter.setDataModel(model);
						noDataView.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			MainThreadPoster.post(() -> showNoDataView());
		}
	}

	/**
	 * Counts the non-empty lists and maps them by tab index. With one list or none the whole
	 * currency bar is hidden; with two or three the bar is shown and each non-empty tab's button
	 * is made visible. Buttons are only ever made visible here, never hidden.
	 */
	private void updateTabVisibility() {
		tabCount = 0;
		if (cnyRows.size() > 0) {
			tabRowMap.put(Integer.valueOf(0), cnyRows);
			tabCount += 1;
		}
		if (usdRows.size() > 0) {
			tabRowMap.put(Integer.valueOf(1), usdRows);
			tabCount += 1;
		}
		if (hkdRows.size() > 0) {
			tabRowMap.put(Integer.valueOf(2), hkdRows);
			tabCount += 1;
		}
		if (tabCount <= 1) {
			currencyLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < 3; i++) {
				currencyLayout.setVisibility(View.VISIBLE);
				if (tabRowMap.get(Integer.valueOf(i)) != null && tabRowMap.get(Integer.valueOf(i)).size() > 0) {
					getTabButton(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Any index other than 1 or 2 gives the CNY button.
	 */
	private Button getTabButton(int tabIndex) {
		if (tabIndex == 1) {
			return usdButton;
		} else if (tabIndex == 2) {
			return hkdButton;
		} else {
			return cnyButton;
		}
	}

	/**
	 * The model is created once and then pointed at this instance's arrays. rowCount comes from
	 * displayData and columnCount from tableHeadIds.
	 */
	private void fillModel() {
		if (this.model == null) {
			this.model = new unnamed.DataModel();
		}
		this.model.columnIds = this.tableHeadIds;
		this.model.rowCount = this.displayData.length;
		this.model.columnCount = this.tableHeadIds.length;
		this.model.values = this.displayData;
		this.model.colors = this.cellColors;
		this.model.headers = this.tableHeads;
		this.model.columnLengths = this.columnLengths;
	}

	/**
	 * Copies the listed tableData rows, in list order, into new displayData and cellColors arrays
	 * with every color set to -1. For example, rows [3, 5] with 4 head ids give a 2 by 4 grid
	 * taken from tableData rows 3 and 5.
	 */
	private void setValuesData(List<Integer> rows) {
		int rowCount = rows.size();
		int columnCount = this.tableHeadIds.length;
		this.displayData = new String[rowCount][columnCount];
		this.cellColors = new int[rowCount][columnCount];
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < this.tableHeadIds.length; j++) {
				this.displayData[i][j] = this.tableData[rows.get(i).intValue()][j];
				this.cellColors[i][j] = -1;
			}
		}
	}

	private void clearData() {
		// tableData is set to null only when it has rows, and displayData and the model are left
		// untouched.
		if ((this.tableData != null) && (this.tableData.length > 0)) {
			this.tableData = null;
		}
		this.tabRowMap.clear();
		this.cnyRows.clear();
		this.usdRows.clear();
		this.hkdRows.clear();
	}

	private void showNoDataView() {
		noDataView.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
	}

	@Override
	public void onFinishInflate() {
		layoutMode = 2;
		super.onFinishInflate();
		// The buttons, bar and no-data view are found only here, so initTheme, receive's posted
		// code and onClick rely on inflation having finished first.
		cnyButton = (Button) findViewById(R.id.btnCurrency0);
		cnyButton.setOnClickListener(this);
		usdButton = (Button) findViewById(R.id.btnCurrency1);
		usdButton.setOnClickListener(this);
		hkdButton = (Button) findViewById(R.id.btnCurrency2);
		hkdButton.setOnClickListener(this);
		currencyLayout = (RelativeLayout) findViewById(R.id.currency_collection);
		noDataView = findViewById(R.id.ll_no_data);
		setFixCountLineType(1);
		setHeaderFixColumnVisisble(true);
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Each button records selectedTab so the next reply tries to keep this tab, then rebuilds
		// the grid from that currency's rows; adapter must already exist.
		if (v == cnyButton) {
			selectedTab = 0;
			setValuesData(cnyRows);
			fillModel();
			adapter.setDataModel(model);
			adapter.notifyDataSetChanged();
		} else if (v == usdButton) {
			selectedTab = 1;
			setValuesData(usdRows);
			fillModel();
			adapter.setDataModel(model);
			adapter.notifyDataSetChanged();
		} else if (v == hkdButton) {
			selectedTab = 2;
			setValuesData(hkdRows);
			fillModel();
			adapter.setDataModel(model);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View getFooterView() {
		return null;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public String getExtrRequestStr(boolean arg0) {
		return null;
	}

	@Override
	public void onComponentContainerBackground() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onComponentContainerRemove() {
	}
}

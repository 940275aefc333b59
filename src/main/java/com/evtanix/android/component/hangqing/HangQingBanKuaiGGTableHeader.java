/*
 * Shows a one-row header for a hot-sector stock table and opens a detail frame when tapped. The
 * constructor picks the request id from a styled attribute. Runtime params supply the StockInfo,
 * and request() sends a query built from it with the sort function id, which onForeground reloads
 * from shared preferences. receive() copies the fixed columnIds out of a TableDataMessage into a
 * HeaderTableData, along with rise and fall counts when their extra type matches. It then posts a
 * HeaderBindRunnable to the handler. bindData paints row 0 into the six column views, and onClick
 * reads row 0 to build the frame request.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.HeaderBindRunnable;
import com.evtanix.optimize.HeaderTableData;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.AttrIds;
import com.evtanix.optimize.SharedPrefs;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门板块个股行情表头
 *
 */
public class HangQingBanKuaiGGTableHeader extends RelativeLayout implements View.OnClickListener, ComponentLifecycle,
		DataReceiver {

	/**
	 * 请求数据用的key的id数据
	 */
	private final static int[] columnIds = { 55, 10, 34818, 38, 39, 37, 4, 34338 };

	/**
	 * 名称
	 */
	private TextView stockNameView;

	/**
	 * 第一个数据名称
	 */
	private TextView nameView1;

	/**
	 * 第二个数据名称
	 */
	private TextView nameView2;

	/**
	 * 第三个数据名称
	 */
	private TextView nameView3;

	/**
	 * 向上箭头
	 */
	private ImageView arrowImage;

	/**
	 * 数据列的Id(用来添加数据颜色特效).
	 */
	private int[] columnViewIds = new int[] { R.id.stock_name, R.id.new_price, R.id.zhangdie_fu,
			R.id.line2_value1, R.id.line2_value2 , R.id.line2_value3 };

	/**
	 * 数据
	 */
	private HeaderTableData tableData;

	/**
	 * 管理所有元素textview
	 */
	private List<TextView> columnViews;

	/**
	 * handler, 用来调用setText
	 */
	private Handler handler = new Handler();

	/**
	 * request
	 */
	private StockInfo requestParam;

	/**
	 * 请求id
	 */
	private int requestId;

	/**
	 * 默认金额排序
	 */
	private int sortFunctionId = 1243;

	public HangQingBanKuaiGGTableHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HangQingBanKuaiGGTableHeader(Context context) {
		this(context, null, 0);
	}

	public HangQingBanKuaiGGTableHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(context, attrs, defStyle);
	}

	/**
	 * Attribute index 0 decides the request id: 0 gives 2221, and any other value gives 2246.
	 * columnViews is created here because addView fills it while children are inflated, which
	 * happens after construction.
	 */
	private final void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
		TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.StockListBoardSimpleIndustry);
		int buy = array.getInteger(0, 0);
		requestId = (buy == 0) ? 2221 : 2246;
		array.recycle();
		columnViews = new ArrayList<TextView>();
		setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		stockNameView = (TextView) findViewById(R.id.stock_name);
		nameView1 = (TextView) findViewById(R.id.line2_name1);
		nameView2 = (TextView) findViewById(R.id.line2_name2);
		nameView3 = (TextView) findViewById(R.id.line2_name3);
		arrowImage = (ImageView) findViewById(R.id.blue_arrow_img);
		stockNameView.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
		nameView1.setTextColor(ThemeResources.getColor(getContext(), R.color.label_szjs_color));
		nameView2.setTextColor(ThemeResources.getColor(getContext(), R.color.label_szjs_color));
		nameView3.setTextColor(ThemeResources.getColor(getContext(), R.color.label_szjs_color));
		setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.dragable_list_title_bg));
		arrowImage.setImageResource(ThemeResources.getDrawableRes(getContext(), R.drawable.blue_arrow));
	}

	/**
	 * 绑定基本数据
	 */
	public void bindData() {
		TextView curTextView = null;
		if (tableData != null) {
			// Only the first six columnIds are shown, each matched by position to columnViewIds;
			// for example, i=1 puts column 10 into R.id.new_price. The last two ids are read only
			// by onClick.
			for (int i = 0; i < columnViewIds.length; i++) {
				String text = tableData.getValue(0, columnIds[i]);
				int flag = tableData.getColor(0, columnIds[i]);
				curTextView = (TextView) findViewById(columnViewIds[i]);
				// Server colors equal to the platform's pure red or pure green ARGB values are
				// swapped for the theme's red and green.
				if (flag == -65536) {
					flag = ThemeResources.getColor(getContext(), R.color.new_red);
				}
				if (flag == -16711936) {
					flag = ThemeResources.getColor(getContext(), R.color.new_green);
				}
				// The name column (i=0) and the last shown column (i=5) always use fixed theme
				// colors, whatever color the server sent.
				if (i == 0) {
					flag = ThemeResources.getColor(getContext(), R.color.text_dark_color);
				}
				if (i== 5){
					flag = ThemeResources.getColor(getContext(), R.color.label_szjs_color);
				}
				if (curTextView != null) {
					// A missing value shows as "--".
					curTextView.setText(text == null ? "--" : text);
					curTextView.setTextColor(flag);
				}
			}
		}
	}

	/**
	 * requestParam must be non-null; request() checks this before calling. A null stock code
	 * becomes empty, and the market line is left out when marketId is null. For example, code X1
	 * with no market gives "stockcode=X1\nrowcount=40\nstartrow=0\nadddata=1".
	 */
	private String getRequestText() {
		StringBuilder requestText = new StringBuilder();
		String code = requestParam.stockCode;
		String marketCode = requestParam.marketId;
		if (code == null) {
			code = "";
		}
		if (marketCode != null) {
			requestText.append("marketcode=").append(marketCode).append("\n");
		}
		requestText.append("stockcode=").append(code).append("\n").append("rowcount=").append(40).append("\n")
				.append("startrow=").append(0).append("\n").append("adddata=1");
		return requestText.toString();
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Every TextView child added, including those added during inflation, is also tracked in
		// columnViews.
		if (child instanceof TextView) {
			columnViews.add((TextView) child);
		}
		super.addView(child, index, params);
	}

	public int OnNotifyProcess(String notify) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {
		loadSortSetting();
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		// The view is unregistered and its data dropped, so a later click returns early in
		// onClick.
		InstanceRegistry.remove(this);
		if (tableData != null) {
			tableData = null;
		}
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		int type = param.getType();
		// Only param types 1 and 21 set the request target; the value is cast to StockInfo.
		if (type == 1 || type == 21) {
			requestParam = (StockInfo) param.getValue();
		}
	}

	@Override
	public void unlock() {

	}

	@Override
	public void receive(DataMessage data) {
		//获取并解析数据
		if (data != null && data instanceof TableDataMessage) {
			if (columnIds == null) {
				return;
			}
			TableDataMessage tableDataMessage = (TableDataMessage) data;
			// The arrays are sized rows × columnIds.length. A column whose data or colors are null
			// keeps null texts and 0 colors for every row.
			int row = tableDataMessage.getRowCount();
			int cols = tableDataMessage.getColumnCount();
			int col = columnIds.length;
			String[] names = tableDataMessage.getRowNames();
			int[][] colorValues = new int[row][col];
			String[][] texts = new String[row][col];
			for (int i = 0; i < col && i < columnIds.length; i++) {
				int cId = columnIds[i];
				String[] ids = tableDataMessage.getData(cId);
				int[] colors = tableDataMessage.getDataColor(cId);
				if (ids != null && colors != null) {
					for (int j = 0; j < row; j++) {
						texts[j][i] = ids[j];
						colorValues[j][i] = colors[j];
					}
				}
			}

			HeaderTableData vTableData = new HeaderTableData(this);
			vTableData.ids = columnIds;
			vTableData.rows = row;
			vTableData.cols = cols;
			vTableData.values = texts;
			vTableData.colors = colorValues;
			vTableData.names = names;

			//获取涨跌家数
			int rdjSign = tableDataMessage.getExtraType(34056);
			// The extra value is read as an Integer only when the type bits masked by 0x7000 equal
			// 0x2000; a null value becomes 0.
			if ((rdjSign & 0x7000) == 0x2000) {
				Object objRdj = tableDataMessage.getExtraData(34056);
				vTableData.riseCount = objRdj != null ? ((Integer) objRdj).intValue() : 0;
			}
			int zdjSign = tableDataMessage.getExtraType(34055);
			if ((zdjSign & 0x7000) == 0x2000) {
				Object objZdj = tableDataMessage.getExtraData(34055);
				vTableData.fallCount = objZdj != null ? ((Integer) objZdj).intValue() : 0;
			}
			tableData = vTableData;
			// A no-arg Handler is bound to the looper of the thread that built this view, so the
			// binding runnable runs there and not on the thread that received the data.
			handler.post(new HeaderBindRunnable(this));
		}
	}

	@Override
	public void request() {
		if (requestParam != null) {
			int instanceId = -1;
			try {
				// If no instance id is registered, the request is still sent, with -1.
				instanceId = InstanceRegistry.getInstanceId(this);
			} catch (InstanceIdException e) {
				e.printStackTrace();
			}
			RequestManager.request(requestId, sortFunctionId, instanceId, getRequestText());
		}
	}

	/**
	 * 初始话排序逻辑
	 */
	private void loadSortSetting(){
		// 根据设置排序方式
		int id = SharedPrefs.getInt(getContext(), "_sp_hexin_table", "zjlx_gg_bankuai_id", 7);
		// The preference defaults to 7. A value of 7 gives sort 1243, 8 gives 1340, and anything
		// else falls back to 1243. The result is used on the next request().
		if (id == 7 || id == 8){
			switch (id){
				case 7:
					sortFunctionId = 1243;
					break;
				case 8:
					sortFunctionId = 1340;
					break;
			}
		} else {
			// 金额排序
			sortFunctionId = 1243;
		}
	}

	@Override
	public void onClick(View v) {
		//查看具体个股表格
		if (tableData == null || tableData.values == null) {
			return;
		} else {
			// Row 0 supplies the code (column 4), the name (55) and the type (34338); a missing
			// type defaults to "48" before frame 2210 is opened with that stock.
			String code = tableData.getValue(0, 4);
			String codeName = tableData.getValue(0, 55);
			String typeStr = tableData.getValue(0, 34338);
			if(typeStr == null){
				typeStr = String.valueOf(48);
			}
			FrameRequest request = new FrameRequest(1, 2210);
			StockInfo stockInfo = new StockInfo(codeName, code, typeStr);
			RequestParam param = new RequestParam(1, stockInfo);
			param.prepare();
			request.setParam(param);
			RequestManager.gotoFrame(request);
		}
	}
}

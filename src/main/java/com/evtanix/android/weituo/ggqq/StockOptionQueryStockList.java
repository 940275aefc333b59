/*
 * Shows one of four query result tables, chosen by the WTType, CJType, XQType or ZHXQType value,
 * as a themed list inside a RelativeLayout. A host calls setDatas to pick a column layout, header
 * set, request function and business type. One of the request methods then sends a query through
 * MiddlewareProxy and registers this view with RequestManager, so the reply arrives in receive.
 * Table replies become RowData rows whose cells sit in fixed slots keyed by column id;
 * ResultAdapter inflates a row layout per business type and calls fillRowViews to bind the cells
 * and shrink their text. Text replies show a dialog and the empty view, and in the two position
 * modes a row click builds a SelectedStockInfo for every registered SelectStockListener.
 */
package com.evtanix.android.weituo.ggqq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.exception.QueueFullException;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BaseRequest;
import unnamed.RequestManager;
import unnamed.ParamStore;
import unnamed.StringUtils2;
import unnamed.PageLifecycle;
import unnamed.SelectedStockInfo;
import unnamed.DataReceiver2;

public class StockOptionQueryStockList extends RelativeLayout implements PageLifecycle, DataReceiver2, AdapterView.OnItemClickListener {
    /**
     * Values accepted by setDatas; each picks a column id array, header set, request function id
     * and business type. Any other value leaves the previous choice in place.
     */
    public static final int WTType = 0;
    public static final int CJType = 1;
    public static final int XQType = 2;
    public static final int ZHXQType = 3;
    /**
     * Column ids requested from table replies. The same id is the key passed to
     * StuffTableStruct.getData and the switch key inside RowData.
     */
    private static final int FIELD_3951 = 3951;
    private static final int FIELD_3950 = 3950;
    private static final int FIELD_2109 = 2109;
    private static final int FIELD_2127 = 2127;
    private static final int FIELD_2201 = 2201;
    private static final int FIELD_2126 = 2126;
    private static final int FIELD_2128 = 2128;
    private static final int FIELD_4063 = 4063;
    private static final int FIELD_2140 = 2140;
    private static final int FIELD_4061 = 4061;
    private static final int FIELD_2129 = 2129;
    private static final int FIELD_4043 = 4043;
    private static final int FIELD_2142 = 2142;
    private static final int FIELD_4085 = 4085;
    private static final int FIELD_2124 = 2124;
    private static final int FIELD_4091 = 4091;
    private static final int FIELD_3617 = 3617;
    private static final int FIELD_2147 = 2147;
    private static final int FIELD_3955 = 3955;
    private static final int FIELD_2167 = 2167;
    private static final int FIELD_2102 = 2102;
    /**
     * The position of an id in each array matters, because fillRowViews and onItemClick read
     * columnIds by index, so reordering shifts which cell lands in which view. This array has 10
     * ids, the next has 7 and the position array has 11, and that length is also RowData's slot
     * count.
     */
    private static final int[] WEITUO_COLUMN_IDS = {FIELD_3951, FIELD_3950, FIELD_2109, FIELD_2127, FIELD_2201, FIELD_2126, FIELD_2128, FIELD_4063, FIELD_2140, FIELD_4061};
    private static final int[] CHENGJIAO_COLUMN_IDS = {FIELD_3951, FIELD_3950, FIELD_2109, FIELD_2129, FIELD_2142, FIELD_4043, FIELD_2128};
    private static final int[] CHICANG_COLUMN_IDS = {FIELD_3951, FIELD_3950, FIELD_4091, FIELD_2129, FIELD_2124, FIELD_4085, FIELD_3617, FIELD_2147, FIELD_3955, FIELD_2167, FIELD_2102};
    /**
     * Display labels with a newline after each character, so they stack vertically in the narrow
     * type column. Index i matches index i of CHICANG_TYPE_FROM_COUNTER.
     */
    public static final String[] CHICANG_TYPE = {"权\n利\n仓", "备\n兑\n仓", "义\n务\n仓"};
    public static final String[] CHICANG_TYPE_FROM_COUNTER = {"权利仓", "备兑仓", "义务仓"};
    /**
     * A text reply with this id has its caption and content replaced by the local system info and
     * logout strings, and it always raises a dialog.
     */
    private static final int ERROR_MESSAGE_ID = 3000;
    /**
     * Request key whose value, 2 or 3, separates the two position queries in requestDatas.
     */
    private static final int CHICANG_CTRL_ID = 34323;
    private static final String QUERY_CODE_2 = "2";
    private static final String QUERY_CODE_3 = "3";
    private static final int COLUMN_INDEX_0 = 0;
    private static final int COLUMN_INDEX_1 = 1;
    private static final int COLUMN_INDEX_2 = 2;
    private static final int COLUMN_INDEX_3 = 3;
    private static final int COLUMN_INDEX_4 = 4;
    private static final int COLUMN_INDEX_5 = 5;
    private static final int COLUMN_INDEX_6 = 6;
    private static final int COLUMN_INDEX_7 = 7;
    private static final int COLUMN_INDEX_8 = 8;
    private static final int COLUMN_INDEX_9 = 9;
    private static final int COLUMN_INDEX_10 = 10;
    private static final int CHENGJIAO_TYPE_VALUE = 1;
    private final String[] weituoHeaders = new String[] {"期权", "委托价", "委托量", "委托时间"};
    private final String[] chengjiaoHeaders = new String[] {"期权", "成交价", "成交量", "成交时间"};
    /**
     * Read during field initialisation, which runs after the super constructor, so resources are
     * already reachable. setDatas writes these to the header only when the array holds exactly
     * four entries.
     */
    private final String[] chicangHeaders = getResources().getStringArray(R.array.ggqq_query_stock_list_head);
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the view.
     * Reply handling uses it to move view changes onto that thread.
     */
    private Handler handler;
    /**
     * Set by setDatas and null until then. receive drops table replies while it is null, because
     * RowData sizes its arrays from it.
     */
    private int[] columnIds;
    private String[] headerTitles;
    /**
     * Business type sent with each request: 3603, 3604, 3606 or 3617. It also chooses the row
     * layout, the binding branch and whether rows are clickable.
     */
    private int businessType;
    private int requestFunctionId;
    private boolean hasError;
    /**
     * Set to true at the end of every receive call, even when handling threw. After that, text
     * replies other than id 3000 no longer raise a dialog.
     */
    private boolean receivedData;
    private ListView stockListView;
    private ResultAdapter listAdapter;
    private LinearLayout titleBarLayout;
    private TextView headerCodeView;
    private TextView headerPriceView;
    private TextView headerAmountView;
    private TextView headerTimeView;
    private TextView noDataView;
    private ArrayList<SelectStockListener> selectListeners;
    /**
     * Reset to -1 in initViews and set to the clicked row in the position modes.
     */
    private int selectedIndex;
    private WindowManager windowManager;
    /**
     * Filled with the screen metrics in initViews. fillRowViews divides its width by 4.2 to get
     * each cell's width limit, and uses 0 if it is still null.
     */
    private DisplayMetrics displayMetrics;
    /**
     * True after requestTodayData and false after requestHistoryData. fillRowViews hides one extra
     * column while it is true.
     */
    private boolean showTodayData;

    /**
     * All three constructors set the same defaults. Views are looked up later, in onFinishInflate.
     */
    public StockOptionQueryStockList(Context context) {
        super(context);
        this.handler = new Handler();
        this.hasError = false;
        this.windowManager = null;
        this.displayMetrics = null;
        this.showTodayData = true;
    }

    public StockOptionQueryStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new Handler();
        this.hasError = false;
        this.windowManager = null;
        this.displayMetrics = null;
        this.showTodayData = true;
    }

    public StockOptionQueryStockList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler();
        this.hasError = false;
        this.windowManager = null;
        this.displayMetrics = null;
        this.showTodayData = true;
    }

    /**
     * Registers this view with RequestManager on every call, so the reply reaches receive. If the
     * queue is full, the exception is printed and -1 is passed on as the instance id. onRemove
     * undoes the registration.
     */
    private int getInstanceId() {
        int instanceID = -1;
        try {
            instanceID = RequestManager.register(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return instanceID;
    }

    /**
     * Null before initViews and after onRemove. Otherwise it is the adapter's current row list,
     * which is itself null before the first non-empty table reply.
     */
    private List<RowData> getModel() {
        return this.listAdapter == null ? null : this.listAdapter.getRows();
    }

    /**
     * Builds the row list on the calling thread and touches views only through handler posts. Each
     * column's value array is indexed by row, so every array returned by getData must have at
     * least getRow entries. With zero rows, only the visibility flips to the empty view, and the
     * adapter keeps whatever rows it held.
     */
    private void handleTableData(StuffTableStruct tableStruct) {
        final ArrayList<RowData> list = new ArrayList();
        int size = tableStruct.getRow();
        if (size == 0) {
            this.handler.post(new Runnable() {
                public void run() {
                    StockOptionQueryStockList.this.stockListView.setVisibility(View.GONE);
                    StockOptionQueryStockList.this.noDataView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    StockOptionQueryStockList.this.stockListView.setVisibility(View.VISIBLE);
                    StockOptionQueryStockList.this.noDataView.setVisibility(View.GONE);
                }
            });
        }
        int i = 0;
        while (i < size) {
            RowData rd = new RowData();
            for (int j = 0; j < this.columnIds.length; j++) {
                // A missing column array leaves value null, which RowData.getValue later shows as
                // --. A null cell inside a present array becomes an empty string instead. Color
                // stays -1 when the reply carries no colors for that column.
                String value = null;
                int color = -1;
                String[] values = tableStruct.getData(this.columnIds[j]);
                int[] colors = tableStruct.getDataColor(this.columnIds[j]);
                if (values != null && values.length > 0) {
                    value = values[i];
                    if (value == null) {
                        value = "";
                    }
                }
                if (colors != null && colors.length > 0) {
                    color = colors[i];
                }
                rd.setValue(this.columnIds[j], value, color);
            }
            list.add(rd);
            i++;
        }
        if (size > 0) {
            // The finished list is handed over in one post, so the adapter never holds a
            // half-built list. The adapter check covers onRemove having run before the post
            // executes.
            this.handler.post(new Runnable() {
                public void run() {
                    if (StockOptionQueryStockList.this.listAdapter != null) {
                        StockOptionQueryStockList.this.listAdapter.setRows(list);
                        StockOptionQueryStockList.this.listAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Null or empty maps to the first stacked label. A value equal to an entry of
     * CHICANG_TYPE_FROM_COUNTER maps to the stacked label at the same index. Anything else is
     * returned as given.
     */
    private String convertChicangType(String chicangType) {
        if (chicangType == null || "".equals(chicangType)) {
            return CHICANG_TYPE[0];
        }
        for (int i = 0; i < CHICANG_TYPE_FROM_COUNTER.length; i++) {
            if (CHICANG_TYPE_FROM_COUNTER[i].equals(chicangType)) {
                chicangType = CHICANG_TYPE[i];
            }
        }
        return chicangType;
    }

    /**
     * Parses an eight-digit yyyyMMdd string and reformats it with slashes between year, month and
     * day. On any parse failure the stack trace is printed and the input comes back unchanged.
     */
    private String formatDate(String date) {
        String formatted = date;
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
            Date d = sf.parse(date);
            sf.applyPattern("yyyy/MM/dd");
            formatted = sf.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * Numeric strings lose their fraction through a cast to int, which truncates toward zero: 12.7
     * gives 12 and -3.9 gives -3. Values beyond the int range clamp to Integer.MAX_VALUE or
     * MIN_VALUE. Strings that StringUtils2.isNumber rejects are returned as given.
     */
    private String formatNumber(String number) {
        String formatted = number;
        try {
            if (StringUtils2.isNumber(number)) {
                formatted = String.valueOf((int) Double.parseDouble(number));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    // Shrinks the text size step by step until the text fits into maxTextLength.
    private void fitTextSize(TextView textView, String text, float maxTextLength) {
        // The view must be a DigitalTextView or the cast throws. The first size is set in pixels
        // from the default size. Each loop pass then lowers v by one and applies it through
        // setTextSize(float), which Android reads as scaled pixels. The loop runs while width plus
        // 5 exceeds the limit by at least 0.5, so with a limit of 257.1 it stops once the measured
        // width drops below 252.6.
        float v = ((DigitalTextView) textView).getDefaultTextSize();
        textView.setTextSize(0, v);
        float textLength = measureTextWidth(textView, text);
        while (textLength + 5.0f - maxTextLength >= 0.5f) {
            v--;
            textView.setTextSize(v);
            textLength = measureTextWidth(textView, text);
        }
    }

    /**
     * Returns the text width in the view's current paint plus its left and right padding, or 0 for
     * a null view.
     */
    private float measureTextWidth(TextView textView, String text) {
        if (textView == null) {
            return 0.0f;
        }
        return (textView.getPaint().measureText(text) + ((float) textView.getPaddingLeft())) + ((float) textView.getPaddingRight());
    }

    public void onPageFinishInflate(HXUIController ctrl) {
    }

    /**
     * Unregisters from RequestManager so late replies stop arriving. It also drops the adapter, so
     * queued table posts find it null and skip the update.
     */
    public void onRemove() {
        RequestManager.unregister(this);
        this.listAdapter = null;
        if (this.stockListView != null) {
            this.stockListView.setAdapter(null);
        }
    }

    public void parseRuntimeParam(ParamStore paramStore) {
    }

    /**
     * Must run before setDatas and initTheme, which write to the header and list views found here.
     * The adapter is created only once, so a second call keeps the existing rows.
     */
    private void initViews() {
        this.titleBarLayout = (LinearLayout) findViewById(R.id.titlebar_layout);
        this.headerCodeView = (TextView) findViewById(R.id.qiquan);
        this.headerPriceView = (TextView) findViewById(R.id.price);
        this.headerAmountView = (TextView) findViewById(R.id.amount);
        this.headerTimeView = (TextView) findViewById(com.evtanix.R.id.time);
        this.noDataView = (TextView) findViewById(R.id.nodata_tv);
        this.stockListView = (ListView) findViewById(R.id.stockcodelist);
        if (this.listAdapter == null) {
            this.listAdapter = new ResultAdapter();
        }
        if (this.stockListView != null) {
            this.stockListView.setAdapter(this.listAdapter);
            this.stockListView.setOnItemClickListener(this);
        }
        this.displayMetrics = new DisplayMetrics();
        Context context = getContext();
        getContext();
        // "window" is the WINDOW_SERVICE name and is looked up through the application context.
        // The default display's metrics then fill displayMetrics for the cell width limits.
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        this.selectedIndex = -1;
    }

    /**
     * Null views are skipped, which lets a row layout leave out some result ids. The color id goes
     * through HexinUtils.getTransformedColor before it is applied.
     */
    private void setColoredText(TextView textView, String text, int colorId) {
        if (textView != null) {
            textView.setText(text);
            textView.setTextColor(HexinUtils.getTransformedColor(colorId, getContext()));
        }
    }

    /**
     * Binds one row into the holder's views according to businessType. Indexes 0, 2 and 3 of
     * columnIds always go to the option, volume and time views; the rest depend on the branch.
     * Text is set first and fit sizing runs afterwards, so each measurement uses the view's final
     * paint.
     */
    private void fillRowViews(ViewHolder viewHanlder, RowData rowData) {
        if (this.columnIds != null && this.columnIds.length > 0 && rowData != null) {
            String col2 = "";
            String col3 = "";
            String col4 = "";
            String col5 = "";
            String col6 = "";
            String col7 = "";
            float maxTextLength = 0.0f;
            if (this.displayMetrics != null) {
                // For a screen 1080 pixels wide this gives about 257.1 pixels per cell.
                maxTextLength = (((float) this.displayMetrics.widthPixels) * 1.0f) / 4.2f;
            }
            TextView textView0 = viewHanlder.optionView;
            String value0 = rowData.getValue(this.columnIds[0]);
            setColoredText(textView0, value0, rowData.getColor(this.columnIds[0]).intValue());
            TextView textView1 = viewHanlder.volumeView;
            String value1 = rowData.getValue(this.columnIds[2]);
            setColoredText(textView1, value1, rowData.getColor(this.columnIds[2]).intValue());
            TextView textView2 = viewHanlder.col4View;
            TextView textView3 = viewHanlder.col5View;
            TextView textView4 = viewHanlder.col6View;
            TextView textView5 = viewHanlder.timeView;
            String value2 = rowData.getValue(this.columnIds[3]);
            setColoredText(textView5, value2, rowData.getColor(this.columnIds[3]).intValue());
            // Layout 3603 uses the 10-id array, with index 1 going to price and indexes 4 to 9
            // going to the result4 to result9 views. result9 first gets the medium font dimension
            // in pixels before its text is set.
            if (this.businessType == 3603) {
                String value3 = rowData.getValue(this.columnIds[1]);
                setColoredText(viewHanlder.priceView, value3, rowData.getColor(this.columnIds[1]).intValue());
                col2 = rowData.getValue(this.columnIds[4]);
                setColoredText(textView2, col2, rowData.getColor(this.columnIds[4]).intValue());
                col3 = rowData.getValue(this.columnIds[5]);
                setColoredText(textView3, col3, rowData.getColor(this.columnIds[5]).intValue());
                col4 = rowData.getValue(this.columnIds[6]);
                setColoredText(textView4, col4, rowData.getColor(this.columnIds[6]).intValue());
                col5 = rowData.getValue(this.columnIds[7]);
                setColoredText(viewHanlder.col7View, col5, rowData.getColor(this.columnIds[7]).intValue());
                col6 = rowData.getValue(this.columnIds[8]);
                setColoredText(viewHanlder.col8View, col6, rowData.getColor(this.columnIds[8]).intValue());
                col7 = rowData.getValue(this.columnIds[9]);
                viewHanlder.col9View.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.weituo_font_size_medium));
                setColoredText(viewHanlder.col9View, col7, rowData.getColor(this.columnIds[9]).intValue());
                fitTextSize(textView0, value0, maxTextLength);
                fitTextSize(viewHanlder.priceView, value3, maxTextLength);
                fitTextSize(textView3, formatNumber(col3), maxTextLength);
                fitTextSize(viewHanlder.col7View, col5, maxTextLength);
                fitTextSize(viewHanlder.col8View, col6, maxTextLength);
                fitTextSize(viewHanlder.col9View, col7, maxTextLength);
                // result7 is hidden for today's data and shown for history results.
                if (this.showTodayData) {
                    viewHanlder.col7View.setVisibility(View.GONE);
                } else {
                    viewHanlder.col7View.setVisibility(View.VISIBLE);
                }
            } else if (this.businessType == 3604) {
                String value4 = rowData.getValue(this.columnIds[1]);
                setColoredText(viewHanlder.priceView, value4, rowData.getColor(this.columnIds[1]).intValue());
                col4 = rowData.getValue(this.columnIds[4]);
                setColoredText(textView4, col4, rowData.getColor(this.columnIds[4]).intValue());
                col3 = rowData.getValue(this.columnIds[5]);
                setColoredText(textView3, col3, rowData.getColor(this.columnIds[5]).intValue());
                col2 = rowData.getValue(this.columnIds[6]);
                setColoredText(textView2, col2, rowData.getColor(this.columnIds[6]).intValue());
                fitTextSize(textView0, value0, maxTextLength);
                fitTextSize(viewHanlder.priceView, value4, maxTextLength);
                fitTextSize(textView3, col3, maxTextLength);
                // result5 is hidden for today's data and shown for history results.
                if (this.showTodayData) {
                    viewHanlder.col5View.setVisibility(View.GONE);
                } else {
                    viewHanlder.col5View.setVisibility(View.VISIBLE);
                }
            } else if (this.businessType == 3606 || this.businessType == 3617) {
                col2 = rowData.getValue(this.columnIds[4]);
                setColoredText(textView2, col2, rowData.getColor(this.columnIds[4]).intValue());
                col3 = rowData.getValue(this.columnIds[5]);
                setColoredText(textView3, formatDate(col3), rowData.getColor(this.columnIds[5]).intValue());
                col4 = rowData.getValue(this.columnIds[6]);
                setColoredText(textView4, formatNumber(col4), rowData.getColor(this.columnIds[6]).intValue());
                col6 = rowData.getValue(this.columnIds[7]);
                setColoredText(viewHanlder.col7View, col6, rowData.getColor(this.columnIds[7]).intValue());
                String type = rowData.getValue(this.columnIds[8]);
                viewHanlder.typeView.setText(convertChicangType(type));
                fitTextSize(textView3, formatNumber(col3), maxTextLength);
                fitTextSize(viewHanlder.col7View, col6, maxTextLength);
            }
            // These run for every type after its branch. col2 and col4 stay empty strings when no
            // branch matched.
            fitTextSize(textView1, value1, maxTextLength);
            fitTextSize(viewHanlder.timeView, value2, maxTextLength);
            fitTextSize(textView2, col2, maxTextLength);
            fitTextSize(textView4, formatNumber(col4), maxTextLength);
        }
    }

    /**
     * The caption gets a trailing colon, and the OK button only dismisses the dialog.
     */
    private void showAlertDialog(String title, String msg) {
        String label = getResources().getString(R.string.label_ok_key);
        new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(msg).setPositiveButton(label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).create().show();
    }

    /**
     * The list is created on first use. The same listener added twice is notified twice.
     */
    public void addItemClickStockSelectListner(SelectStockListener listener) {
        if (this.selectListeners == null) {
            this.selectListeners = new ArrayList();
        }
        this.selectListeners.add(listener);
    }

    /**
     * Requires initViews to have run, since the title bar, header, list and empty views are used
     * without null checks. All four divider views and the list divider take the same divider
     * color.
     */
    public void initTheme() {
        Context context = getContext();
        setBackgroundColor(ThemeManager.getColor(context, R.color.ggqq_jiaoyi_global_bg_color));
        int txtColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int headTxtBackground = ThemeManager.getDrawableRes(getContext(), R.drawable.jiaoyi_fenlei_title_bar_bg);
        this.titleBarLayout.setBackgroundResource(headTxtBackground);
        this.headerCodeView.setTextColor(txtColor);
        this.headerPriceView.setTextColor(txtColor);
        this.headerAmountView.setTextColor(txtColor);
        this.headerTimeView.setTextColor(txtColor);
        findViewById(com.evtanix.R.id.line1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.middle_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.list_divide_color));
        this.stockListView.setDivider(new ColorDrawable(ThemeManager.getColor(getContext(), R.color.list_divide_color)));
        this.stockListView.setDividerHeight(1);
        context = getContext();
        this.stockListView.setSelector(ThemeManager.getDrawableRes(context, R.drawable.list_item_pressed_bg));
        this.noDataView.setTextColor(txtColor);
    }

    public void lock() {
    }

    public void onActivity() {
    }

    public void onForeground() {
    }

    /**
     * Sends the query with an empty parameter string. Unlike requestDatas, it adds no position
     * control values.
     */
    public void request() {
        MiddlewareProxy.request(this.businessType, this.requestFunctionId, getInstanceId(), "");
    }

    public void onBackground() {
    }

    public void unlock() {
    }

    /**
     * True once any reply has been handled, whether it was a table or a text and whether or not
     * handling threw.
     */
    public boolean isReceiveDataSuccess() {
        return this.receivedData;
    }

    /**
     * Exceptions from measuring a child are printed and swallowed, so the layout pass continues.
     */
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        try {
            super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * initViews runs before the super call, so the views are looked up as soon as inflation
     * finishes.
     */
    public void onFinishInflate() {
        initViews();
        super.onFinishInflate();
    }

    /**
     * Only the two position modes are selectable, and only for an index within the current rows.
     * The SelectedStockInfo takes, in argument order, the cells at indexes 10, 6, 0, 1 and 9 of
     * columnIds. Each listener is then called on the calling thread, in the order it was added.
     */
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        if (getModel() != null && getModel().size() >= 1) {
            if ((index >= 0 && index <= getModel().size() - 1) && (this.businessType == 3606 || this.businessType == 3617)) {
                this.selectedIndex = index;
                RowData rd = this.listAdapter.getRows().get(index);
                String stockCode = rd.getValue(this.columnIds[6]);
                String searchCode = rd.getValue(this.columnIds[0]);
                String name = rd.getValue(this.columnIds[1]);
                String maturity = rd.getValue(this.columnIds[9]);
                String profitLoss = rd.getValue(this.columnIds[10]);
                SelectedStockInfo stockInfo = new SelectedStockInfo(profitLoss, stockCode, searchCode, name, maturity);
                if (this.selectListeners != null && this.selectListeners.size() > 0) {
                    for (SelectStockListener listener : this.selectListeners) {
                        listener.notifySelectStock(stockInfo);
                    }
                }
            }
        }
    }

    /**
     * A NullPointerException during child layout is printed and ignored.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The measured size is set from the suggested minimum first, then the super call measures
     * again and replaces it. If super throws, the first size remains.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Every view change here is posted rather than made directly. Table replies need setDatas to
     * have run, while text replies always switch to the empty view. For id 3000 the dialog always
     * appears; other texts raise one only while receivedData is still false, which means only for
     * the first reply.
     */
    public void receive(StuffBaseStruct sbs) {
        String caption;
        String content;
        try {
            if (sbs instanceof StuffTableStruct) {
                if (this.columnIds != null && this.columnIds.length > 0) {
                    handleTableData((StuffTableStruct) sbs);
                }
            } else if (sbs instanceof StuffTextStruct) {
                StuffTextStruct stext = (StuffTextStruct) sbs;
                caption = stext.getCaption();
                content = stext.getContent();
                int id = stext.getId();
                if (ERROR_MESSAGE_ID == id) {
                    caption = getResources().getString(R.string.system_info);
                    content = getResources().getString(R.string.weituo_login_out);
                }
                final String dialogCaption = caption;
                final String dialogContent = content;
                if (ERROR_MESSAGE_ID == id) {
                    post(new Runnable() {
                        public void run() {
                            StockOptionQueryStockList.this.showAlertDialog(dialogCaption, dialogContent);
                        }
                    });
                } else if (!(this.hasError || this.receivedData)) {
                    post(new Runnable() {
                        public void run() {
                            StockOptionQueryStockList.this.showAlertDialog(dialogCaption, dialogContent);
                        }
                    });
                }
                // Any text reply, error or not, hides the list and shows the empty view.
                this.handler.post(new Runnable() {
                    public void run() {
                        StockOptionQueryStockList.this.stockListView.setVisibility(View.GONE);
                        StockOptionQueryStockList.this.noDataView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try block, so even a failing reply counts as received.
        this.receivedData = true;
    }

    /**
     * Removes one occurrence. A null list or an unknown listener is ignored.
     */
    public void removeItemClickStockSelectListner(SelectStockListener listener) {
        if (this.selectListeners != null) {
            this.selectListeners.remove(listener);
        }
    }

    /**
     * Must run after onFinishInflate, because the header views are written directly. Types 2 and 3
     * share the position columns and request function and differ only in business type, which
     * later decides the control value in requestDatas.
     */
    public void setDatas(int type) {
        if (type == 1) {
            this.columnIds = CHENGJIAO_COLUMN_IDS;
            this.headerTitles = this.chengjiaoHeaders;
            this.requestFunctionId = 22009;
            this.businessType = 3604;
        } else if (type == 0) {
            this.columnIds = WEITUO_COLUMN_IDS;
            this.headerTitles = this.weituoHeaders;
            this.requestFunctionId = 22007;
            this.businessType = 3603;
        } else if (type == 2) {
            this.columnIds = CHICANG_COLUMN_IDS;
            this.headerTitles = this.chicangHeaders;
            this.requestFunctionId = 22002;
            this.businessType = 3606;
        } else if (type == 3) {
            this.columnIds = CHICANG_COLUMN_IDS;
            this.headerTitles = this.chicangHeaders;
            this.requestFunctionId = 22002;
            this.businessType = 3617;
        }
        // Headers are written only for four-entry arrays. The two literal arrays always qualify;
        // the resource array qualifies only if it holds four strings.
        if (this.headerTitles != null && this.headerTitles.length == 4) {
            this.headerCodeView.setText(this.headerTitles[0]);
            this.headerPriceView.setText(this.headerTitles[1]);
            this.headerAmountView.setText(this.headerTitles[2]);
            this.headerTimeView.setText(this.headerTitles[3]);
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * For the two position types it adds a fixed value under 34307 and the control id with 2 or 3.
     * Other types send an empty BaseRequest.
     */
    public void requestDatas() {
        BaseRequest baseRequest = new BaseRequest();
        if (this.businessType == 3606) {
            baseRequest.put(34307, "QLC");
            baseRequest.put(CHICANG_CTRL_ID, "2");
        } else if (this.businessType == 3617) {
            baseRequest.put(34307, "QLC");
            baseRequest.put(CHICANG_CTRL_ID, "3");
        }
        MiddlewareProxy.request(this.businessType, this.requestFunctionId, getInstanceId(), baseRequest.build());
    }

    /**
     * Builds a two-control text request in which control 36633 carries start and 36634 carries
     * end, each pair written as ctrlid and ctrlvalue lines. Clearing showTodayData makes rows
     * drawn afterwards, including recycled ones, show the extra history column.
     */
    public void requestHistoryData(String start, String end) {
        this.showTodayData = false;
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("ctrlcount=2\nctrlid_0=36633\nctrlvalue_0=");
        strBuf.append(start);
        strBuf.append("\nctrlid_1=36634\nctrlvalue_1=");
        strBuf.append(end);
        MiddlewareProxy.request(this.businessType, this.requestFunctionId, getInstanceId(), strBuf.toString());
    }

    /**
     * Sends an empty parameter string and sets showTodayData, so the history-only column is
     * hidden.
     */
    public void requestTodayData() {
        this.showTodayData = true;
        StringBuffer strBuf = new StringBuffer();
        MiddlewareProxy.request(this.businessType, this.requestFunctionId, getInstanceId(), strBuf.toString());
    }

    /**
     * Caches the views of one inflated row and is stored as the row view's tag. col7View and
     * typeView stay null for layouts that do not set them.
     */
    public class ViewHolder {
        private TextView optionView;
        private TextView priceView;
        private TextView volumeView;
        private TextView timeView;
        private TextView col4View;
        private TextView col5View;
        private TextView col6View;
        private TextView col7View;
        private TextView col8View;
        private TextView col9View;
        private TextView typeView;

        private ViewHolder() {
        }
    }

    /**
     * Holds one table row in two parallel arrays sized from columnIds at construction. setDatas
     * must therefore have run first, and a later layout change does not resize rows already built.
     */
    public class RowData {
        private String[] values = null;
        private int[] colors = null;

        public RowData() {
            this.values = new String[StockOptionQueryStockList.this.columnIds.length];
            this.colors = new int[StockOptionQueryStockList.this.columnIds.length];
        }

        // Each column id is stored in a fixed slot of the row arrays.
        public Integer getColor(int columnId) {
            Integer color;
            // Any id without a case, including 2102 and 2167, gives -1.
            switch (columnId) {
                case FIELD_2109:
                case FIELD_4091:
                    color = this.colors[2];
                    break;
                case FIELD_2124:
                case FIELD_2201:
                case FIELD_4043:
                    color = this.colors[4];
                    break;
                case FIELD_2126:
                case FIELD_2142:
                case FIELD_4085:
                    color = this.colors[5];
                    break;
                case FIELD_2127:
                case FIELD_2129:
                    color = this.colors[3];
                    break;
                case FIELD_2128:
                case FIELD_3617:
                    color = this.colors[6];
                    break;
                case FIELD_2140:
                case FIELD_3955:
                    color = this.colors[8];
                    break;
                case FIELD_2147:
                case FIELD_4063:
                    color = this.colors[7];
                    break;
                case FIELD_3950:
                    color = this.colors[1];
                    break;
                case FIELD_3951:
                    color = this.colors[0];
                    break;
                case FIELD_4061:
                    color = this.colors[9];
                    break;
                default:
                    color = null;
                    break;
            }
            return color == null ? -1 : color.intValue();
        }

        /**
         * Several ids share a slot because each column array puts them at the same index; for
         * example, 2109 in the two non-position arrays and 4091 in the position array both sit at
         * index 2. A null slot or an unknown id reads as --.
         */
        public String getValue(int columnId) {
            String value;
            switch (columnId) {
                case FIELD_2102:
                    value = this.values[10];
                    break;
                case FIELD_2109:
                case FIELD_4091:
                    value = this.values[2];
                    break;
                case FIELD_2124:
                case FIELD_2201:
                case FIELD_4043:
                    value = this.values[4];
                    break;
                case FIELD_2126:
                case FIELD_2142:
                case FIELD_4085:
                    value = this.values[5];
                    break;
                case FIELD_2127:
                case FIELD_2129:
                    value = this.values[3];
                    break;
                case FIELD_2128:
                case FIELD_3617:
                    value = this.values[6];
                    break;
                case FIELD_2140:
                case FIELD_3955:
                    value = this.values[8];
                    break;
                case FIELD_2147:
                case FIELD_4063:
                    value = this.values[7];
                    break;
                case FIELD_2167:
                case FIELD_4061:
                    value = this.values[9];
                    break;
                case FIELD_3950:
                    value = this.values[1];
                    break;
                case FIELD_3951:
                    value = this.values[0];
                    break;
                default:
                    value = null;
                    break;
            }
            return value == null ? "--" : value;
        }

        /**
         * Unknown ids are ignored. Slot 10 exists only in rows built for the 11-id position array,
         * and slots 7 to 9 only in the 10- and 11-id arrays; the 7-id array maps only to slots 0
         * to 6.
         */
        public void setValue(int columnId, String value, int color) {
            switch (columnId) {
                case FIELD_2102:
                    this.values[10] = value;
                    this.colors[10] = color;
                    break;
                case FIELD_2109:
                case FIELD_4091:
                    this.values[2] = value;
                    this.colors[2] = color;
                    break;
                case FIELD_2124:
                case FIELD_2201:
                case FIELD_4043:
                    this.values[4] = value;
                    this.colors[4] = color;
                    break;
                case FIELD_2126:
                case FIELD_2142:
                case FIELD_4085:
                    this.values[5] = value;
                    this.colors[5] = color;
                    break;
                case FIELD_2127:
                case FIELD_2129:
                    this.values[3] = value;
                    this.colors[3] = color;
                    break;
                case FIELD_2128:
                case FIELD_3617:
                    this.values[6] = value;
                    this.colors[6] = color;
                    break;
                case FIELD_2140:
                case FIELD_3955:
                    this.values[8] = value;
                    this.colors[8] = color;
                    break;
                case FIELD_2147:
                case FIELD_4063:
                    this.values[7] = value;
                    this.colors[7] = color;
                    break;
                case FIELD_2167:
                case FIELD_4061:
                    this.values[9] = value;
                    this.colors[9] = color;
                    break;
                case FIELD_3950:
                    this.values[1] = value;
                    this.colors[1] = color;
                    break;
                case FIELD_3951:
                    this.values[0] = value;
                    this.colors[0] = color;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the row picked in a position mode; onItemClick decides which cells fill it.
     */
    public interface SelectStockListener {
        void notifySelectStock(SelectedStockInfo stockInfo);
    }

    /**
     * The row list is replaced only by handleTableData's post and may be null. Count, item and
     * view lookups treat null lists and out-of-range positions as empty.
     */
    public class ResultAdapter extends BaseAdapter {
        private List<RowData> rows;

        private ResultAdapter() {
        }

        public List<RowData> getRows() {
            return this.rows;
        }

        public void setRows(List<RowData> rows) {
            this.rows = rows;
        }

        public int getCount() {
            if (this.rows != null && this.rows.size() > 0) {
                return this.rows.size();
            }
            return 0;
        }

        /**
         * Returns null for positions past the end rather than throwing.
         */
        public Object getItem(int position) {
            if (this.rows != null && this.rows.size() > 0 && this.rows.size() > position) {
                return this.rows.get(position);
            }
            return null;
        }

        /**
         * A new row view is inflated only when no recycled view is offered; a recycled one reuses
         * its tagged holder. The layout follows the business type at inflate time.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (this.rows != null && this.rows.size() > 0 && this.rows.size() > position) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    LayoutInflater inflater = LayoutInflater.from(StockOptionQueryStockList.this.getContext());
                    // Only the 3603 and position layouts look up result7, and only the position
                    // layout provides type_tv.
                    if (StockOptionQueryStockList.this.businessType == 3603) {
                        convertView = inflater.inflate(R.layout.view_weituo_stock_option_weituo_list_item, parent, false);
                        holder.col7View = (DigitalTextView) convertView.findViewById(R.id.result7);
                    } else if (StockOptionQueryStockList.this.businessType == 3604) {
                        convertView = inflater.inflate(R.layout.view_weituo_stock_option_chengjiao_list_item, parent, false);
                    } else if (StockOptionQueryStockList.this.businessType == 3606
                            || StockOptionQueryStockList.this.businessType == 3617) {
                        convertView = inflater.inflate(R.layout.view_weituo_stock_option_chicang_list_item, parent, false);
                        holder.col7View = (TextView) convertView.findViewById(R.id.result7);
                        holder.typeView = (TextView) convertView.findViewById(R.id.type_tv);
                    }
                    holder.optionView = (TextView) convertView.findViewById(R.id.result0);
                    holder.priceView = (TextView) convertView.findViewById(R.id.result1);
                    holder.volumeView = (TextView) convertView.findViewById(R.id.result2);
                    holder.timeView = (TextView) convertView.findViewById(R.id.result3);
                    holder.col4View = (TextView) convertView.findViewById(R.id.result4);
                    holder.col5View = (TextView) convertView.findViewById(R.id.result5);
                    holder.col6View = (TextView) convertView.findViewById(R.id.result6);
                    holder.col8View = (TextView) convertView.findViewById(R.id.result8);
                    holder.col9View = (TextView) convertView.findViewById(R.id.result9);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                RowData rowData = this.rows.get(position);
                // All text binding and sizing happens in fillRowViews, for new and recycled views
                // alike.
                StockOptionQueryStockList.this.fillRowViews(holder, rowData);
                return convertView;
            }
            return null;
        }

        /**
         * The position doubles as the id.
         */
        public long getItemId(int position) {
            return position;
        }
    }
}

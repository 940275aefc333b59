/*
 * A date-range history query page, built on LinearLayout, whose list request takes one of three
 * forms. After inflation, initViews finds the child views, wires the click, focus and date
 * listeners, fills in default dates and reads whether a day limit applies; applyTheme then colors
 * the fields. parseRuntimeParam may set the useSpecialQuery or isTradeQuery flag. requestRefresh
 * reads these flags each time onForeground runs, using them to pick the request lines, the value
 * passed to ListBase and the static PAGEID. getTitleStruct reads isTradeQuery to pick the title.
 * Because PAGEID is static, every instance sees the value written by the most recent refresh.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ConfirmClickListener5;
import com.evtanix.optimize.EndDateSetListenerAlt;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.RefreshClickListener;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowDialogRunnable2;
import com.evtanix.optimize.StartDateSetListenerAlt;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.UiModeUtils;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Besides the component lifecycle, it answers the ComponentContainerListener calls for the title,
 * the bottom bar and the menu; the container foreground, background and remove callbacks have
 * empty bodies.
 */
public class WeituoHistoryWeituoQuery extends LinearLayout implements
        View.OnClickListener, View.OnFocusChangeListener,
        ComponentLifecycle, ComponentContainerListener {

    public static final String TAG = "WeituoHistoryQuery";

    private EditText beginDateEdit;
    private EditText endDateEdit;
    private Button backButton;
    private Button confirmButton;
    private Button refreshButton;
    private ListBase listBase;

    private Typeface typeface;
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * FRAMEID is passed unchanged with every list request.
     */
    public static final int FRAMEID = 2611;
    /**
     * Not final and static: a trade-query instance overwrites it for every instance, and any other
     * query refresh sets it back.
     */
    public static int PAGEID = 20507;

    private int selectedIndex = 0;
    /**
     * Set only by parseRuntimeParam. When true, requestRefresh adds a ctrlid_4 line, passes 3
     * instead of 2 to ListBase and sets PAGEID to 20507.
     */
    private boolean useSpecialQuery = false;
    /**
     * Set only by parseRuntimeParam. It makes requestRefresh set PAGEID to 22264 and makes
     * getTitleStruct use a fixed title. useSpecialQuery is checked first, so when both flags are
     * set, the special request is the one sent.
     */
    private boolean isTradeQuery = false;

    /**
     * 标记本次只刷新列表内容，不发送查询请求
     */
    private boolean needRefreshTable = false;
    
    /**
     * 判断是否需要限制时间范围
     */
    private boolean limitEnabled;
    
    /**
     * 最多可查询天数
     */
    private int limitDays;
    
    /**
     * ShowDialogRunnable2 is posted to this view's message queue, so the dialog appears on a later
     * pass of the UI thread.
     */
    public void showDialog(String title, String content) {
        post(new ShowDialogRunnable2(this, title, content));
    }

    /**
     * Checks the day limit first, then takes one of three outcomes. If both fields hold today's
     * date, the date values are sent empty. Otherwise, a pending needRefreshTable only redraws the
     * list. Otherwise, both dates are sent. The special branch adds a ctrlid_4 line and passes 3
     * to ListBase; the other branch passes 2.
     */
    public void requestRefresh() {
        StringBuilder buffer = new StringBuilder();
        
        Calendar ca = Calendar.getInstance();
        SimpleDateFormat simpdate = new SimpleDateFormat("yyyyMMdd");
        String beginDate = beginDateEdit.getText().toString();
        String endDate = endDateEdit.getText().toString();
    
        // 判断限制查询时间
        if (limitEnabled) {
            try {
                // Counts whole days between the dates. With limitDays at 30, a 31-day range shows
                // the dialog and stops, while 30 days is allowed. An end before the begin gives a
                // negative count and passes. If either field fails to parse, the stack trace is
                // printed and the request still goes ahead.
                long interval = (simpdate.parse(endDate).getTime() - simpdate.parse(beginDate).getTime()) / 86400000L;
                if (interval > limitDays) {
                    // 提示限制查询天数
                    showDialog("系统信息", "查询日期不得超过" + limitDays + "天");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        
        if(useSpecialQuery){
            // PAGEID is set here on every special refresh, because a trade-query refresh may have
            // changed the shared static value.
            PAGEID = 20507;
            StringBuilder buffer1 = new StringBuilder();
            // When begin and end both equal today's date, the date values are left empty. This
            // test comes before needRefreshTable, so in that case the flag is neither used nor
            // cleared.
            if(simpdate.format(ca.getTime()).toString().equals(endDate) && simpdate.format(ca.getTime()).toString().equals(beginDate)){
                buffer1.append("\r\n");
                buffer1.append("ctrlid_2=36633\r\n");
                buffer1.append("ctrlvalue_2=");
                buffer1.append("\r\n");
                buffer1.append("ctrlid_3=36634\r\n");
                buffer1.append("ctrlvalue_3=");
                buffer1.append("\r\n");
                buffer1.append("ctrlid_4=2109\r\n");
                buffer1.append("ctrlvalue_4=gznhg");
                buffer1.append("\r\n");
                buffer1.append("reqctrl=2025\r\n");
                listBase.requestRefresh(FRAMEID, PAGEID, 3, buffer1.toString());
            }else{
                // A pending flag only redraws the existing rows with refreshTableItems, then
                // clears itself so the next call sends a request again.
                if(this.needRefreshTable){
                    listBase.refreshTableItems(true);
                    this.needRefreshTable = false;
                }
                else{
                buffer1.append("\r\n");
                buffer1.append("ctrlid_2=36633\r\n");
                buffer1.append("ctrlvalue_2=");
                buffer1.append(beginDate);
                buffer1.append("\r\n");
                buffer1.append("ctrlid_3=36634\r\n");
                buffer1.append("ctrlvalue_3=");
                buffer1.append(endDate);
                buffer1.append("\r\n");
                buffer1.append("ctrlid_4=2109\r\n");
                buffer1.append("ctrlvalue_4=gznhg");
                buffer1.append("\r\n");
                buffer1.append("reqctrl=2025\r\n");
                listBase.requestRefresh(FRAMEID, PAGEID, 3, buffer1.toString());
                }
            }
        }else {
            if(isTradeQuery){
                // PAGEID is static, so this applies to all instances until another query resets it.
                PAGEID = 22264;
            } else {
                PAGEID = 20507;
            }
            // Same today-only test as the special branch; this version sends no ctrlid_4 line and
            // passes 2.
            if(simpdate.format(ca.getTime()).toString().equals(endDate) && simpdate.format(ca.getTime()).toString().equals(beginDate)){
                buffer.append("\r\n");
                buffer.append("ctrlid_2=36633\r\n");
                buffer.append("ctrlvalue_2=");
                buffer.append("\r\n");
                buffer.append("ctrlid_3=36634\r\n");
                buffer.append("ctrlvalue_3=");
                buffer.append("\r\n");
                buffer.append("reqctrl=2025\r\n");
                listBase.requestRefresh(FRAMEID, PAGEID, 2, buffer.toString());
            }else{
                if(this.needRefreshTable){
                    listBase.refreshTableItems(true);
                    this.needRefreshTable = false;
                }
                else{
                buffer.append("\r\n");
                buffer.append("ctrlid_2=36633\r\n");
                buffer.append("ctrlvalue_2=");
                buffer.append(beginDate);
                buffer.append("\r\n");
                buffer.append("ctrlid_3=36634\r\n");
                buffer.append("ctrlvalue_3=");
                buffer.append(endDate);
                buffer.append("\r\n");
                buffer.append("reqctrl=2025\r\n");
                listBase.requestRefresh(FRAMEID, PAGEID, 2, buffer.toString());
                }
            }
        }
    }

    public WeituoHistoryWeituoQuery(Context context) {
        super(context);
    }
    
    public WeituoHistoryWeituoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before applyTheme, because applyTheme uses the date fields that
        // initViews finds.
        this.initViews();
        this.applyTheme();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        listBase = (ListBase) findViewById(R.id.page_list_base);

        beginDateEdit = (EditText) findViewById(R.id.history_begin);
        beginDateEdit.setOnFocusChangeListener(this);
        beginDateEdit.setOnClickListener(this);
        endDateEdit = (EditText) findViewById(R.id.history_end);
        endDateEdit.setOnFocusChangeListener(this);
        endDateEdit.setOnClickListener(this);

        startDateListener = new StartDateSetListenerAlt(this); // 设置开始日期
        endDateListener = new EndDateSetListenerAlt(this); // 设置结束日期
        
        confirmButton = (Button) findViewById(R.id.confirm);
        // Confirm and refresh each get their own listener object, so onClick in this class never
        // receives these two buttons.
        confirmButton.setOnClickListener(new ConfirmClickListener5(this));
        if (typeface != null) {
            beginDateEdit.setTypeface(typeface);
            endDateEdit.setTypeface(typeface);
        }
        refreshButton = (Button) findViewById(R.id.refresh_buttom);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        Context context = getContext();

        refreshButton.setBackgroundResource(ThemeResources.getDrawableRes(context,
                R.drawable.refresh_button_img));
        refreshButton.setVisibility(View.VISIBLE);
        // Default dates are filled only after both EditTexts have been found.
        setDefaultDates();
        
        // 检测是否限制查询时间范围
        limitEnabled = false;
        // limitEnabled is cleared first and turned on only when the history_query_is_limit config
        // value equals 10000. limitDays then comes from a string resource, and any failure to read
        // or parse it falls back to 30.
        if (MiddlewareProxy.getConfig().getInt("history_query_is_limit", 0) == 10000) {
            // 开启查询天数限制
            limitEnabled = true;
            try {
                limitDays = Integer.parseInt(getResources().getString(R.string.history_quesy_limit_days));
            } catch (Exception e) {
                limitDays = 30;
            }
        }
    }

    private void applyTheme() {
        int textDarkColor = ThemeResources.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
        // aligntop is null-checked because it may be absent from the layout; the date fields are
        // used without a check.
        View topView = findViewById(R.id.aligntop);
        if(topView != null){
            topView.setBackgroundColor(ThemeResources.getColor(getContext(), R.color.weituo_chaxun_shuru_content_bg));
        }
        beginDateEdit.setTextColor(textDarkColor);
        beginDateEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_chaxun_edit_bg));
        endDateEdit.setTextColor(textDarkColor);
        endDateEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(), R.drawable.weituo_chaxun_edit_bg));
    }
    
    // 验证起止日期是否有效，且不晚于今天
    private boolean validateDates() {
        // After both parses succeed, the checks run in this order: end before begin, begin after
        // now, end after now. Parsed dates fall at midnight, while nowDate carries the current
        // time of day. So today's date passes, but tomorrow's midnight is later than now and
        // fails.
        boolean result = false;
        SimpleDateFormat simpdate = new SimpleDateFormat("yyyyMMdd");

        Date startDateValue = null;
        Date endDateValue = null;
        String errorTip = getResources().getString(R.string.system_info);
        Date nowDate = new Date();

        try {
            startDateValue = simpdate.parse(beginDateEdit.getText().toString());
        } catch (ParseException e) {
            showDialog(errorTip, getResources().getString(R.string.start_date_error));
            return result;
        }

        try {
            endDateValue = simpdate.parse(endDateEdit.getText().toString());
        } catch (ParseException e) {
            showDialog(errorTip, getResources().getString(R.string.end_date_error));
            return result;
        }

        int difference = (int) ((endDateValue.getTime() - startDateValue
                .getTime()) / 86400000);

        if (difference < 0) {
            showDialog(errorTip, getResources().getString(R.string.date_is_error));
        } else if (startDateValue.compareTo(nowDate) > 0) {
            showDialog(errorTip, getResources().getString(R.string.date_is_error));
        } else if (endDateValue.compareTo(nowDate) > 0) {
            showDialog(errorTip, getResources().getString(R.string.end_date_outdate));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * dateId 1 opens the begin picker and 2 the end picker; any other value shows nothing. Both
     * pickers default to today.
     */
    private void showDatePicker(int dateId) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String startDate = beginDateEdit.getText().toString();
        String endDate = endDateEdit.getText().toString();

        DatePickerDialog highlighted = null;
        switch (dateId) {
            case 1: // 起始日期的日历
                // The whole text must be exactly eight digits to seed the picker; anything else
                // keeps today's date. Months are zero-based, so 03 in the month place seeds month
                // 2.
                if (startDate != null && startDate.matches("\\d{8}")) {
                    year = Integer.parseInt(startDate.substring(0, 4));
                    month = Integer.parseInt(startDate.substring(4, 6)) - 1;
                    day = Integer.parseInt(startDate.substring(6, 8));
                }
                highlighted = new DatePickerDialog(getContext(), startDateListener, year,
                        month, day);
                break;
            case 2: // 结束日期的日历
                if (endDate != null && endDate.matches("\\d{8}")) {
                    year = Integer.parseInt(endDate.substring(0, 4));
                    month = Integer.parseInt(endDate.substring(4, 6)) - 1;
                    day = Integer.parseInt(endDate.substring(6, 8));
                }
                highlighted = new DatePickerDialog(getContext(), endDateListener, year, month,
                        day);
                break;
            default:
                break;
        }
        if (highlighted != null)
            highlighted.show();
    }

    /**
     * Turns the picker's zero-based month back into two digits and pads the day, so month 0 and
     * day 5 give the year followed by 0105.
     */
    private String formatDate(int year, int month, int day) {
        String date = "" + year;
        date += padTwoDigits(month + 1);
        date += padTwoDigits(day);
        return date;
    }

    /**
     * Adds a leading zero to single-digit values, so 7 becomes 07 and 12 stays 12.
     */
    private static String padTwoDigits(int val) {
        return val >= 10 ? String.valueOf(val) : "0" + String.valueOf(val);
    }

    /**
     * 设置默认日期
     */
    private void setDefaultDates() {
        // Steps back seven days, then forward seven on the same calendar, so the fields run from
        // D-7 to D, where D is today. Because the begin field is not today, the default range
        // never takes the today-only branch of requestRefresh.
        final Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        SimpleDateFormat simpdate = new SimpleDateFormat("yyyyMMdd");
        String startDate = simpdate.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        String endDate = simpdate.format(calendar.getTime());
        endDateEdit.setText(endDate);
        beginDateEdit.setText(startDate);
    }
    
    
    @Override
    public void onClick(View view) {
        // The back button sends BackEvent(1) through MiddlewareProxy; a tap on either date field
        // opens its picker.
        if (view == backButton) {
            MiddlewareProxy.executeAction(new BackEvent(1));
        } else if (view == beginDateEdit) {
            this.showDatePicker(1);
        } else if (view == endDateEdit) {
            this.showDatePicker(2);
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus opens a picker; losing focus does nothing.
        if (hasFocus) {
            if (view == beginDateEdit) {
                this.showDatePicker(1);
            } else if (view == endDateEdit) {
                this.showDatePicker(2);
            }
        }

    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String instruction) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // Every return to the foreground sends a fresh query for the dates in the fields. This
        // goes through the day-limit check, which may show a dialog instead of sending.
        this.requestRefresh();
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
        // Only parameters of type 5 are read, with the value unboxed as an Integer. Key 4643 sets
        // useSpecialQuery and 3964 sets isTradeQuery; other keys change nothing. Neither flag is
        // ever cleared here.
        if(param.getType() == 5){
            int key = (Integer)param.getValue();
            if(key == 4643){
                useSpecialQuery = true;
            }
            else if(key == 3964){
                isTradeQuery=true;
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct title = new TitleStruct();
        // A custom title from UiModeUtils wins over the lswt_title string, and a trade query
        // overrides both with a fixed title.
        if (UiModeUtils.hasCustomTitle()) {
            title.setTitle(UiModeUtils.getCustomTitle());
        } else {
            title.setTitle(getContext().getResources().getString(R.string.lswt_title));
        }
        if(isTradeQuery){
            title.setTitle("交割单查询");
        }
        return title;
    }

    @Override
    public boolean getBottomVisiable() {
        // Reports false for bottom-bar visibility on this page.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        // No menu item is handled here; every item returns false.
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

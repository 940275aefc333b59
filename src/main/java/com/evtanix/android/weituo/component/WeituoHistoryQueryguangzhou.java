/*
 * A date-range query page: the user fills a begin and an end date as yyyyMMdd text, and a confirm
 * or query click checks the two dates before asking the embedded ListBase to fetch rows for that
 * range. initViews runs once after inflation. It looks up the child views, makes this object the
 * click and focus handler for the fields and buttons, creates the two date-set listeners and fills
 * in default dates. A tap on a date field, or focus moving into it, opens a DatePickerDialog
 * seeded from that field's text. onForeground reapplies theme colors, and onRemove removes the
 * instance from InstanceRegistry.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogRunnable;
import com.evtanix.optimize.EndDateSetListener3;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StartDateSetListener3;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Handles clicks and focus changes itself; the DataReceiver methods and most lifecycle callbacks
 * have empty bodies.
 */
public class WeituoHistoryQueryguangzhou extends WeiTuoActionbarFrame implements
        View.OnClickListener, View.OnFocusChangeListener,
        ComponentLifecycle, DataReceiver {

    public static final String TAG = "WeituoHistoryQuery";

    private EditText beginDateEdit;
    private EditText endDateEdit;
    private Button backButton;
    private Button queryButton;
    private Button confirmButton;
    private ListBase listBase;

    private Typeface typeface;
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;

    /**
     * requestRefresh passes FRAMEID and PAGEID unchanged with every list request.
     */
    public static final int FRAMEID = 2611;
    public static final int PAGEID = 20509;

    private int selectedIndex = 0;

    /**
     * DialogRunnable is posted to this view's message queue, so the dialog is shown on a later
     * pass of the UI thread rather than inside the current call.
     */
    public void showDialog(String title, String content) {
        post(new DialogRunnable(this, title, content));
    }

    /**
     * Builds the request body as key=value lines ended by CRLF, after an empty first line. The
     * begin field text goes in ctrlvalue_2, the end field text in ctrlvalue_3, and a reqctrl line
     * follows; ListBase receives the body with FRAMEID, PAGEID and 2. The text is appended exactly
     * as typed, which is why onClick calls validateDates first.
     */
    public void requestRefresh() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("\r\n");
        buffer.append("ctrlid_2=36633\r\n");
        buffer.append("ctrlvalue_2=");
        buffer.append(beginDateEdit.getText());
        buffer.append("\r\n");
        buffer.append("ctrlid_3=36634\r\n");
        buffer.append("ctrlvalue_3=");
        buffer.append(endDateEdit.getText());
        buffer.append("\r\n");
        buffer.append("reqctrl=4223\r\n");
        listBase.requestRefresh(FRAMEID, PAGEID, 2, buffer.toString());
    }

    public WeituoHistoryQueryguangzhou(Context context) {
        super(context);
    }
    
    public WeituoHistoryQueryguangzhou(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews has to run here, because findViewById only finds the children once the layout
        // has been inflated.
        this.initViews();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        listBase = (ListBase) findViewById(R.id.page_list_base);

        beginDateEdit = (EditText) findViewById(R.id.history_begin);
        // Each date field gets both a focus listener and a click listener, so either moving into
        // the field or tapping it opens its picker.
        beginDateEdit.setOnFocusChangeListener(this);
        beginDateEdit.setOnClickListener(this);
        endDateEdit = (EditText) findViewById(R.id.history_end);
        endDateEdit.setOnFocusChangeListener(this);
        endDateEdit.setOnClickListener(this);

        queryButton = (Button) findViewById(R.id.btn_query);
        queryButton.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(this);
        // The typeface is applied only when one is set; otherwise the fields keep the font from
        // the layout.
        if (typeface != null) {
            beginDateEdit.setTypeface(typeface);
            endDateEdit.setTypeface(typeface);
        }

        startDateListener = new StartDateSetListener3(this); // 设置开始日期
        endDateListener = new EndDateSetListener3(this); // 设置结束日期
        // setDefaultDates writes into both EditTexts, so it must come after they are looked up.
        setDefaultDates();
    }

    // 验证开始日期是否不晚于结束日期
    private boolean validateDates() {
        boolean result = false;
        SimpleDateFormat simpdate = new SimpleDateFormat("yyyyMMdd");

        Date startDateValue = null;
        Date endDateValue = null;
        String errorTip = getResources().getString(R.string.system_info);

        // Each field is parsed on its own so the dialog can say which date is unreadable, and the
        // method returns false at the first failure. SimpleDateFormat is lenient by default, so an
        // out-of-range month or day rolls over instead of throwing.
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

        // Both dates parse to midnight, so dividing the millisecond gap by 86400000 (one day)
        // gives whole days. Only the sign matters: an end equal to the begin gives 0 and is
        // accepted, and an end one day earlier gives -1 and is rejected.
        int difference = (int) ((endDateValue.getTime() - startDateValue
                .getTime()) / 86400000);

        if (difference < 0) {
            showDialog(errorTip, getResources().getString(R.string.date_is_error));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 设置默认日期
     */
    private void setDefaultDates() {
        // Seven days are subtracted for the begin date, then six are added back on the same
        // calendar. With today as day D, the fields show D-7 and D-1.
        final Date date = new Date();
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        calendar.add(Calendar.DAY_OF_MONTH, -7);
        SimpleDateFormat simpdate = new SimpleDateFormat("yyyyMMdd");
        String startDate = simpdate.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        String endDate = simpdate.format(calendar.getTime());

        endDateEdit.setText(endDate);
        beginDateEdit.setText(startDate);
    }

    @Override
    public void onClick(View view) {
        // Confirm and query both validate before sending the request. Only query also hides the
        // soft keyboard, using the window token of the clicked button. A tap on either date field
        // opens its picker.
        InputMethodManager imm = null;
        if (view == confirmButton) {
            if (validateDates())
                this.requestRefresh();
        } else if (view == queryButton) {
            if (validateDates()) {
                requestRefresh();

                Button button = (Button) view;
                imm = (InputMethodManager) getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(button.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (view == beginDateEdit) {
            showDatePicker(1);
        } else if (view == endDateEdit) {
            showDatePicker(2);
        }

    }

    /**
     * dateId 1 opens the begin picker and 2 the end picker; any other value shows nothing. Both
     * pickers start from today's date, taken from Calendar.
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
                // The text seeds the picker only when its first 8 characters are digits;
                // otherwise today's date is kept.
                if (startDate.length() >= 8 && startDate.substring(0, 8).matches("\\d{8}")) {
                    year = Integer.parseInt(startDate.substring(0, 4));
                    // DatePickerDialog months are zero-based, so the MM digits are reduced by one:
                    // text with 03 in the month place seeds month 2.
                    month = Integer.parseInt(startDate.substring(4, 6)) - 1;
                    day = Integer.parseInt(startDate.substring(6, 8));
                }
                highlighted = new DatePickerDialog(getContext(), startDateListener, year,
                        month, day);
                break;
            case 2: // 结束日期的日历
                if (endDate.length() >= 8 && endDate.substring(0, 8).matches("\\d{8}")) {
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
     * Does the reverse of the picker seeding: the zero-based month is raised by one, and month and
     * day are padded. Month 0 and day 5 give the year followed by 0105.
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

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus opens a picker; losing focus does nothing.
        if (hasFocus) {
            if (view == beginDateEdit) {
                showDatePicker(1);
            } else if (view == endDateEdit) {
                showDatePicker(2);
            }
        }

    }

    /**
     * request and receive have empty bodies; list data is requested through requestRefresh.
     */
    @Override
    public void request() {

    }

    @Override
    public void receive(DataMessage param) {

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
        // Colors and backgrounds are set again every time the page comes back to the foreground.
        applyTheme();
    }

    /**
     * Every color and drawable goes through ThemeResources with a base resource id, and the views
     * are found by id again on each call.
     */
    private void applyTheme() {

        int textdarkcolor = ThemeResources.getColor(getContext(),
                R.color.text_dark_color);

        setBackgroundColor(ThemeResources.getColor(getContext(),
                R.color.global_bg));

        findViewById(R.id.aligntop).setBackgroundColor(ThemeResources.getColor(getContext(),
                R.color.weituo_chaxun_shuru_content_bg));

        ((RelativeLayout)findViewById(R.id.content)).setBackgroundColor(ThemeResources.getColor(getContext(),
                R.color.weituo_chaxun_shuru_outside_bg));

        ((ImageView)findViewById(R.id.start_end_img)).setImageResource(ThemeResources.getDrawableRes(getContext(),
                R.drawable.start_end_time_img));

        beginDateEdit.setTextColor(textdarkcolor);
        beginDateEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
                R.drawable.weituo_chaxun_edit_bg));

        endDateEdit.setTextColor(textdarkcolor);
        endDateEdit.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
                R.drawable.weituo_chaxun_edit_bg));

        ((TextView)findViewById(R.id.start_time_str)).setTextColor(ThemeResources.getColor(getContext(),
                R.color.text_light_color));

        ((TextView)findViewById(R.id.end_time_str)).setTextColor(ThemeResources.getColor(getContext(),
                R.color.text_light_color));

        ((TextView)findViewById(R.id.weituo_history_split1)).setBackgroundColor(ThemeResources.getColor(getContext(),
                R.color.list_divide_color));

        ((TextView)findViewById(R.id.weituo_history_split2)).setBackgroundColor(ThemeResources.getColor(getContext(),
                R.color.list_divide_color));

        confirmButton.setBackgroundResource(ThemeResources.getDrawableRes(getContext(),
                R.drawable.refresh_button_img));
    }


    @Override
    public void onRemove() {
        // Removes this instance from InstanceRegistry when the page is removed.
        InstanceRegistry.unregister(this);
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

}

/*
 * Runs one trade query and shows its table through ListBase. The frame and page ids come from the
 * layout attributes, and refreshRequest sends them with the view's instance id and the text from
 * getRequestText. The query goes out on each onForeground and whenever the date selector's button
 * is tapped. onRemove calls release; the other lifecycle hooks do nothing.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.DataReceiver2;
import unnamed.LifecycleComponent;
import unnamed.ParamStore;
import unnamed.RequestUtil;
import unnamed.TitleStruct;

/**
 * A trade query page: the table of one query (frame and page id from the layout's WTQUERY
 * attributes: 0 frame, 1 page, 3 simple), asked as the page comes to the front and again on
 * 查询. A query that is not simple has a date range (yyyyMMdd, today by default) above its
 * table. Subclasses give the request text.
 */
public class WeituoQuery extends ListBase implements DataReceiver2, LifecycleComponent {

    protected int queryFrameId;
    protected int queryRequestId;
    private final boolean simpleRequest;
    protected final DateSelector dateSelector;

    public WeituoQuery(Context context) {
        this(context, null);
    }

    public WeituoQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WTQUERY);
        // When an attribute is absent its id is -1, and that value is sent as is.
        queryFrameId = a.getInt(0, -1);
        queryRequestId = a.getInt(1, -1);
        // A query counts as simple unless the layout sets index 3 to false.
        simpleRequest = a.getBoolean(3, true);
        // recycle comes only after the last read from the TypedArray.
        a.recycle();
        // Built even for simple queries, so dateSelector is never null. Its button resends the
        // query.
        dateSelector = new DateSelector(context, v -> refreshRequest());
        if (!simpleRequest) {
            // Index 0 places the date range above the children ListBase already holds.
            addView(dateSelector, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public WeituoQuery(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /** Whether the query has no date range. */
    public boolean isSimpleRequest() {
        return simpleRequest;
    }

    /** The query's request text; none here. */
    public String getRequestText() {
        return "";
    }

    /** Asks the query again. */
    public void refreshRequest() {
        // getRequestText is empty here, so the base query sends no extra fields.
        MiddlewareProxy.request(queryFrameId, queryRequestId, RequestUtil.getInstanceId(this), getRequestText());
    }

    @Override
    public void request() {
        refreshRequest();
    }

    @Override
    public void receive(StuffBaseStruct struct) {
        super.receive(struct);
    }

    /** The title bar's content; the frame's title. */
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public void onPageFinishInflate(com.evtanix.lib.uiframework.uicontroller.HXUIController controller) {
    }

    @Override
    public void onForeground() {
        request();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        release();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
    }

    /** The date range of a query: begin and end (yyyyMMdd, today at first) and 查询. */
    public static class DateSelector extends LinearLayout {
        private final EditText begin;
        private final EditText end;

        DateSelector(Context context, View.OnClickListener query) {
            super(context);
            // Both fields start at today's date. Locale.ROOT keeps the digits ASCII whatever the
            // device language.
            String today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
            begin = new EditText(context);
            begin.setHint("开始日期");
            begin.setText(today);
            end = new EditText(context);
            end.setHint("结束日期");
            end.setText(today);
            Button button = new Button(context);
            button.setText("查询");
            button.setOnClickListener(query);
            addView(begin, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(end, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            addView(button);
        }

        public String getBeginTime() {
            // Trimmed so spaces around a typed date are dropped.
            return begin.getText().toString().trim();
        }

        public String getEndTime() {
            return end.getText().toString().trim();
        }
    }
}

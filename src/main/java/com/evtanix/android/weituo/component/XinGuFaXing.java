/*
 * Shows new stock issues in two tabs: today's issues and all issues. initRequest sends the data
 * request. A resource reply of type 4 is decoded as UTF-8 XML and parsed into one list of
 * XinGuProperty name and value pairs per struct element. Each list goes into allItems, and into
 * todayItems as well when its date field, named by showKeys[4], equals today's date. The reply
 * then installs an adapter and refreshes whichever tab showingToday selects. Tapping a row past
 * the header sends frame 3021 with that row's list and flag 45 for today's items or 44 otherwise.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TimeFormatException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtanix.android.view.base.MRelativeLayout;
import com.evtanix.optimize.GenericListAdapter;
import com.evtanix.optimize.XinGuFaXingAdapter;
import com.evtanix.optimize.XinGuProperty;
import com.evtanix.optimize.ActionDispatcher;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.CtrlDataReply;
import com.evtanix.optimize.BinaryDataReply;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 新股发行
 * 
 */
public class XinGuFaXing extends MRelativeLayout implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener {

    private RadioGroup tabGroup;

    private RadioButton todayRadio;

    private RadioButton newStocksRadio;

    protected ListView listView;

    /**
     * Built only after the first reply that leaves items, so the refresh methods skip it while it
     * is null.
     */
    private GenericListAdapter<List<XinGuProperty>> listAdapter;

    /**
     * Grows with every parsed reply and is never cleared.
     */
    private List<List<XinGuProperty>> allItems;

    /**
     * A subset of allItems that holds the same list objects, not copies.
     */
    private List<List<XinGuProperty>> todayItems;

    private String[] showNames;

    /**
     * Field names for display. Index 4 names the date field the parser checks, and the last entry
     * names the field onItemClick compares with today.
     */
    private String[] showKeys;

    /**
     * Chooses which list the refresh methods show and which list onItemClick indexes into.
     */
    private boolean showingToday;

    /**
     * Element 0 is the struct element name; parseXml joins all entries into one string to match
     * field tags.
     */
    private String[] structNames;

    private View noDataView;

    /**
     * Static accessors give code outside the class, such as the adapter, read access to these
     * private fields.
     */
    public static String[] getShowNames(XinGuFaXing xing) {
        return xing.showNames;
    }

    public static String[] getShowKeys(XinGuFaXing xing) {
        return xing.showKeys;
    }

    public static boolean isShowingToday(XinGuFaXing xing) {
        return xing.showingToday;
    }

    public XinGuFaXing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        structNames = getResources().getStringArray(R.array.qs_firstpage_xgfx_xgstruct);
        showKeys = getResources().getStringArray(R.array.qs_firstpage_xgfx_show);
        showNames = getResources().getStringArray(R.array.qs_firstpage_xgfx_show_name);
        tabGroup = (RadioGroup) this.findViewById(R.id.xgfx_radiogroup);
        todayRadio = (RadioButton) this.findViewById(R.id.todaynewstock);
        newStocksRadio = (RadioButton) this.findViewById(R.id.newstocks);
        noDataView = findViewById(R.id.no_data);
        tabGroup.setOnCheckedChangeListener(this);
        allItems = new ArrayList<List<XinGuProperty>>();
        todayItems = new ArrayList<List<XinGuProperty>>();
        // The today tab is the starting view.
        showingToday = true;
    }

    @Override
    public void initRequest() {
        // request0 is inherited from MRelativeLayout; this is the only request this view sends.
        request0(2001, 1006, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.todaynewstock) {
            // Both buttons are set explicitly so the group and the showingToday flag stay in step.
            todayRadio.setChecked(true);
            newStocksRadio.setChecked(false);
            showingToday = true;
            refreshTodayList();
        } else if (checkedId == R.id.newstocks) {
            todayRadio.setChecked(false);
            newStocksRadio.setChecked(true);
            showingToday = false;
            refreshAllList();
        }
    }

    @Override
    public boolean handleTextDataReply(TextDataReply dataReply) {
        return super.handleTextDataReply(dataReply);
    }

    @Override
    public void handleCtrlDataReply(CtrlDataReply dataReply) {
        super.handleCtrlDataReply(dataReply);
    }

    @Override
    public void handleTableDataReply(TableDataMessage dataReply) {
        super.handleTableDataReply(dataReply);
    }

    @Override
    public void handleResourceDataReply(BinaryDataReply dataReply) {
        super.handleResourceDataReply(dataReply);
        // Only resource type 4 is parsed, but the adapter block below runs for every resource
        // reply.
        if (dataReply.getResourceType() == 4) {
            byte[] b = dataReply.getData();
            try {
                // The bytes are decoded as UTF-8 and then re-encoded with the platform default
                // charset and read back with it, which keeps the text intact where the default is
                // UTF-8, as it is on Android.
                String xml = new String(b, "utf-8");
                ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
                parseXml((new InputStreamReader(stream)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The adapter is made only once items exist, and the list shows the selected tab. Items
        // from earlier replies stay, as the lists are never cleared.
        if (!allItems.isEmpty()) {
            // 创建adapter，绑定到listview
            listAdapter = new XinGuFaXingAdapter(this, getContext(), R.layout.item_xgfx_zxjt);
            listView.setAdapter(listAdapter);
            if (showingToday) {
                refreshTodayList();
            } else {
                refreshAllList();
            }
        }
    }

    private void refreshTodayList() {
        // An empty list hides the list view and shows the no-data view; a null adapter leaves the
        // data unchanged but still switches visibility.
        if (todayItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (listAdapter != null) {
                listAdapter.setData(todayItems);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshAllList() {
        if (allItems.isEmpty()) {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            if (listAdapter != null) {
                listAdapter.setData(allItems);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    private void parseXml(final Reader reader) {
        try {
            // 当前日期
            final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // 结构体元素名
            final String structName = structNames[0];
            // 当条股票元素名集合
            final String nameString = joinWithComma(structNames);
            // The parser reads events one at a time from the reader; the loop below advances it
            // until END_DOCUMENT.
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(reader);
            // 获取事件
            int event = parser.getEventType();
            String tagName = null;
            // 每次进入结构体为0
            int counter = 0;
            List<XinGuProperty> singleStocks = null;
            XinGuProperty singleProperty = null;
            for (; event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        // Each struct start begins a fresh stock list and resets the today marker.
                        if (tagName.equals(structName)) {
                            counter = 0;
                            singleStocks = new ArrayList<XinGuProperty>();
                        } else if (nameString.contains(tagName)) {
                            singleProperty = new XinGuProperty();
                            singleProperty.name = tagName;
                            if (tagName.equals(showKeys[4]) && counter == 0) {
                                // counter is 1 once the field named showKeys[4] is seen and 2 once
                                // that field holds today's date; 2 within one struct puts it in
                                // the today list.
                                counter++;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        if (tagName.equals(structName)) {
                            // The struct end files the stock into allItems, and into todayItems as
                            // well if its date matched.
                            allItems.add(singleStocks);
                            if (counter == 2) {
                                todayItems.add(singleStocks);
                            }
                            singleStocks = null;
                            counter = 0;
                        } else if (nameString.contains(tagName)) {
                            // A field's end adds it to the current stock and clears
                            // singleProperty, so whitespace text between tags is not assigned to
                            // any field.
                            singleStocks.add(singleProperty);
                            singleProperty = null;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        if (singleProperty != null) {
                            // Only text inside an open field is kept. A date field equal to
                            // today's "yyyy-MM-dd" string sets counter to 2.
                            singleProperty.value = parser.getText();
                            if (singleProperty.name.equals(showKeys[4])
                                    && singleProperty.value.equals(today)) {
                                counter = 2;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (TimeFormatException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed whether parsing finishes or fails; any exception is printed and
            // not passed on.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 返回字符串数组间以逗号分隔串(带逗号)
     */
    private String joinWithComma(String[] s) {
        // Each name is followed by a comma, so {"a", "b"} gives "a,b,".
        StringBuilder builder = new StringBuilder("");
        for (String t : s) {
            builder.append(t).append(",");
        }
        return builder.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 头数据
        if (position == 0) {
            return;
        }
        RuntimeParam runtimeParam;// 参数
        if (showingToday) {// 今日
            // Row 0 is the header, so position 3 maps to item 2 of the list for the current tab.
            List<XinGuProperty> list = todayItems.get(position - 1);
            runtimeParam = new RuntimeParam(45, list);
        } else {
            // Flag 44 is replaced by 45 when the field named by the last showKeys entry equals
            // today's date, so today's stocks get the same flag from the all tab as from the today
            // tab.
            int flag = 44;
            List<XinGuProperty> list = allItems.get(position - 1);
            runtimeParam = new RuntimeParam(flag, list);
            for (XinGuProperty property : list) {
                if (property.name.equals(showKeys[showKeys.length - 1])) {
                    // 判断该项日期是否为今日
                    if ((new SimpleDateFormat("yyyy-MM-dd")).format(new Date()).equals(property.value)) {
                        // 重新定义参数flag，并保存今日参数
                        runtimeParam = new RuntimeParam(45, list);
                    }
                }
            }
        }
        // The flag and the stock's property list travel as the runtime parameter of frame 3021.
        Request request = new FrameRequest(1, 3021);
        request.setParam(runtimeParam);
        ActionDispatcher.dispatch(request);
    }
}

/*
 * Shows today's deals in a themed list with a refresh button and fills the list from replies to a
 * data request. receive copies each configured column key's texts and color values out of a table
 * message into two parallel arrays indexed by row and then column, texts and numbers. It then
 * posts a DealListRefreshTask to the view's UI thread. A text reply is posted as a
 * DealTextReplyTask instead. onFinishInflate must run before onForeground, because applyTheme and
 * onForeground use the views that bindViews looks up. A refresh is sent from the button or from
 * one runtime parameter id, and the static accessors give other classes access to the private
 * arrays, views and adapter.
 */
package com.evtanix.android.component.hongyuan;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeiTuoActionbarFrame;
import com.evtanix.optimize.DealListRefreshTask;
import com.evtanix.optimize.DealTextReplyTask;
import com.evtanix.optimize.DealRow;
import com.evtanix.optimize.DealListAdapter;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 当日所有成交
 *
 */

public class TodayDealAll extends WeiTuoActionbarFrame implements View.OnClickListener, ComponentLifecycle, ComponentContainerListener, DataReceiver{
    private ListView listView;
    private TextView emptyNote;
    private Button refreshButton;
    /**
     * Created in onFinishInflate once the list view is bound, so it is null before inflation
     * finishes.
     */
    private DealListAdapter adapter;
    public int OnNotifyProcess(String filedValue) {
        return 0;
    }
    public void onPageFinishInflate() {
    }
    public void onForeground() {
        // The empty note is hidden on each return to the foreground; this needs bindViews to have
        // run first, or emptyNote is still null.
        emptyNote.setVisibility(View.GONE);
        applyTheme();
    }
    public void onActivity() {
    }
    public boolean onMenuItemSelected(MenuItem item) {return false;}
    public void onBackground() {
    }
    public void onRemove() {
        InstanceRegistry.removeInstance(this);
    }
    public TodayDealAll(Context context) {
        super(context);
    }
    public TodayDealAll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public TodayDealAll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Starts as an empty array, so rebuildRows and getTexts see zero rows before the first table
     * reply. numbers stays null until that reply, so getNumbers returns null then.
     */
    private String[][] texts = new String[][]{};
    private int[][] numbers;
    /**
     * Each position is one column of the row arrays, and its value is the key asked of the table
     * message. When a key yields null texts or colors, that column's cells keep null in texts and
     * 0 in numbers.
     */
    private int[] columnKeys = new int[]{2103, 2141, 2129, 0, 2128, 0, 2109, 2131, 2102};

    public void receive(DataMessage data) {
        if (data instanceof TableDataMessage) {
            TableDataMessage message = (TableDataMessage) data;
            int rowCount = message.getRowCount();
            int columnCount = columnKeys.length;
            // Both arrays are allocated again on every table reply, so earlier rows are replaced
            // whole; for example 5 rows give two 5 by 9 arrays.
            numbers = new int[rowCount][columnCount];
            texts = new String[rowCount][columnCount];
            for(int i = 0;i<columnCount ;i++){
                if(i>=columnKeys.length){
                    break;
                }
                int columnKey = columnKeys[i];
                String[] columnText = message.getColumnTexts(columnKey);
                int[] columnNumber = message.getDataColor(columnKey);
                // Both arrays of a column are needed, and each is read at indices 0 to rowCount -
                // 1.
                if(columnText == null || columnNumber== null){
                    continue;
                }
                for(int j = 0; j<rowCount;j++){
                    texts[j][i] = columnText[j];
                    numbers[j][i] = columnNumber[j];
                }
            }
            // View.post queues the task on the UI thread, so list updates happen there and not in
            // the thread that called receive.
            post(new DealListRefreshTask(this));
        }
        if (data instanceof TextDataReply) {
            TextDataReply message = (TextDataReply) data;
            // The caption is read but not kept; only the content is passed on to the posted task.
            message.getCaption();
            String strValue = message.getContent();
            post(new DealTextReplyTask(this, strValue));
        }
    }
    public void request() {
        // Sends the first data request with the fixed requestId; if the registry lookup fails, the
        // instance id sent is -1.
        RequestManager.sendRequest(2609, requestId, getInstanceid(), "");
    }
    /**
     * Wraps each row in a DealRow, then replaces texts and numbers with new outer arrays built
     * from each row's fields. The row count comes from texts, so with the initial empty texts the
     * loops do nothing and the null numbers is never read.
     */
    private void rebuildRows() {
        DealRow[] rows = new DealRow[texts.length];
        for(int i = 0;i<texts.length;i++){
            rows[i] = new DealRow(this);
            rows[i].texts = texts[i];
            rows[i].numbers = numbers[i];
        }
        numbers = new int[rows.length][];
        texts = new String[rows.length][];
        for(int i = 0;i<rows.length;i++){
            texts[i] = rows[i].texts;
            numbers[i] = rows[i].numbers;
        }
    }
    private void bindViews() {
        listView = (ListView)findViewById(R.id.codelist);
        emptyNote = (TextView)findViewById(R.id.empty_note);
        refreshButton = (Button) findViewById(R.id.refresh_buttom);
        // onClick matches the view by identity against this button.
        refreshButton.setOnClickListener(this);
    }
    private void applyTheme() {
        Context context = getContext();
        int color = ThemeResources.getColor(context, R.color.text_dark_color);
        setBackgroundColor(ThemeResources.getColor(context, R.color.global_bg));
        listView.setDivider(new ColorDrawable(ThemeResources.getColor(context, R.color.list_divide_color)));
        // A one-pixel divider drawn in the themed divider color.
        listView.setDividerHeight(1);
        listView.setSelector(ThemeResources.getDrawableRes(context, R.drawable.list_item_pressed_bg));
        emptyNote.setTextColor(color);
        LinearLayout title = (LinearLayout)findViewById(R.id.title);
        title.setBackgroundResource(ThemeResources.getDrawableRes(context, R.drawable.dragable_list_title_bg));

        TextView shizhi = (TextView)findViewById(R.id.shizhi);
        shizhi.setTextColor(color);
        TextView yingkui = (TextView)findViewById(R.id.yingkui);
        yingkui.setTextColor(color);
        TextView chicangandcanuse = (TextView)findViewById(R.id.chicangandcanuse);
        chicangandcanuse.setTextColor(color);
        TextView chengbenandnewprice = (TextView)findViewById(R.id.chengbenandnewprice);
        chengbenandnewprice.setTextColor(color);
        refreshButton.setBackgroundResource(ThemeResources.getDrawableRes(context, R.drawable.refresh_button_img));
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // The adapter is set only after bindViews, because listView is null until then.
        adapter = new DealListAdapter(this);
        listView.setAdapter(adapter);
    }
    private void requestRefresh() {
        // Uses the same code and requestId as request, but goes through the refresh variant of the
        // send call.
        RequestManager.sendRefreshRequest(2609, requestId, getInstanceid(), "");
    }
    private int getInstanceid(){
        // -1 stands in for an id when the registry throws.
        int instanceid = -1;
        try{
            instanceid = InstanceRegistry.getInstanceId(this);
        }catch(InstanceIdException e){
            e.printStackTrace();
        }
        return instanceid;
    }
    public void lock() {}
    public void unlock() {}
    public void parseRuntimeParam(RuntimeParam data) {
        // Only type 30 is handled, and its value must be a RuntimeParamData or the cast throws. Id
        // 6812 opens frame 1722, id 6813 sends a refresh, and any other id is ignored.
        if(data.getType() == 30){
            switch(((RuntimeParamData)data.getValue()).getId()){
                case 6812:
                    RequestManager.gotoFrame((Request) new FrameRequest(1, 1722));
                    break;
                case 6813:
                    requestRefresh();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Shared by request and requestRefresh.
     */
    private int requestId = 20508;
    public void onClick(View v) {
        if(v==refreshButton){
            requestRefresh();
        }
    }
    public static void rebuildTable(TodayDealAll temp){
        temp.rebuildRows();
    }
    public static TextView getEmptyNote(TodayDealAll temp){
        return temp.emptyNote;
    }
    public static ListView getListView(TodayDealAll temp){
        return temp.listView;
    }
    public static DealListAdapter getAdapter(TodayDealAll temp){
        return temp.adapter;
    }
    public static String[][] getTexts(TodayDealAll temp){
        return temp.texts;
    }
    public static int[][] getNumbers(TodayDealAll temp){
        return temp.numbers;
    }
}

/*
 * Fills an ExpandablePage from FrameConfig. onPageLoad reads the layout tag to pick list 0 or 1,
 * sizes the group arrays and makes one TableRequestTask per group, and requestData asks only the
 * groups the user has opened. The shared arrays groupData, groupExpanded and groupLoaded are
 * indexed by group position and read by GroupAdapter and the click handler. For the sector list,
 * initHeader adds a two-page fund flow pager, fed by FundFlowTask from one request sent each time
 * the page comes to the foreground. Removal unregisters every task.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.ActionParam;
import unnamed.ActionRequestEx;
import unnamed.BanKuaiFundFlowModel;
import unnamed.DataReceiver2;
import unnamed.FrameConfig;
import unnamed.TableData;

/**
 * 沪深: the 行情 tab's market page (frame 2203), an ExpandablePage over list 0 of FrameConfig: the
 * indexes and the rankings, one group each, each group a table the quote server sends (name, code,
 * price, change) asked again whenever the page shows or a group opens. A tap on a row opens that
 * stock's page (frame 2205) with the stock as parameter, as the app's stock links do.
 *
 * <p>Laid out with the tag "1" (热门板块, frame 2313) it shows list 1, the sectors, whose rows open the
 * sector's members (frame 2221, the sector as parameter 1, a StockInfo, as the members page's header
 * takes it), with the sectors' net inflows above the lists: BanKuaiFundFlowViews on the pages of a
 * BankuaiViewPager (frame 2247, the sectors' fund flow, page 1286 as the shares' 2246), a bar opening
 * its sector as a row does.
 */
public class HushenPage extends ExpandablePage {
    private static final int SECTOR_LIST = 1;
    private static final int FRAME_SECTOR_MEMBERS = 2221;
    private static final int FRAME_SECTOR_FLOW = 2247;
    /**
     * Each pager page shows this many bars, and the flow request asks for this many rows per page.
     */
    private static final int BARS_PER_PAGE = 5;
    private static final int FRAME_STOCK_PAGE = 2205;
    /** name, code, price, change %. */
    private static final int[] COLUMN_IDS = {55, 4, 10, 199112};
    /**
     * Column ids copied into each page's TableData; the third is also the sortid of the flow
     * request.
     */
    private static final int[] FLOW_IDS = {55, 4, 34391};

    /** The FrameConfig list shown: 0 the markets, 1 the sectors (the layout's tag). */
    private int frameIndex;
    private BankuaiViewPager fundFlowPager;
    private final ArrayList<View> fundFlowViews = new ArrayList<>();
    /**
     * One receiver for the whole pager, registered under its own instance id.
     */
    private final FundFlowTask fundFlowTask = new FundFlowTask();

    public HushenPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageLoad() {
        // No tag means list 0 and tag "1" gives list 1; a tag that is not an integer throws
        // NumberFormatException.
        frameIndex = getTag() == null ? 0 : Integer.parseInt(getTag().toString());
        int count = FrameConfig.PAGE_IDS[frameIndex].length;
        // All three arrays share one length, the number of page ids in the chosen list, so group
        // positions index them alike.
        groupData = new TableData[count];
        groupExpanded = new boolean[count];
        groupLoaded = new boolean[count];
        requestList.clear();
        for (int i = 0; i < count; i++) {
            requestList.add(new TableRequestTask(frameIndex, i, COLUMN_IDS));
        }
        // Made last, since GroupAdapter reads groupData.length.
        adapter = new GroupAdapter();
    }

    @Override
    public void initHeader() {
        super.initHeader();
        // Only the sector list gets the fund flow header; elsewhere fundFlowPager stays null,
        // which later calls test for.
        if (frameIndex != SECTOR_LIST) {
            return;
        }
        View flow = LayoutInflater.from(getContext()).inflate(R.layout.hq_bankuai_fund_flow, guzhiLayout, false);
        guzhiLayout.addView(flow);
        fundFlowPager = flow.findViewById(R.id.bankuai_fund_flow_pager);
        // Two pages; their count sets the flow request's row count in
        // onComponentContainerForeground.
        for (int i = 0; i < 2; i++) {
            BanKuaiFundFlowView view = (BanKuaiFundFlowView) LayoutInflater.from(getContext())
                    .inflate(R.layout.hq_bankuai_fund_flow_page, fundFlowPager, false);
            // A bar tap opens the sector's members just as a sector row does.
            view.setOnFundFlowItemClickListener((index, stock) -> openSector(stock.mStockName, stock.mStockCode));
            fundFlowViews.add(view);
        }
        fundFlowPager.setmViewList(fundFlowViews);
        fundFlowPager.setCount(fundFlowViews.size());
        fundFlowPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return fundFlowViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, returned by instantiateItem, so identity decides
                // the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(fundFlowViews.get(position));
                return fundFlowViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public void initListView() {
        super.initListView();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openStock(groupData[groupPosition], childPosition);
                // True consumes the click.
                return true;
            }
        });
    }

    private void openStock(TableData data, int row) {
        // A missing table, or a row beyond the loaded count, does nothing.
        if (data == null || row >= data.dataCount) {
            return;
        }
        if (frameIndex == SECTOR_LIST) {
            // In the sector list, the row's first two values are passed as name and code to the
            // members page.
            openSector(data.values[row][0], data.values[row][1]);
            return;
        }
        // Other lists build the stock from the row's first two values and send it to the stock
        // page frame as parameter 1.
        EQBasicStockInfo stock = new EQBasicStockInfo(data.values[row][0], data.values[row][1]);
        ActionRequestEx action = new ActionRequestEx(1, FRAME_STOCK_PAGE, (byte) 1, null);
        ActionParam param = new ActionParam(1, stock);
        param.setSticky();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    private void openSector(String name, String code) {
        // The sector goes as a StockInfo, the type that HangQingBankuaiGGTable.parseRuntimeParam
        // looks for.
        FrameRequest request = new FrameRequest(1, FRAME_SECTOR_MEMBERS);
        request.setParam(new RequestParam(1, new StockInfo(name, code)));
        RequestManager.gotoFrame(request);
    }

    @Override
    public void initContent() {
    }

    @Override
    public void requestData() {
        // Collapsed groups send nothing, so only what is visible is refreshed.
        for (TableRequestTask task : requestList) {
            if (groupExpanded[task.groupIndex]) {
                task.sendRequest(2);
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
        // Theme first, so the colours the rows read are current before anything is redrawn or
        // requested.
        applyTheme();
        super.onComponentContainerForeground();
        requestData();
        if (fundFlowPager != null) {
            // Sent only for the sector list. The row count is BARS_PER_PAGE times the page count:
            // 5 × 2 asks for 10 rows, sorted on column 34391 with sortorder 0.
            MiddlewareProxy.request(FRAME_SECTOR_FLOW, 1286, fundFlowTask.instanceId(),
                    "sortid=34391\r\nsortorder=0\r\nrowcount=" + BARS_PER_PAGE * fundFlowViews.size());
        }
    }

    @Override
    public void onComponentContainerRemove() {
        // Unregisters every group task and the fund flow receiver, so no reply arrives after
        // removal.
        for (TableRequestTask task : requestList) {
            MiddlewareProxy.removeInstance(task);
        }
        MiddlewareProxy.removeInstance(fundFlowTask);
    }

    @Override
    public void onGroupExpandChanged(boolean expand, int groupPosition) {
        // Read by requestData to choose which groups to ask.
        groupExpanded[groupPosition] = expand;
    }

    @Override
    public String getCurrentPageCbas() {
        return "hangqing.hushen";
    }

    @Override
    public String getCurrentPageMoreCbas() {
        return "hangqing.hushen.more";
    }

    @Override
    public void displayGroupData(View view, int groupPosition, boolean isExpand) {
        bindGroupView(view, frameIndex, groupPosition, isExpand, 0);
    }

    @Override
    public boolean isExpandEnabled() {
        return true;
    }

    @Override
    public void refreshGroup(boolean z, boolean z2) {
        // Both flags are ignored; any refresh asks every open group again.
        requestData();
    }

    @Override
    public boolean showArrows() {
        return true;
    }

    @Override
    public boolean isMoreEnabled() {
        return false;
    }

    /** The sectors' net inflows, BARS_PER_PAGE to a page of the pager. */
    private class FundFlowTask implements DataReceiver2 {
        /**
         * -1 when MiddlewareProxy cannot give an id.
         */
        int instanceId() {
            try {
                return MiddlewareProxy.getInstanceId(this);
            } catch (com.evtanix.optimize.InstanceIdException e) {
                return -1;
            }
        }

        @Override
        public void receive(StuffBaseStruct struct) {
            // Replies of any other type are ignored.
            if (!(struct instanceof StuffTableStruct)) {
                return;
            }
            StuffTableStruct table = (StuffTableStruct) struct;
            String[][] columns = new String[FLOW_IDS.length][];
            for (int c = 0; c < FLOW_IDS.length; c++) {
                columns[c] = table.getData(FLOW_IDS[c]);
            }
            // Zero rows when the first column is missing, so every page ends up empty.
            int rows = columns[0] == null ? 0 : table.getRow();
            // The columns are read on the receiving thread, and the views are updated through the
            // page's handler.
            handler.post(() -> {
                for (int page = 0; page < fundFlowViews.size(); page++) {
                    TableData data = new TableData();
                    data.ids = FLOW_IDS;
                    // The rows left for this page, clamped to 0..BARS_PER_PAGE: with 7 rows, page
                    // 0 gets 5 and page 1 gets 2; with 3 rows, page 1 gets max(0, -2) = 0.
                    data.count = Math.max(0, Math.min(BARS_PER_PAGE, rows - page * BARS_PER_PAGE));
                    data.values = new String[data.count][FLOW_IDS.length];
                    for (int r = 0; r < data.count; r++) {
                        for (int c = 0; c < FLOW_IDS.length; c++) {
                            // Row r of page p is table row p × 5 + r, so page 1's first bar is
                            // table row 5.
                            data.values[r][c] = columns[c] == null ? null : columns[c][page * BARS_PER_PAGE + r];
                        }
                    }
                    ((BanKuaiFundFlowView) fundFlowViews.get(page)).setFundFlowDataModel(new BanKuaiFundFlowModel(data));
                }
            });
        }

        @Override
        public void request() {
        }
    }

    private class GroupAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groupData.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            TableData data = groupData[groupPosition];
            // A group with no table yet shows no rows.
            return data == null ? 0 : data.dataCount;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupData[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupData[groupPosition].values[childPosition];
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the recycled view when the list offers one.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.hq_group_item, parent, false);
            displayGroupData(view, groupPosition, isExpanded);
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.hq_stock_row, parent, false);
            TableData data = groupData[groupPosition];
            String[] values = data.values[childPosition];
            // Only price and change take per-cell colours from the table; name and code use the
            // page's text colours.
            int[] colors = data.colors[childPosition];
            ((TextView) view.findViewById(R.id.stock_name)).setText(values[0]);
            ((TextView) view.findViewById(R.id.stock_name)).setTextColor(textColor2);
            ((TextView) view.findViewById(R.id.stock_code)).setText(values[1]);
            ((TextView) view.findViewById(R.id.stock_code)).setTextColor(textColor3);
            TextView price = view.findViewById(R.id.stock_price);
            price.setText(values[2]);
            price.setTextColor(colors[2]);
            TextView change = view.findViewById(R.id.stock_zf);
            change.setText(values[3]);
            change.setTextColor(colors[3]);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every row can be tapped, which routes through the child click listener to openStock.
            return true;
        }
    }
}

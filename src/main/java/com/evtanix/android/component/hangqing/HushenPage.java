package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import unnamed.ActionParam;
import unnamed.ActionRequestEx;
import unnamed.FrameConfig;
import unnamed.TableData;

/**
 * 沪深: the 行情 tab's market page (frame 2203), an ExpandablePage over list 0 of FrameConfig: the
 * indexes and the rankings, one group each, each group a table the quote server sends (name, code,
 * price, change) asked again whenever the page shows or a group opens. A tap on a row opens that
 * stock's page (frame 2205) with the stock as parameter, as the app's stock links do.
 */
public class HushenPage extends ExpandablePage {
    private static final int FRAME_INDEX = 0;
    private static final int FRAME_STOCK_PAGE = 2205;
    /** name, code, price, change %. */
    private static final int[] COLUMN_IDS = {55, 4, 10, 199112};

    public HushenPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageLoad() {
        int count = FrameConfig.PAGE_IDS[FRAME_INDEX].length;
        groupData = new TableData[count];
        groupExpanded = new boolean[count];
        groupLoaded = new boolean[count];
        requestList.clear();
        for (int i = 0; i < count; i++) {
            requestList.add(new TableRequestTask(FRAME_INDEX, i, COLUMN_IDS));
        }
        adapter = new GroupAdapter();
    }

    @Override
    public void initListView() {
        super.initListView();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                openStock(groupData[groupPosition], childPosition);
                return true;
            }
        });
    }

    private void openStock(TableData data, int row) {
        if (data == null || row >= data.dataCount) {
            return;
        }
        EQBasicStockInfo stock = new EQBasicStockInfo(data.values[row][0], data.values[row][1]);
        ActionRequestEx action = new ActionRequestEx(1, FRAME_STOCK_PAGE, (byte) 1, null);
        ActionParam param = new ActionParam(1, stock);
        param.setSticky();
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    @Override
    public void initContent() {
    }

    @Override
    public void requestData() {
        for (TableRequestTask task : requestList) {
            if (groupExpanded[task.groupIndex]) {
                task.sendRequest(2);
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
        applyTheme();
        super.onComponentContainerForeground();
        requestData();
    }

    @Override
    public void onComponentContainerRemove() {
        for (TableRequestTask task : requestList) {
            MiddlewareProxy.removeInstance(task);
        }
    }

    @Override
    public void onGroupExpandChanged(boolean expand, int groupPosition) {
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
        bindGroupView(view, FRAME_INDEX, groupPosition, isExpand, 0);
    }

    @Override
    public boolean isExpandEnabled() {
        return true;
    }

    @Override
    public void refreshGroup(boolean z, boolean z2) {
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

    private class GroupAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return groupData.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            TableData data = groupData[groupPosition];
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
            return true;
        }
    }
}

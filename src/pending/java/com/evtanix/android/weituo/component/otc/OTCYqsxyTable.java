/*
 * A table that shows four header titles and whose data and row selections are reported to one
 * XyTableListener. init fills the header TextViews stock_list_header_title0 to 3 and must run
 * before showNoDataView, which uses noDataView. setTableData and onItemClick call the listener
 * without a check, so addXyTableListner must come first. removeXyTableListner both unregisters
 * instances and drops the listener.
 */
package com.evtanix.android.weituo.component.otc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evtanix.android.view.base.MTabRelativeLayoutC;
import com.evtanix.optimize.ComponentModel;
import com.evtanix.optimize.TableData;
import com.evtanix.optimize.YqsxyTableAdapter;
import com.evtanix.optimize.XyTableListener;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/*
 * 逾期协议表格
 */
public class OTCYqsxyTable extends MTabRelativeLayoutC {
    // 表头显示的列对应的ID
    public static final int[] columnIds = { 2004,

            2624,

            2196,

            2195,

    };

    /**
     * init writes these titles to header views 0 to 3 in array order.
     */
    public static final String[] title = { "品种名称", "协议金额", "协议结束日期", "协议签署日期" };

    private TextView noDataView; // 暂无数据

    private XyTableListener xyTableListener;

    public OTCYqsxyTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
    }

    @Override
    protected ComponentModel createListAdapter(Context context) {
        return new YqsxyTableAdapter(this, getContext(), R.layout.view_chicang_stock_list_item5);
    }

    public void request(int frameid, int action) {
        // Sends the request with an empty payload.
        request0(frameid, action, "");
    }

    public void init() {
        for (int i = 0; i < title.length; i++) {
            // Header ids are looked up by name at run time, so the layout must define
            // stock_list_header_title0 to stock_list_header_title3 or tv is null.
            TextView tv = (TextView) findViewById(getContext().getResources().getIdentifier("stock_list_header_title" + i, "id", getContext().getPackageName()));
            tv.setText(title[i]);
        }

        noDataView = (TextView) findViewById(R.id.nodata_tv);
    }

    @Override
    public void initRequest() {
    }

    @Override
    protected void showNoDataView() {
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataReceived(TableData tableData, int rowcount) {
        // The list is shown only when rows arrived; with zero rows the current visibility is left
        // as it is.
        if (rowcount > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTableData(TableData data) {
        super.setTableData(data);
        // The superclass stores the data first, so the listener sees a table that is already
        // updated.
        xyTableListener.notifyReceiveDataXy(data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 获取当前adapter 从而获取表格数据
        ComponentModel adapter = (ComponentModel) parent.getAdapter();
        // The clicked position is used as the row index, and the listener receives that row's
        // values for ids 2631, 2003 and 2624, in that order.
        xyTableListener.notifyItemSelectXy(adapter.dataModel.getValueById(position, 2631), adapter.dataModel.getValueById(position, 2003), adapter.dataModel.getValueById(
                position, 2624));
    }

    public void addXyTableListner(XyTableListener packListener) {
        xyTableListener = packListener;
    }
    public void removeXyTableListner() {
        InstanceRegistry.unregisterAll(this);// 反注册所有实例。
        xyTableListener = null;
    }
}

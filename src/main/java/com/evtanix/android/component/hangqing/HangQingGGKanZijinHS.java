/*
 * Supplies the setup for a draggable-column table of fund-flow figures under frame id 4054. Each
 * time the base collector is requested, it runs updateMarketId and registers a default sort state
 * for the frame if none exists. It then returns a ColumnTableDataCollect with fixed request and
 * function ids, the column ids, the column titles and the sort parameters. Requesting is left to
 * the base class.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.ProgressDialogController;
import com.evtanix.optimize.ColumnTableDataCollect;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ColumnSortState;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class HangQingGGKanZijinHS extends ColumnDragableTable implements DataReceiver {
    private int functionId = 2246;
	/**
	 * 请求的列id
	 */
	protected static final int[] columnIds = { 55, 10, 34370, 34313, 34371, 34372, 34376, 34377, 34311, 34304, 34305,
			34306, 34307, 4 };
    //排序顺序请求 sortorder  和 默认按照哪个id排序 sortid,market
    private static String sortParams = "sortorder=0\nsortid=34370\nmarketId=0";
    /***
     * 请求的页面id
     */
    private int requestFunctionId = 1286 ;

    /**
     * 保存 列表标题名称
     */
    protected String[] tableNames = null;
  /**
   * 市场Id
   */
  private int marketId =1 ;

    /**
     *
     * @param context
     */
    public HangQingGGKanZijinHS(Context context) {
        super(context);

    }

    /**
     *
     * @param context
     * @param atts
     */
    public HangQingGGKanZijinHS(Context context, AttributeSet atts) {
        super(context, atts);
        Resources res = context.getResources();
        // Column titles load only in this constructor; the single-argument constructor leaves
        // tableNames null.
        tableNames = res.getStringArray(R.array.gegu_dde_landscape_tablenames);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * 获看板快表格的保存的默认排序数据
     */
    private void addSortData() {
        // A sort state is registered only when none exists for frame 4054, so a state already
        // saved for that frame is kept.
        if (ColumnDragableTable.getSortStateData(4054) == null) {
            ColumnDragableTable.addFrameSortData(4054, new ColumnSortState(0, 34370, null, sortParams, 0));
        }
    }
    /***
     *更新MarketId
     */
    private  void  updateMarketId(){
      ProgressDialogController stockBundle = RequestManager.getProgressDialogController();
        if (stockBundle != null) {
            String stockCodeTemp = stockBundle.getStockCode();
            if (stockCodeTemp != null) {
                marketId =1 ;
            }
        }
    }
    @Override
    public String getExtrRequestStr(boolean forward) {
        // No extra request string is added, for either direction.
        return null;
    }

    @Override
    public void request() {
        super.request();

    }
    @Override
    public ColumnTableDataCollect getBaseDataCollect() {
        updateMarketId();
        //添加数据
        addSortData();
        return new ColumnTableDataCollect(this, 4054, requestFunctionId, functionId, marketId, columnIds,
                tableNames, sortParams);
    }

    @Override
    public View getFooterView() {
        // Returns null, so this table supplies no footer view.
        return null;
    }


}

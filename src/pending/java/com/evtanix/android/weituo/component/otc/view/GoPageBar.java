/*
 * A GridView of navigation buttons that init builds from a list of GoPageItem. Configuration
 * values choose the column count and the item layout, and the adapter and click listener both
 * receive this grid.
 */
package com.evtanix.android.weituo.component.otc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

import com.evtanix.optimize.GoPageBarAdapter;
import com.evtanix.optimize.GoPageBarItemClickListener;
import com.evtanix.optimize.GoPageItem;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.List;

/**
 * 点击后跳转的二级按钮栏
 * 
 */
public class GoPageBar extends GridView {

    public GoPageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, List<GoPageItem> items) {
        // A null or empty list leaves the grid without an adapter or click listener.
        if (items != null && items.size() > 0) {
            // 根据配置值决定二级按钮的列数
            int isForKcbp = RequestManager.getConfigManager().getInt("otc_for_kcbp", 0);
            int key_query_risk_level_first_enter = RequestManager.getConfigManager().getInt("risk_management_need_query_risklevel_first_enter", 0);
            // When otc_for_kcbp is 10000 and the risk-level flag is 0, the grid uses a fixed 5
            // columns. Otherwise it uses one column per item, so 3 items fill a single row of 3.
            if (isForKcbp == 10000 && key_query_risk_level_first_enter == 0) {
                setNumColumns(5);
            } else {
                setNumColumns(items.size());
            }
            int layoutId = R.layout.view_otc_bar;
            int hxierror = RequestManager.getConfigManager().getInt("wt_otc_is_hx", 0);
            // A wt_otc_is_hx value of 10000 switches every item to the alternate layout.
            if (hxierror == 10000) {
                layoutId = R.layout.view_otc_bar_hx;
            }
            this.setGravity(Gravity.CENTER);
            setAdapter(new GoPageBarAdapter(this, context, layoutId, items));
            setOnItemClickListener(new GoPageBarItemClickListener(this));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}

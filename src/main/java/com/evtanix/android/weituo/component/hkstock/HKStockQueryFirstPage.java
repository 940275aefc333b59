/*
 * Builds a tappable list of query entries from two parallel resource arrays, one of titles and one
 * of function ids, and turns a tap into a frame request sent through RequestManager. initView runs
 * from onPageFinishInflate; it fills the list, sets the adapter and reads the config value that
 * decides showDetail. onItemClick reads the adapter items and showDetail, so it depends on that
 * setup having run first. Each request carries the tapped id in a type 5 parameter, except id
 * 3409, which switches to a type 19 parameter.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.FirstPageAdapter;
import com.evtanix.optimize.FirstPageItem;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * 港股通查询界面首页. 提供查询功能列表入口.
 * 
 */
public class HKStockQueryFirstPage extends LinearLayout implements OnClickListener, AdapterView.OnItemClickListener, ComponentLifecycle {

    /**
     * listView: 功能列表
     * 
     */
    private ListView listView;

    /**
     * ids, titles: 功能 id, 对应的标题.
     * 
     */
    private int[] ids;
    private String[] titles;

    /**
     * adapter: 功能列表适配器.
     * 
     */
    private FirstPageAdapter adapter;

    /**
     * showDetail: 是否显示历史委托的明细查询功能.
     * 
     */
    private boolean showDetail;

    public HKStockQueryFirstPage(Context context) {
        super(context);
    }

    public HKStockQueryFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * OnClickListener.onClick.
     * 
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        }
    }

    /**
     * OnItemClickListener.onItemClick.
     * 
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        FirstPageItem tmpItem = (FirstPageItem) adapter.getItem(position);

        int tmpId = tmpItem.functionId;
        // An entry whose id is 0 sends nothing.
        if (tmpId != 0) {
            FrameRequest request = new FrameRequest(0, tmpId);

            // The four ids 3186 to 3189 all open frame 3186 and pass the tapped id as the
            // parameter, so one frame can tell the four queries apart. For example, tapping 3188
            // while showDetail is set sends frame 3186 with flag 2997 and parameter (5, 3188).
            if (tmpId == 3186 || tmpId == 3187 || tmpId == 3188 || tmpId == 3189) {
                request = new FrameRequest(0, 3186);

                RequestParam param = new RequestParam(5, tmpId);
                // 显示明细的设置.
                if (showDetail && (tmpId == 3188 || tmpId == 3189)) {
                    request.addFlag(2997);
                }

                request.setParam(param);
            } else {
                RequestParam param = new RequestParam(5, tmpId);

                // These four ids get flag 2997 whether or not showDetail is set. Id 3409 replaces
                // the parameter with a type 19 one holding the text custom.
                if (tmpId == 2335 || tmpId == 2336 || tmpId == 3322 || tmpId == 3323) {
                    request.addFlag(2997);
                } else if (tmpId == 3409) {
                    param = new RequestParam(19, "custom");
                }

                request.setParam(param);
            }

            RequestManager.sendRequest((Request) request);
        }
    }

    /**
     * ComponentLifecycle.onPageFinishInflate.
     * 
     */
    @Override
    public void onPageFinishInflate() {

        initView();
    }

    public int OnNotifyProcess(String id) {

        return 0;
    }

    /**
     * ComponentLifecycle.onBackground.
     * 
     */
    @Override
    public void onBackground() {

    }

    /**
     * ComponentLifecycle.onForeground.
     * 
     */
    @Override
    public void onForeground() {

    }

    /**
     * ComponentLifecycle.onRemove.
     * 
     */
    @Override
    public void onRemove() {

    }

    /**
     * ComponentLifecycle.onActivity.
     * 
     */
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
    public void parseRuntimeParam(RuntimeParam data) {
    }

    private void initView() {

        listView = (ListView) findViewById(R.id.ggt_query_firstpage_lv);
        listView.setOnItemClickListener(this);

        Resources rxs = getContext().getResources();

        // 动态设置列表项, 显示的标题与功能号.
        titles = rxs.getStringArray(R.array.ggt_firstpage_title);
        ids = rxs.getIntArray(R.array.ggt_firstpage_id);

        // The item count comes from titles, so the id array must be at least as long or the loop
        // throws ArrayIndexOutOfBoundsException; any extra ids are ignored.
        final int count = titles.length;
        FirstPageItem[] items = new FirstPageItem[count];
        for (int i = 0; i < count; ++i) {
            items[i] = new FirstPageItem(this, titles[i], ids[i]);
        }

        adapter = new FirstPageAdapter(this, null);
        adapter.setItems(items);

        listView.setAdapter(adapter);

        // 判断是否显示委托明细相关查询功能.
        showDetail = false;
        // Only a config result of exactly 10000 turns showDetail on; any other value keeps the
        // false set just above.
        if (RequestManager.getConfigManager().getConfigFromFile("ggt_history_query_show_detail", 10000) == 10000) {
            showDetail = true;
        }
    }
}

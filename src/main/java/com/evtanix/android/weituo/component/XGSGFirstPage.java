/*
 * Shows a menu list whose entries come from configured title and frame-id arrays, with a "more"
 * button that sends a back event. onPageFinishInflate loads the normal list and must run before
 * parseRuntimeParam or onForeground, which use listView. parseRuntimeParam turns on xyMode for a
 * type-5 parameter equal to 3858, reloads the list from the alternate arrays and changes the title
 * that getTitleStruct builds. Tapping an entry builds a FrameRequest for that entry's frame id,
 * with a RequestParam and sometimes a target page chosen per frame id, and some choices depend on
 * xyMode. RequestManager gets a chance to intercept the request before it is executed.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.app.QsConfigManager;
import com.evtanix.optimize.ComponentLifecycle;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.XGSGListAdapter;
import com.evtanix.optimize.XGSGListItem;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.ViewFactory;
import com.evtanix.plat.android.ChenghaoSecurity.R;

public class XGSGFirstPage extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
        ComponentLifecycle, ComponentContainerListener {
    private ListView listView;

    /**
     * Parallel to ids: entry i pairs titles[i] with ids[i]. The loops size by titles.length, so
     * ids must be at least that long.
     */
    private String[] titles;

    private int[] ids;

    private XGSGListAdapter adapter;

    private Button moreButton;

    /**
     * Set only by parseRuntimeParam; it picks the title, the list source and the parameters for
     * several frame ids.
     */
    private boolean xyMode;

    public XGSGFirstPage(Context context) {
        super(context);
    }

    public XGSGFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMore) {
            // Only the "more" button is handled; it sends BackEvent(1).
            RequestManager.executeAction(new BackEvent(1));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A frame id of 0 builds a request that is never sent, so such entries do nothing when
        // tapped.
        int frameId = ((XGSGListItem) adapter.getItem(position)).frameId;
        FrameRequest request = new FrameRequest(0, frameId);
        if (frameId != 0) {
            RequestParam param = null;
            // Most branches pass the frame id as a type-5 parameter. For 3006 and 3007 the request
            // is also sent to target page 3005.
            if (frameId == 3006 || frameId == 3007) {
                param = new RequestParam(5, frameId);
                request.setTargetPageId(3005);
            } else if (frameId == 3060) {
                if (xyMode) {
                    // The request was already built with 3060, so in xyMode only the parameter
                    // carries 3061.
                    frameId = 3061;
                }
                param = new RequestParam(5, frameId);
                request.setTargetPageId(3063);
            } else if (frameId == 3009) {
                param = new RequestParam(5, frameId);
                request.setTargetPageId(3329);
            } else if (frameId == 3058 || frameId == 3056) {
                param = new RequestParam(5, frameId);
                request.setTargetPageId(3063);
            } else if (frameId == 3857) {
                // Outside xyMode, 3857, 3848 and 3722 leave param null, so setParam below receives
                // null.
                if (xyMode) {
                    param = new RequestParam(50, "xy");
                }
            } else if (frameId == 3848) {
                if (xyMode) {
                    param = new RequestParam(5, "xy");
                    param.setSpecialFlag();
                }
            } else if (frameId == 3722) {
                if (xyMode) {
                    param = new RequestParam(50, "xy");
                }
            } else if (frameId == 3913) {
                // This entry passes a string resource as its parameter instead of the frame id.
                param = new RequestParam(5, getResources().getString(R.string.ipo_webpage_for_db));
            } else if (frameId == 3062 || frameId == 3059) {
                param = new RequestParam(5, frameId);
                request.setParam(param);
                request.setTargetPageId(3062);
            } else if (frameId == 4654) {
                if (xyMode) {
                    param = new RequestParam(5, "kzzXy");

                } else {
                    param = new RequestParam(5, frameId);
                }
            } else {
                param = new RequestParam(5, frameId);
            }
            request.setParam(param);
            // If interceptGotoFrame returns true, the request counts as handled and is not
            // executed here.
            if (!RequestManager.interceptGotoFrame(request)) {
                RequestManager.executeAction((Request) request);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
        initViews();
    }

    public int OnNotifyProcess(String buttonRequestText) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Uses listView, so initViews must already have run through onPageFinishInflate.
        listView.requestFocus();
    }

    @Override
    public void onRemove() {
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
        // Reset first, so any parameter that does not match turns xyMode off; the list itself is
        // then left as it was.
        xyMode = false;
        // equals compares against an Integer, so only an Integer value of 3858 matches; a String
        // "3858" would not.
        if (param != null && param.getValueType() == 5 && param.getValue().equals(3858)) {
            xyMode = true;
            // Same list build as initViews, but with config key 3858 and the xy resource arrays; a
            // new adapter replaces the old one.
            titles = QsConfigManager.getInstance().getTitleArray(3858, R.array.xgsg_firstpage_title_xy);
            ids = QsConfigManager.getInstance().getFrameIdArray(3858, R.array.xgsg_firstpage_id_xy);
            int length = titles.length;
            XGSGListItem[] data = new XGSGListItem[length];
            for (int i = 0; i < length; i++) {
                data[i] = new XGSGListItem(this, titles[i], ids[i]);
            }
            adapter = new XGSGListAdapter(this, null);
            adapter.setItems(data);
            listView.setAdapter(adapter);
        }
    }

    private void initViews() {
        moreButton = (Button) findViewById(R.id.btnMore);
        moreButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.xgsg_firstpage_lv);
        listView.setOnItemClickListener(this);
        // The normal list loads from config key 3851 with its default resource arrays.
        titles = QsConfigManager.getInstance().getTitleArray(3851, R.array.xgsg_firstpage_title);
        ids = QsConfigManager.getInstance().getFrameIdArray(3851, R.array.xgsg_firstpage_id);
        int length = titles.length;
        XGSGListItem[] data = new XGSGListItem[length];
        for (int i = 0; i < length; i++) {
            data[i] = new XGSGListItem(this, titles[i], ids[i]);
        }
        adapter = new XGSGListAdapter(this, null);
        adapter.setItems(data);
        listView.setAdapter(adapter);

    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct ts = new TitleStruct();
        // The title reflects the latest parseRuntimeParam, so calling this before that call gives
        // the normal title.
        if (xyMode) {
            ts.setTitleView(ViewFactory.createTitleView(getContext(), getResources().getString(R.string.xyxgsg_firstpage_title)));
        } else {
            ts.setTitleView(ViewFactory.createTitleView(getContext(), getResources().getString(R.string.xgsg_firstpage_title)));
        }
        return ts;
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public boolean getBottomVisiable() {
        // Always hides the bottom bar for this page.
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

}

/*
 * Fetches the day's new-share list from a fixed resource url in requestWeb and posts it to
 * onContentUpdate, which rewrites the tip and rebuilds one text row per share in contentLayout.
 * updateNodeView only sets the title, so the configured title and the fetched list are applied
 * independently. All taps, from the header, the one-key button or any row, go through one onClick
 * that starts the same action.
 */
package com.evtanix.android.component.firstpage.qs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.dllc.jsonbean.GxgsgList;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import unnamed.FrameAction;
import unnamed.GsonHelper;
import unnamed.NodeData;
import unnamed.ResponseInfo;

/**
 * The first page's new-share node (新股申购): the day's new shares that the information server lists
 * (today_newstock_url), a tip with their count over a row for each (name, code, price). The node's header, its
 * 一键打新 and a share's row open the subscription (3848, 批量新股申购; with no trade account logged in, the trade log-in
 * 2602). No share, or a request that fails, clears the rows and counts none. The node's title is its configuration's.
 */
public class XgsgNodeQs extends AbsFirstpageNodeQs implements View.OnClickListener {
    public View layout;
    public View fadeout_view;
    public TextView tipTextView;
    public View oneKeyBuyView;
    public LinearLayout contentLayout;
    public LayoutInflater mLayoutInflater;

    /**
     * Only the inflation constructor exists; onFinishInflate needs the views its layout declares.
     */
    public XgsgNodeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mLayoutInflater = LayoutInflater.from(getContext());
        layout = findViewById(R.id.xgsg_layout);
        fadeout_view = findViewById(R.id.fadeout_view);
        tipTextView = (TextView) findViewById(R.id.tv_tip);
        oneKeyBuyView = findViewById(R.id.one_key_buy);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        layout.setOnClickListener(this);
        oneKeyBuyView.setOnClickListener(this);
        // Header and button listeners are set before any rows exist; rows get theirs in
        // getItemView.
        changeBackground();
    }

    @Override
    public void updateNodeView(NodeData nodeData, ResponseInfo responseInfo) {
        // Replacing the base method means showHeader is not called; only the title is updated.
        handleNodeData(nodeData, responseInfo);
    }

    /** Shows the node's title from its configuration. */
    public void handleNodeData(NodeData data, ResponseInfo info) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        // An empty configured title or a missing title view keeps whatever the layout shows.
        if (data != null && !TextUtils.isEmpty(data.title) && title != null) {
            title.setText(data.title);
        }
    }

    @Override
    public void requestWeb(NodeData nodeData, NodeDataCallback callback) {
        // The node's own url is not used; the request always goes to the same resource url.
        GxgsgList list = GsonHelper.fromJson(HexinUtils.requestJsonString(getResources().getString(R.string.today_newstock_url)),
                GxgsgList.class);
        // A failed parse is replaced by a fresh GxgsgList, so onContentUpdate always receives a
        // list and the empty case is handled by its data check.
        callback.notifyNodeDataArrive(list != null ? list : new GxgsgList());
    }

    @Override
    public void onContentUpdate(Object data) {
        GxgsgList list = (GxgsgList) data;
        if (list.data == null || list.data.isEmpty()) {
            // clearContent also resets the tip, which then shows a count of 0.
            clearContent();
            return;
        }
        setTipText(list);
        createContentView(list);
    }

    @Override
    public void notifyThemeChanged() {
        changeBackground();
        // Background and row colours are refreshed; the tip keeps its colour.
        updateItemView();
    }

    public void changeBackground() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
    }

    public void clearContent() {
        setTipText(null);
        contentLayout.removeAllViews();
    }

    /** The tip with the count of the day's new shares (none without a list). */
    public void setTipText(GxgsgList data) {
        int count = data == null || data.data == null ? 0 : data.data.size();
        // The resource string must take one integer: a list of three shares formats 3 into it.
        tipTextView.setText(String.format(getResources().getString(R.string.new_stock_tip), count));
    }

    public void createContentView(GxgsgList data) {
        // Old rows are removed first, so repeated updates do not stack rows.
        contentLayout.removeAllViews();
        for (GxgsgList.Data share : data.data) {
            contentLayout.addView(getItemView(share));
        }
    }

    /** A share's row: its name, code and issue price. */
    public View getItemView(GxgsgList.Data data) {
        TextView row = new TextView(getContext());
        // Padding is in pixels, not scaled for density.
        row.setPadding(0, 12, 0, 12);
        // Name A, code 000001 and price 10.5 give "A  000001  10.5"; a null field prints as null.
        row.setText(data.name + "  " + data.code + "  " + data.price);
        row.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        // Rows share onClick, which recognises them by their parent being contentLayout.
        row.setOnClickListener(this);
        return row;
    }

    /** Colours the rows again in the current theme. */
    public void updateItemView() {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i) instanceof TextView) {
                ((TextView) contentLayout.getChildAt(i)).setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == layout || v == oneKeyBuyView || v.getParent() == contentLayout) {
            // Every recognised tap starts the same action; which share was tapped is not passed
            // on.
            MiddlewareProxy.executorAction(new FrameAction(1, MiddlewareProxy.ptLoginState() ? 3848 : 2602));
        }
    }
}

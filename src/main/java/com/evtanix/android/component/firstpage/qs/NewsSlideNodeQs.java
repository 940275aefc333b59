/*
 * Fetches a JSON list of news titles and links in requestWeb, hands the pairs through
 * notifyNodeDataArrive, and on the main thread swaps them into news and refreshes the flipper's
 * adapter. The adapter reads news directly, so that list is the one state both sides share, and a
 * tap looks up the same list by position.
 */
package com.evtanix.android.component.firstpage.qs;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.TextViewFlipper;
import com.evtanix.optimize.NodeDataCallback;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NodeData;

/**
 * The first page's news line (node 77, LayoutItemProvider's layout): the titles of the news that the
 * node's url lists ({"data":[{"title", "url"}, ...]}), one at a time; a tap opens the news in the browser
 * frame. No news, or a request that fails, hides the node.
 */
public class NewsSlideNodeQs extends AbsFirstpageNodeQs implements TextViewFlipper.OnItemClickListener {
    protected TextViewFlipper textFlipper;
    protected NewsFlipperAdapter flipperAdapter;
    /**
     * Each entry is {title, url}; empty at start so the adapter counts 0 before data arrives.
     */
    private List<String[]> news = new ArrayList<>();

    public NewsSlideNodeQs(Context context) {
        super(context);
    }

    public NewsSlideNodeQs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs first because applyTheme uses the adapter it creates; the layout must
        // contain text_flipper.
        initViews();
        applyTheme();
    }

    public void initViews() {
        textFlipper = (TextViewFlipper) findViewById(R.id.text_flipper);
        textFlipper.setOnItemClickListener(this);
        flipperAdapter = new NewsFlipperAdapter();
        textFlipper.setAdapter(flipperAdapter);
    }

    public void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.new_firstpage_node_bg));
        flipperAdapter.notifyThemeChanged();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void requestWeb(NodeData nodeData, NodeDataCallback callback) {
        // Replacing the base requestWeb means nodeInfo is never set, so requestCache does nothing
        // for this node.
        List<String[]> items = new ArrayList<>();
        // A null node skips the request and yields an empty list, which hides the node.
        String json = nodeData == null ? null : HexinUtils.requestJsonString(nodeData.url);
        try {
            // An answer without a data array leaves rows null, so the loop does nothing.
            JSONArray rows = json == null ? null : new JSONObject(json).optJSONArray("data");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                // getJSONObject throws on an element that is not an object, and the catch then
                // drops every row, including those already read.
                JSONObject row = rows.getJSONObject(i);
                items.add(new String[]{row.optString("title"), row.optString("url")});
            }
        } catch (JSONException e) {
            items.clear();
        }
        // Always notifies, even with an empty list, so a failure still reaches onContentUpdate and
        // hides the node; the callback must not be null.
        callback.notifyNodeDataArrive(items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onContentUpdate(Object data) {
        news = (List<String[]>) data;
        flipperAdapter.notifyDataChanged();
        setVisibility(news.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    public void onItemClick(int position) {
        if (position >= 0 && position < news.size()) {
            // The context must be an Activity for this cast; index 1 is the link and 0 the title.
            JumpUtils.jumpWithCheck((Activity) getContext(), news.get(position)[1], news.get(position)[0], true);
        }
    }

    /** The news titles, a line each. */
    public class NewsFlipperAdapter extends TextViewFlipper.Adapter {
        @Override
        public int getCount() {
            return news.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setSingleLine(true);
            line.setTextSize(14);
            line.setText(news.get(position)[0]);
            // The colour is read at every bind, so rebinding after a theme change picks up the new
            // colour.
            line.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            return line;
        }
    }
}

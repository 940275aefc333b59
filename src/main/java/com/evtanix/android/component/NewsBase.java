/*
 * Fetches paged news as JSON on a pool thread and rebuilds its rows on the main thread.
 * request(url) is the single entry point: a flag allows one fetch at a time. The answer either
 * replaces the list (page 1) or is appended to it, and it records the total and the last page
 * before a redraw. getNextPageRequestUrl compares the total with the rows held to decide whether
 * another page exists, and showRows rebuilds every child from the held list on each call.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.function.edit.JumpUtils;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadPoster;
import unnamed.PageLifecycle;
import unnamed.ParamStore;
import unnamed.ThreadPool;

/**
 * A news page of the first page's news flow (FirstpageNewsInformationFlowQs's tabs): the news that its url
 * (the layout's requestUrl) lists a page at a time, asked with page=N&size=PAGE_SIZE and answered as
 * {"page", "total", "data":[{"title", "time", "url"}]}, a row each; a row's tap opens the news in the browser
 * frame. In front it asks its first page once; a pull asks it again, and the flow asks the next page while
 * the total is more than the rows (getNextPageRequestUrl is null once all are in). Expanded, every row
 * shows; else the first page's rows. A failed request keeps the rows; with the error state handled, it
 * says so.
 */
public abstract class NewsBase extends LinearLayout implements PageLifecycle {
    public static final int PAGE_SIZE = 5;

    private final String requestUrl;
    private final List<String[]> news = new ArrayList<>();
    private int total;
    private int pages;
    /**
     * Set on the calling thread and cleared on the main thread, hence volatile. While it is true,
     * further requests are dropped, not queued.
     */
    private volatile boolean requesting;
    private boolean expandAll;
    private boolean needHandleErrorStatus = true;
    private TextView errorView;

    public NewsBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewsBase);
        // May be null, in which case every page url is null and no request is ever made.
        requestUrl = a.getString(R.styleable.NewsBase_requestUrl);
        a.recycle();
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setExpandAll(boolean expandAll) {
        this.expandAll = expandAll;
        showRows();
    }

    public void setNeedHandleErrorStatus(boolean needHandleErrorStatus) {
        this.needHandleErrorStatus = needHandleErrorStatus;
    }

    public boolean isTotalBigThanCount() {
        return total > news.size();
    }

    /** The url of the page after those shown, or null when all are shown. */
    public String getNextPageRequestUrl() {
        // Example: with a total of 12 and 10 rows from pages 1 and 2, this gives the page-3 url;
        // once page 3 brings all 12 rows in, it gives null.
        return isTotalBigThanCount() ? pageUrl(pages + 1) : null;
    }

    /** Asks the next page, if there is one. */
    public void request() {
        String url = getNextPageRequestUrl();
        if (url != null) {
            request(url);
        }
    }

    public void requestWhenPullToFresh() {
        request(pageUrl(1));
    }

    /** Asks the page of url on a pool thread; its rows replace the shown ones (page 1) or follow them. */
    public void request(final String url) {
        if (requesting || url == null) {
            return;
        }
        requesting = true;
        ThreadPool.getExecutor().execute(() -> {
            final String json = HexinUtils.requestJsonString(url);
            MainThreadPoster.post(() -> {
                requesting = false;
                onAnswer(json);
            });
        });
    }

    private String pageUrl(int page) {
        // Appends with & when the url already has a query, otherwise with ?; with a PAGE_SIZE of
        // 5, page 2 adds page=2&size=5.
        return requestUrl == null ? null
                : requestUrl + (requestUrl.contains("?") ? "&" : "?") + "page=" + page + "&size=" + PAGE_SIZE;
    }

    private void onAnswer(String json) {
        List<String[]> rows = new ArrayList<>();
        int page;
        try {
            // A null answer is parsed as empty text, which fails like bad JSON and takes the error
            // path.
            JSONObject answer = new JSONObject(json == null ? "" : json);
            // page is required, while total and data fall back to 0 and to no rows.
            page = answer.getInt("page");
            total = answer.optInt("total");
            JSONArray data = answer.optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                rows.add(new String[]{row.optString("title"), row.optString("time"), row.optString("url")});
            }
        } catch (JSONException e) {
            // On failure the held rows and counts are kept; the error text shows only while error
            // handling is on.
            if (needHandleErrorStatus) {
                errorView().setVisibility(VISIBLE);
            }
            return;
        }
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
        // Page 1 or lower replaces the list, as a pull does; later pages are appended in order.
        if (page <= 1) {
            news.clear();
        }
        news.addAll(rows);
        // pages records the last page received, and the next-page url counts on from it.
        pages = page;
        showRows();
    }

    private TextView errorView() {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText(R.string.news_request_failed);
            errorView.setPadding(24, 24, 24, 24);
            errorView.setVisibility(GONE);
            // Created hidden and then kept, so the error state survives the rebuilds in showRows.
            addView(errorView, 0);
        }
        return errorView;
    }

    private void showRows() {
        // Every row is rebuilt from the list on each call; the error view, once made, is added
        // back first so it stays at the top.
        removeAllViews();
        if (errorView != null) {
            addView(errorView);
        }
        // When collapsed, only the first 5 rows show, even if later pages are held.
        int shown = expandAll ? news.size() : Math.min(news.size(), PAGE_SIZE);
        for (int i = 0; i < shown; i++) {
            final String[] row = news.get(i);
            View item = inflate(getContext(), R.layout.item_firstpage_news_flow, null);
            TextView title = item.findViewById(R.id.news_title);
            title.setText(row[0]);
            title.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            ((TextView) item.findViewById(R.id.news_time)).setText(row[1]);
            // The context must be an Activity; a tap passes on the row's url and title.
            item.setOnClickListener(v -> JumpUtils.jumpWithCheck((Activity) getContext(), row[2], row[0], true));
            addView(item);
        }
    }

    @Override
    public void onForeground() {
        // The first page is asked for only while no rows are held, so returning to the page keeps
        // what was loaded.
        if (news.isEmpty()) {
            requestWhenPullToFresh();
        }
    }

    @Override
    public void onBackground() {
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
    public void parseRuntimeParam(ParamStore param) {
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }
}

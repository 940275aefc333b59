/*
 * Base view for a message-center page. After inflation it wires a RecyclerView to an adapter
 * supplied by a subclass, prepares a detached empty view and themes the background and divider
 * views. A presenter injected through setPresenter drives the data: onForeground starts it and
 * loads, finishOperation reloads, and setTop, unsetTop and allread forward to it. The presenter
 * then calls back through the show methods, most of which are empty here for subclasses to fill
 * in. Order matters: onPageFinishInflate must run before showEmpty, and setPresenter must run
 * before onForeground or any forwarding method.
 */
package com.evtanix.android.component.push.center;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.ActionParam;
import unnamed.BasePushData;
import unnamed.ChannelContract;
import unnamed.PageComponent;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;

/**
 * 消息中心基类。
 */

public abstract class AbstractChannelCenter<T extends BasePushData, K extends BaseQuickAdapter> extends LinearLayout
        implements PageComponent, PageLifecycle, ChannelContract.ChannelView<T> {
    /**
     * Assigned from getAdapter in onPageFinishInflate and null before that.
     */
    public K adapter;
    /**
     * Set only by setPresenter. Every method that forwards to it dereferences it without a null
     * check.
     */
    public ChannelContract.Presenter presenter;
    /**
     * Created in onPageFinishInflate but shown only once showEmpty hands it to the adapter.
     */
    public View emptyView;
    public RecyclerView recyclerView;

    public AbstractChannelCenter(Context context) {
        super(context);
    }

    public AbstractChannelCenter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractChannelCenter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(ActionParam param) {

    }

    @Override
    public int OnNotifyProcess(String key) {
        // Returns 0 for every key.
        return 0;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onForeground() {
        // Runs on every return to the foreground, so the list is reloaded each time the page is
        // shown.
        presenter.start();
        presenter.loadData();
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }


    @Override
    public TitleStruct getTitleStruct() {
        // No title bar content by default; ChannelCenter overrides this.
        return null;
    }

    @Override
    public void setPresenter(@NonNull ChannelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishOperation() {
        // After an operation finishes, the whole list is reloaded through the presenter rather
        // than patched in place.
        this.presenter.loadData();
    }

    @Override
    public void onPageFinishInflate() {
        // The layout must contain rv_list and view1. The two bottom dividers are optional and are
        // null-checked below.
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        adapter = getAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Inflated with the list's parent only to get layout params (attach is false), so the view
        // is not added to the hierarchy here.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_empty_textview_style2, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setVisibility(VISIBLE);
        findViewById(R.id.view1).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        View view = findViewById(R.id.bottom_divider);
        if (view != null) {
            view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
        view = findViewById(R.id.bottom_divider2);
        if (view != null) {
            view.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
        }
    }

    @Override
    public void showMessages(List<T> dataList) {

    }

    @Override
    public void showAtTop(List<T> dataList) {

    }

    @Override
    public void showError(String errMsg) {

    }

    @Override
    public void showEmpty(String errMsg) {
        // errMsg is ignored; emptiness is shown only through the adapter's empty view.
        adapter.setEmptyView(emptyView);
    }

    public void setTop(BasePushData localPushData) {
        presenter.setTop(localPushData);
    }

    public void unsetTop(BasePushData localPushData) {
        presenter.unsetTop(localPushData);
    }

    /**
     * Called once per onPageFinishInflate, after recyclerView is assigned. Its result becomes the
     * adapter field.
     */
    public abstract K getAdapter();

    /**
     * 頭佈局，子類可以根據需求重寫
     */
    public abstract View getHeaderView();

    /**
     * 全部標記已讀
     */

    @Override
    public void allread(T val) {
        presenter.allread(val);
    }
}

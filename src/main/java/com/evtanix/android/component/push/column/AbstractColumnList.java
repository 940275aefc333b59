/*
 * Base FrameLayout for a pull-to-refresh message list. onPageFinishInflate finds the RecyclerView
 * and the SmartRefreshLayoutExt in the inflated layout, asks the subclass for its adapter and
 * divider, and registers this view as the refresh and load-more listener. Pull gestures go to the
 * presenter given through setPresenter. The presenter sends results back through addMessages,
 * setNewMessages, showEmptyView and the finish methods. Every view field stays null until
 * onPageFinishInflate has run, so onForeground and all message methods must only be called after
 * it.
 */
package com.evtanix.android.component.push.column;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.android.component.push.base.NoMessageView;
import com.evtanix.android.component.push.base.SmartRefreshLayoutExt;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

import unnamed.BaseMessage;
import unnamed.ActionParam;
import unnamed.ComponentActions;
import unnamed.ComponentLifecycle;
import unnamed.MessageContract;
import unnamed.MessageListView;
import unnamed.PageLifecycle;
import unnamed.RefreshLayout;
import unnamed.ToastUtil;

/**
 * T is the message type held by the adapter, and K is the adapter type that the subclass builds in
 * getAdapter.
 */
public abstract class AbstractColumnList<T extends BaseMessage, K extends BaseQuickAdapter> extends
        FrameLayout implements MessageListView, PageLifecycle,
        MessageContract.View<T>, ComponentLifecycle, ComponentActions {

    /**
     * Set once in onPageFinishInflate from getAdapter; every add, replace, clear and count
     * operation goes through this instance.
     */
    public K adapter;

    /**
     * Inflated but never added to the view tree here; it only appears when showEmptyView hands it
     * to the adapter as the empty view.
     */
    public NoMessageView noMessageView;

    /**
     * onRefresh and onLoadMore call this without a null check, so it must be set before the user
     * can pull the list.
     */
    public MessageContract.Presenter presenter;

    public RecyclerView recyclerView;
    public SmartRefreshLayoutExt refreshLayout;

    public ClassicsHeader header;
    public ClassicsFooter footer;


    public AbstractColumnList(@NonNull Context context) {
        super(context);
    }

    public AbstractColumnList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractColumnList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractColumnList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }


    /**
     * Called once per onPageFinishInflate, and the result is bound to the RecyclerView, so it
     * should return a fresh adapter.
     */
    public abstract K getAdapter();

    /**
     * Added as a decoration once per onPageFinishInflate; a second inflate call would add another
     * divider.
     */
    public abstract RecyclerView.ItemDecoration getDividerItem();


    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void parseRuntimeParam(ActionParam actionParam) {

    }

    @Override
    public int OnNotifyProcess(String idxId) {
        return 0;
    }

    @Override
    public void onRemove() {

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
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onActivity() {

    }

    /**
     * Re-reads the theme colours each time the page returns to the foreground, so a theme change
     * made while it was hidden is applied; header and footer must already have been found.
     */
    @Override
    public void onForeground() {
        recyclerView.setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.global_bg));
        header.setAccentColor(ThemeManager.getColor(getContext(), R.color.new_black));
        header.setPrimaryColor(ThemeManager.getColor(getContext(), R.color.new_while));

        footer.setAccentColor(ThemeManager.getColor(getContext(), R.color.new_black));
        footer.setPrimaryColor(ThemeManager.getColor(getContext(), R.color.new_while));
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }


    /**
     * The refresh layout calls this on a pull-down gesture; it only hands off to the presenter,
     * which reports back through finishRefresh or setNewMessages.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    /**
     * Order matters: the adapter is created before setAdapter, and the listeners are registered
     * only after refreshLayout has been found.
     */
    @Override
    public void onPageFinishInflate() {
        recyclerView = findViewById(R.id.rv_list);
        adapter = getAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(getDividerItem());
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // 不开启自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        // 关闭越界回弹功能
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        // The header and footer are looked up inside refreshLayout because they are its children;
        // onForeground recolours them.
        header = refreshLayout.findViewById(R.id.header);
        footer = refreshLayout.findViewById(R.id.footer);
        // The recycler's parent is passed only so the view gets layout params; with attachToRoot
        // false it is not added to that parent.
        noMessageView = (NoMessageView) LayoutInflater.from(getContext()).inflate(R.layout.page_message_empty, (ViewGroup) (recyclerView.getParent()), false);
        noMessageView.setVisibility(VISIBLE);

        // Default empty text; showEmptyView overwrites it only when given a non-empty message.
        noMessageView.setContent("暂无消息");
    }

    @Override
    public void addMessages(List<T> messages) {
        // Appends after the current items for load-more, while setNewMessages replaces the whole
        // list.
        adapter.addData(messages);
    }

    @Override
    public void setNewMessages(List<T> messages) {
        adapter.setNewData(messages);
    }

    @Override
    public void clearMessages() {
        // Empties the adapter's list in place, then redraws every row in one pass.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getMessageCount() {
        return adapter.getItemCount();
    }

    @Override
    public void showError(String message) {
        ToastUtil.makeText(getContext(), message, 2000, 4)
                .show();
    }

    /**
     * autoRefresh starts the refresh animation and fires onRefresh, so the presenter reloads the
     * list after an operation such as mark-all-read.
     */
    @Override
    public void finishOperation() {
        refreshLayout.autoRefresh();
    }


    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showEmptyView(String msg, boolean showNoDataView) {
        // A null or empty msg keeps the previous text, which starts as the default set in
        // onPageFinishInflate.
        if (!TextUtils.isEmpty(msg)) {
            noMessageView.setContent(msg);
        }
        // 清空数据后显示空布局
        adapter.setNewData(null);
        adapter.setEmptyView(noMessageView);
    }

}

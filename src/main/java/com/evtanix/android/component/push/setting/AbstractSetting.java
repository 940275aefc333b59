/*
 * Base view for a settings page that shows its items in a RecyclerView and works with a
 * SettingContract presenter. After inflation, onPageFinishInflate builds the list from the
 * subclass hooks for adapter and divider. The presenter is injected through setPresenter and must
 * exist before onForeground, which starts it and loads channels. Results come back through the
 * View callbacks (showChannel, settingSucced, settingFail, showError); only failure and error
 * handling have behaviour at this level. The Component and ComponentContainer lifecycle hooks are
 * left empty for subclasses.
 */
package com.evtanix.android.component.push.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtanix.android.component.push.base.NoMessageView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.R;

import java.util.List;

import unnamed.SettingItem;
import unnamed.SettingContract;
import unnamed.HexinToast;
import unnamed.ActionParam;
import unnamed.TitleStruct;
import unnamed.Component;
import unnamed.ComponentContainer;

/**
 * T is the list item type and K the adapter type; the K instance comes from getAdapter and is kept
 * in adapter.
 */
public abstract class AbstractSetting<T extends SettingItem, K extends BaseQuickAdapter> extends LinearLayout implements Component, ComponentContainer, SettingContract.View<T> {

    public RecyclerView recyclerView;
    public K adapter;

    public NoMessageView noMessageView;

    /**
     * Null until setPresenter runs; onForeground and settingFail dereference it without a check.
     */
    public SettingContract.Presenter presenter;

    public AbstractSetting(Context context) {
        super(context);
    }

    public AbstractSetting(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSetting(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AbstractSetting(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onForeground() {
        // This runs on every return to the foreground, so channels are reloaded each time and the
        // background colour is re-read from the current theme.
        presenter.start();
        presenter.loadChannels();
        setBackgroundColor(ThemeManager.getColor(getContext(),R.color.new_firstpage_node_bg));
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onComponentContainerRemove() {

    }

    @Override
    public void parseRuntimeParam(ActionParam actionParam) {

    }

    /**
     * Default answers for the container: 0 here, no title struct, bottom bar hidden and menu items
     * left unhandled.
     */
    @Override
    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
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
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageFinishInflate() {
        // Subclass layouts must contain a view with id rv_list. getAdapter is called once here, so
        // the adapter field stays null until this method has run.
        recyclerView = findViewById(R.id.rv_list);
        adapter = getAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(getDividerItem());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showChannel(boolean withShielded, List<T> channels) {

    }

    @Override
    public void settingSucced(boolean isSetSuccess) {

    }

    @Override
    public void settingFail(String msg) {
        // A failed save is answered by reloading the channels, so the list is redrawn from the
        // presenter's data instead of keeping the toggled state.
        presenter.loadChannels();
    }

    @Override
    public void showError(String noNetWork) {
        HexinToast.makeText(getContext(), noNetWork, 2000, 4).show();
    }

    public abstract RecyclerView.ItemDecoration getDividerItem();

    public abstract K getAdapter();

    public abstract View getHeaderView();

}

/*
 * Base list adapter that adds swipe-open support to BaseQuickAdapter. Every open, close, query,
 * mode and layout-registration call is forwarded to one SwipeItemHelper built with this adapter as
 * its callback, so open-item state lives only in that helper. Two callbacks are handled here
 * instead of being forwarded: every position reports the same swipe view id, and data-change
 * notifications do nothing. Subclasses supply the row binding and the layout through one of the
 * three constructors.
 */
package com.evtanix.android.component.push.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtanix.plat.android.R;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

import unnamed.SwipeAdapterCallback;
import unnamed.SwipeItemHelper;
import unnamed.SwipeItemOperations;

/**
 * 支持滑动功能
 */
public abstract class AbstractSwipeQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> implements SwipeItemOperations, SwipeAdapterCallback {

    /**
     * Built once per adapter in the field initializer, which runs right after the super
     * constructor. Both the interface methods and any caller using this public field therefore
     * reach the same open-item and layout state.
     */
    public SwipeItemHelper swipeHelper = new SwipeItemHelper(this);

    /**
     * Each constructor only hands its arguments to BaseQuickAdapter, and swipeHelper is already
     * assigned by the time any of them returns.
     */
    public AbstractSwipeQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void openItem(int position) {
        swipeHelper.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        swipeHelper.closeItem(position);
    }

    @Override
    public List<Integer> getOpenItems() {
        return swipeHelper.getOpenItems();
    }

    @Override
    public Attributes.Mode getMode() {
        return swipeHelper.getMode();
    }

    @Override
    public void closeAllItems() {
        swipeHelper.closeAllItems();
    }

    @Override
    public void removeSwipeLayout(SwipeLayout layout) {
        swipeHelper.removeSwipeLayout(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return swipeHelper.isOpen(position);
    }

    public AbstractSwipeQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    @Override
    public void addSwipeLayout(SwipeLayout layout) {
        swipeHelper.addSwipeLayout(layout);
    }

    @Override
    public List<SwipeLayout> getSwipeLayouts() {
        return swipeHelper.getSwipeLayouts();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        swipeHelper.setMode(mode);
    }

    public AbstractSwipeQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The position is ignored, so every row's swipe container is looked up under the same id,
     * swipe, in the item layout.
     */
    @Override
    public int getSwipeViewId(int position) {
        return R.id.swipe;
    }

    /**
     * Empty body: a swipe data-change notification triggers no refresh here, and a subclass can
     * override it to add one.
     */
    @Override
    public void notifySwipeDataChanged() {
    }
}

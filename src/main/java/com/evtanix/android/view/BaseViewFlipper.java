/*
 * Shows an adapter's items through a small ring of reusable views. Binding an adapter creates
 * maxCacheCount views, binds the current one to item 0 and attaches it, and pre-binds its ring
 * neighbors to items -1 and +1, wrapped to the item count. showNext and showPrevious act only
 * while flipping with at least two views and two items: they move the ring cursor, attach the view
 * if needed, step currentIndex modulo the item count, let ViewFlipper show it, then rebind the new
 * upcoming neighbor. ViewCache holds the ring, and its cursor moves only when called with fromFlip
 * true.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 实现滑动切换的ViewFlipper的基础视图
 */
public class BaseViewFlipper extends ViewFlipper {
    private BaseViewFlipper.Adapter adapter;
    private BaseViewFlipper.ViewCache viewCache;
    /**
     * A ring of three views is enough for current, previous and next.
     */
    private int maxCacheCount = 3;
    /**
     * Adapter item index of the shown view, kept in [0, count) by normalizeIndex and reset to 0 on
     * each bind.
     */
    private int currentIndex = 0;

    public BaseViewFlipper(Context context) {
        super(context);
    }

    public BaseViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取取模
     *
     * @param position     到达取模范围的下标
     * @param positionSize 取模范围
     */
    public static int wrapIndex(int position, int positionSize) {
        return mod(position, positionSize);
    }

    /**
     * Adds or subtracts n until the value lies in [0, n): mod(-1, 5) is 4 and mod(7, 5) is 2; n <=
     * 0 returns 0.
     */
    private static int mod(int a, int n) {
        if (n <= 0) {
            return 0;
        } else {
            for (; a < 0; a += n) {
            }

            for (; a >= n; a -= n) {
            }

            return a;
        }
    }

    private int normalizeIndex(int index) {
        // An empty adapter makes every index 0.
        return mod(index, adapter.getCount());
    }

    private void bindAdapter(BaseViewFlipper.Adapter adapter) {
        removeAllViews();
        // The old adapter gets attach(null) only when it is replaced by a different one.
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.attach(null);
        }

        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.attach(this);
            List<View> views = this.createViews(this.adapter, this.getMaxCacheCount());
            this.viewCache = new BaseViewFlipper.ViewCache(views);
            this.removeAllViews();
            View child = this.viewCache.current();
            this.currentIndex = 0;
            if (this.adapter.getCount() > 0) {
                this.setupView(child, this.currentIndex);
                this.addView(child);
                // Peeking with false leaves the cursor on the first view; with one item, positions
                // -1 and 1 both wrap to item 0.
                this.setupView(this.viewCache.previous(false), this.currentIndex - 1);
                this.setupView(this.viewCache.next(false), this.currentIndex + 1);
                // With zero items the views are created but none is attached.
                this.setDisplayedChild(0);
            }
        }

    }

    private void setupView(View view, int position) {
        // Every view other than the current one is detached before binding, so it is rebound while
        // off screen.
        if (position != this.currentIndex) {
            this.removeView(view);
        }

        // Wrapping means previous of item 0 binds item count - 1.
        int adjustPosition = mod(position, this.adapter.getCount());
        this.bindView(view, this.adapter.getItem(adjustPosition), adjustPosition);
    }

    public List<View> createViews(BaseViewFlipper.Adapter adapter, int maxCacheCount) {
        List<View> views = new ArrayList();

        // Views are created with positions 0 through maxCacheCount - 1.
        for (int i = 0; i < maxCacheCount; ++i) {
            views.add(adapter.createView(this, i));
        }

        return views;
    }

    public void bindView(View view, Object data, int position) {
        adapter.bindView(view, data, position);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    @IntRange(from = 3L, to = 10L)
    public int getMaxCacheCount() {
        return this.maxCacheCount;
    }

    /**
     * recycleView is called for every cached view, attached or not.
     */
    public void invalidateAllCacheViews() {
        this.invalidate();
        if (this.viewCache != null) {
            Iterator it = BaseViewFlipper.ViewCache.getViews(this.viewCache).iterator();

            while (it.hasNext()) {
                View view = (View) it.next();
                view.invalidate();
                if (adapter != null) {
                    adapter.recycleView(view);
                }
            }
        }

    }

    public void notifyDataChanged(int pos) {
        // Only changes at or before the next item are rebound: with currentIndex 2, pos 3 rebinds
        // next, pos 2 current and next, pos 1 all three; later positions are bound when they come
        // up.
        if (pos <= this.currentIndex + 1) {
            if (pos < this.currentIndex + 1) {
                this.removeAllViews();
                this.setupView(this.viewCache.current(), this.currentIndex);
                this.addView(this.viewCache.current());
            }

            if (pos < this.currentIndex) {
                this.setupView(this.viewCache.previous(false), this.currentIndex - 1);
            }

            this.setupView(this.viewCache.next(false), this.currentIndex + 1);
        }
    }

    /**
     * Unlike setAdapter, this rebinds even when given the same adapter.
     */
    public void resetAdapter(BaseViewFlipper.Adapter adapter) {
        // The flipping state is saved so flipping resumes after the rebind.
        boolean restartFlip = this.isFlipping();
        this.stopFlipping();
        this.bindAdapter(adapter);
        if (restartFlip) {
            this.startFlipping();
        }

    }

    public void setAdapter(BaseViewFlipper.Adapter adapter) {
        if (this.adapter != adapter) {
            boolean restartFlip = this.isFlipping();
            this.stopFlipping();
            this.bindAdapter(adapter);
            if (restartFlip) {
                this.startFlipping();
            }
        }

    }

    @Override
    public void showNext() {
        // Calls made while not flipping do nothing.
        if (this.viewCache != null && this.viewCache.size() > 1 && this.adapter != null && this.adapter.getCount() > 1 && this.isFlipping()) {
            // Child position of the shown view, so the next view is inserted right after it.
            int currentIndex = this.indexOfChild(this.viewCache.current());
            View child = this.viewCache.next(true);
            if (this.indexOfChild(child) < 0) {
                this.addView(child, currentIndex + 1);
            }

            this.currentIndex = this.normalizeIndex(this.currentIndex + 1);
            if (this.isFlipping()) {
                super.showNext();
            }

            // Rebinds the view that follows the new current one to item currentIndex + 1.
            this.setupView(this.viewCache.next(false), this.currentIndex + 1);
        }

    }

    @Override
    public void showPrevious() {
        if (this.viewCache != null && this.viewCache.size() > 1 && this.adapter != null && this.adapter.getCount() > 1 && this.isFlipping()) {
            int currentIndex = this.indexOfChild(this.viewCache.current());
            View child = this.viewCache.previous(true);
            if (this.indexOfChild(child) < 0) {
                // Inserted at the current view's child position, placing it just before that view.
                this.addView(child, currentIndex);
            }

            this.currentIndex = this.normalizeIndex(this.currentIndex - 1);
            if (this.isFlipping()) {
                super.showPrevious();
            }
            setupView(viewCache.previous(false), this.currentIndex - 1);
        }
    }

    public interface Adapter<T> {
        View createView(ViewGroup parent, int position);

        void bindView(View convertView, T data, int position);

        void recycleView(View convertView);

        void attach(BaseViewFlipper ViewFlipper);

        T getItem(int position);

        void setData(List<T> list);

        void addItem(T item);

        List<T> getData();

        int getCount();
    }

    public static class ViewCache {
        private List<View> views;
        private int position = 0;

        /**
         * The list is kept as passed, and the cursor starts at its first view.
         */
        public ViewCache(@NonNull List<View> views) {
            this.views = views;
        }

        public static List getViews(ViewCache viewCache) {
            return viewCache.views;
        }

        public int size() {
            return this.views == null ? 0 : this.views.size();
        }

        public View current() {
            return this.views.get(this.position);
        }

        /**
         * fromFlip false only peeks at the neighbor; true also moves the cursor to it.
         */
        public View next(boolean fromFlip) {
            int nextPosition = this.wrapPosition(this.position + 1);
            if (fromFlip) {
                this.position = nextPosition;
            }

            return this.views.get(nextPosition);
        }

        public View previous(boolean fromFlip) {
            int previousPosition = this.wrapPosition(this.position - 1);
            if (fromFlip) {
                this.position = previousPosition;
            }

            return this.views.get(previousPosition);
        }

        /**
         * With three views, position -1 wraps to 2 and 3 wraps to 0.
         */
        public int wrapPosition(int position) {
            return BaseViewFlipper.wrapIndex(position, this.views.size());
        }
    }
}

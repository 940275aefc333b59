/*
 * Keeps a list of data items and a parallel list of child views inside one container, reusing
 * views across refreshes. Callers add, replace or clear items and then call refresh, which trims
 * or grows the view list to the item count and hands each item to the subclass's bindView with the
 * view at the same position. Surplus views leave the container and go into a lazily created pool
 * unless they are tagged as not cacheable. obtainView takes from that pool before asking
 * createView for a new view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pools;

import com.evtanix.lib.hxui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用子视图的适配器
 *
 * @param <T> 数据类型
 * @param <V> 视图类型
 */
public abstract class RecyclingViewAdapter<T, V extends View> {

    private List<T> items = new ArrayList<T>();
    private List<V> views = new ArrayList<V>();
    /**
     * Created on the first recycle with room for 12 views; once full, the pool does not keep
     * further released views.
     */
    private Pools.Pool<V> pool;
    private ViewGroup container;

    public RecyclingViewAdapter(ViewGroup container) {
        this.container = container;
    }

    private V obtainView() {
        V view = null;
        if (pool != null){
            view = pool.acquire();
        }
        return view == null ? createView(container) : view;
    }

    public RecyclingViewAdapter<T, V> add(T item) {
        this.items.add(item);
        return this;
    }

    public void clear() {
        items.clear();
        recycleViews(views.size());
    }

    public void recycleViews(int count) {
        // Removes from the end of the list, at most count views. For example, 5 views and count 2
        // remove indices 4 and 3, so the views that remain keep their positions.
        for (int i = views.size(); i > 0 && count > 0; i--, count--) {
            V v = views.remove(i - 1);
            if (pool == null) {
                pool = new Pools.SimplePool<>(12);
            }
            Object tag = v.getTag(R.id.hxui_view_can_not_cache_tag);
            // A view tagged Boolean true under the can-not-cache id is taken out of the container
            // but never pooled.
            if(tag == null || !(Boolean) tag){
                try {
                    pool.release(v);
                }catch (Exception e){
                    // 回收失败时忽略
                }
            }
            container.removeView(v);
        }
    }

    public T getItem(int index) {
        if (items == null) {
            return null;
        }
        if (0 <= index && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<V> getViews() {
        return views;
    }

    /**
     * Only replaces an existing position. An index outside 0 to size-1 throws
     * IllegalAccessException, and the new item is shown only after refresh.
     */
    public void setItem(int index, T item) throws IllegalAccessException {
        if (index >= this.items.size() || index < 0) {
            throw new IllegalAccessException("替换数据不存在");
        }
        this.items.set(index, item);
    }

    public abstract void bindView(T item, V view, int index);

    public abstract V createView(ViewGroup container);

    /**
     * For example, 3 items and 5 views recycle the last 2 views, while 5 items and 3 views append
     * 2 obtained views. After that, every item is rebound to its view.
     */
    public void refresh() {

        int itemCount = items.size();
        int viewCount = views.size();
        if (viewCount > itemCount) {
            recycleViews(viewCount - itemCount);
        } else if (viewCount < itemCount) {
            for (int i = 0; i < itemCount - viewCount; i++) {
                V contentView = obtainView();
                container.addView(contentView);
                views.add(contentView);
            }
        }
        for (int i = 0; i < itemCount; i++) {
            V v = views.get(i);
            T item = this.items.get(i);
            bindView(item, v, i);
        }
        container.invalidate();
        container.requestLayout();
    }
}

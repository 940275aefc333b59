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

    private List<T> t = new ArrayList<T>();
    private List<V> views = new ArrayList<V>();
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
        // Pooled views are reused before new ones are inflated.
        return view == null ? createView(container) : view;
    }

    public RecyclingViewAdapter<T, V> add(T t) {
        this.t.add(t);
        return this;
    }

    public void clear() {
        t.clear();
        recycleViews(views.size());
    }

    public void recycleViews(int count) {
        // Views are removed from the end, and at most count of them, bounded by how many exist.
        for (int i = views.size(); i > 0 && count > 0; i--, count--) {
            V v = views.remove(i - 1);
            if (pool == null) {
                // The pool is created lazily, holding up to 12 views; release errors such as a
                // full pool or a double release are ignored.
                pool = new Pools.SimplePool<>(12);
            }
            Object tag = v.getTag(R.id.hxui_view_can_not_cache_tag);
            // Views tagged true for hxui_view_can_not_cache_tag are removed but never pooled.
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
        if (t == null) {
            return null;
        }
        if (0 <= index && index < t.size()) {
            return t.get(index);
        }
        return null;
    }

    public int getCount() {
        return t == null ? 0 : t.size();
    }

    public List<V> getViews() {
        return views;
    }

    public void setItem(int index, T t) throws IllegalAccessException {
        if (index >= this.t.size() || index < 0) {
            throw new IllegalAccessException("替换数据不存在");
        }
        this.t.set(index, t);
    }

    public abstract void bindView(T t, V v, int index);

    public abstract V createView(ViewGroup container);

    public void refresh() {

        int count1 = t.size();
        int count2 = views.size();
        // Matches the view count to the item count by recycling extras or adding views, then
        // rebinds every item by index.
        if (count2 > count1) {
            recycleViews(count2 - count1);
        } else if (count2 < count1) {
            for (int i = 0; i < count1 - count2; i++) {
                V contentView = obtainView();
                container.addView(contentView);
                views.add(contentView);
            }
        }
        for (int i = 0; i < count1; i++) {
            V v = views.get(i);
            T t = this.t.get(i);
            bindView(t, v, i);
        }
        container.invalidate();
        container.requestLayout();
    }
}

/*
 * obtain takes from the pool first and calls the creator only when the pool is empty. push and
 * poll both work at the deque's head, so the most recently recycled view is handed out first.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayDeque;

/** A pool of views of one kind: a view given back is handed out again before a new one is made. */
public class ViewRecycler<V extends View> {
    private final Context context;
    private final ViewCreator<V> creator;
    private final ArrayDeque<V> pool = new ArrayDeque<>();

    public ViewRecycler(Context context, ViewCreator<V> creator) {
        this.context = context;
        this.creator = creator;
    }

    public V obtain() {
        V view = pool.poll();
        return view != null ? view : creator.create(context);
    }

    public void recycle(V view) {
        // ArrayDeque rejects null, so recycling null throws NullPointerException.
        pool.push(view);
    }

    /** Makes a new view of the pool's kind. */
    public interface ViewCreator<V> {
        V create(Context context);
    }
}

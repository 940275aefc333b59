/*
 * Lets a listener read the layout's current refresh state.
 */
package unnamed;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A pull-to-refresh / load-more layout as its listeners see it.
 */
public interface RefreshLayout {

    RefreshState getState();
}

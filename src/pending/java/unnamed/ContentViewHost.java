/*
 * Host contract: exposes the content group, placeholder, bottom bar and state provider, and places
 * a child view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public interface ContentViewHost {
    BottomBar getBottomBar();

    ViewGroup getContentView();

    View getPlaceholderView();

    StateProvider getStateProvider();

    void layoutChild(View view, int i, int i2);
}

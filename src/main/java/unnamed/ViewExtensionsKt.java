/*
 * Finds a view by id under the root view, or null without one.
 */
package unnamed;

import android.view.View;

public final class ViewExtensionsKt {
    public static View findViewById(Closeable2 _this, int id) {
        return _this.getRootView() != null ? _this.getRootView().findViewById(id) : null;
    }
}

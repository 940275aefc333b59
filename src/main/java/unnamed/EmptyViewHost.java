/*
 * Contract for objects that accept an empty view through two separate setters.
 */
package unnamed;

import android.view.View;

public interface EmptyViewHost {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}

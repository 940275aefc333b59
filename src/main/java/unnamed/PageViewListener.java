/*
 * A Page that also takes its index and page queue and is handed views to show.
 */
package unnamed;

import android.view.View;

import com.evtanix.lib.uiframework.uicontroller.HXPageQueue;

import java.util.List;

public interface PageViewListener extends Page {
    void setPageIndex(int pageIndex);

    void setPageQueue(HXPageQueue pageQueue);

    void showViews(List<View> views);
}

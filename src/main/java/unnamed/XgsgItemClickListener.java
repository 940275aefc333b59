/*
 * Gets the tapped row's view together with its GxgsgList.Data item.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.dllc.jsonbean.GxgsgList;

/** Told when a new share's row of the first page's new-share node is tapped. */
public interface XgsgItemClickListener {
    void onItemClick(View v, GxgsgList.Data data);
}

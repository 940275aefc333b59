/*
 * A marker interface that adds no members to FenshiListBaseContent.ListAdapter.
 */
package unnamed;

import com.evtanix.android.lgt.FenshiListBaseContent;

public interface FenshiListItemContent extends FenshiListBaseContent.ListAdapter {
}

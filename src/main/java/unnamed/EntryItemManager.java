/*
 * A single shared map from app id to a shown flag, guarded by synchronized methods. updateItems
 * adds unseen ids as shown and leaves known ids alone, while applyItems overwrites every listed
 * id. isItemReady asks only whether an id is known, so an id hidden through applyItems still
 * counts as ready.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.component.firstpage.qs.EntryListQs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The first page's entries (apps opened from its entry lists) and whether each shows: an entry is
 * ready once its list has been taken in.
 */
public final class EntryItemManager {
    private static final EntryItemManager INSTANCE = new EntryItemManager();
    private final Map<String, Boolean> visible = new HashMap<>();

    public static EntryItemManager getInstance() {
        return INSTANCE;
    }

    public synchronized void updateItems(List<EntryListQs.EntryItem> items) {
        for (EntryListQs.EntryItem item : items) {
            // Existing flags are kept, so after applyItems with false, a later updateItems leaves
            // that id false.
            if (!visible.containsKey(item.appId)) {
                visible.put(item.appId, true);
            }
        }
    }

    public synchronized boolean isItemReady(Context context, String appId) {
        return visible.containsKey(appId);
    }

    public synchronized boolean applyItems(List<EntryListQs.EntryItem> items, boolean show) {
        for (EntryListQs.EntryItem item : items) {
            visible.put(item.appId, show);
        }
        // Always returns true, whatever the list holds, including an empty list.
        return true;
    }
}

/*
 * A single shared holder of two lists that are searched by exact query text: groups through
 * findByQuery and hasQuery, and tempGroups through findTempByQuery. getDynamicGroups returns the
 * live groups list itself, so callers add to or change it directly. No lock guards either list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's dynamic groups (saved stock-picking queries), and a guest's in a list of their own.
 * None is made here: the groups come from the cloud store, which this app has not.
 */
public final class DynamicGroupManager {
    private static final DynamicGroupManager INSTANCE = new DynamicGroupManager();

    private final List<SelectionItem> groups = new ArrayList<>();
    private final List<SelectionItem> tempGroups = new ArrayList<>();

    public static DynamicGroupManager getInstance() {
        return INSTANCE;
    }

    public List<SelectionItem> getDynamicGroups() {
        return groups;
    }

    public SelectionItem findByQuery(String query) {
        return find(groups, query);
    }

    public SelectionItem findTempByQuery(String query) {
        return find(tempGroups, query);
    }

    public boolean hasQuery(String query) {
        return findByQuery(query) != null;
    }

    /** Keeps the groups: they live only as long as the app here. */
    public void saveGroups() {
    }

    private static SelectionItem find(List<SelectionItem> list, String query) {
        for (SelectionItem item : list) {
            // A null query never matches, not even an item whose query is null. When several items
            // have the same query, the first in list order wins.
            if (query != null && query.equals(item.getQuery())) {
                return item;
            }
        }
        return null;
    }
}

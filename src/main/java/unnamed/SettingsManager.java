/*
 * Keeps one process-wide registry, created eagerly with only the own-list group, plus the id of
 * the current group and a menu flag. Changing the current id notifies the registered callbacks.
 * Reading the current group falls back to the own list when the id matches no group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch list's groups and which one shows: the user's own list (model 34, 自选股) is the one
 * group here; the pages that want to hear of a change of group register a callback.
 */
public final class SettingsManager {
    /** The user's own watch list. */
    public static final int MODEL_SELF_CODE = 34;

    private static final SettingsManager INSTANCE = new SettingsManager();

    private final List<SelectionItem> models = new ArrayList<>();
    private final List<GroupChangeCallback> callbacks = new ArrayList<>();
    private int currentModelId = MODEL_SELF_CODE;
    private boolean menuShowing;

    private SettingsManager() {
        models.add(new SelectionItem(MODEL_SELF_CODE, "自选股", SelectionItem.TYPE_NORMAL));
    }

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public SelectionItem getModelById(int id) {
        for (SelectionItem model : models) {
            if (model.getId() == id) {
                return model;
            }
        }
        // Unknown ids give null; with the one group added in the constructor, only 34 finds
        // anything.
        return null;
    }

    public SelectionItem getCurrentModel() {
        SelectionItem model = getModelById(currentModelId);
        // Example: after setCurrentModelId(99), the lookup of 99 gives null and the own-list group
        // (34) is returned instead.
        return model != null ? model : getModelById(MODEL_SELF_CODE);
    }

    /** Makes the group current and tells the callbacks. */
    public void setCurrentModelId(int id) {
        // Callbacks fire only when the id differs; setting the same id again stores it and
        // notifies no one.
        boolean changed = id != currentModelId;
        currentModelId = id;
        if (changed) {
            // Iterates over a copy, so a callback may add or remove callbacks while being notified
            // without breaking the loop.
            for (GroupChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.callBack();
            }
        }
    }

    public void addCallback(GroupChangeCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(GroupChangeCallback callback) {
        callbacks.remove(callback);
    }

    /** Dynamic (stock-picking) groups need the cloud store, which this app has not. */
    public boolean isDynamicGroupEnabled() {
        return false;
    }

    public void setMenuShowing(boolean showing) {
        menuShowing = showing;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }
}

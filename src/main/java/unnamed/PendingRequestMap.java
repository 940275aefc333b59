/*
 * A process-wide singleton that maps instance ids to vectors of receivers in a SparseArray, with
 * every access synchronized on the instance. register reuses the id an item already has, and
 * otherwise scans from nextId for a free id, wrapping back to FIRST_ID. put adds items under ids
 * the caller chooses. init clears everything and restarts the counter.
 */
package unnamed;

import android.util.SparseArray;

import java.util.Vector;

/**
 * The app's one table of reply receivers: instance id to the items that take the replies sent
 * under it. Ids are given out in [FIRST_ID, FIRST_ID + CAPACITY); code that fixes its own ids
 * (login 70024, ...) puts them outside that range with {@link #put(int, QueueItem)}.
 * The older names (InstanceRegistry, RequestManager.register, ConnectionHelper.callbacks) all
 * keep their receivers here.
 */
public final class PendingRequestMap implements QueueManagement {
    public static final int FIRST_ID = 1;
    public static final int CAPACITY = 4096;

    private static final PendingRequestMap INSTANCE = new PendingRequestMap();

    private final SparseArray<Vector<QueueItem>> items = new SparseArray<>();
    private int nextId = FIRST_ID;

    private PendingRequestMap() {
    }

    public static PendingRequestMap instance() {
        return getInstance();
    }

    public static PendingRequestMap getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized int register(QueueItem item) {
        // An item already held under any id, fixed ones included, gets that id back instead of a
        // second one.
        int existing = findInstanceId(item);
        if (existing != -1) {
            return existing;
        }
        // The count includes fixed ids outside the range, so they use up capacity too; when the
        // table is full, -1 is returned.
        if (items.size() >= CAPACITY) {
            return -1;
        }
        int id = nextId;
        while (items.get(id) != null) {
            // Ids run from 1 to 4096; when 4096 is taken, the scan tries 1 next.
            id = id + 1 >= FIRST_ID + CAPACITY ? FIRST_ID : id + 1;
        }
        // The counter moves past the id just given, so a freed id is reused only after the scan
        // comes round to it again.
        nextId = id + 1 >= FIRST_ID + CAPACITY ? FIRST_ID : id + 1;
        Vector<QueueItem> list = new Vector<>();
        list.add(item);
        items.put(id, list);
        return id;
    }

    @Override
    public int add(QueueItem item) {
        return register(item);
    }

    @Override
    public int obtainRequestId(QueueItem item) {
        return register(item);
    }

    /** Keeps an item under an id the caller fixes, beside any already there. */
    public synchronized void put(int instanceId, QueueItem item) {
        Vector<QueueItem> list = items.get(instanceId);
        if (list == null) {
            list = new Vector<>();
            items.put(instanceId, list);
        }
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    @Override
    public synchronized int findInstanceId(QueueItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.valueAt(i).contains(item)) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    public synchronized Vector<QueueItem> getItems(int instanceId) {
        Vector<QueueItem> list = items.get(instanceId);
        // A copy is returned, so callers can iterate it while other threads register or remove
        // items.
        return list == null ? null : new Vector<>(list);
    }

    @Override
    public synchronized void remove(int instanceId) {
        items.remove(instanceId);
    }

    @Override
    public synchronized void init() {
        items.clear();
        nextId = FIRST_ID;
    }
}

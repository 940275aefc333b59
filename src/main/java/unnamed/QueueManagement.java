/*
 * Maps instance ids to receivers, and one id may hold several items, since getItems returns a
 * Vector. Registration hands out ids, and -1 marks the lack of an id, both as a result and when no
 * id is found.
 */
package unnamed;

import java.util.Vector;

/** The table of reply receivers by instance id; PendingRequestMap is the app's one table. */
public interface QueueManagement {
    /** Gives the item a new instance id and keeps it under that id; -1 when no id is free. */
    int register(QueueItem item);

    int add(QueueItem item);

    int obtainRequestId(QueueItem item);

    /** The id the item is kept under, or -1. */
    int findInstanceId(QueueItem item);

    Vector<QueueItem> getItems(int instanceId);

    void remove(int instanceId);

    /** Forgets every receiver. */
    void init();
}

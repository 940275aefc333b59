/*
 * Made only through create(), a request does nothing when sent until a SelfListSyncManager has
 * attached itself; sending it then tells that manager to drop it from its queue.
 */
package unnamed;

/**
 * The watch-list sync request that WeituoLogin queues on the SelfListSyncManager: made by
 * create(), added to the manager, then sent by request(). The watch list's own request text is not
 * in the tree, so request() hands the request to its manager, which takes it off its queue.
 */
public class SelfListRequest {
    private SelfListSyncManager manager;

    private SelfListRequest() {
    }

    public static SelfListRequest create() {
        return new SelfListRequest();
    }

    void attach(SelfListSyncManager manager) {
        this.manager = manager;
    }

    public void request() {
        if (manager != null) {
            manager.onRequestSent(this);
        }
    }
}

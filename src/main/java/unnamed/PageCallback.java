/*
 * Tells a page queue which of its frames it should show.
 */
package unnamed;

/**
 * A queued page told which frame of its queue is asked for.
 */
public interface PageCallback {
    void notifyFrameId(int frameId);
}

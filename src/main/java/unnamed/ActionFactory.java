package unnamed;

/**
 * Remembers the frame of the last action that opened one.
 */
public final class ActionFactory {
    private static volatile int lastFramePageId = -1;

    private ActionFactory() {
    }

    public static int getLastFramePageId() {
        return lastFramePageId;
    }

    public static void setLastFramePageId(int frameId) {
        lastFramePageId = frameId;
    }
}

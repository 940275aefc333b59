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

    /**
     * A page's title-bar settings as the page gave them (a new set when it gave none); what the
     * page leaves unset, such as the title, the title bar takes from the frame.
     */
    public static TitleStruct initTitleStruct(TitleStruct struct) {
        return struct != null ? struct : new TitleStruct();
    }
}

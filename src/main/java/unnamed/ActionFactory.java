/*
 * Static helpers for actions: a shared last-opened frame id, title-bar defaults, and the action
 * that returns to the log-in page.
 */
package unnamed;

/**
 * Remembers the frame of the last action that opened one.
 */
public final class ActionFactory {
    /**
     * Volatile so that a value set on one thread is seen on another; it stays -1 until the first
     * set.
     */
    private static volatile int lastFramePageId = -1;

    private ActionFactory() {
    }

    /** The frame that syncs the watch list before an action: none in this build (-1 opens nothing). */
    public static int getSyncFrameId() {
        return -1;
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
        // Never returns null: a missing struct becomes a new default one.
        return struct != null ? struct : new TitleStruct();
    }

    /** The title bar a TitleBuilder built, or the plain bar. */
    public static TitleStruct createTitleStruct(TitleStruct built) {
        return initTitleStruct(built);
    }

    /**
     * The action that takes the user back to the trade log-in (frame 2602) after a log-out, with
     * param when given.
     */
    public static ActionRequest createAction(ParamStore param) {
        // Type 1 pushes the frame; a null param leaves the request with no parameter.
        ActionRequest request = new ActionRequest(1, 2602);
        if (param != null) {
            request.setParam(param);
        }
        return request;
    }
}

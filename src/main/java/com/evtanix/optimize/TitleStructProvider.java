/*
 * Static helpers that return a blank TitleStruct, a few fixed frame ids, and a builder for a
 * request that opens a frame by id.
 */
package com.evtanix.optimize;

/** The title-bar content of a page that sets nothing of its own: the frame's title shows. */
public final class TitleStructProvider {

    private TitleStructProvider() {
    }

    /**
     * Returns a new struct on every call, so one page's changes never reach another page.
     */
    public static TitleStruct getTitleStruct() {
        return new TitleStruct();
    }

    /** A title struct that sets nothing: the frame's title shows. */
    public static TitleStruct createDefault() {
        return new TitleStruct();
    }

    /** The trade tab's page (the trade log-in, which goes on to the trade menu once logged in). */
    /** The frame a forced risk test returns to once it is done: the trade menu. */
    public static int getReturnFrameId() {
        return 2604;
    }

    /** The page a menu page's log-in detour goes on to (ListParentPage): the trade menu. */
    public static int getPageId() {
        return getReturnFrameId();
    }

    /**
     * A fixed id, separate from the 2604 that getReturnFrameId gives.
     */
    public static int getTradePageId() {
        return 2602;
    }

    /** The watch list's page (自选股, the bottom bar's 自选 tab): the first page's 我的自选 for a logged-in user. */
    public static int getDefaultPageId() {
        return 2201;
    }

    /** A request that opens the frame in place of the current page. */
    public static FrameRequest createPageRequest(int frameId) {
        return new FrameRequest(0, frameId);
    }
}

/*
 * getPageId always returns the one fixed id held in FRAME_WEITUO_LOGIN.
 */
package unnamed;

/** The page that logs a trade account in: the trade log-in frame. */
public final class PageIds {
    private static final int FRAME_WEITUO_LOGIN = 2602;

    private PageIds() {
    }

    public static int getPageId() {
        return FRAME_WEITUO_LOGIN;
    }
}

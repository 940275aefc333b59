/*
 * Static pass-throughs: the current frame id comes from MiddlewareProxy, and the title struct is
 * built by ActionFactory from the one given.
 */
package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/** The page shown now and its title bar. */
public final class PageUtils {
    private PageUtils() {
    }

    /** The frame id shown now, or -1. */
    public static int getCurrentFrameId() {
        return MiddlewareProxy.getCurrentPageId();
    }

    public static TitleStruct createTitleStruct(TitleStruct built) {
        return ActionFactory.createTitleStruct(built);
    }
}

/*
 * Passes url, title and frame id unchanged to StringUtil.jumpToUrl, which does the opening.
 */
package unnamed;

/** Opens a link of a first-page node in the browser frame (2804). */
public final class PageJumper {
    private PageJumper() {
    }

    public static void jump(String url, String title, int frameId) {
        StringUtil.jumpToUrl(url, title, frameId);
    }
}

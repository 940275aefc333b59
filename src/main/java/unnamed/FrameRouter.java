/*
 * Creates frame-opening requests of type 1, either by id through a router instance or from a
 * router address through forUrl.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/** Opens frames from a view: a frame id, or a router address (client://hxsecurity.frame.router/...). */
public final class FrameRouter {
    private FrameRouter() {
    }

    public static FrameRouter obtain(Context context) {
        // Each call returns a new router, which holds no state; the context is not kept.
        return new FrameRouter();
    }

    /** A request to open the frame (type 1: run as an action). */
    public FrameRequest frame(int frameId) {
        return new FrameRequest(1, frameId);
    }

    /** The router's browser address opens the web frame 2804 with its url. */
    public static FrameRequest forUrl(Context context, String route) {
        // The url query parameter is read from the route; a route without one gives null, and that
        // null goes into the ParamStore as it is.
        String url = Uri.parse(route).getQueryParameter("url");
        return new FrameRequest(1, 2804).withParams(new ParamStore(19, url));
    }
}

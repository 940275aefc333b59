/*
 * Static helpers around URLs: jumpToUrl and handleRunScheme hand frame-opening actions to the
 * middleware, while getSdkName, getFenzhanId and buildUrlWithPageId only build or cut strings.
 * handleRunScheme sends digit-only commands to a frame and HTTP-looking ones through jumpToUrl
 * into frame 2804.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;

/**
 * URL helpers of the main activity: opening a link in a browser frame, reading the SDK name of a
 * component jump (client://SDKNAME?...), and the amihexin://run/ command.
 */
public class StringUtil {

    /** Opens url in the browser frame frameId (2804 is the web-browser frame), under title when one is given. */
    public static void jumpToUrl(String url, String title, int frameId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The action carries the URL alone, or a browser entity built from title and URL when a
        // title is given.
        ActionRequest action = new ActionRequest(1, frameId);
        action.setParam(new ActionParam(19, TextUtils.isEmpty(title) ? url
                : com.evtanix.android.component.CommonBrowserLayout.createCommonBrowserEnity(title, url)));
        MiddlewareProxy.executorAction(action);
    }

    /** The statistics id of a page (pageId), under the branch's prefix when one is given (prefix.pageId). */
    public static String getFenzhanId(String prefix, String pageId) {
        return TextUtils.isEmpty(prefix) ? pageId : prefix + "." + pageId;
    }

    /** The url with the page it was opened from (pageid), for the click statistics. */
    public static String buildUrlWithPageId(String url, String pageId) {
        // "a.htm" with page 5 gives "a.htm?pageid=5"; "a.htm?x=1" gives "a.htm?x=1&pageid=5".
        return url + (url.contains("?") ? "&" : "?") + "pageid=" + pageId;
    }

    /** The host part of a client:// component jump, or "" for other URLs. */
    public static String getSdkName(String url) {
        if (!HxURLIntent.isComponentJumpAction(url)) {
            return "";
        }
        // Cuts the scheme prefix, then ends the name at the first ? or /, whichever comes first:
        // after the scheme, "pay/home?x=1" and "pay?x=1" both give "pay".
        String rest = url.trim().substring(HxURLIntent.COMPONENT_SCHEME.length());
        int end = rest.length();
        int q = rest.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int slash = rest.indexOf('/');
        if (slash >= 0 && slash < end) {
            end = slash;
        }
        return rest.substring(0, end);
    }

    /**
     * Runs an amihexin://run/ command: a frame id opens that frame, a web or component URL opens it
     * in the browser frame. Returns false when the command is none of these, so the caller parses
     * the URI itself.
     */
    public static boolean handleRunScheme(String command, String title, Activity activity) {
        if (TextUtils.isEmpty(command)) {
            return false;
        }
        // Digits only means a frame id; a number too large for an int makes parseInt throw.
        if (TextUtils.isDigitsOnly(command)) {
            MiddlewareProxy.executorAction(new ActionRequest(1, Integer.parseInt(command)));
            return true;
        }
        if (HxURLIntent.isHttpHeader(command)) {
            jumpToUrl(command, title, 2804);
            return true;
        }
        return false;
    }
}

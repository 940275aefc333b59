/*
 * Runs requests passed to Request's executor. A BackEvent becomes a back key press on the current
 * UI manager, a FrameRequest becomes a FrameIntent sent to that manager, and any other request is
 * ignored. The frame to open is chosen in steps, each of which can override the one before.
 * install must run before requests arrive, and it leaves an executor that is already set in place.
 */
package unnamed;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.BackEvent;
import com.evtanix.optimize.FrameRequest;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RuntimeParam;

/**
 * Runs the older pages' FrameRequests (and BackEvents, as the back key) on the current UI manager: the frame (or the target page
 * inside it, when the frame table has that page; or the target frame that it names instead) is opened with the
 * request's parameter.
 */
public class FrameRequestExecutor implements Request.Executor {

    /** Registers the executor unless one is set already. */
    public static void install() {
        // Checking first keeps an executor set elsewhere from being replaced, and calling install
        // twice still registers only one.
        if (Request.getExecutor() == null) {
            Request.setExecutor(new FrameRequestExecutor());
        }
    }

    @Override
    public void execute(Request request) {
        if (request instanceof BackEvent) {
            UiManager manager = MiddlewareProxy.getUiManager();
            if (manager != null) {
                manager.onKeyDown(android.view.KeyEvent.KEYCODE_BACK);
            }
            return;
        }
        if (!(request instanceof FrameRequest)) {
            return;
        }
        FrameRequest frameRequest = (FrameRequest) request;
        int frameId = frameRequest.getFrameId();
        int target = frameRequest.getTargetPageId();
        EqMenuRoot root = HXUIManager.getResourceManager();
        // Example: frame 100 with target 205 opens 205 only when the resource table has frame 205;
        // a target of -1 or 0 keeps 100.
        if (target > 0 && root != null && root.hasFrame(target)) {
            frameId = target;
        }
        // A positive target frame id wins over both the frame id and the target page.
        if (frameRequest.getTargetFrameId() > 0) {
            frameId = frameRequest.getTargetFrameId();
        }
        // Nothing opens when the chosen id is zero or negative.
        if (frameId <= 0) {
            return;
        }
        FrameIntent intent = new FrameIntent(frameId);
        // Without a runtime parameter the intent carries no ParamStore.
        if (frameRequest.getRuntimeParam() != null) {
            intent.setParamStore(RuntimeParam.toStore(frameRequest.getRuntimeParam()));
        }
        UiManager manager = MiddlewareProxy.getUiManager();
        // The last frame page id is recorded only when a manager exists, just before navigating,
        // so it names the page being opened.
        if (manager != null) {
            ActionFactory.setLastFramePageId(frameId);
            manager.gotoPage(intent);
        }
    }
}

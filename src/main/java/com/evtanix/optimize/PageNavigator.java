/*
 * Cannot be made; its single static method builds a frame request, attaches the parameter and
 * hands it to RequestManager.
 */
package com.evtanix.optimize;

/** Opens a frame with a parameter for the page, as the older list pages go to their details. */
public final class PageNavigator {
    private PageNavigator() {
    }

    public static void gotoPage(int frameId, RequestParam param) {
        // Type 1 pushes the frame; the param is attached before the request is executed.
        FrameRequest request = new FrameRequest(1, frameId);
        request.setParam(param);
        RequestManager.executeRequest(request);
    }
}

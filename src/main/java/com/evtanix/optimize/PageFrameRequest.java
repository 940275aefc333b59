/*
 * Builds a frame request from a type and a frame id, with or without a request id carried on.
 */
package com.evtanix.optimize;

/** A jump to a frame (type 1 pushes it) with the older pages' flag argument (unused here): the HK market table's row opening 2264. */
public class PageFrameRequest extends FrameRequest {
    /** The Huafu menu pages' log-in detour that keeps the request id to go on with. */
    public PageFrameRequest(int type, int frameId, int requestId) {
        super(type, frameId, requestId);
    }

    public PageFrameRequest(int type, int frameId, byte flag) {
        super(type, frameId);
    }
}

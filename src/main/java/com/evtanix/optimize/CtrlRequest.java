/*
 * A frame request under another name: it passes type, frame id and target page id straight to
 * FrameRequest and adds no behaviour.
 */
package com.evtanix.optimize;

/**
 * Opens a page inside a frame (the HK first page's entries: frame 3180, pages 3181-3185): the
 * frame request with its target page, which opens as its own frame where the frame table has it.
 */
public class CtrlRequest extends FrameRequest {

    public CtrlRequest(int type, int frameId, int targetPageId) {
        super(type, frameId, targetPageId);
    }
}

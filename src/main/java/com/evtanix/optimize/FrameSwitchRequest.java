/*
 * Adds nothing to FrameRequest; it is built from a type and a frame id alone.
 */
package com.evtanix.optimize;

/** Switches to another frame (the HK cancel page's way back to the trade log-in, 2602). */
public class FrameSwitchRequest extends FrameRequest {

    public FrameSwitchRequest(int type, int frameId) {
        super(type, frameId);
    }
}

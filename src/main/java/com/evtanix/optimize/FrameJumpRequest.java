/*
 * Passes only the type and frame to FrameRequest; the flag and sub page given to the constructor
 * are not stored.
 */
package com.evtanix.optimize;

/** A jump to a frame (type 1 pushes it), with the older pages' two extra arguments (a flag and a sub page, unused here). */
public class FrameJumpRequest extends FrameRequest {
    public FrameJumpRequest(int type, int frameId, byte flag, int subPage) {
        super(type, frameId);
    }
}

package com.evtanix.optimize;

/** A page that takes the back press first while it is in front (the frame's back action, {@link FrameManager.TopFrame}). */
public interface BackActionListener extends ComponentPage {
}

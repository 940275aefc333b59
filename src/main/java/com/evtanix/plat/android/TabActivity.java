package com.evtanix.plat.android;

/** The activity that holds the bottom-bar tabs (Hexin). */
public interface TabActivity {
    /** Opens the message (channel) centre. */
    void openChannelCenter();
}

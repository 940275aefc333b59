package com.evtanix.optimize;

/** A page part that redraws itself when the app's theme changes. */
public interface NodeLifecycle {
    void notifyThemeChanged();
}

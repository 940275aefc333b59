/*
 * A singleton that holds one flag for the new-share apply form. Nothing in this class assigns the
 * private flag, so hasCapacity() returns its default, false.
 */
package com.evtanix.optimize;

/**
 * The new-share apply form's settings (xgsgnew.StockApplyView): whether the largest amount the funds
 * allow (the capacity) is known; the broker's settings give none in this build, so the form shows its
 * placeholder.
 */
public final class ApplyConfig {
    private static final ApplyConfig INSTANCE = new ApplyConfig();

    private boolean capacity;

    public static ApplyConfig getInstance() {
        return INSTANCE;
    }

    public boolean hasCapacity() {
        return capacity;
    }
}

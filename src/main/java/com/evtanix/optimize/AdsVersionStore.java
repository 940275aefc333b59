/*
 * A process-wide singleton that holds the version number of the last ad list read; volatile lets a
 * write on one thread be seen on the others.
 */
package com.evtanix.optimize;

/** The version of the last operations-ad list read (AdsYunYing). */
public final class AdsVersionStore {
    private static final AdsVersionStore INSTANCE = new AdsVersionStore();
    private volatile long version;

    public static AdsVersionStore getInstance() {
        return INSTANCE;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}

/*
 * Final fields hold a version number and key bytes. The array is kept and handed out as the same
 * instance, so a change made by one holder shows to all.
 */
package com.evtanix.lib.communication.handshake;

/** What a handshake offers (the client's version) or agreed (the server's version and session key). */
public class HandShakeModel {
    private final int version;
    private final byte[] key;

    public HandShakeModel(int version, byte[] key) {
        this.version = version;
        this.key = key;
    }

    public int getVersion() {
        return version;
    }

    public byte[] getKey() {
        return key;
    }
}

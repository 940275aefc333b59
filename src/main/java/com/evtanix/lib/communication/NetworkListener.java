/*
 * Two callbacks, one for a network coming up and one for it going down, each given a NetworkInfo.
 */
package com.evtanix.lib.communication;

import android.net.NetworkInfo;

/** Hears ConnectionReceiver's network changes. */
public interface NetworkListener {
    /** The network is up; info is null when the connectivity service is not there. */
    void onNetworkConnected(NetworkInfo info);

    void onNetworkDisconnected(NetworkInfo info);
}

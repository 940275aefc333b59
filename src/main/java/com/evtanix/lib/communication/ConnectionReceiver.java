/*
 * Relays connectivity broadcasts to registered listeners: each receive reads the active network
 * and calls onNetworkConnected when it is available and connected, otherwise
 * onNetworkDisconnected.
 */
package com.evtanix.lib.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import com.evtanix.lib.communication.NetworkListener;

public class ConnectionReceiver extends BroadcastReceiver {
    /**
     * Created on the first add, so null means no listener has ever been added.
     */
    private List<NetworkListener> listeners;

    public void addListener(NetworkListener listener) {
        if(listeners == null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void removeListener(NetworkListener listener) {
        if (listeners != null) {
            // Removing a listener that is not present changes nothing.
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the network is reported as connected with null info.
        if (connMgr == null) {
            if (listeners != null) {
                for (NetworkListener networkListener : listeners) {
                    networkListener.onNetworkConnected(null);
                }
            }
            return;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A null active network falls through to the disconnected branch, so listeners can receive
        // null info there too.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            //net connected
            if (listeners != null) {
                for (NetworkListener listener : listeners) {
                    listener.onNetworkConnected(networkInfo);
                }
            }
        } else {
            //net disconnect
            if (listeners != null) {
                for (NetworkListener listener : listeners) {
                    listener.onNetworkDisconnected(networkInfo);
                }
            }
        }
    }
}

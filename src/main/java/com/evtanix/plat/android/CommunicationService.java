/*
 * Keeps a static reference to the running service so other code can reach it without binding. It
 * also holds the connection state and stop flags that other code reads and writes through that
 * reference.
 */
package com.evtanix.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.Logger;

/**
 * The app's long-running communication service as the host activity and the application see it:
 * the instance while it runs, its connection state (1 connected, 2 connecting, 3 broken,
 * 4 no network) and the commands they send (4 log out, 5 stop). The connection itself is made by
 * the communication layer (com.evtanix.lib.communication).
 */
public class CommunicationService extends Service {
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_BROKEN = 3;
    public static final int STATE_NO_NETWORK = 4;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever the service
     * isn't alive.
     */
    private static volatile CommunicationService instance;
    /**
     * Starts as connecting until a caller reports a new state through setConnectState.
     */
    private volatile int connectState = STATE_CONNECTING;
    private volatile boolean stopRequested;
    private volatile boolean stopped;

    public static CommunicationService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can't be bound; other code reaches it only through
        // getInstance.
        return null;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int state) {
        this.connectState = state;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    /** 4: log the user out of the session, 5: stop the service. */
    public void sendCommand(int command) {
        Logger.info("CommunicationService", "command " + command);
        if (command == 5) {
            // The flag is set before stopSelf, so isStopRequested already reads true while the
            // service stops.
            stopRequested = true;
            stopSelf();
        }
    }

    public void requestPingRecord() {
        Logger.debug("CommunicationService", "ping record requested");
    }
}

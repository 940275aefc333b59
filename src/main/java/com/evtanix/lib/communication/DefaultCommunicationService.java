/*
 * Android Service that hands the "ConnectionService" RequestService, found through ServiceLocator
 * at construction, to bound clients through a local Binder. On each start command it disconnects
 * the session-type-0 connection unless both connection checks pass. It returns START_STICKY so the
 * system recreates the service after killing it. On destroy it resets that connection's state.
 */
package com.evtanix.lib.communication;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.Connection;
import unnamed.Logger4;
import unnamed.RequestService;
import unnamed.ServiceLocator;

public class DefaultCommunicationService extends Service {
    /**
     * Resolved once in the constructor; onStartCommand checks it for null.
     */
    private RequestService connectionService;

    /**
     * Hands out the service object directly, so it serves clients bound from the same process.
     */
    public static class ServiceBinder extends Binder {
        private RequestService service;

        public ServiceBinder(RequestService service) {
            this.service = service;
        }

        public RequestService getService() {
            return service;
        }
    }

    public DefaultCommunicationService() {
        connectionService = ServiceLocator.getService(RequestService.class, "ConnectionService");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(connectionService);
    }

    @Override
    public void onCreate() {
        Logger4.info("DefaultCommunicationService:onCreate()");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Session type 0 is the one HQConnectionConfig registers.
        Connection connection = connectionService.getConnectionManager(0);
        if (null != connection) {
            connection.resetState();
        }
    }

    /**
     * 连接状态不可用或未连接时, 断开连接
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger4.info("DefaultCommunicationService:onStartCommand()");
        if (null != connectionService) {
            Connection connection = connectionService.getConnectionManager(0);
            if (null != connection) {
                // Only when both isLegacyConnected and isConnected are true is the connection
                // kept; either one false leads to disconnect.
                if (!connection.isLegacyConnected()) {
                    connection.disconnect();
                } else if (!connection.isConnected()) {
                    connection.disconnect();
                }
            }
        }
        return START_STICKY;
    }
}

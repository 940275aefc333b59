/*
 * Configuration that pairs sessions of type 1 with PushConnectionManager, the manager class
 * returned here for the connection layer to create.
 */
package com.evtanix.lib.communication.connections.push;

import unnamed.Connection;
import unnamed.ConnectionConfig;

public class PushConnectionConfig extends ConnectionConfig {
    @Override
    public Class<? extends Connection> getConnectionManagerClass() {
        return PushConnectionManager.class;
    }

    @Override
    public int getSessionType() {
        return 1;
    }
}

/*
 * Connection config mapping session type 0 to HqConnectionManager, which ConnectionServiceImpl
 * instantiates by reflection.
 */
package com.evtanix.lib.communication.connections.hq;

import unnamed.Connection;
import unnamed.ConnectionConfig;

/**
 * @function 行情接口
 */
public class HQConnectionConfig extends ConnectionConfig {
    @Override
    public Class<? extends Connection> getConnectionManagerClass() {
        return HqConnectionManager.class;
    }

    @Override
    public int getSessionType() {
        return 0;
    }
}

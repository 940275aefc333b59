package com.evtanix.lib.communication.handshake;

/**
 * What a connection learned in its hand-shake with the server (Connection.getHandShakeModel).
 */
public class HandShakeModel {
}

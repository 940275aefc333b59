/*
 * Defines a Session type whose open, send, close and background-send calls all return at once
 * without acting, along with integer connection-type codes that start at -1 for an unknown type.
 */
package com.evtanix.plat.android.net;

import unnamed.Session;

/**
 * Http 会话，各方法均为空实现
 */
public class Http extends Session {
    /**
     * Connection type codes; nothing in this class reads them.
     */
    public static final int CONN_TYPE_UNKNOWN = -1;
    public static final int CONN_TYPE_WAP_CM_CU = 1;
    public static final int CONN_TYPE_WAP_CT = 2;
    public static final int CONN_TYPE_WAP_3G = 3;
    public static final int CONN_TYPE_HTTP = 4;

    public Http(int sessionType) {
        super(sessionType);
    }

    public void openSession(boolean multiFrames) {
    }

    @Override
    public void openSession() {
    }

    @Override
    public void send(byte[] src, boolean higherFrequency, int frameId, int pkgId) {
    }

    @Override
    public void closeSession() {
    }

    @Override
    public void backgroundSend(byte[] szBuffer) {
    }

}

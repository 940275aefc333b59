package com.evtanix.optimize;

/** The first key of a request text: reqtype=value. */
public enum RequestType {
    Reqtype("reqtype");

    public final String key;

    RequestType(String key) {
        this.key = key;
    }
}

/*
 * Adds no state: both constructors pass the type and buffer, and optionally a source array,
 * straight to BinaryDataReply.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.optimize.BinaryDataReply;

/** The middleware name of {@link BinaryDataReply}: one type, two names. */
public class StuffResourceStruct extends BinaryDataReply {
    public StuffResourceStruct(int type, byte[] buffer) {
        super(type, buffer);
    }

    public StuffResourceStruct(int type, byte[] buffer, byte[] source) {
        super(type, buffer, source);
    }
}

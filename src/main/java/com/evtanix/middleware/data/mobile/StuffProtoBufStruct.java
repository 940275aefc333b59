/*
 * Holds a protocol-buffer reply's raw body bytes and its proto id. Both are set once in the
 * constructor and are only read afterwards.
 */
package com.evtanix.middleware.data.mobile;

import com.evtanix.middleware.data.StuffBaseStruct;

/** A reply whose body is a protocol-buffer message (head-type flag 0x4000000). */
public class StuffProtoBufStruct extends StuffBaseStruct {
    private final byte[] data;
    private final int protoId;

    /**
     * The array is stored as given and not copied, so later writes to it show through getData.
     */
    public StuffProtoBufStruct(byte[] data, int protoId) {
        this.data = data;
        this.protoId = protoId;
    }

    public byte[] getData() {
        return data;
    }

    public int getProtoId() {
        return protoId;
    }
}

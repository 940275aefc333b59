/*
 * Carries a resource type with its byte payload and an optional source array. getBuffer and
 * getData return the same array, and getType reports the resource type, so callers that switch on
 * getType see it.
 */
package com.evtanix.optimize;

import com.evtanix.middleware.data.StuffBaseStruct;

/**
 * A reply carried as bytes (resources, files, config). The middleware name is
 * {@link com.evtanix.middleware.data.mobile.StuffResourceStruct}.
 */
public class BinaryDataReply extends StuffBaseStruct {
    protected int resourceType;
    protected byte[] buffer;
    protected byte[] source;

    public BinaryDataReply(int resourceType, byte[] buffer) {
        // The two-argument form leaves source null.
        this(resourceType, buffer, null);
    }

    public BinaryDataReply(int resourceType, byte[] buffer, byte[] source) {
        this.resourceType = resourceType;
        this.buffer = buffer;
        this.source = source;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public byte[] getData() {
        return buffer;
    }

    public byte[] getSource() {
        return source;
    }

    public int getResourceType() {
        return resourceType;
    }

    @Override
    public int getType() {
        return resourceType;
    }
}

/*
 * Thrown by InstanceRegistry when it can give no id, either because the receiver is null or
 * because the pool returns -1.
 */
package com.evtanix.optimize;

import com.evtanix.exception.QueueFullException;

/**
 * The older name of {@link QueueFullException}: no instance id could be given. A subclass, so
 * callers that catch either name catch what the id methods throw.
 */
public class InstanceIdException extends QueueFullException {
    public InstanceIdException(String message) {
        super(message);
    }
}

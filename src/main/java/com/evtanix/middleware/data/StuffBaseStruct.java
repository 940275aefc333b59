package com.evtanix.middleware.data;

import com.evtanix.optimize.DataMessage;

/**
 * A reply from the server under its middleware name. The same type as
 * {@link DataMessage}: pages that take {@code receive(StuffBaseStruct)} and pages that take
 * {@code receive(DataMessage)} get the same objects.
 */
public abstract class StuffBaseStruct extends DataMessage {
}

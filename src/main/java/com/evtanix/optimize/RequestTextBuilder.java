package com.evtanix.optimize;

/** The request-text builder RequestBuilder.create() hands out: put(ctrlId, value), then build(). */
public class RequestTextBuilder extends RequestBuilder2 {
}

package com.evtanix.optimize;

/** The request-text builder as RequestBuilder.a() hands it out: a(ctrlId, value), then a() for the text. */
public class RequestParamBuilder extends RequestTextBuilder {
}

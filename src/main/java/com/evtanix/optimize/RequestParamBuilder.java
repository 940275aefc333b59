package com.evtanix.optimize;

/** The request-text builder as RequestBuilder.createParamBuilder() hands it out: addParam(ctrlId, value), then build() for the text. */
public class RequestParamBuilder extends RequestTextBuilder {
}

package com.evtanix.znkflib;

/** Told when the customer-service agreement is answered; the app gives none of its own here. */
public interface IProtocolCallBack {
}

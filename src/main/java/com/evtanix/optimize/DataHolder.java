package com.evtanix.optimize;

/** The structured-fund buy/sell panel's (FjjjTransaction) data holder: the panel declares one and sets none. */
public class DataHolder {
}

package com.evtanix.optimize;

/** A task a trade page keeps for later; the buy/sell page only declares a field of this type. */
public class PendingTask {
}

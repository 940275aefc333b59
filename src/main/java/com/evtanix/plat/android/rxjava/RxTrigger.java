/*
 * One shared instance stands for every trigger, so emitting a signal allocates nothing.
 */
package com.evtanix.plat.android.rxjava;

/** The value of a signal that carries no data: its arrival is the message. */
public final class RxTrigger {

    public static final RxTrigger INSTANCE = new RxTrigger();

    private RxTrigger() {
    }
}

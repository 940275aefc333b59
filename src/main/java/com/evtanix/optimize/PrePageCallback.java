package com.evtanix.optimize;

/** The early-repurchase page (RePurChasePrePage) as its confirmation dialogs call it back. */
public interface PrePageCallback extends DialogClickNotifier {
}

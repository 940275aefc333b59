package com.evtanix.znkflib;

/** Told when the phone is shaken (to open customer service); the app gives none of its own here. */
public interface IRockListener {
}

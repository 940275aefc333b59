package com.evtanix.znkflib;

/** Told when the shake-to-open switch changes; the app gives none of its own here. */
public interface IRockStatusListener {
}

package com.evtanix.input.keyboard;

import unnamed.IKeyBinder;

/** The binder of a key that has none: it does nothing. */
public final class DefaultEmptyKeyBinder implements IKeyBinder {
}

package com.evtanix.blade;

public final class R {
    private R() {
    }
}

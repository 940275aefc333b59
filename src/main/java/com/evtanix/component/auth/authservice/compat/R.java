package com.evtanix.component.auth.authservice.compat;

public final class R {
    private R() {
    }
}

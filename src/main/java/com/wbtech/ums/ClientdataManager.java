/*
 * Both values are read on each call, so a later change to UmsSettings.identifier is reported at
 * once. The mobile number is always empty.
 */
package com.wbtech.ums;

import unnamed.UmsSettings;

/** Who the analytics records are about: the user id UmsConfig was given, and a mobile number. */
public final class ClientdataManager {
    private ClientdataManager() {
    }

    /** No file gives the SDK the user's mobile number: none. */
    public static String getMobileNum() {
        return "";
    }

    public static String getAccount() {
        return UmsSettings.identifier;
    }
}

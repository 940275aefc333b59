/*
 * One shared instance; jump passes the SDK name and a new empty Bundle to the JsBridge singleton's
 * openSdk.
 */
package com.evtanix.optimize;

import android.os.Bundle;

import unnamed.JsBridge;

/** Opens a partner SDK's page by its name (the open-account SDK): through the web bridge's SDK opener. */
public class SdkJumpManager {
    private static final SdkJumpManager INSTANCE = new SdkJumpManager();

    public static SdkJumpManager getInstance() {
        return INSTANCE;
    }

    public void jump(String sdkName) {
        JsBridge.getInstance().openSdk(sdkName, new Bundle());
    }
}

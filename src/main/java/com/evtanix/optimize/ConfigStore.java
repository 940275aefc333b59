/*
 * Singleton that stores nothing itself: every read goes straight to FunctionManager, so a changed
 * setting shows on the next call.
 */
package com.evtanix.optimize;

import unnamed.FunctionManager;

/** The broker's function switches (RequestManager.getConfigStore()), read from FunctionManager's settings. */
public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public int getFunctionValue(String key, int defaultValue) {
        return FunctionManager.getInstance().getFunctionValue(key, defaultValue);
    }
}

package com.evtanix.optimize;

import unnamed.LogoutHelper;

/** The trade session's data as the older pages reach it: j() drops it when the user leaves trading. */
public class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    public static DataManager a() {
        return INSTANCE;
    }

    public void j() {
        LogoutHelper.performLogout();
    }
}

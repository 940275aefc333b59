package com.evtanix.optimize;

/** The trade account logged in now, as the older pages read it: its user id (the account). */
public class AccountInfo2 {
    public final String userId;

    public AccountInfo2(String userId) {
        this.userId = userId;
    }
}

package com.evtanix.optimize;

import unnamed.AccountInfo;

/** A trade account as the older pages name it (the margin pages keep the credit account in one). */
public class AccountInfo2 extends AccountInfo {
    public AccountInfo2(String account) {
        super(account);
    }
}

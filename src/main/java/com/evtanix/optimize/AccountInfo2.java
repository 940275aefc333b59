/*
 * The imported unnamed.AccountInfo shadows this package's own AccountInfo, so it is the
 * superclass. The constructor passes the account string up and copies it into all three public
 * fields, so userId, capitalAccount and accountId are always equal.
 */
package com.evtanix.optimize;

import unnamed.AccountInfo;

/** A trade account as the older pages name it (the margin pages keep the credit account in one). */
public class AccountInfo2 extends AccountInfo {
    /** The account's user id (the account), as the new-share pages read it. */
    public final String userId;
    /** The capital account (the trade account), as the cash products' reserve fills it in. */
    public final String capitalAccount;
    /** The account, as the margin pre-set orders name their file by it. */
    public final String accountId;

    public AccountInfo2(String account) {
        super(account);
        this.userId = account;
        this.capitalAccount = account;
        this.accountId = account;
    }
}

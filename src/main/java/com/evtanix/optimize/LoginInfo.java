/*
 * Immutable value of three strings set once by the constructor. SIGNED and UNSIGNED give the two
 * sign-state values, but the constructor does not check that signState is one of them.
 */
package com.evtanix.optimize;

/** The XiNan data service's log-in: the fund account, its branch and the state of its 金点子 sign-up. */
public class LoginInfo {
    public static final String SIGNED = "1";
    public static final String UNSIGNED = "0";

    private final String account;
    private final String branch;
    private final String signState;

    public LoginInfo(String account, String branch, String signState) {
        this.account = account;
        this.branch = branch;
        this.signState = signState;
    }

    public String getAccount() {
        return account;
    }

    public String getBranch() {
        return branch;
    }

    public String getSignState() {
        return signState;
    }
}

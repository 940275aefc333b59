/*
 * A plain holder of three public fields, all null after construction and set directly through
 * those fields.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.zheshang.UserCenterForZheshang;

/** The user the Zheshang user centre shows (its 2601/20281 reply): name, phone and fund account. */
public class UserInfo {
    public String userName;
    public String phone;
    public String account;

    public UserInfo(UserCenterForZheshang page) {
    }
}

/*
 * Moves the Zheshang user centre's update onto the main looper: any code other than 0 is ignored,
 * and the cast throws if obj is not a UserInfo.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.zheshang.UserCenterForZheshang;

/** The Zheshang user centre's main-thread work: 0 shows the user (obj, a {@link UserInfo}). */
public class UserInfoHandler extends Handler {
    private final UserCenterForZheshang page;

    public UserInfoHandler(UserCenterForZheshang page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            page.updateUserInfo((UserInfo) msg.obj);
        }
    }
}

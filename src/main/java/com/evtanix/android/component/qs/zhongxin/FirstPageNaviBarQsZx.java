/*
 * Customizes the home navigation bar. After the base background change it swaps in the light
 * avatar. On an avatar tap, temporary users go to login with false, and other users go to login
 * with true only when the jump function switch equals 10000.
 */
package com.evtanix.android.component.qs.zhongxin;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.FirstPageNaviBarQs;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

/**
 * 首页导航栏：使用浅色头像，并根据登录状态处理头像点击跳转
 */
public class FirstPageNaviBarQsZx extends FirstPageNaviBarQs {
    public FirstPageNaviBarQsZx(Context context) {
        super(context);
    }

    public FirstPageNaviBarQsZx(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FirstPageNaviBarQsZx(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void changeBackground() {
        super.changeBackground();
        // This runs after super, so the light avatar replaces whatever image the base class set.
        avatarView.setImageResource(R.drawable.navi_bar_avatar_light);
    }

    @Override
    public void gotoZone() {
        // 临时用户直接去登录，否则由功能开关决定是否跳转
        if (MiddlewareProxy.isUserInfoTemp() || HexinApplication.getInstance().isTempLogin()) {
            gotoLoginWithCode(false);
            return;
        }
        // The switch defaults to 0 when unset, so a non-temporary user's tap then does nothing.
        if (MiddlewareProxy.getFunctionManager().getFunctionValue("hangqing_account_can_jump_browser", 0) == 10000) {
            gotoLoginWithCode(true);
        }
    }
}

/*
 * Calls k on the given yt3 twice, with the same first two strings and false as the last argument,
 * pairing file_manager with FileManagerActivity and hq_login with LoginAndRegisterActivity, each
 * wrapped in lt3.
 */
package unnamed;

import com.evtanix.plat.android.FileManagerActivity;
import com.evtanix.plat.android.LoginAndRegisterActivity;

public class InnerActivityRouteRegistrar implements qt3 {

    @Override
    public void a(yt3 handler) {
        // 注册文件管理页
        handler.k("client",
                "inner.activity.router",
                "file_manager",
                new lt3(FileManagerActivity.class),
                false
        );
        // 注册登录页面
        handler.k("client",
                "inner.activity.router",
                "hq_login",
                new lt3(LoginAndRegisterActivity.class),
                false
        );
    }
}

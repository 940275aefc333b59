/*
 * Holds page-router requests until the user has logged in, when the request's loginType calls for
 * it. intercept reads loginType and asks requiresLogin, then either continues at once or registers
 * a one-shot login listener and starts login. The listener removes itself on whatever outcome
 * arrives, then continues or interrupts the request.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class LoginUriInterceptor implements UriInterceptor {
    private static final String TAG = "UriInterceptor";

    /**
     * True only for a non-empty type that matches one of the four listed values while LoginService
     * reports no login. An empty type returns before the service is looked up.
     */
    private boolean requiresLogin(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            return false;
        }

        LoginService loginService = ServiceRouter.getService(LoginService.class);
        boolean needLogin = !loginService.isLogin()
                && ("jiaoyi".equals(loginType) || "openfund".equals(loginType)
                || "rzrq".equals(loginType) || "hangqing".equals(loginType));
        return needLogin;
    }

    @Override
    public void intercept(@NonNull UriRequest request, @NonNull InterceptorCallback callback) {
        LogUtils.info("UriInterceptor", "page router intercept by HXLoginUriInterceptor");
        String loginType = request.getString("loginType", "");
        if (requiresLogin(loginType)) {
            final LoginService loginService = ServiceRouter.getService(LoginService.class);
            // Each outcome ends the request exactly once with its own result: success continues,
            // cancel interrupts with -100, error with -101 and failure with -102.
            loginService.addOnLoginStatusListener(new OnLoginStatusListener() {
                @Override
                public void onLoginSuccess() {
                    loginService.removeOnLoginStatusListener(this);
                    callback.onContinue();
                }

                @Override
                public void onLoginFailed() {
                    loginService.removeOnLoginStatusListener(this);
                    callback.onInterrupt(-102);
                }

                @Override
                public void onLoginError(@NonNull String errorMsg) {
                    loginService.removeOnLoginStatusListener(this);
                    callback.onInterrupt(-101);
                }

                @Override
                public void onCancel() {
                    loginService.removeOnLoginStatusListener(this);
                    callback.onInterrupt(-100);
                }
            });
            // Login starts only after the listener is in place, so a result reported while
            // startLogin runs is still received.
            loginService.startLogin(request.getContext());
        } else {
            callback.onContinue();
        }
    }
}

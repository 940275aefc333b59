/*
 * Picks and caches one login implementation per operator, then forwards pre-request and login
 * calls to it. Both public entry points first store their callback in one shared proxy, and only
 * then get the implementation through the cache. Because of that order, an implementation built
 * earlier still reports to whichever callback was registered last. close reaches only the instance
 * cached at the time of the call.
 */
package com.evtanix.loginAuth.auth

import com.evtanix.loginAuth.LoginAuthCallback
import com.evtanix.loginAuth.PreRequestCallback
import com.evtanix.loginAuth.auth.callback.CallbackProxy
import com.evtanix.loginAuth.auth.login.AbsLoginAuth
import com.evtanix.loginAuth.auth.login.ChinaMobileLoginAuth
import com.evtanix.loginAuth.auth.login.ILoginAuth
import com.evtanix.loginAuth.auth.login.NoneLoginAuth
import com.evtanix.loginAuth.util.OperatorType
import com.evtanix.loginAuth.util.operatorType

/**
 * 号码认证Helper类
 * - 预请求手机号码信息
 * - 执行手机号验证
 */
class PhoneAuthHelper {

    // 回调集合
    private var mCallbackProxy = CallbackProxy()

    // 上一次创建的登录运营商实例
    private var mLastOperatorType: OperatorType = OperatorType.NONE_OPERATOR

    // 登录授权具体实现
    private var mLoginAuthCache: ILoginAuth? = null

    /**
     * 创建回调集合
     */
    private fun createCallback(
        callback: LoginAuthCallback? = null,
        preRequestCallback: PreRequestCallback? = null
    ): CallbackProxy {

        // A null argument keeps the login callback already stored, so a pre-request call leaves an
        // earlier doAuth callback in place.
        if (callback != null) {
            mCallbackProxy.mLoginAuthCallback = callback
        }

        if (preRequestCallback != null) {
            mCallbackProxy.mPreRequestCallback = preRequestCallback
        }

        // This is always the same proxy object, never a new one, so a cached implementation keeps
        // receiving updated callbacks.
        return mCallbackProxy
    }

    /**
     * 创建登录认证实例
     */
    private fun createPhoneLoginAuth(
        operatorType: OperatorType, callbackProxy: CallbackProxy
    ): ILoginAuth {

        // An instance is reused only when the operator matches the last one. A different operator
        // builds a new instance that replaces the cached one.
        if (mLastOperatorType == operatorType && mLoginAuthCache != null) {
            return mLoginAuthCache!!
        }

        // As an expression without else, this when must cover every OperatorType value.
        // NONE_OPERATOR is the only one mapped to NoneLoginAuth.
        val loginAuth: AbsLoginAuth = when (operatorType) {
            OperatorType.CHINA_MOBILE_OPERATOR -> ChinaMobileLoginAuth(callbackProxy)
            OperatorType.CHINA_UNICOM_OPERATOR -> ChinaMobileLoginAuth(callbackProxy)
            OperatorType.CHINA_TELECOMMUNICATIONS_OPERATOR -> ChinaMobileLoginAuth(callbackProxy)
            OperatorType.NONE_OPERATOR -> NoneLoginAuth(callbackProxy)
        }

        // For example, after a first call with CHINA_MOBILE_OPERATOR, a second call with that
        // operator returns this same instance.
        mLastOperatorType = operatorType
        mLoginAuthCache = loginAuth

        return loginAuth
    }

    /**
     * 一键登录 or 免密认证
     * @param operatorType 运营商
     * @param loginAuthCallback 认证回调
     */
    fun doAuth(
        operatorType: OperatorType = operatorType(),
        loginAuthCallback: LoginAuthCallback
    ) {
        // 登录免密认证
        createPhoneLoginAuth(
            operatorType, createCallback(loginAuthCallback)
        ).login()
    }

    /**
     * 发起手机号码预请求
     * @param operatorType 运营商
     * @param preRequestCallback 预请求回调
     */
    fun preRequestPhoneInfo(
        operatorType: OperatorType = operatorType(),
        preRequestCallback: PreRequestCallback
    ) {
        // 预请求手机号码
        createPhoneLoginAuth(
            operatorType, createCallback(preRequestCallback = preRequestCallback)
        ).preRequestPhoneInfo()

    }

    /**
     * 关闭资源
     */
    fun close() {
        // Does nothing until doAuth or preRequestPhoneInfo has created an instance, because the
        // cache starts as null.
        mLoginAuthCache?.close()
    }

}

/*
 * Runs one-key login through the China Mobile SDK in two steps: preRequestPhoneInfo prefetches
 * phone info, then login requests a token using a themed auth page. Both SDK calls share
 * mListener, which sends each reply to dealTokenResult by its request code. The prefetch result is
 * stored in DataManager.canUseAuth and passed to onResult, so login only continues after a
 * successful prefetch. A login reply ends in onAuthComplete with the token, in onAuthFailed, or in
 * no callback, and the auth activity is then closed.
 */
package com.evtanix.loginAuth.auth.login

import com.cmic.sso.sdk.AuthThemeConfig
import com.cmic.sso.sdk.auth.AuthnHelper
import com.cmic.sso.sdk.auth.TokenListener
import com.evtanix.loginAuth.PhoneAuth
import com.evtanix.loginAuth.auth.callback.CallbackProxy
import com.evtanix.loginAuth.bean.AppId
import com.evtanix.loginAuth.data.DataManager
import com.evtanix.loginAuth.ui.adapter.ChinaMobileAuthPage
import com.evtanix.loginAuth.util.getJsonBooleanInfoByField
import com.evtanix.loginAuth.util.getJsonIntInfoByField
import com.evtanix.loginAuth.util.getJsonStrInfoByField
import com.evtanix.loginAuth.util.hasSomeStringFiledInJson
import com.evtanix.loginAuth.util.LogUtil
import com.evtanix.loginAuth.util.OperatorType
import org.json.JSONObject

class ChinaMobileLoginAuth(callBackProxy: CallbackProxy) :
    AbsLoginAuth(callBackProxy) {

    private val mAuthHelper: AuthnHelper = AuthnHelper.getInstance(DataManager.context)

    /**
     * Credentials come from DataManager for the China Mobile operator type and are used by both
     * SDK requests.
     */
    private val appId: AppId = DataManager.getAppIdByOperatorType(OperatorType.CHINA_MOBILE_OPERATOR)

    init {

        LogUtil.d("ChinaMobileLoginAuth -> $appId")
    }


    override fun preRequestPhoneInfo() {

        LogUtil.d("preRequestPhoneInfo")

        mAuthHelper.getPhoneInfo(
            appId.appId,
            appId.appKey, mListener,
            CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE
        )
    }

    override fun login() {

        LogUtil.d("login -> ${DataManager.canUseAuth}")

        // This gate is false until a prefetch reply sets canUseAuth, so calling login before
        // preRequestPhoneInfo completes fails here.
        if (!DataManager.canUseAuth) {

            callBackProxy.onAuthFailed(
                "当前无法使用一键登录",
                "移动 SDK 预取号未通过"
            )
            return
        }

        // The theme is rebuilt from PhoneAuth.authPage on every login, so changes to that page
        // apply to the next attempt.
        mAuthHelper.setAuthThemeConfig(createAuthPage())

        mAuthHelper
            .loginAuth(
                appId.appId,
                appId.appKey,
                mListener,
                CMCC_SDK_REQUEST_LOGIN_AUTH_CODE
            )
    }

    override fun close() {

        mAuthHelper.quitAuthActivity()
    }

    private fun createAuthPage(): AuthThemeConfig {

        return ChinaMobileAuthPage()
            .authPathConvert(PhoneAuth.authPage)
    }


    private fun dealTokenResult(sdkRequestCode: Int, jsonObject: JSONObject) {

        // Replies with any other request code are only logged.
        when (sdkRequestCode) {

            /*预获取SIM卡信息返回*/
            CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE -> {

                parseRreRequest(jsonObject)
            }

            /*一键登录请求结果返回*/
            CMCC_SDK_REQUEST_LOGIN_AUTH_CODE -> {

                parseToken(jsonObject)

                // The SDK auth activity is quit after every login reply, whether the result was
                // success, failure or silent.
                close()
            }
        }

        LogUtil.d("dealTokenResult sdkRequestCode -> ${sdkRequestCode}")
        LogUtil.d("dealTokenResult jsonObject -> $jsonObject")
    }

    /**
     * @see AuthnHelper.getPhoneInfo
     */
    private fun parseRreRequest(jsonObject: JSONObject) {

        LogUtil.d("parseRreRequest -> ${jsonObject}")

        // The availability flag is read from the reply's "desc" field.
        val canUse = getJsonBooleanInfoByField(jsonObject, "desc")
        // canUseAuth changes before callers hear the result, so a login started from the
        // callback sees it.
        DataManager.canUseAuth = canUse
        callBackProxy.onResult(canUse)

        LogUtil.d("parseRreRequest -> ${DataManager.canUseAuth}")
    }

    /**
     * @see AuthnHelper.loginAuth
     */
    private fun parseToken(jsonObject: JSONObject) {

        LogUtil.d("parseToken -> ${jsonObject}")

        // The token check comes first, so any reply that carries a token counts as success
        // whatever its resultCode.
        when {

            /*登录鉴权成功*/
            hasSomeStringFiledInJson(jsonObject, "token") -> {

                val token = getJsonStrInfoByField(jsonObject, "token")

                callBackProxy.onAuthComplete(token)
            }

            /*登录鉴权失败*/
            getJsonIntInfoByField(jsonObject, "resultCode") == 200020 -> {

                // For this resultCode no callback fires, so callers hear neither completion nor
                // failure.
                return
            }

            else -> {

                // The failure detail joins the SDK's resultDesc and resultCode, for example "...
                // -> desc - 103000".
                callBackProxy.onAuthFailed(
                    "一键登录失败",
                    "移动 SDK 原始出错信息为 -> " +
                            getJsonStrInfoByField(jsonObject, "resultDesc") + " - " +
                            getJsonIntInfoByField(jsonObject, "resultCode")
                )
            }
        }
    }

    /**
     * Every reply from the SDK to both requests passes through this listener.
     */
    private val mListener = object : TokenListener {

        override fun onGetTokenComplete(code: Int, jsonObject: JSONObject) {

            dealTokenResult(code, jsonObject)
        }
    }
}

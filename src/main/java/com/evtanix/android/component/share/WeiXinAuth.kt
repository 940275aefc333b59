/*
 * Runs a WeChat authorization request and turns its JSON result into a WeiXinUserInfo for the
 * caller. startWeiXinAuth sets a fixed scope and state on a WeiXinRequest and starts it under the
 * "wx_send_auth" action with callbacks enabled. Its string callback is bound through ShareHelper.
 * On success the string goes through parseUserJson and reaches AuthCallback with code 921; on
 * failure the error code picks between the fail and cancel methods.
 */
package com.evtanix.android.component.share

import com.evtanix.plat.android.HexinApplication
import org.json.JSONException
import org.json.JSONObject
import unnamed.AuthStringCallback
import unnamed.ShareHelper
import unnamed.ThirdPartyManager
import unnamed.WeiXinRequest
import unnamed.WeiXinUserInfo

/**
 * WeiXinAuth 微信授权工具类
 * */
object WeiXinAuth {
    private const val TAG = "hk"

    private const val ACCESS_TOKEN = "access_token"
    private const val EXPIRES_IN = "expires_in"
    /**
     * Keys that parseUserJson reads from the user-info JSON.
     */
    private const val OPEN_ID = "openid"
    private const val NICK_NAME = "nickname"
    private const val SEX = "sex"
    private const val CITY = "city"
    private const val HEADIMGURL = "headimgurl"
    private const val UNIONID = "unionid"
    private const val PROVINCE = "province"
    private const val COUNTRY = "country"

    /**
     * Scope and state set on every request that startWeiXinAuth makes.
     */
    private const val WX_SCOPE = "snsapi_userinfo"
    private const val WX_STATE = "hexin_security_weixin_auth"

    /**
     * parseUserJson json数据解析操作
     * */
    private fun parseUserJson(userJsonString: String?): WeiXinUserInfo? {
        // Returns null for null input, for invalid JSON (the JSONException is printed and
        // swallowed), and for a missing or JSON-null openid; other missing fields become empty
        // strings through optString.
        if (userJsonString != null) {
            try {
                val jsonObject = JSONObject(userJsonString)
                if (!jsonObject.isNull(OPEN_ID)) {
                    val info = WeiXinUserInfo()
                    info.nickName = jsonObject.optString(NICK_NAME)
                    info.sex = jsonObject.optString(SEX)
                    info.headImgUrl = jsonObject.optString(HEADIMGURL)
                    info.openId = jsonObject.optString(OPEN_ID)
                    info.type = 3
                    info.city = jsonObject.optString(CITY)
                    info.province = jsonObject.optString(PROVINCE)
                    info.country = jsonObject.optString(COUNTRY)
                    info.unionId = jsonObject.optString(UNIONID)
                    return info
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * startWeiXinAuth 开启微信授权流程
     * */
    fun startWeiXinAuth(callBack: AuthCallback?) {
        val application = HexinApplication.getInstance()
        // Without a callback or an application instance the request is never started and nothing
        // is reported.
        if (callBack == null || application == null) {
            return
        }
        val weiXinRequest = WeiXinRequest()
        weiXinRequest.setScope(WX_SCOPE)
        weiXinRequest.setState(WX_STATE)
        weiXinRequest.start {
            //发送登录请求给微信客户端
            action("wx_send_auth")
            needCallback(true)
            ShareHelper.bindCallback(this, object : AuthStringCallback() {
                override fun onSucceed(string: String) {
                    // Released before the caller is notified; a null from parseUserJson is still
                    // passed on as obj.
                    ThirdPartyManager.getInstance().release()
                    // 微信授权登录成功后，解析用户信息
                    callBack.onThirdSDKRequestSuccess(
                        921,
                        parseUserJson(string)
                    )
                }

                override fun onFailed(errorCode: Int, message: String) {
                    super.onFailed(errorCode, message)
                    // Code 3 maps to onThirdSDKRequestFail with 922, and code 2 to
                    // onThirdSDKRequestCancel with 925; any other code reaches no AuthCallback
                    // method.
                    if (errorCode == 3) {
                        callBack.onThirdSDKRequestFail(
                            922,
                            message
                        )
                    } else if (errorCode == 2) {
                        callBack.onThirdSDKRequestCancel(925)
                    }
                }
            })
        }
    }

    interface AuthCallback {
        fun onThirdSDKRequestSuccess(responseCode: Int, obj: Any?)

        fun onThirdSDKRequestFail(responseCode: Int, msg: String?)

        fun onThirdSDKRequestCancel(responseCode: Int)
    }

}

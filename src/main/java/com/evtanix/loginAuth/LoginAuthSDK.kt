package com.evtanix.loginAuth

import android.content.Context

import com.evtanix.loginAuth.data.LoginAuthParam
import com.evtanix.loginAuth.util.LogUtil

object LoginAuthSDK {

    /**
     * 初始化sdk
     * @param context ApplicationContext
     * @param appIds 运营商对应appid
     */
    fun init(context: Context, appIds: LoginAuthParam) {
        // The application context is passed on so the SDK never holds an Activity that could be
        // leaked.
        LoginAuthClient.init(context.applicationContext, appIds)
    }

    /**
     * sdk内部日志开关
     * @param isOpen true:开启日志输出, false:关闭日志输出
     */
    fun openLog(isOpen: Boolean) {
        // Sets a shared flag, so the switch affects logging across the whole SDK.
        LogUtil.isLoggable = isOpen
    }

}

/*
 * Process-wide holder of the context and login parameters; getAppIdByOperatorType passes the
 * operator's numeric type to the stored parameters to pick the app id.
 */
package com.evtanix.loginAuth.data

import android.content.Context
import com.evtanix.loginAuth.bean.AppId
import com.evtanix.loginAuth.util.OperatorType

/**
 * app 一键登录支持信息类
 */
object DataManager {

    internal lateinit var context: Context

    private lateinit var authParam: LoginAuthParam

    //当前机型是否支持一键登录
    var canUseAuth = false

    /**
     * Must run before getAppIdByOperatorType, otherwise reading the lateinit authParam throws.
     */
    fun create(context: Context, authParam: LoginAuthParam) {
        this.context = context
        this.authParam = authParam
    }

    fun getAppIdByOperatorType(operatorType: OperatorType): AppId {
        return authParam.getAppIdByOperatorType(operatorType.operatorType)
    }
}

/*
 * Looks up an operator's app id and key by its integer flag. An unknown flag gives an AppId with
 * both fields empty instead of null, so callers must check the content, not test for null.
 */
package com.evtanix.loginAuth.data

import com.evtanix.loginAuth.bean.AppId

/**
 * The app id and key the app holds for each operator, by operator flag (config TYPE_SIM_PROVIDE_DATA_*).
 */
class LoginAuthParam(private val appIds: Map<Int, AppId>) {

    fun getAppIdByOperatorType(operatorType: Int): AppId {
        return appIds[operatorType] ?: AppId("", "")
    }
}

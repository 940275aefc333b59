/*
 * Both functions read one key from the network info that AuthnHelper returns for
 * DataManager.context.
 */
package com.evtanix.loginAuth.util

import android.content.Context
import com.cmic.sso.sdk.auth.AuthnHelper
import com.evtanix.loginAuth.data.DataManager

const val NETWORK_TYPE = "networkType"
const val OPERATOR_TYPE = "operatorType"

/**
 * 获取网络制式
 */
fun networkType(): Int {
    DataManager.context.apply {
        return AuthnHelper.getInstance(this).getNetworkType(this).getInt(NETWORK_TYPE)
    }
}

fun operatorType(): OperatorType {

    DataManager.context.apply {
        // The value is compared with strings, so only "1", "2" or "3" as strings select a carrier;
        // anything else gives NONE_OPERATOR.
        return when (AuthnHelper.getInstance(this).getNetworkType(this).get(OPERATOR_TYPE)) {
            "1" -> OperatorType.CHINA_MOBILE_OPERATOR
            "2" -> OperatorType.CHINA_UNICOM_OPERATOR
            "3" -> OperatorType.CHINA_TELECOMMUNICATIONS_OPERATOR
            else -> OperatorType.NONE_OPERATOR
        }
    }
}

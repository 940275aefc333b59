/*
 * Pairs each operator with its integer flag from config, which is the key LoginAuthParam looks app
 * ids up by. NONE_OPERATOR carries the NONE flag.
 */
package com.evtanix.loginAuth.util

import com.evtanix.loginAuth.config.TYPE_SIM_PROVIDE_DATA_CM
import com.evtanix.loginAuth.config.TYPE_SIM_PROVIDE_DATA_CT
import com.evtanix.loginAuth.config.TYPE_SIM_PROVIDE_DATA_CU
import com.evtanix.loginAuth.config.TYPE_SIM_PROVIDE_DATA_NONE

/** The SIM's operator, with its flag (config TYPE_SIM_PROVIDE_DATA_*). */
enum class OperatorType(val operatorType: Int) {
    CHINA_MOBILE_OPERATOR(TYPE_SIM_PROVIDE_DATA_CM),
    CHINA_UNICOM_OPERATOR(TYPE_SIM_PROVIDE_DATA_CU),
    CHINA_TELECOMMUNICATIONS_OPERATOR(TYPE_SIM_PROVIDE_DATA_CT),
    NONE_OPERATOR(TYPE_SIM_PROVIDE_DATA_NONE)
}

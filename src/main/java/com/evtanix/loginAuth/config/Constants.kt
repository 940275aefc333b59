/*
 * Integer flags marking which network operator supplied the SIM data; zero marks the none case.
 */
package com.evtanix.loginAuth.config

/**
 * 网络运营商标记值
 */

const val TYPE_SIM_PROVIDE_DATA_NONE = 0
const val TYPE_SIM_PROVIDE_DATA_CU = 1
const val TYPE_SIM_PROVIDE_DATA_CM = 2
const val TYPE_SIM_PROVIDE_DATA_CT = 3

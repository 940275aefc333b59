/*
 * Holds the privacy agreement text with two clause title/link pairs and optional text styling,
 * plus placeholder markers and a default sentence built around the first marker.
 */
package com.evtanix.loginAuth.bean

data class Privacy(
    val privacy: String,
    val clause1: String,
    val clauseUrl1: String,
    val clause2: String,
    val clauseUrl2: String,
    //是否设置了文字样式
    val hasSetTextStyle: Boolean = false,
    val privacyTextSize: Int = 12,
    val clauseBaseColor: Int = 0,
    val clauseColor: Int = 0,
    val isPrivacyTextGravityCenter: Boolean = false
)

const val PLACEHOLDER = "\$\$运营商条款\$\$"
const val PLACEHOLDER2 = "\$\$《运营商条款》\$\$"

const val DEFAULT_PRIVACY = "登录即同意${PLACEHOLDER}并使用本机号码登录"

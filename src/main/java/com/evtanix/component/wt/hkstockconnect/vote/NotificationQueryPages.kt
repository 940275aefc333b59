/*
 * Two notice pages that differ only in the HKMarket they hand to the shared base page. Everything
 * else, namely the range, the columns and the view model, comes from BaseNotificationQueryPage.
 */
package com.evtanix.component.wt.hkstockconnect.vote

import com.evtanix.component.wt.hkstockconnect.datasource.HKMarket
import dagger.hilt.android.AndroidEntryPoint

/** 沪港通投票公告: the Shanghai connect's vote notices (3353/21618). */
@AndroidEntryPoint
class HGTNotificationQueryPage : Hilt_HGTNotificationQueryPage() {
    override val hkMarket = HKMarket.HGT
}

/** 深港通投票公告: the Shenzhen connect's vote notices (3354/21618). */
@AndroidEntryPoint
class SGTNotificationQueryPage : Hilt_SGTNotificationQueryPage() {
    override val hkMarket = HKMarket.SGT
}

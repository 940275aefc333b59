package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * 港股通-港股通提现
 */
@AggregatedDeps(components = "com.evtanix.blade.android.components.HXPageComponent", modules = "com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel_HiltModules.KeyModule")
public class HKWithdrawalsComponent {
}

package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * 港股通交易页面
 */
@AggregatedDeps(components = "com.evtanix.blade.android.components.HXPageComponent", entryPoints = "com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionBuyPage_GeneratedInjector")
public class HKTransactionBuyPageComponent {
}

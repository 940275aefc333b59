package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * 历史成交查询页面的蓝刃配置.
 */

@AggregatedDeps(
        components = "com.evtanix.blade.android.components.HXPageComponent",
        modules = "com.evtanix.component.wt.hkstockconnect.query.HistoryDealQueryViewModel_HiltModules.KeyModule"
)
public class HistoryDealQueryConfig {
}

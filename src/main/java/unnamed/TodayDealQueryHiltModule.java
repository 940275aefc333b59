package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * 模块：com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryViewModel_HiltModules.KeyModule
 */
@AggregatedDeps(
    components = "com.evtanix.blade.android.components.HXPageComponent",
    modules = "com.evtanix.component.wt.hkstockconnect.query.TodayDealQueryViewModel_HiltModules.KeyModule"
)
public class TodayDealQueryHiltModule {}

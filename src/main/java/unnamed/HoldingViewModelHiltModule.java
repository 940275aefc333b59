package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * 模块：com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel_HiltModules.BindsModule
 */
@AggregatedDeps(
    components = "com.evtanix.blade.android.components.HXViewModelComponent",
    modules = "com.evtanix.component.wt.hkstockconnect.holding.HoldingViewModel_HiltModules.BindsModule"
)
public class HoldingViewModelHiltModule {}

/*
 * An empty class whose annotation links one bindings module to one component through Hilt's
 * aggregated dependencies.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "com.evtanix.blade.android.components.HXViewModelComponent",
    modules = "com.evtanix.component.wt.hkstockconnect.withdrawals.HKWithdraslViewModel_HiltModules.BindsModule"
)
public class HKWithdrawalViewModelHiltModule {}

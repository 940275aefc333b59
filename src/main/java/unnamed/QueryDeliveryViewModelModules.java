/*
 * Empty marker whose annotation makes Hilt install the listed binds module into the listed
 * view-model component.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "com.evtanix.blade.android.components.HXViewModelComponent", modules = "com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel_HiltModules.BindsModule")
public class QueryDeliveryViewModelModules {
}

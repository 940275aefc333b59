/*
 * Marker class whose annotation tells Hilt to install QueryDeliveryViewModel's KeyModule into
 * HXPageComponent.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "com.evtanix.blade.android.components.HXPageComponent",
        modules = "com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryViewModel_HiltModules.KeyModule")
public class QueryDeliveryHiltEntry {
}

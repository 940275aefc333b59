/*
 * Marker class whose annotation registers VoteInfoQueryPage's generated injector as an entry point
 * of HXPageComponent.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "com.evtanix.blade.android.components.HXPageComponent", entryPoints = "com.evtanix.component.wt.hkstockconnect.vote.VoteInfoQueryPage_GeneratedInjector")
public class VoteInfoHiltEntry {
}

/*
 * Empty marker whose annotation attaches the listed page's generated injector entry point to the
 * page component.
 */
package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(components = "com.evtanix.blade.android.components.HXPageComponent", entryPoints = "com.evtanix.component.wt.hkstockconnect.vote.VoteDeclareTodayQueryPage_GeneratedInjector")
public class VoteDeclareTodayQueryPageModules {
}

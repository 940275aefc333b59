package unnamed;

@AggregatedDeps(components = "com.evtanix.blade.android.components.HXPageComponent", entryPoints = "com.evtanix.component.wt.hkstockconnect.vote.VoteInfoQueryPage_GeneratedInjector")
public class VoteInfoHiltEntry {
}

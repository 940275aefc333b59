package unnamed;

/**
 * 港股通交易页面
 */
@GeneratedDependencies(components = "com.evtanix.blade.android.components.HXPageComponent", entryPoints = "com.evtanix.component.wt.hkstockconnect.transaction.HKTransactionBuyPage_GeneratedInjector")
public class HKTransactionBuyPageComponent {
}

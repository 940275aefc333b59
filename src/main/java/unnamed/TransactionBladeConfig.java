package unnamed;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * 港股通页面蓝刃配置文件
 */

@AggregatedDeps(
        components = "com.evtanix.blade.android.components.HXPageComponent",
        modules = "com.evtanix.component.wt.hkstockconnect.BaseTransactionBladeModule"
)
public class TransactionBladeConfig {
}

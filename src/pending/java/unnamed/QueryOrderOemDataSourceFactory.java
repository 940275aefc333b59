/*
 * Factory whose get builds a new QueryOrderOEMDataSource on each call, while the factory itself is
 * one instance held by the nested Holder class.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.oem.withdrawasl.QueryOrderOEMDataSource;

@ii4
@ui4
@vi4
public final class QueryOrderOemDataSourceFactory implements Factory<QueryOrderOEMDataSource> {
    public static QueryOrderOemDataSourceFactory getInstance() {
        return Holder.getInstance();
    }

    public static QueryOrderOEMDataSource createDataSource() {
        return new QueryOrderOEMDataSource();
    }

    @Override
    public QueryOrderOEMDataSource get() {
        return createDataSource();
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE once, when Holder is first
     * accessed.
     */
    public static final class Holder {
        private static final QueryOrderOemDataSourceFactory INSTANCE = new QueryOrderOemDataSourceFactory();

        private Holder() {
        }

        public static QueryOrderOemDataSourceFactory getInstance() {
            return INSTANCE;
        }
    }
}

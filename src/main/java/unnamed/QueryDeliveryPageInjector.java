/*
 * Takes a QueryDeliveryPage and injects values into its members.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryPage;

public interface QueryDeliveryPageInjector {
   void injectMembers(QueryDeliveryPage page);
}

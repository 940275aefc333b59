package unnamed;

import com.evtanix.component.wt.hkstockconnect.query.QueryDeliveryPage;

@dg4
@InstallIn(vh1.class)
@OriginatingElement(
   topLevelClass = QueryDeliveryPage.class
)
public interface QueryDeliveryPageInjector {
   /**
    * Fills the injected fields of the given page.
    */
   void injectMembers(QueryDeliveryPage page);
}

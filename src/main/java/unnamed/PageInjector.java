/*
 * Hilt entry point installed in ScopeModule, through which an SGTNotificationQueryPage passes
 * itself to inject to receive its dependencies.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.SGTNotificationQueryPage;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;

@EntryPoint
@InstallIn(ScopeModule.class)
@OriginatingElement(
        topLevelClass = SGTNotificationQueryPage.class
)
public interface PageInjector {

   void inject(SGTNotificationQueryPage target);

}

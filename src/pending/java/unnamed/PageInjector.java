package unnamed;

import com.evtanix.component.wt.hkstockconnect.vote.SGTNotificationQueryPage;

/**
 * Entry point that lets SGTNotificationQueryPage receive injected members.
 */
@EntryPointMarker
@InstallInComponent(ScopeModule.class)
@OriginMarker(
        topLevelClass = SGTNotificationQueryPage.class
)
public interface PageInjector {

   void inject(SGTNotificationQueryPage target);

}

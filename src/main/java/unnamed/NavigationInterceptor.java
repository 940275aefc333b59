/*
 * Two veto hooks; a false result from either one lets HXUIManager continue with its own handling.
 */
package unnamed;

import com.evtanix.lib.uiframework.HXUIManager;

/**
 * May take over a navigation or a back action before HXUIManager handles it; true means handled.
 */
public interface NavigationInterceptor {
    boolean interceptNavigate(HXUIManager manager, FrameIntent intent);

    boolean interceptBack(HXUIManager manager);
}

/*
 * The single method receives the page instance to be injected.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.home.HomePage;

/** Injects the Stock Connect home page (it has no injected fields). */
public interface HomePageInjector {
    void injectHomePage(HomePage homePage);
}

package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * Told when the page's layout is inflated and its controller made.
 */
public interface PageInflateListener {
    void onPageFinishInflate(HXUIController controller);
}

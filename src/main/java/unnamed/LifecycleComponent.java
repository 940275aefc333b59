package unnamed;

import com.evtanix.lib.uiframework.uicontroller.HXUIController;

/**
 * A view inside a page's layout that HXUIController collects and drives through the page's
 * lifecycle: inflate, foreground, background, remove, activity and runtime parameters.
 */
public interface LifecycleComponent {
    void onPageFinishInflate(HXUIController controller);

    void onForeground();

    void onBackground();

    void onRemove();

    void onActivity();

    void parseRuntimeParam(ParamStore param);
}

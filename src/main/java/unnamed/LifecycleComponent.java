/*
 * Callbacks for each change of page state, added to the inherited inflate callback;
 * parseRuntimeParam hands the view the page's ParamStore.
 */
package unnamed;

/**
 * A view inside a page's layout that HXUIController collects and drives through the page's
 * lifecycle: inflate (PageInflateListener), foreground, background, remove, activity and runtime parameters.
 */
public interface LifecycleComponent extends PageInflateListener {
    void onForeground();

    void onBackground();

    void onRemove();

    void onActivity();

    void parseRuntimeParam(ParamStore param);
}

/*
 * Two yes/no display decisions the quote screens ask of the app, one of them per stock and page.
 */
package unnamed;

/**
 * App-side answers to display questions of the quote screens.
 */
public interface ConfigFunHandler {
    boolean isSupportSanbanStaticZhishu(StockInfo info, int pageId);

    boolean isHqLandShowStyle();
}

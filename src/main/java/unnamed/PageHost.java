/*
 * Contract for an object that hosts a stack of UI pages and controllers. It exposes the current
 * page and controller, finds controllers by id, position or page id, and manages state and frame
 * listeners. It also carries stock details and page data and runs navigation intents. As a
 * StackListener, every implementation also receives that interface's callbacks. The string
 * constants are implicitly public static final, so every implementer and caller shares them.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.List;

public interface PageHost extends StackListener {

    String stockCodeKey = "stockCode";
    String stockNameKey = "stockName";
    String stockMarketKey = "stockMarket";

    String portraitFrameIdKey = "portraitFrameId";
    String landscapeFrameIdKey = "landscapeFrameId";

    @Deprecated
    String landscapePushdbidKey = "landscapePushdbid";
    @Deprecated
    String landscapeBackTypeKey = "landscapeBackType";
    String isGoingToLandKey = "isGoingToLand";
    String isNeedExecuteBackOnBlankPageKey = "isNeedExecuteBackOnBlankPage";
    String isStartLandActivityKey = "isStartLandActivity";
    String isStartLandscapeActivityKey = "isStartLandscapeActivity";

    HXPage getPage();

    void addStateListener(FrameItem frameItem);

    void removeStateListener(FrameItem frameItem);

    List<StackEntry> getPages();

    HXPage getCurrentPage();

    boolean containsPage(String classType);

    void setHeader(Header header);

    void updateController(int controllerId, int position);

    HXUIController getControllerAt(int position);

    HXUIController getControllerById(int id);

    HXUIController getControllerWithType(int pageId, int position);

    void addListener(FrameIntent item);

    void removeListener(FrameIntent item);

    void onKeyDown(int keyCode);

    HXUIManager.ViewCreator getUiCallback();

    void setPageType(int type);

    boolean hasController(int pageId);

    Activity getActivity();

    void setBundle(@NonNull ActionFlags bundle);

    void handleEvent(PortraitFrameState event);

    void setPageState(FrameRequestEvent pageData);

    PageContext getNavigationHost();

    PageConfig getConfig();

    FrameRequestEvent getPageData();

    StockInfo getStockInfo();

    /**
     * Although deprecated, getType is still abstract, so every implementation must provide it.
     */
    @Deprecated
    int getType();

    HXUIController getCurrentController();

    void clearStack();

    void setTabSelected(String content, boolean isSelected);

    void refresh();

    int getPositionOf(int id);

    void setLocked(int position, boolean isEnable);

    int getPageCount();

    int getCurrentIndex();

    int getStackSize();

    int getLayoutId();

    /** Runs a navigation built by ActionRequest.build(). */
    void executeAction(FrameIntent intent);
}

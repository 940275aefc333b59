/*
 * Drives a tabbed container's page navigation through one HXUIManager, which setup builds once;
 * this class then acts as that manager's displayer and stack listener. Each shown controller's
 * view is wrapped in a per-controller FrameLayout, cached weakly, and handed to the container.
 * Every show also refreshes the title bar, the back action and the bottom bar's tab focus, and
 * records any stock parameter by page id. Navigation requests all reach the HXUIManager, and a
 * landscape Intent is first turned into a frame intent. Every method that uses the manager does
 * nothing useful until setup has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.framework.provider.ui.IHXUiContainer;
import com.evtanix.android.view.TabWidget;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXDialog;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.optimize.ComponentContainerListener;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The UI manager of a tabbed container: one HXUIManager whose stacks are the frame table's first
 * stack (the bottom-bar tabs). It is the HXUIManager's displayer: a shown controller's view is put
 * in the container's page area (wrapped in hx_page_view), the title bar gets the frame's title and
 * a back button above a tab's root page, and the bottom bar follows the shown tab.
 */
public class BasePageManager extends UiManagerBase implements PageSwitchListener {
    private static final String TAG = "BasePageManager";

    /** Parameters handed to the next container that opens a frame at launch. */
    public static ParamStore pendingParamStore;

    static {
        // the older pages' FrameRequests run on the UI manager in front
        FrameRequestExecutor.install();
    }

    /**
     * Maps a page id to the stock last shown on that page. showController fills it and
     * getStockInfo reads it for the current controller. Entries are only ever overwritten, never
     * removed.
     */
    protected final Map<Integer, StockInfo> frameStockMap = new HashMap<>();
    /**
     * Null until the first setup call. Setup builds it only once, and the other methods check for
     * null before using it.
     */
    protected HXUIManager hxuiManager;
    protected ContainerInfo containerInfo;
    protected IHXUiContainer container;
    private HXUIManager.ViewCreator viewCreator;
    private FrameRequestEvent pageData;
    private Header header;
    private int pageType;
    /**
     * Registered frame intents, kept without duplicates by equals.
     */
    private final List<FrameIntent> frameListeners = new ArrayList<>();
    /**
     * Weak keys let a controller's wrapper FrameLayout be collected together with the controller.
     * onPopupClose and release also drop entries explicitly.
     */
    private final Map<HXUIController, FrameLayout> pageViews = new WeakHashMap<>();
    /**
     * Maps a tab index to the lock flag set by setLocked. switchTab ignores a tab whose flag is
     * true, and a missing key counts as unlocked.
     */
    private final Map<Integer, Boolean> lockedTabs = new HashMap<>();

    public BasePageManager(@NonNull Activity activity, @NonNull List<FrameItem> frameItems,
                           PageConfig pageConfig, int uiType) {
        super(activity, frameItems, pageConfig, uiType);
    }

    /**
     * The fields are refreshed on every call, but the HXUIManager is built only on the first. A
     * later call with a new viewCreator or container updates these fields, not the manager already
     * built.
     */
    @Override
    public void setup(ContainerInfo containerInfo, HXUIManager.ViewCreator viewCreator,
                      IHXUiContainer container, FrameRequestEvent linkParams) {
        this.containerInfo = containerInfo;
        this.container = container;
        this.viewCreator = viewCreator;
        this.pageData = linkParams;
        if (hxuiManager != null) {
            return;
        }
        // Whether the manager gets tab stacks at all depends on the menu root having a non-empty
        // main stack.
        EqMenuRoot root = HXUIManager.getResourceManager();
        EqMenu stack = root != null ? root.getMainStack() : null;
        HXUIManager.HXUIManagerBuilder builder = new HXUIManager.HXUIManagerBuilder()
                .setActivity(activity)
                .setDisplayer(this)
                .setViewCreator(viewCreator)
                .setUiConfig(container)
                .addStackListener(this)
                // a popup page (HXUIController.openPageWithCallback) shows over its host until it closes
                .setPopupStateListener(new HXUIManager.PopupStateListener() {
                    @Override
                    public void onPopupShow(HXUIController host, HXUIController popup) {
                        // showController ignores its second argument, so the popup simply replaces
                        // the host's page in the container.
                        showController(popup, host);
                    }

                    @Override
                    public void onPopupClose(HXUIController host, HXUIController popup) {
                        // The popup's cached wrapper is dropped first, so the host's own wrapper
                        // is what gets shown again.
                        pageViews.remove(popup);
                        showController(host, null);
                    }
                });
        if (frameItems != null) {
            builder.setManagerListeners(frameItems);
        }
        // The starting tab comes from the container's StackParams when the container is a UiHost;
        // otherwise it is 0.
        int defaultIndex = 0;
        if (container instanceof UiHost) {
            StackParams params = ((UiHost) container).createStackParams();
            if (params != null) {
                defaultIndex = params.getDefaultStackIndex();
            }
        }
        if (stack != null && stack.getChildCount() > 0) {
            // An out-of-range index falls back to 0. For example, index 4 with three tabs opens
            // tab 0.
            if (defaultIndex < 0 || defaultIndex >= stack.getChildCount()) {
                defaultIndex = 0;
            }
            builder.setStackType(HXUIManager.TYPE_SINGLE).setStackNodeId(root.getMainStackId())
                    .setDefaultStackIndex(defaultIndex);
        } else {
            // Without a non-empty main stack, the manager runs with no tab stacks.
            builder.setStackType(HXUIManager.TYPE_NONE);
        }
        // A link with a positive frame id becomes the first page shown, carrying the link's
        // parameter. A link whose id is 0 or negative leaves the default tab's page in place.
        if (linkParams != null && linkParams.getFrameId() > 0) {
            builder.setDefaultFrameId(linkParams.getFrameId())
                    .setDefaultIntent(new FrameIntent(linkParams.getFrameId(), linkParams.getParam()));
        }
        hxuiManager = builder.build();
        TabWidget bar = getBottomBar();
        if (bar != null) {
            // A fresh Header supplies the initial tab names; setHeader later replaces them with
            // the names of the header it is given.
            bar.setTabs(new Header().getNames());
            bar.requestTabFocus(hxuiManager.getCurrentStackIndex());
        }
    }

    public HXUIManager getHxuiManager() {
        return hxuiManager;
    }

    protected TabWidget getBottomBar() {
        return containerInfo != null && containerInfo.getTitleArea() != null
                ? containerInfo.getTitleArea().getBottomBar() : null;
    }

    protected TitleBarPresenter getTitleBarPresenter() {
        return containerInfo != null && containerInfo.getTitleArea() != null
                ? containerInfo.getTitleArea().getTitleBar() : null;
    }

    // ==================== displayer ====================

    @Override
    public void showDialog(HXDialog dialog) {
        dialog.showDialog();
    }

    @Override
    public void showController(HXUIController controller, HXUIController lastController) {
        // Nothing is shown before setup has provided a container.
        if (controller == null || container == null) {
            return;
        }
        View root = controller.getRootView();
        // Each controller keeps a single wrapper with id hx_page_view, reused across shows.
        FrameLayout pageView = pageViews.get(controller);
        if (pageView == null) {
            pageView = new FrameLayout(activity);
            pageView.setId(R.id.hx_page_view);
            pageViews.put(controller, pageView);
        }
        // The root moves only when it is not already inside this wrapper. It is first detached
        // from any other parent, because a View that has a parent cannot be added again. The
        // wrapper is then emptied, so it holds only this root, filling it in both directions (-1
        // is MATCH_PARENT).
        if (root != null && root.getParent() != pageView) {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            pageView.removeAllViews();
            pageView.addView(root, new FrameLayout.LayoutParams(-1, -1));
        }
        // The wrapper itself is detached from its previous parent, for the same reason, before the
        // container shows it.
        if (pageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) pageView.getParent()).removeView(pageView);
        }
        container.showViewPage(pageView);
        updateTitleAndTabs(controller);
        // the stock a page shows (its parameter), which turning the phone carries to the landscape page
        ParamStore param = controller.getPageInfo() != null ? controller.getPageInfo().getParam() : null;
        // Only an EQBasicStockInfo payload is recorded. Any other parameter leaves the earlier
        // entry for that page id in place.
        if (param != null && param.getPayload() instanceof EQBasicStockInfo) {
            EQBasicStockInfo stock = (EQBasicStockInfo) param.getPayload();
            frameStockMap.put(controller.getPageId(), new StockInfo(stock.mStockCode, stock.mStockName, stock.mMarket));
        }
    }

    private void updateTitleAndTabs(HXUIController controller) {
        // Title-bar work needs both a title bar and the controller's config. The bottom bar below
        // is updated on its own.
        PageContext config = controller.getConfig();
        TitleBarPresenter titleBar = getTitleBarPresenter();
        if (titleBar != null && config != null) {
            titleBar.setTitle(config.getTitle());
            // the page's own title-bar settings (an older page's container gives them): its title and buttons
            com.evtanix.optimize.TitleStruct struct = controller.getComponentContainer() instanceof ComponentContainerListener
                    ? ((ComponentContainerListener) controller.getComponentContainer()).getTitleStruct() : null;
            // The struct's title overrides the config title only when it is non-empty.
            if (struct != null && struct.getTitle() != null && !struct.getTitle().isEmpty()) {
                titleBar.setTitle(struct.getTitle());
            }
            if (struct != null && struct.getMiddleView() != null) {
                titleBar.setTitleView(struct.getMiddleView());
            }
            // Right views are reset on every show, to an empty list when there is no struct, so
            // the previous page's buttons do not linger.
            titleBar.setRightViews(struct != null ? struct.getRightViews() : java.util.Collections.<View>emptyList());
            // a page built in code outside a container brings its own title bar (its root hx_page_root)
            View root = controller.getRootView();
            boolean ownTitleBar = root != null && root.getId() == R.id.hx_page_root;
            // The bar is hidden when the page brings its own title bar or when its struct asks for
            // it to be hidden.
            titleBar.setVisible(!ownTitleBar && (struct == null || struct.isTitleBarVisible()));
            StackEntry entry = hxuiManager.getCurrentStackEntry();
            // A stack with at most one controller, or no current entry, counts as a tab root. A
            // root page gets no back action, and only a root page may show the struct's left view.
            boolean isRoot = entry == null || entry.getControllerCount() <= 1;
            titleBar.setBackAction(isRoot ? null : new TitleBarPresenter.BackAction() {
                @Override
                public void onBackAction() {
                    hxuiManager.goBack();
                }
            });
            titleBar.setLeftView(isRoot && struct != null && struct.isLeftVisible() ? struct.getLeftView() : null);
        }
        TabWidget bar = getBottomBar();
        if (bar != null) {
            bar.requestTabFocus(hxuiManager.getCurrentStackIndex());
            // The config's "bottombar" flag defaults to true, and a page without a config keeps
            // the bar visible.
            boolean showBar = config == null || config.getBoolean("bottombar", true);
            bar.setVisibility(showBar ? View.VISIBLE : View.GONE);
        }
    }

    // ==================== stack listener ====================

    @Override
    public void onStackChanged(int oldIndex, int newIndex, int changeType) {
        // Only the tab highlight follows the stack change here.
        TabWidget bar = getBottomBar();
        if (bar != null) {
            bar.requestTabFocus(newIndex);
        }
    }

    /** Back on the default tab's root page: the container decides (Hexin asks before quitting). */
    @Override
    public void close() {
        // Only the container is refreshed; the manager itself stays alive.
        if (container != null) {
            container.refresh();
        }
    }

    // ==================== UiManager ====================

    @Override
    public void gotoPage(FrameIntent pageInfo) {
        executeFrameIntent(pageInfo);
    }

    public void executeFrameIntent(FrameIntent intent) {
        if (hxuiManager == null || intent == null) {
            return;
        }
        // Every navigation request passes through landscapeTarget first.
        hxuiManager.navigateTo(landscapeTarget(intent));
    }

    /**
     * The landscape activity's start (LandscapeFrameController: a frame carrying the activity's Intent): this
     * build has no activity of its own for it, so the Intent's landscape frame opens here, its stock as parameter 1.
     */
    private static FrameIntent landscapeTarget(FrameIntent intent) {
        // Only a parameter whose payload is an Intent with extras is rewritten; any other intent
        // passes through unchanged.
        ParamStore param = intent.getParam();
        Bundle extras = param != null && param.getPayload() instanceof Intent ? ((Intent) param.getPayload()).getExtras() : null;
        if (extras == null) {
            return intent;
        }
        // Missing stock extras become null fields. Missing landscapeFrameId keeps the original
        // target frame id.
        EQBasicStockInfo stock = new EQBasicStockInfo(extras.getString("stockName"), extras.getString("stockCode"),
                extras.getString("stockMarket"));
        return new FrameIntent(extras.getInt("landscapeFrameId", intent.getTargetFrameId()), new ParamStore(1, stock));
    }

    /** Same as gotoPage, for actions built with ActionRequest.build(). */
    @Override
    public void executeAction(FrameIntent intent) {
        executeFrameIntent(intent);
    }

    @Override
    public void switchTab(int tabIndex, int pageId) {
        // An invalid index or a locked tab is ignored without any feedback.
        if (hxuiManager == null || !hxuiManager.isValidStackIndex(tabIndex)) {
            return;
        }
        Boolean locked = lockedTabs.get(tabIndex);
        if (locked != null && locked) {
            return;
        }
        // A positive page id opens that page in the tab. Otherwise the manager jumps to the tab
        // and shows whatever its stack already holds.
        if (pageId > 0) {
            FrameIntent intent = new FrameIntent(pageId);
            intent.setTargetStackIndex(tabIndex);
            hxuiManager.navigateTo(intent);
        } else {
            hxuiManager.jumpToStack(tabIndex);
        }
    }

    @Override
    public int getTabIndex(int pageId) {
        // Looks for the page among the main stack's own frames first, then inside each tab. The
        // result is -1 when there is no main stack or no tab holds the page.
        EqMenuRoot root = HXUIManager.getResourceManager();
        EqMenu stack = root != null ? root.getMainStack() : null;
        if (stack == null) {
            return -1;
        }
        int index = stack.indexOfFrame(pageId);
        if (index != -1) {
            return index;
        }
        for (int i = 0; i < stack.getChildCount(); i++) {
            if (stack.getChildAt(i).containsFrame(pageId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ContainerInfo getPageHost() {
        return containerInfo;
    }

    // ==================== lifecycle ====================

    @Override
    public void onPause() {
        if (hxuiManager != null) {
            hxuiManager.onPause();
        }
    }

    @Override
    public void onResume() {
        // onPageResume runs even when setup has not built the manager.
        if (hxuiManager != null) {
            hxuiManager.onResume();
        }
        onPageResume();
    }

    /** The container resumed (called by the UI manager service before onResume). */
    public void dispatchResume() {
        handleLaunchIntent();
    }

    public void onPageResume() {
    }

    public void onPageBackPressed() {
        if (hxuiManager != null) {
            hxuiManager.goBack();
        }
    }

    public void handleLaunchIntent() {
    }

    public void onChangeToLandscape(PortraitFrameState portraitFrameState) {
    }

    @Override
    public void release() {
        // The manager reference is kept after release, so a later setup call will not rebuild it.
        if (hxuiManager != null) {
            hxuiManager.onDestroy();
        }
        pageViews.clear();
    }

    protected void leavePage(HXPage page) {
        // Only a page in the started state is told that it moved to the background.
        if (page != null && page.getState() == HXUIController.STATE_STARTED) {
            page.notifyEvent(HXUIController.EVENT_BACKGROUND);
        }
    }

    protected void putFlag(String key, boolean value) {
        // Writes into the pageConfig passed to the superclass constructor.
        pageConfig.put(key, value);
    }

    // ==================== PageHost ====================

    @Override
    public HXPage getPage() {
        return getCurrentPage();
    }

    @Override
    public HXPage getCurrentPage() {
        return hxuiManager != null ? hxuiManager.getCurrentPage() : null;
    }

    @Override
    public HXUIController getCurrentController() {
        return hxuiManager != null ? hxuiManager.getCurrentController() : null;
    }

    @Override
    public void addStateListener(FrameItem frameItem) {
        if (hxuiManager != null) {
            hxuiManager.addManagerListener(frameItem);
        }
    }

    @Override
    public void removeStateListener(FrameItem frameItem) {
        if (hxuiManager != null) {
            hxuiManager.removeManagerListener(frameItem);
        }
    }

    @Override
    public List<StackEntry> getPages() {
        // Returns an empty list before setup, so callers can iterate without a null check.
        return hxuiManager != null ? hxuiManager.getStackEntries() : new ArrayList<StackEntry>();
    }

    @Override
    public boolean containsPage(String classType) {
        // A null or empty class name never matches.
        if (TextUtils.isEmpty(classType)) {
            return false;
        }
        for (StackEntry entry : getPages()) {
            for (HXUIController controller : entry.getControllers()) {
                // A controller matches either by its runtime class name or by the controller class
                // name its config gives.
                if (classType.equals(controller.getClass().getName())
                        || classType.equals(controller.getConfig().getControllerClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setHeader(Header header) {
        this.header = header;
        TabWidget bar = getBottomBar();
        if (bar != null && header != null) {
            bar.setTabs(header.getNames());
            if (hxuiManager != null) {
                bar.requestTabFocus(hxuiManager.getCurrentStackIndex());
            }
        }
    }

    public Header getHeader() {
        return header;
    }

    /** Shows tab `position`, whose stack has the id controllerId. */
    @Override
    public void updateController(int controllerId, int position) {
        // The tab is shown only if the stack with that id sits at that position; a mismatch does
        // nothing. Passing -1 as the page id makes switchTab jump to the stack without opening a
        // page.
        if (hxuiManager != null && hxuiManager.findStackIndexById(controllerId) == position) {
            switchTab(position, -1);
        }
    }

    @Override
    public HXUIController getControllerAt(int position) {
        // Here position indexes controllers within the current tab's stack, not tabs.
        return hxuiManager != null ? hxuiManager.findControllerAt(hxuiManager.getCurrentStackIndex(), position) : null;
    }

    @Override
    public HXUIController getControllerById(int id) {
        return hxuiManager != null ? hxuiManager.findControllerById(id) : null;
    }

    @Override
    public HXUIController getControllerWithType(int pageId, int position) {
        if (hxuiManager == null) {
            return null;
        }
        // Here position selects a tab's stack, and the page id is searched within it; the first
        // match wins.
        StackEntry entry = hxuiManager.getStackEntry(position);
        if (entry == null) {
            return null;
        }
        for (HXUIController controller : entry.getControllers()) {
            if (controller.getPageId() == pageId) {
                return controller;
            }
        }
        return null;
    }

    @Override
    public void addListener(FrameIntent item) {
        // Null items and items that are already present (by equals) are skipped.
        if (item != null && !frameListeners.contains(item)) {
            frameListeners.add(item);
        }
    }

    @Override
    public void removeListener(FrameIntent item) {
        frameListeners.remove(item);
    }

    @Override
    public void onKeyDown(int keyCode) {
        if (hxuiManager != null) {
            // Only a key-down event, built from the key code alone, is forwarded.
            hxuiManager.onKeyEvent(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    @Override
    public HXUIManager.ViewCreator getUiCallback() {
        return viewCreator;
    }

    @Override
    public void setPageType(int type) {
        this.pageType = type;
    }

    @Override
    public boolean hasController(int pageId) {
        for (StackEntry entry : getPages()) {
            for (HXUIController controller : entry.getControllers()) {
                if (controller.getPageId() == pageId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setBundle(@NonNull ActionFlags bundle) {
        if (hxuiManager != null) {
            hxuiManager.onAppStateChanged(bundle);
        }
    }

    @Override
    public void handleEvent(PortraitFrameState event) {
        onChangeToLandscape(event);
    }

    @Override
    public void setPageState(FrameRequestEvent pageData) {
        this.pageData = pageData;
    }

    @Override
    public FrameRequestEvent getPageData() {
        return pageData;
    }

    @Override
    public PageContext getNavigationHost() {
        HXUIController controller = getCurrentController();
        return controller != null ? controller.getConfig() : null;
    }

    @Override
    public StockInfo getStockInfo() {
        HXUIController controller = getCurrentController();
        // Returns the stock recorded when the current page was last shown. It is null if that page
        // never carried a stock parameter.
        return controller != null ? frameStockMap.get(controller.getPageId()) : null;
    }

    @Override
    public int getType() {
        return pageType;
    }

    /** Drops every page above the tabs' root pages. */
    @Override
    public void clearStack() {
        if (hxuiManager == null) {
            return;
        }
        // Tabs whose stack holds a single controller are skipped.
        List<StackEntry> entries = hxuiManager.getStackEntries();
        if (entries == null) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getControllers().size() > 1) {
                hxuiManager.clearStackEntry(i, 0);
            }
        }
    }

    @Override
    public void setTabSelected(String content, boolean isSelected) {
        TabWidget bar = getBottomBar();
        // A deselection is ignored; only a selected tab's name moves the focus.
        if (bar == null || content == null || !isSelected) {
            return;
        }
        // Falls back to a fresh Header's names when none was set. Focus is requested for every
        // index whose name equals content.
        String[] names = (header != null ? header : new Header()).getNames();
        for (int i = 0; i < names.length; i++) {
            if (content.equals(names[i])) {
                bar.requestTabFocus(i);
            }
        }
    }

    @Override
    public void refresh() {
        // Re-runs showController for the current page, which re-attaches its view and refreshes
        // the title and tabs.
        HXUIController controller = getCurrentController();
        if (controller != null) {
            showController(controller, null);
        }
    }

    @Override
    public int getPositionOf(int id) {
        return getTabIndex(id);
    }

    @Override
    public void setLocked(int position, boolean isEnable) {
        // A true value locks the tab against switchTab, and false unlocks it.
        lockedTabs.put(position, isEnable);
    }

    @Override
    public int getPageCount() {
        // Counts stack entries (tabs), not controllers.
        return getPages().size();
    }

    @Override
    public int getCurrentIndex() {
        // -1 before setup.
        return hxuiManager != null ? hxuiManager.getCurrentStackIndex() : -1;
    }

    @Override
    public int getStackSize() {
        StackEntry entry = hxuiManager != null ? hxuiManager.getCurrentStackEntry() : null;
        // The number of controllers in the current tab's stack; 0 before setup or when there is no
        // current entry.
        return entry != null ? entry.getControllers().size() : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_layout_frame_tab;
    }
}

/*
 * Moves an activity's page between portrait and landscape frames. A switch starts in
 * onChangeToLandscape, either from a landscape configuration change or from a direct call. It
 * looks up the landscape frame for the current page and fills placeholder stock fields from the
 * portrait state. It then leaves the page, sets flags and sends the landscape request as a frame
 * intent. When the activity's intent carries request code 0, handleLaunchIntent uses the static
 * pending ParamStore and records the portrait frame in portraitState. A back press uses
 * portraitState to return to that frame, and a resume clears it once the page has changed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.lib.uiframework.HXUIManager;
import com.evtanix.lib.uiframework.uicontroller.HXPage;
import com.evtanix.lib.uiframework.uicontroller.HXPageQueue;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;

import java.util.List;

/**
 * Controller for handling landscape frame lifecycle events
 * Manages the transition between portrait and landscape modes
 */

public final class LandscapeFrameController extends BasePageManager {

    /**
     * Portrait frame recorded by handleLaunchIntent. While it is non-null, back press dispatches
     * to its frame instead of the default handling. It is cleared after that back press, and in
     * onPageResume when the resumed page is a different frame.
     */
    private PortraitFrameState portraitState;

    public LandscapeFrameController(@NonNull Activity activity,
                                    @NonNull List<FrameItem> frameItems,
                                    PageConfig pageConfig, int determinedPageId) {
        super(activity, frameItems, pageConfig, determinedPageId);
    }

    // ==================== Frame Event Dispatching ====================

    private void dispatchFrameEvent(ParamStore paramStore, int eventId,
                                    StockInfo stockInfo) {
        // paramStore may be null; applyStockToTarget then leaves it alone and the intent carries
        // null.
        FrameIntent intent = new FrameIntent();
        intent.setFrameId(eventId);
        // The same instance comes back, at most with flags and payload set.
        paramStore = prepareLandscapeTarget(paramStore, eventId, stockInfo);
        intent.setParamStore(paramStore);
        executeFrameIntent(intent);
    }

    /**
     * Decides whether the stock rides along to eventId. With a page queue current, it does when
     * the queue holds the frame or the frame config sets needBackToSpecialPage. With a single page
     * current, it does when that page is eventId or the flag is set.
     */
    private ParamStore prepareLandscapeTarget(ParamStore paramStore,
                                              int eventId,
                                              StockInfo stockInfo) {
        HXUIController current = getCurrentController();
        // Read from the target frame's config, defaulting to false when the key is absent.
        boolean isSpecialPage = HXUIManager.getResourceManager()
                .getFrameConfig(eventId)
                .getBoolean("needBackToSpecialPage", false);

        if (current instanceof HXPageQueue) {
            HXPageQueue pageQueue = (HXPageQueue) current;
            // -1 means the queue does not hold the target frame.
            int index = pageQueue.indexOfPage(eventId);
            Object frameObj = pageQueue.getCurrentChild();
            // The queue's shown page learns the coming frame id whether or not the stock is
            // attached.
            if (frameObj instanceof PageHolder) {
                PageHolder pageHolder = (PageHolder) frameObj;
                Page page = pageHolder.get();
                if (page instanceof PageCallback) {
                    PageCallback pageCallback = (PageCallback) page;
                    pageCallback.notifyFrameId(eventId);
                }
            }
            if (isSpecialPage) {
                applyStockToTarget(paramStore, stockInfo);
            } else if (index != -1) {
                applyStockToTarget(paramStore, stockInfo);
            }
        } else if (current instanceof HXPage) {
            if (current.getPageId() == eventId) {
                applyStockToTarget(paramStore, stockInfo);
            } else if (isSpecialPage) {
                applyStockToTarget(paramStore, stockInfo);
            }
        }
        return paramStore;
    }

    // ==================== Landscape Activity Launcher ====================

    private void startLandscapeActivity(int landFrameId, StockInfo stockInfo,
                                        Bundle extras) {
        // Stock fields go in only when a stock is given. extras are added last, so any extras key
        // named like stockCode overwrites the stock's own value.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("landscapeFrameId", landFrameId);

        if (stockInfo != null) {
            bundle.putString("stockCode", stockInfo.getCode());
            bundle.putString("stockName", stockInfo.getName());
            bundle.putString("stockMarket", stockInfo.getMarketCode());
        }

        if (extras != null) {
            bundle.putAll(extras);
        }

        intent.putExtras(bundle);
        // setFlags replaces all flags. FLAG_ACTIVITY_NO_USER_ACTION stops the usual
        // onUserLeaveHint callback on the activity being left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        // The Intent is not started here. It travels inside a ParamStore sent as frame 2829, which
        // handleLaunchIntent also targets for landscape frames.
        FrameIntent frameIntent = new FrameIntent();
        frameIntent.setFrameId(2829);
        frameIntent.setParamStore(new ParamStore(92, intent));
        executeFrameIntent(frameIntent);
    }

    // ==================== Page State Checks ====================

    private boolean isPortraitLandPage() {
        // Returns false while finishing or with no page, else the page config flag with default
        // false.
        if (activity.isFinishing()) {
            return false;
        }
        HXUIController page = getCurrentPage();
        if (page == null) {
            return false;
        }
        return page.getConfig().getBoolean("isPortraitLandPage", false);
    }

    /**
     * Treats empty, null, "-1", "null" and "--" as placeholders. For example, a landscape name
     * "--" counts as missing, so onChangeToLandscape copies the portrait name over it.
     */
    private boolean isValidStockField(String field) {
        return !TextUtils.isEmpty(field)
                && !"-1".equals(field)
                && !"null".equals(field)
                && !"--".equals(field);
    }

    private void applyStockToTarget(ParamStore paramStore, StockInfo stockInfo) {
        // A stock with only a code or only a name still passes. The check needs both to be empty
        // before it skips.
        if (stockInfo == null || (TextUtils.isEmpty(stockInfo.getCode())
                && TextUtils.isEmpty(stockInfo.getName()))) {
            return;
        }
        if (paramStore == null) {
            return;
        }
        paramStore.setFlags(1);
        paramStore.setPayload(stockInfo);
    }

    // ==================== Overrides ====================

    @Override
    public void onChangeToLandscape(PortraitFrameState portraitFrameState) {
        // portraitFrameState is null when called from onConfigurationChanged, leaving stockInfo
        // and extras null.
        Bundle extras = null;
        StockInfo stockInfo = null;
        if (portraitFrameState != null) {
            stockInfo = portraitFrameState.getStockInfo();
            extras = portraitFrameState.getExtras();
        }
        HXUIController page = getCurrentPage();
        if (page == null) {
            return;
        }

        int portraitFrameId = page.getPageId();
        // 0 is the lookup's default and means the page has no landscape frame, so nothing further
        // happens.
        int landFrameId = FrameIds2.getLandscapeFrameId(portraitFrameId, 0);
        LogUtils.log("HXUiManager", "onChangeToLandscape portraitFrameId="
                + portraitFrameId + ", landFrameId=" + landFrameId);

        if (landFrameId != 0) {
            // The stock stored for the portrait frame is what is sent. The portrait state only
            // patches its placeholder name and market, in place on the map's object. With no map
            // entry, null is sent and the bundle gets no stock fields.
            StockInfo landStockInfo = frameStockMap.get(portraitFrameId);
            if (landStockInfo != null && stockInfo != null) {
                if (!isValidStockField(landStockInfo.getName())) {
                    landStockInfo.setName(stockInfo.getName());
                }
                if (!isValidStockField(landStockInfo.getMarketCode())) {
                    landStockInfo.setMarketCode(stockInfo.getMarketCode());
                }
            }
            HXPage pageController = getCurrentPage();
            if (pageController != null) {
                leavePage(pageController);
            }
            // Both flags are set before the landscape request is dispatched.
            putFlag("isStartLandscapeActivity", true);
            putFlag("isGoingToLand", true);
            startLandscapeActivity(landFrameId, landStockInfo, extras);
        }
    }

    @Override
    public void onPageResume() {
        // Runs the base resume first. For example, portraitState for frame 5 and a resumed page 7
        // clears it, so the next back press takes the default path.
        super.onPageResume();
        if (portraitState != null) {
            HXUIController current = getCurrentPage();
            if (current != null && portraitState.getFrameId() != current.getPageId()) {
                portraitState = null;
            }
        }
    }

    @Override
    public void onPageBackPressed() {
        // With a portrait state, the default back handling is skipped. The stock goes along only
        // if one is stored for the current page, because the ParamStore is created only then.
        if (portraitState == null) {
            super.onPageBackPressed();
        } else {
            HXUIController page = getCurrentPage();
            if (page != null) {
                if (portraitState.getFrameId() != page.getPageId()) {
                    StockInfo stockInfo = frameStockMap.get(page.getPageId());
                    ParamStore backParamStore = stockInfo != null ? new ParamStore() : null;
                    dispatchFrameEvent(backParamStore, portraitState.getFrameId(), stockInfo);
                }
            }
            // Cleared whether or not a dispatch happened, so the following back press is handled
            // normally.
            portraitState = null;
        }
    }

    // ==================== Activity Lifecycle Handlers ====================

    @Override
    public void handleLaunchIntent() {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // The code is read and removed, so a later call with the same intent falls to default.
        // Only code 0 does anything.
        int requestCode = intent.getIntExtra("hx_request_code", -1);
        intent.removeExtra("hx_request_code");
        switch (requestCode) {
            case 0:
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The static pending store is taken and cleared, so it is used once.
                    ParamStore tempParamStore = BasePageManager.pendingParamStore;
                    BasePageManager.pendingParamStore = null;

                    // Bundle.getInt returns 0 when the key is missing.
                    int frameId = bundle.getInt("portraitFrameId");
                    portraitState = new PortraitFrameState(frameId);
                    StockInfo flagStock = null;
                    if (tempParamStore != null
                            && tempParamStore.getPayload() instanceof StockInfo) {
                        flagStock = (StockInfo) tempParamStore.getPayload();
                        // The portrait frame id goes into the store's extras only when its payload
                        // is a StockInfo.
                        tempParamStore.putExtraObject("portraitFrameId", frameId);
                    }
                    portraitState.setStockInfo(flagStock);
                    putFlag("isStartLandActivity", false);
                    if (isPortraitLandPage()) {
                        putFlag("isNeedExecuteBackOnBlankPage", true);
                    }

                    // A landscape frame id is routed to frame 2829 rather than to itself. Any
                    // other id is dispatched directly.
                    if (FrameIds2.isLandscapeFrame(frameId)) {
                        dispatchFrameEvent(tempParamStore, 2829, flagStock);
                    } else {
                        dispatchFrameEvent(tempParamStore, frameId, flagStock);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Only a landscape orientation acts. Frames that are already landscape, or pages
            // flagged isPortraitLandPage, are left as they are. Any other page switches with no
            // portrait state.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HXUIController page = getCurrentPage();
                if (page == null) {
                    return;
                }
                int frameId = page.getPageId();
                if (FrameIds2.isLandscapeFrame(frameId) || page.getConfig().getBoolean("isPortraitLandPage", false)) {
                } else {
                    onChangeToLandscape(null);
                }
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Works out which frame id a stock jump should open. The result comes back either as a return
 * value or later through a listener. resolveJumpFrame stores the parameter holder and target
 * frame, then either returns the resolved id or returns -1 after starting an asynchronous
 * market-id lookup, whose result re-enters through dispatchStockInfo. For some markets, dispatch
 * waits until a ZT update-time refresh answers or one second passes; both paths run the same
 * main-thread task. The singleton keeps frameId, frameHost and the pending stock as mutable state
 * shared across these steps.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;

public final class StockJumpDispatcher {
    private static StockJumpDispatcher instance;
    /**
     * Current target frame; resolveFrameId overwrites it with the market-mapped id, and
     * resolveJumpFrame resets it on each new jump.
     */
    private int frameId;
    private StockMarketIdRequester marketRequest;
    private ParamStore frameHost;
    private ZtTimeRequest ztRequest;
    private FrameJumpListener resultListener;
    /**
     * Stock awaiting delayed dispatch; dispatchStockInfo compares against it so the same object
     * does not start a second refresh.
     */
    private EQBasicStockInfo pendingStockInfo = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the one-second timeout and the update-time callback. The task detaches the
     * callback first, so a late response cannot post it again. It clears pendingStockInfo only
     * after dispatching, because dispatchStockInfo uses that field to skip the staleness check.
     */
    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            if (StockJumpDispatcher.this.ztRequest != null) {
                StockJumpDispatcher.this.ztRequest.setCallback(null);
            }
            StockJumpDispatcher.this.dispatchStockInfo(StockJumpDispatcher.this.pendingStockInfo);
            StockJumpDispatcher.this.pendingStockInfo = null;
        }
    };

    private StockJumpDispatcher() {
    }

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static StockJumpDispatcher getInstance() {
        if (instance == null) {
            instance = new StockJumpDispatcher();
        }
        return instance;
    }

    private void dispatchStockInfo(EQBasicStockInfo stockInfo) {
        Logger.i("EQGotoUnknownFrameAction", "dispathStockInfo stockInfo=" + stockInfo);
        // Without stock info, the stored frameId is reported unchanged; with it, the id is
        // re-resolved from the stock's market.
        int jumpFrameId = this.frameId;
        if (stockInfo != null) {
            jumpFrameId = resolveFrameId(stockInfo.mMarket);
            // The looked-up market, name and pinyin are copied into the holder's own stock object,
            // which keeps its stock code.
            if (this.frameHost != null && (this.frameHost.getValue() instanceof EQBasicStockInfo)) {
                EQBasicStockInfo info = (EQBasicStockInfo) this.frameHost.getValue();
                info.mMarket = stockInfo.mMarket;
                info.mStockName = stockInfo.mStockName;
                info.mStockPingY = stockInfo.mStockPingY;
                this.frameHost.setValue(info);
                Logger.i("AM_HQ_TABLE", "dispathStockInfo():market=" + stockInfo.mMarket + ", code=" + info.mStockCode);
            }
            // Returning here defers the listener call to the dispatch task, which re-enters this
            // method once the refresh finishes or times out; that re-entry skips the staleness check.
            if (stockInfo != this.pendingStockInfo && MarketTypeUtil.isZtCheckMarket(stockInfo.mMarket) && requestZtUpdateIfStale(stockInfo)) {
                return;
            }
        }
        // The listener is optional; when it is unset, the resolved id is dropped.
        if (this.resultListener != null) {
            this.resultListener.onJumpFrameResolved(jumpFrameId);
        }
    }

    private boolean requestZtUpdateIfStale(EQBasicStockInfo stockInfo) {
        RuntimeDataManager runtimeData = MiddlewareProxy.getmRuntimeDataManager();
        // With no runtime data manager the time counts as 0, which always looks stale.
        long zTTime = runtimeData != null ? runtimeData.getZtUpdateTime() : 0;
        // refresh when the cached update time is older than 30 minutes
        boolean updateNeeded = ((long) 1800000) < System.currentTimeMillis() - zTTime;
        // For example, a time 31 minutes old gives 1,860,000 ms, above the 1,800,000 ms threshold,
        // so a refresh is started.
        if (!updateNeeded) {
            return false;
        }
        this.ztRequest = new ZtTimeRequest();
        this.ztRequest.setCallback(new ZtTimeRequest.Callback() {
            @Override
            public void onReceiveZT(String str) {
            }

            @Override
            public void onReceiveZTUpdateTime(long updateTime) {
                // Removing the pending timeout before posting makes the task run once on the main
                // thread as soon as the update time arrives.
                StockJumpDispatcher.this.handler.removeCallbacks(StockJumpDispatcher.this.dispatchTask);
                StockJumpDispatcher.this.handler.post(StockJumpDispatcher.this.dispatchTask);
            }
        });
        this.ztRequest.request(stockInfo.mMarket);
        // The task reads this field when it runs, whichever trigger fires first.
        this.pendingStockInfo = stockInfo;
        // dispatch anyway after one second if no update time arrives
        this.handler.removeCallbacks(this.dispatchTask);
        this.handler.postDelayed(this.dispatchTask, 1000);
        return true;
    }

    private void requestMarketId(EQBasicStockInfo stockInfo) {
        Logger.i("EQGotoUnknownFrameAction", "requestStockMarketID");
        this.marketRequest = new StockMarketIdRequester();
        // The looked-up stock info goes back into dispatchStockInfo, which resolves the frame and
        // notifies the listener.
        this.marketRequest.request(stockInfo, resultInfo -> StockJumpDispatcher.this.dispatchStockInfo(resultInfo));
    }

    private int resolveFrameId(String marketId) {
        // A null or blank market id, or no holder, leaves the stored frame id in place.
        if (marketId == null || "".equals(marketId.trim()) || this.frameHost == null) {
            return this.frameId;
        }
        int stockType = this.frameHost.getValueType();
        // Only value types 1 and 21 hold an EQBasicStockInfo that can be remapped.
        if (!(stockType == 1 || stockType == 21)) {
            return this.frameId;
        }
        EQBasicStockInfo info = (EQBasicStockInfo) this.frameHost.getValue();
        info.mMarket = marketId;
        int newFrameId = mapFrameIdForMarket(this.frameId, marketId, info.mStockCode);
        this.frameId = newFrameId;
        // A non-zero result from judgeXinSanBanJumpFrameId overrides the market-mapped id; zero
        // keeps it.
        int tmpFrameId = MiddlewareProxy.judgeXinSanBanJumpFrameId(info, newFrameId);
        if (tmpFrameId != 0) {
            this.frameId = tmpFrameId;
        }
        return this.frameId;
    }

    public int resolveJumpFrame(ParamStore value, int targetFrameId, String inputMarketId) {
        this.frameHost = value;
        this.frameId = targetFrameId;
        EQBasicStockInfo stockInfo = null;
        // stockInfo is taken only for value types 1 and 21, matching the cast in resolveFrameId.
        if (this.frameHost != null && (this.frameHost.getValueType() == 1 || this.frameHost.getValueType() == 21)) {
            stockInfo = (EQBasicStockInfo) this.frameHost.getValue();
        }
        // A return of -1 tells the caller that the answer will arrive later through the listener;
        // with no stock info, an unavailable market id falls through to resolveFrameId.
        if (!HexinUtils.isMarketIdAvailable(inputMarketId)) {
            if (stockInfo != null) {
                requestMarketId(stockInfo);
                return -1;
            }
        } else if (!(stockInfo == null || stockInfo.isStockNameValiable())) {
            String stockName = MiddlewareProxy.getStockNameFromDB(stockInfo.mStockCode, stockInfo.mMarket);
            if (!TextUtils.isEmpty(stockName)) {
                stockInfo.mStockName = stockName;
            }
            if (TextUtils.isEmpty(stockInfo.mStockName) && UserBehaviorTracker.isOtherTradePage(targetFrameId)) {
                requestMarketId(stockInfo);
                return -1;
            }
        }
        return resolveFrameId(inputMarketId);
    }

    public void setResultListener(FrameJumpListener listener) {
        this.resultListener = listener;
    }

    public int mapFrameIdForMarket(int frameId, String marketId, String stockCode) {
        if (!HexinUtils.isMarketIdAvailable(marketId)) {
            return frameId;
        }
        int newFrameId = frameId;
        if (!TextUtils.isEmpty(marketId)) {
            // A session delegate, when present, first converts the id for the market.
            FrameDelegate delegate = SessionManager.getInstance().getDelegate();
            if (delegate != null) {
                newFrameId = delegate.convertFrameId(newFrameId, marketId);
            }
            // For alternate-frame markets with special stock codes, five frame ids are swapped for
            // their counterparts (2210 becomes 2340, for example); any other id passes through
            // unchanged.
            if (MarketTypeUtil.isAlternateFrameMarket(marketId) && FrameDelegate.isSpecialStockCode(stockCode)) {
                switch (newFrameId) {
                    case 2210:
                        newFrameId = 2340;
                        break;
                    case 2223:
                        newFrameId = 2348;
                        break;
                    case 2224:
                        newFrameId = 2341;
                        break;
                    case 2225:
                        newFrameId = 2344;
                        break;
                    case 2226:
                        newFrameId = 2345;
                        break;
                }
            }
        }
        return newFrameId;
    }
}

/*
 * Builds and runs the header of a stock quote page. The stock comes from the page's runtime
 * parameter. A CRLF key=value request is sent under a page id chosen by pageMode, and each
 * StuffTableStruct reply becomes a new HeadLineData for the header view. Page lifecycle callbacks
 * start, stop and reset the child views (linkage views, fixed-price indicator, DSTX strip, US
 * panel) and unregister from RequestManager. For markets passing isSpecialMarket, a tap on the
 * header opens a full-width popup holding a PanKouHangQingComponent; closing the popup removes
 * that component's requests. When a reply changes the stock name, the new name is posted to the
 * navigation bar title.
 */
package com.evtanix.android.component.fenshitab.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.AnimationLabelNaviBar;
import com.evtanix.android.component.curve.view.BidColorView;
import com.evtanix.android.component.curve.view.CurveColorView;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.android.component.dstx.component.FenShiDstxComponent;
import com.evtanix.android.component.fenshitab.view.FenShiHeadLineView;
import com.evtanix.android.component.hangqing.StockLinkageView;
import com.evtanix.android.component.hangqing.hkus.UsFenShiStockPanInfoView;
import com.evtanix.android.component.kcb.FixedPriceIndicatorComponent;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.CurveDisplayPolicy;
import unnamed.DataReceiver2;
import unnamed.DeviceUtil;
import unnamed.DstxDisplay;
import unnamed.FrameIdAware;
import unnamed.FunctionManager;
import unnamed.HeadLineData;
import unnamed.KlineDialog;
import unnamed.Logger2;
import unnamed.MarketCheck;
import unnamed.MarketTypeUtil;
import unnamed.PageLifecycle;
import unnamed.ParamStore;
import unnamed.RequestManager;
import unnamed.RuntimeDataManager;
import unnamed.ScreenUtil;
import unnamed.StatusBarUtil;
import unnamed.ConfigManager;
import unnamed.ThemeUtil;
import unnamed.TitledComponent;
import unnamed.AppConfig3;

/**
 * 分时主界面头部信息组件
 *
 */
public class FenShiHeadLineComponent extends LinearLayout implements PageLifecycle, DataReceiver2,
        FrameIdAware, UsFenShiStockPanInfoView.ChangeHeadlineHeightListener, TitledComponent, View.OnClickListener, PopupWindow.OnDismissListener, DstxDisplay {
    public static final String TAG = "FenShiHeadLineComponent";
    /**
     * Set only by parseRuntimeParam from the page payload. Request building, reply handling and
     * visibility updates all read it.
     */
    private EQBasicStockInfo stockInfo;

    private FenShiHeadLineView headLineView;
    private UsFenShiStockPanInfoView usPanInfoView;
    private RelativeLayout usHeadlineLayout;
    private FenShiDstxComponent dstxComponent;
    /**
     * Created lazily by createPopup. dismissPopup sets both this and pankouComponent to null, so
     * after that both are null together.
     */
    private PopupWindow pankouPopup;
    /**
     * Column id whose first value receive stores in RuntimeDataManager under the stock code, only
     * for HK, other overseas and CN index markets.
     */
    private static int pankouFieldId = 34393;

    /**
     * -1 means unset; getFrameid then falls back to the current page id even in landscape.
     */
    private int landscapeFrameId = -1;
    /**
     * Chooses the request page id through getRequestPageId. It starts from the XML attribute and
     * resolveRequestMode recomputes it for each stock. Mode 4 adds decimal=1 to the request, and
     * mode 6 makes receive fill qiquanType.
     */
    private int pageMode;
    /**
     * Holds the XML value, so resolveRequestMode starts from it for each stock instead of from the
     * previous stock's mode.
     */
    private int defaultPageMode;
    private TradeListener tradeListener;
    private CurveColorView curveTextView;
    private ImageView quickSettingImage;
    private String qiquanType;

    /**
     * Only the most recently posted updater is kept; onRemove removes that one from the message
     * queue.
     */
    private Runnable pendingNameUpdate;
    private BidColorView bidNameView = null;

    /**
     * Stays -1 until showBidNameView gets a positive width. showDSTX passes the stored value back,
     * and showBidNameView returns early while it is not positive.
     */
    private int bidNameWidth = -1;
    /**
     * Set by showDSTX and cleared in onActivity.
     */
    private boolean dstxShown = false;// DSTX是否显示
    private StockLinkageView kzzLinkageView;
    private StockLinkageView ahLinkageView;
    private FixedPriceIndicatorComponent fixedPriceComponent;

    /**
     * 五档行情组件
     */
    public PanKouHangQingComponent pankouComponent;



    /**
     * Only this constructor reads the styleable attributes. With the one-argument constructor,
     * pageMode and defaultPageMode stay 0, which getRequestPageId maps to -1.
     */
    public FenShiHeadLineComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FenShiHeadLineComponent(Context context) {
        super(context);
    }

    /**
     * Dismisses the popup, detaches its content and drops both references, so the next createPopup
     * inflates a new view. If the popup is showing, dismiss calls onDismiss while pankouComponent
     * is still set.
     */
    private void dismissPopup() {
        if (pankouPopup != null) {
            pankouPopup.dismiss();
            pankouPopup.setContentView(null);
            pankouPopup = null;
            pankouComponent = null;
        }
    }

    /**
     * Rebuilds when there is no popup, no component, or the component's HQ type no longer matches
     * the stock's market. Short-circuit order matters: isCurrentHQType dereferences
     * pankouComponent and runs only when it is non-null. Height example: screen 2340, status bar
     * 80, header 300 gives 1960 px; on API 24+ adjustPopupHeight overrides this before showing.
     */
    private void createPopup() {
        if (pankouPopup == null || pankouComponent == null || !isCurrentHQType(stockInfo)) {
            View view = inflatePankouView(stockInfo);
            if (Build.VERSION.SDK_INT == 23) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // Taps on the popup content close it. pankouComponent is made clickable so that taps
            // on it are consumed there and do not reach this listener.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pankouPopup.dismiss();
                }
            });

            pankouComponent = (PanKouHangQingComponent) view.findViewById(R.id.fenshi_head_pankou);
            pankouComponent.setClickable(true);

            pankouPopup = new PopupWindow(view);
            pankouPopup.setHeight(ScreenUtil.getScreenHeight() - StatusBarUtil.getStatusBarHeight() - headLineView.getHeight());
            pankouPopup.setWidth(LayoutParams.MATCH_PARENT);
            // Focusable, outside-touchable and a non-null background together let an outside touch
            // or the back key dismiss the popup.
            pankouPopup.setFocusable(true);
            pankouPopup.setOutsideTouchable(true);
            pankouPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pankouPopup.setOnDismissListener(this);
            pankouPopup.setAnimationStyle(R.style.popwin_anim_fade);
        }
    }

    /**
     * Returns null when the root view has no navigation bar or its navi_title view is not a
     * TextView.
     */
    private TextView getAnimationNaviBarStockNameTextView() {
        AnimationLabelNaviBar animationLabelNaviBar = (AnimationLabelNaviBar) MiddlewareProxy.findFenShiNaviBar(getRootView());
        TextView naviBarStockName = null;
        if (animationLabelNaviBar != null) {
            View stockName = animationLabelNaviBar.findViewById(R.id.navi_title);
            if (stockName instanceof TextView) {
                naviBarStockName = (TextView) stockName;
            }
        }
        return naviBarStockName;
    }

    /**
     * Example: in landscape with setmCurLandFrameid(2201) this returns 2201; in portrait, or in
     * landscape while still -1, it returns the current page id.
     */
    private int getFrameid() {
        if (HexinUtils.isLandscape()) {
            if (landscapeFrameId != -1) {
                return landscapeFrameId;
            }
        }
        return MiddlewareProxy.getCurrentPageId();
    }

    /**
     * Modes 1, 2 and 17 share 1269; any mode not listed returns -1. Example: a futures market gets
     * mode 8 from resolveRequestMode, which maps to 1236.
     */
    private int getRequestPageId() {
        if (pageMode == 1 || pageMode == 2) {
            return 1269;
        } else if (pageMode == 3) {
            return 1255;
        } else if (pageMode == 4) {
            return 1253;
        } else if (pageMode == 6) {
            return 4003;
        } else if (pageMode == 7) {
            return 1402;
        } else if (pageMode == 8) {
            return 1236;
        } else if (pageMode == 17) {
            return 1269;
        } else if (pageMode == 18) {
            return 4033;
        }
        return -1;
    }

    /**
     * An empty result tells requestData not to send anything. Example with code 600000, a valid
     * market 17 and mode 4:
     * "\r\nstockcode=600000\r\nmarketcode=17\r\ndecimal=1\r\nsupportkcbflag=1".
     */
    private String getRequestText() {
        StringBuilder requestText = new StringBuilder();
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mStockCode)) {
            return "";
        } else {
            requestText.append("\r\nstockcode=").append(stockInfo.mStockCode);
            if (stockInfo.isMarketIdValiable()) {
                requestText.append("\r\nmarketcode=").append(stockInfo.mMarket);
            }
        }

        if (pageMode == 4) {
            requestText.append("\r\ndecimal=1");
        }

        requestText.append("\r\nsupportkcbflag=1");
        return requestText.toString();
    }

    /**
     * The overseas layout is used only when the config flag is on and the market is HK, US or
     * other overseas. createPopup looks up fenshi_head_pankou in whichever layout this returns.
     */
    private View inflatePankouView(EQBasicStockInfo stockInfo) {
        AppConfig3 appConfig3 = AppConfig3.getInstance();
        if (appConfig3.hkPankouEnabled && (MarketTypeUtil.isHk(stockInfo.mMarket) || MarketTypeUtil.isUs(stockInfo.mMarket) || MarketTypeUtil.isOtherOverseas(stockInfo.mMarket))) {
            return LayoutInflater.from(getContext()).inflate(R.layout.hk_fenshi_pankou_view_pop, null);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.fenshi_pankou_view_pop, null);
    }

    private AnimationLabelNaviBar findNaviBar() {
        return (AnimationLabelNaviBar) MiddlewareProxy.findFenShiNaviBar(getRootView());
    }

    /**
     * Starts from defaultPageMode. A futures market gives 8; an index code outside the US market
     * gives 18, which wins because it is checked second. The US check reads the field stockInfo
     * rather than info; parseRuntimeParam assigns the field first, so both are the same object
     * there.
     */
    private int resolveRequestMode(@NonNull EQBasicStockInfo info) {
        int currentPageMode = this.defaultPageMode;
        String marketCode = info.mMarket;
        String curStockCode = info.mStockCode;

        if (MarketTypeUtil.isFuture(marketCode)) {
            currentPageMode = 8;
        }

        if (MarketTypeUtil.isIndexCode(curStockCode) && !MarketTypeUtil.isUsMarketCode(this.stockInfo.mMarket)) {
            currentPageMode = 18;
        }
        return currentPageMode;
    }

    @Override
    public void parseRuntimeParam(ParamStore paramEntity) {
        // A null store or a payload that is not an EQBasicStockInfo leaves the previous stock and
        // mode in place.
        if (paramEntity != null) {
            Object payload = paramEntity.getPayload();
            if (payload instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) payload;
                try {
                    // Names arrive URL-encoded. A null name throws NullPointerException and
                    // becomes "--". A malformed escape throws IllegalArgumentException and leaves
                    // the name undecoded.
                    stockInfo.mStockName = URLDecoder.decode(stockInfo.mStockName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Logger2.log(e);
                } catch (NullPointerException npe) {
                    Logger2.log(npe);
                    stockInfo.mStockName = "--";
                } catch (IllegalArgumentException e) {
                    Logger2.log(e);
                }

                // Must run before the HeadLineData and requestData calls below, because both read
                // pageMode.
                pageMode = resolveRequestMode(stockInfo);

                // headLineView is null before onFinishInflate, and then only the mode and
                // fixed-price stock are updated. For an index code outside the US, the header is
                // reset at once and a buffered request is queued.
                if (headLineView != null) {
                    if (MarketTypeUtil.isIndexCode(stockInfo.mStockCode) && !MarketTypeUtil.isUsMarketCode(stockInfo.mMarket)) {
                        HeadLineData headLineData = new HeadLineData(stockInfo, pageMode);
                        headLineView.setFenShiHeadLineData(headLineData);
                        requestData(false);
                    }
                    headLineView.setHasPankouPopWin(MarketCheck.isSpecialMarket(stockInfo.mMarket));
                }
                		if (fixedPriceComponent != null){
					fixedPriceComponent.setStockInfo(stockInfo);
				}
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headLineView = (FenShiHeadLineView) findViewById(R.id.fenshi_headline_view);

        if (!HexinUtils.isLandscape()) {
            headLineView.setOnClickListener(this);
        }

        HeadLineData fenShiHeadLineData = new HeadLineData(stockInfo, pageMode);
        headLineView.setFenShiHeadLineData(fenShiHeadLineData);

        // The DSTX strip is looked up and wired only when the function switch equals 10000;
        // otherwise dstxComponent stays null.
        if (isDstxNeedShow()) {
            dstxComponent = (FenShiDstxComponent) findViewById(R.id.fenshi_headline_dstx);
            if (dstxComponent != null) {
                dstxComponent.setDSTXShowOrCloseListener(this);
            }
        }

        usPanInfoView = (UsFenShiStockPanInfoView) findViewById(R.id.us_fenshi_panInfo);

        if (usPanInfoView != null) {
            if (!HexinUtils.isLandscape()) {
                usPanInfoView.setmUsChangeHeadlineHeightListener(this);
            }
        }
        curveTextView = (CurveColorView) findViewById(R.id.fenshi_text_view);
        if (curveTextView != null) {
            if (HexinUtils.isLandscape()) {
                curveTextView.setVisibility(GONE);
            }
        }
        usHeadlineLayout = (RelativeLayout) findViewById(R.id.relativelayout_fenshi_us_headline);
        quickSettingImage = (ImageView) findViewById(R.id.fenshi_quick_setting_iv);
        if (quickSettingImage != null) {
            quickSettingImage.setOnClickListener(this);
        }

        kzzLinkageView = (StockLinkageView) this.findViewById(R.id.fenshi_head_kzz);
        ahLinkageView = (StockLinkageView) this.findViewById(R.id.fenshi_head_ah);
        // The fixed-price stub is inflated only when this switch reads 10000, with 0 as the
        // default. Otherwise fixedPriceComponent stays null, and every later use checks for that.
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
	    if (functionManager != null
			    && functionManager.getValue("hq_kcb_panhou_fenshi_is_show", 0) == 10000) {
		    ViewStub fixedPriceStub = (ViewStub) this.findViewById(R.id.fenshi_headline_fixedprice_deal_stub);
		    if (fixedPriceStub != null) {
			    fixedPriceComponent = (FixedPriceIndicatorComponent) fixedPriceStub.inflate();
		    }
	    }

        // Paired with removeThemeChangeListener in onRemove; notifyThemeChanged then calls
        // setTheme.
        ThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void request() {
        if (stockInfo != null) {
            requestData(false);
            if (usPanInfoView != null && !HexinUtils.isLandscape()) {
                usPanInfoView.setStockInfoAndRequest(stockInfo);
            }
        }
    }

    /**
     * Passes false, so the request is buffered the same way request() does it, without the US
     * panel.
     */
    public void requestNow() {
        requestData(false);
    }

    @Override
    public void onForeground() {
        setTheme();
        int style = CurveDisplayPolicy.getDisplayMode();
        if (style == 2 || (style == 0 && !CurveDisplayPolicy.isNoBidMode())) {
            closeBidNameView();
        }

        if (dstxComponent != null && this.stockInfo != null) dstxComponent.show(this.stockInfo);
        View container = this.findViewById(R.id.fenshi_headline_container);
        if (container != null) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            if (lp == null) {
                return;
            }
            if (this.stockInfo != null && MiddlewareProxy.isSupportXSBStaticZhishu() && MarketTypeUtil.isXsbStockInfo(this.stockInfo)) {
                lp.height = LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = LayoutParams.WRAP_CONTENT;
            }
            container.setLayoutParams(lp);
        }
        // Linkage views and the fixed-price indicator are refreshed only in portrait with a stock.
        // Both linkage views take the frame id from getFrameid, and the second is flagged as the
        // AH view.
        if (this.stockInfo != null && !HexinUtils.isLandscape()) {
            if (kzzLinkageView != null) {
                kzzLinkageView.setStockInfo(this.stockInfo.mStockCode, this.stockInfo.mMarket);
                kzzLinkageView.setFrameId(getFrameid());
                kzzLinkageView.onForeground();
            }
            if (ahLinkageView != null) {
                ahLinkageView.setStockInfo(this.stockInfo.mStockCode, this.stockInfo.mMarket);
                ahLinkageView.setFrameId(getFrameid());
                ahLinkageView.setIsAH(true);
                ahLinkageView.onForeground();
            }
            if (fixedPriceComponent != null){
                fixedPriceComponent.onForeground();
              }
        }
        updateCurveVisibility();
        updateQuickSettingVisibility();
    }

    @Override
    public void onBackground() {
        // pankouComponent.onBackground must run before dismissPopup, which sets pankouComponent to
        // null.
        if (pankouComponent != null) {
            pankouComponent.onBackground();
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onBackground();
        }
        if (kzzLinkageView != null) {
            kzzLinkageView.onBackground();
        }
        if (ahLinkageView != null) {
            ahLinkageView.onBackground();
        }

        dismissPopup();

        // Called on both background and remove; request() registers the next send again through
        // RequestManager.getRequestKey.
        RequestManager.unregister(this);
        if (dstxComponent != null) {
            dstxComponent.stopScroll();
        }
    }

    @Override
    public void onRemove() {
        RequestManager.unregister(this);
        if (usPanInfoView != null) {
            usPanInfoView.removeRequestClient();
        }
        if (pendingNameUpdate != null) {
            removeCallbacks(pendingNameUpdate);
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }


    /**
     * Re-themes only the children that exist. The popup's panel is themed separately in
     * applyPankouTheme each time it is shown.
     */
    public void setTheme() {
        if (usPanInfoView != null) {
            usPanInfoView.initTheme();
        }
        if (dstxComponent != null) dstxComponent.setDstxTheme();
        if (kzzLinkageView != null) {
            kzzLinkageView.initTheme();
        }
        if (ahLinkageView != null) {
            ahLinkageView.initTheme();
        }
    }


    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (stuffBaseStruct instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) stuffBaseStruct;

            // The trade listener sees every table reply for CN index and mainland markets, before
            // the header is updated.
            if (tradeListener != null && (MarketTypeUtil.isCnIndex(stockInfo.mMarket) || MarketTypeUtil.isMainlandMarket(stockInfo.mMarket))) {
                tradeListener.doTrade(struct);
            }

            HeadLineData headLineData = new HeadLineData(stockInfo, pageMode);
            boolean isChanged = headLineData.update(struct);

            // In mode 6, the first value of column 148 is kept for getQiquanType.
            if (pageMode == 6) {
                String[] titles = struct.getData(148);
                if (titles != null && titles.length > 0) {
                    qiquanType = titles[0];
                }
            }
            if (isChanged) {
                // 行情面板上的stockName有变化，同步修改一下NaviBar上的股票名称。
                postStockNameUpdate(getTitleText(struct), stockInfo.mStockCode);
                headLineView.setFenShiHeadLineData(headLineData);
            }

            // The price is cached only when the reply changed the header data and the market is
            // other overseas, HK or CN index.
            String[] priceValues = struct.getData(pankouFieldId);

            if (priceValues != null && priceValues.length > 0) {
                String value = priceValues[0];
                if (isChanged && (MarketTypeUtil.isOtherOverseas(stockInfo.mMarket) || MarketTypeUtil.isHk(stockInfo.mMarket) || MarketTypeUtil.isCnIndex(stockInfo.mMarket))) {
                    saveToRuntime(stockInfo, value);
                }
            }
        }
    }

    /**
     * Returns the first value of column 4, or null when it is missing, empty, "--" or "null".
     */
    private String getLatestPriceText(StuffTableStruct struct) {
        if (struct == null) {
            return null;
        }
        final String stockStatus = "--";
        String retString = null;
        String[] priceValues = struct.getData(4);

        if (priceValues != null && priceValues.length > 0)
            retString = priceValues[0];
        if (TextUtils.isEmpty(retString) || stockStatus.equals(retString) || "null".equals(retString)) {
            retString = null;
        }

        return retString;

    }

    /**
     * 根据返回的StuffTableStruct，得到股票名称
     */
    private String getTitleText(StuffTableStruct struct) {
        // Takes column 55 first. If that gives nothing, it falls back to the caption text before
        // the first "-". Example: caption "ABC-123" gives "ABC"; a caption without "-" gives null.
        // The same empty, "--" and "null" filter runs again on the fallback.
        if (struct == null) {
            return null;
        }
        final String stockStatus = "--";
        String retString = null;
        String[] titles = struct.getData(55);
        if (titles != null && titles.length > 0)
            retString = titles[0];
        if (TextUtils.isEmpty(retString) || stockStatus.equals(retString) || "null".equals(retString))
            retString = null;

        if (TextUtils.isEmpty(retString)) {
            CharSequence caption = struct.getCaption();
            if (!TextUtils.isEmpty(caption)) {
                String captionText = caption.toString();
                int leftPanDianIndex = captionText.indexOf("-");
                if (leftPanDianIndex != -1) {
                    retString = captionText.substring(0, leftPanDianIndex);
                }
            }
            if (TextUtils.isEmpty(retString) || stockStatus.equals(retString) || "null".equals(retString))
                retString = null;
        }
        return retString;
    }

    /**
     * On API 24 and above, the height becomes the decor view's visible frame bottom minus the
     * anchor's bottom on screen. This assumes the anchor's context is an Activity; any other
     * context fails the cast.
     */
    private void adjustPopupHeight(PopupWindow pankouPopup, View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect frame = new Rect();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            frame.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
            Rect windowFrame = new Rect();
            ((Activity) anchor.getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
            // Example on API 24+: visible frame bottom 2260 and header bottom on screen 500 give a
            // height of 1760. Below API 24 the height from createPopup stays.
            pankouPopup.setHeight(windowFrame.bottom - frame.bottom);
        }
    }

    /**
     * Does nothing when the stock, the price or the RuntimeDataManager is null.
     */
    private void saveToRuntime(EQBasicStockInfo stockInfo, String nowPrice) {
        if (stockInfo == null || nowPrice == null) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager == null) {
            return;
        }
        runtimeDataManager.put(stockInfo.mStockCode, nowPrice);
    }

    /**
     * Returns true only when the function manager exists and returns exactly 10000.
     */
    private boolean isDstxNeedShow() {
        FunctionManager functionManager = MiddlewareProxy.getFunctionManager();
        if (functionManager != null) {
            if (functionManager.getValue("is_fenshi_dstx_need_show") == 10000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a null stock, an invalid market id, or a market string that does not parse
     * as an integer (the parse error is logged). The caller must make sure pankouComponent is
     * non-null.
     */
    private boolean isCurrentHQType(EQBasicStockInfo stockInfo) {
        boolean isCurrentHQType = false;
        if (stockInfo != null && stockInfo.isMarketIdValiable()) {
            try {
                isCurrentHQType = pankouComponent.getCurrentHQType() == MarketCheck.getHQTypeByMarket(Integer.parseInt(stockInfo.mMarket));
            } catch (NumberFormatException e) {
                Logger2.log(e);
            }
        }
        return isCurrentHQType;
    }

    /**
     * A temporary user is sent to login and nothing else happens. Otherwise an action for page
     * 2804 carries, as param 19, a URL built from the string resource with the stock code and name
     * filled in.
     */
    public void gotoStockDiary() {
        if (MiddlewareProxy.isUserInfoTemp()) {
            MiddlewareProxy.gotoLoginActivity();
            return;
        }
        // 2804页面的跳转。
        if (stockInfo != null) {
            unnamed.Action2 action = new ActionRequest(1, 2804);
            String content = String.format(ConfigManager.get().getString(R.string.stock_diary_content_url), new Object[]{stockInfo.mStockCode, stockInfo.mStockName});
            action.setParam(new ActionParam(19, content));
            MiddlewareProxy.executorAction(action);
        }
    }

	/**
	 * Nothing is sent when getRequestText is empty. With XSB static index support and an XSB
	 * market, 1269 is used whatever the mode; otherwise the mode mapping gives the id, which may
	 * be -1. true sends the request at once; false adds it to the buffer, which is flushed
	 * elsewhere.
	 */
	private void requestData(boolean isImmediatelyFresh) {

		if (TextUtils.isEmpty(getRequestText())) {
			return;
		}
		int pageId;
		// 支持XSB静态指数且为XSB市场时，直接请求1269
		if (stockInfo != null && MiddlewareProxy.isSupportXSBStaticZhishu()
				&& MarketTypeUtil.isXsbMarket(stockInfo.mMarket)) {
			pageId = 1269;
		}else {
			pageId = getRequestPageId();
		}
		if (isImmediatelyFresh) {
			MiddlewareProxy.request(getFrameid(), pageId,
					RequestManager.getRequestKey(this), getRequestText());
		}else {
			MiddlewareProxy.addRequestToBuffer(getFrameid(), pageId,
					RequestManager.getRequestKey(this), getRequestText());
		}
	}

    /**
     * Hidden only when XSB static index support is on and the stock is an XSB stock; visible in
     * every other case.
     */
    private void updateCurveVisibility() {
        if (curveTextView != null) {
            if (MiddlewareProxy.isSupportXSBStaticZhishu() && MarketTypeUtil.isXsbStockInfo(stockInfo)) {
                curveTextView.setVisibility(View.GONE);
            } else {
                curveTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shown only on tablets with a stock whose market passes isSettingMarket; hidden in every
     * other case.
     */
    private void updateQuickSettingVisibility() {
        if (quickSettingImage != null) {
            if (DeviceUtil.isTablet(getContext()) && stockInfo != null) {
                if (MarketTypeUtil.isSettingMarket(stockInfo.mMarket)) {
                    quickSettingImage.setVisibility(View.VISIBLE);
                } else {
                    quickSettingImage.setVisibility(View.GONE);
                }
            } else {
                quickSettingImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order: theme, stock, foreground, buffered request, then requestFlush to send it, then the
     * height, then show. On API 24 the popup is placed with showAtLocation at the header's
     * bottom-left on screen. Example: header at (0, 200) with height 300 puts the popup at (0,
     * 500). Other levels use showAsDropDown.
     */
    private void showPankouPopup() {
        if (stockInfo == null) {
            return;
        }
        createPopup();

        if (pankouComponent != null && pankouPopup != null) {
            applyPankouTheme();
            pankouComponent.setmStockInfo(stockInfo);
            pankouComponent.onForeground();
            pankouComponent.request();
            MiddlewareProxy.requestFlush(false);
            adjustPopupHeight(pankouPopup, headLineView);
            if (Build.VERSION.SDK_INT != 24) {
                pankouPopup.showAsDropDown(headLineView);
            } else {
                int[] location = new int[2];
                headLineView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                y += headLineView.getHeight();
                pankouPopup.showAtLocation(headLineView, Gravity.NO_GRAVITY, x, y);
            }
        }
    }

    /**
     * Skips an empty name or code. The new updater replaces the stored reference, so only the
     * latest one can be removed in onRemove.
     */
    private void postStockNameUpdate(String newStockName, String code) {
        if (TextUtils.isEmpty(newStockName) || TextUtils.isEmpty(code)) {
            return;
        }
        pendingNameUpdate = new StockNameUpdater(newStockName, code);
        post(pendingNameUpdate);
    }

    @Override
    public void onClick(View view) {
        // A header tap opens the popup only for a special market, and only if no popup exists or
        // it is not showing. The quick-setting icon opens a KlineDialog.
        switch (view.getId()) {
            case R.id.fenshi_headline_view:
                if (stockInfo != null) {
                    if (MarketCheck.isSpecialMarket(stockInfo.mMarket)) {
                        if (pankouPopup == null || !pankouPopup.isShowing()) {
                            showPankouPopup();
                        }
                    }
                }
                break;
            case R.id.fenshi_quick_setting_iv:
                new KlineDialog(getContext(), 0, null).show();
                break;
        }
    }

    @Override
    public void onDismiss() {
        if (pankouComponent != null) {
            pankouComponent.onRequestRemove();
            pankouComponent.onRemove();
        }
    }

    /**
     * Captures the name and code at post time, so run can compare the code with the stock current
     * when it actually executes.
     */
    public class StockNameUpdater implements Runnable {

        public String stockName;
        public String stockCode;

        public StockNameUpdater(String n, String code) {
            stockName = n;
            stockCode = code;
        }

        @Override
        public void run() {
            TextView nView = getAnimationNaviBarStockNameTextView();
            if (nView != null) {
                final String stockStatus = "--";
                String oldName = nView.getText().toString();
                // && binds tighter than ||. The title is replaced when it is empty or "--". It is
                // also replaced when it differs from the new name, the captured code still equals
                // the current stock's code, and the stock is not an index; this skips a reply for
                // a stock no longer shown. Example: title "A", new name "B", same non-index code
                // gives "B".
                if (TextUtils.isEmpty(oldName) || stockStatus.equals(oldName)
                        || !oldName.equals(stockName)
                        && stockInfo != null
                        && stockCode.equals(stockInfo.mStockCode)
                        && !MarketTypeUtil.isIndexOfCode(stockInfo.mMarket, stockInfo.mStockCode)) {
                    AnimationLabelNaviBar bar = findNaviBar();

                    if (bar != null)
                        bar.setStockName(stockName);
                }
            }
        }
    }

    /**
     * When index 0 of the PanKouHangQing styleable is absent, both modes keep their field default
     * of 0. The TypedArray is recycled in every case.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanKouHangQing);
        if (a.hasValue(0)) {
            pageMode = a.getInteger(0, 1);
            defaultPageMode = pageMode;
        }
        a.recycle();
    }

    /**
     * Requires pankouComponent and its fenshi_pop_line child to be non-null; showPankouPopup calls
     * this only after checking the component.
     */
    private void applyPankouTheme() {
        pankouComponent.setBackgroundColor(ThemeUtil.getAttrColor(pankouComponent.getContext(), com.evtanix.input.R.attr.hxui_color_item_bg));
        pankouComponent.findViewById(R.id.fenshi_pop_line).setBackgroundColor(ThemeUtil.getAttrColor(pankouComponent.getContext(), com.evtanix.input.R.attr.hxui_color_divider));
    }

    @Override
    public void changeFenShiHeadlineHeight(final boolean isUsFukuMask) {
        if (usHeadlineLayout == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LayoutParams) usHeadlineLayout.getLayoutParams();
                if (isUsFukuMask) {
                    lp.height = (int) getContext().getResources().getDimension(R.dimen.gg_us_fenshi_headline_height);
                } else {
                    lp.height = (int) getContext().getResources().getDimension(R.dimen.gg_fenshi_headline_height);
                }
                lp.width = LayoutParams.MATCH_PARENT;
                usHeadlineLayout.setLayoutParams(lp);

                postInvalidate();

                View curveLayout = getRootView().findViewById(R.id.fenshi);
                if (curveLayout != null && curveLayout instanceof CurveSurfaceView) {
                    ((CurveSurfaceView) curveLayout).notifyGuidePositionChanged(isUsFukuMask);
                }
            }
        });
    }

    /**
     * Implemented outside this class and set through setTradeListener; receive calls it with the
     * raw table reply.
     */
    public interface TradeListener {
        public void doTrade(StuffTableStruct stuff);
    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    @Override
    public void setmCurLandFrameid(int frameid) {
        landscapeFrameId = frameid;
    }

    public void setTradeListener(TradeListener tl) {
        tradeListener = tl;
    }

    /**
     * Acts only when the view is visible. The reference is dropped, so showBidNameView looks it up
     * again by id.
     */
    public void closeBidNameView() {
        if (bidNameView != null && bidNameView.getVisibility() == View.VISIBLE) {
            bidNameView.setVisibility(View.GONE);
            bidNameView = null;
        }
    }

    /**
     * The width is stored before the policy check, so showDSTX can re-show the view later with it.
     * The view gets the new width and is aligned to the parent bottom only when it is currently
     * GONE; this assumes its parent is a RelativeLayout.
     */
    public void showBidNameView(int bidNameWidth) {
        if (bidNameWidth <= 0) {
            return;
        }
        this.bidNameWidth = bidNameWidth;
        if (!CurveDisplayPolicy.shouldShowBidName(stockInfo)) {
            closeBidNameView();
            return;
        }
        bidNameView = (BidColorView) findViewById(R.id.bid_name_view);
        if (bidNameView != null && bidNameView.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bidNameWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bidNameView.setLayoutParams(params);
            bidNameView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDSTX(boolean showDSTX) {
        dstxShown = showDSTX;
        if (!CurveDisplayPolicy.shouldShowDstx(stockInfo)) {
            closeBidNameView();
        } else {
            showBidNameView(bidNameWidth);
        }
    }

    public CurveColorView getCurveTextView() {
        return curveTextView;
    }

    public void setCurveTextView(CurveColorView curveTextView) {
        this.curveTextView = curveTextView;
    }

    public String getWeiXinData() {
        if (headLineView != null) {
            return headLineView.getWeiXinData();
        }
        return null;
    }

    public String[] getZhangDieData() {
        if (headLineView != null) {
            return headLineView.getZhangDieData();
        }
        return null;
    }

    /**
     * True only for page mode 6, the same mode in which receive fills qiquanType.
     */
    public boolean isQiquanType() {
        if (pageMode == 6)
            return true;
        return false;
    }

    public String getQiquanType() {
        return qiquanType;
    }

    @Override
    public void notifyThemeChanged() {
        setTheme();
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void onActivity() {
        dstxShown = false;
        headLineView.clearData();
        if (kzzLinkageView != null) {
            kzzLinkageView.onActivity();
        }
        if (ahLinkageView != null) {
            ahLinkageView.onActivity();
        }
        if (curveTextView != null) {
            curveTextView.clearData();
        }
        if (usPanInfoView != null) {
            usPanInfoView.setVisibility(GONE);
        }
        if (fixedPriceComponent != null) {
            fixedPriceComponent.onActivity();
        }
        setTheme();
        if (pankouComponent != null) {
            pankouComponent.clearDataAndRefresh();
        }
    }

}

/*
 * Drives the buy side of an after-hours order screen by overriding KcbTransaction hooks so that
 * each query, order, price update and enable request goes to MiddlewareProxy with its own ids.
 * Every request reads the stock code, price and volume straight from the input fields. It also
 * carries a code/name pair taken from the runtime data map, and the entry used depends on whether
 * currentStock is a Cyb or a Kcb stock. isTradeAvailable() switches several behaviours: which
 * stocks qualify, which guide text is shown, and whether field 36020 is sent as "3". The title
 * refresh button reloads holdings through frame 3271 and re-queries the stock, subject to the
 * refresh strategy.
 */
package com.evtanix.android.weituo.gem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.weituo.kcb.KcbTransaction;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.param.ParamEnum;
import com.evtanix.plat.android.R;

import java.util.HashMap;

import unnamed.AccountManager;
import unnamed.BaseRequest;
import unnamed.CtrlRequestFactory;
import unnamed.ImageUtils;
import unnamed.MarketTypeUtil;
import unnamed.RuntimeDataManager;
import unnamed.TitleStruct;

/**
 * 盘后交易，买入
 */
public class RzrqTransactionAftertradingBuy extends KcbTransaction {

    public RzrqTransactionAftertradingBuy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RzrqTransactionAftertradingBuy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzrqTransactionAftertradingBuy(Context context) {
        super(context);
    }

    /**
     * Looks up the Cyb or Kcb entry in the runtime data map, splits it on "|", and returns the
     * first field. For example, "A|B" yields "A". It returns null when there is no data manager,
     * no map, no entry, or currentStock is neither market.
     */
    private String getDecisionCode() {
        final RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            HashMap<String, String> data = runtimeDataManager.getDataMap();
            if (data == null) {
                return null;
            }
            String profit = null;
            // Only Cyb and Kcb stocks have an entry here, so any other market falls through to the
            // final return null.
            if (MarketTypeUtil.isCyb(currentStock)) {
                profit = data.get("marketdeicdecybph");
                if (profit != null) {
                    // The pipe is escaped because split takes a regex. An unescaped "|" would
                    // split between every character.
                    String values[] = profit.split("\\|");
                    if (values.length > 0) {
                        return values[0];
                    }
                }
            } else if (MarketTypeUtil.isKcb(currentStock)) {
                profit = data.get("marketdeicdekcbph");
                if (profit != null) {
                    String values[] = profit.split("\\|");
                    if (values.length > 0) {
                        return values[0];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getDecisionCode, but it returns the second "|" field. "A|B" yields "B", while
     * "A" alone or "A|" yields null, because split drops trailing empty fields and leaves one
     * element.
     */
    private String getDecisionName() {
        final RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            HashMap<String, String> data = runtimeDataManager.getDataMap();
            if (data == null) {
                return null;
            }
            String profit = null;
            if (MarketTypeUtil.isCyb(currentStock)) {
                profit = data.get("marketdeicdecybph");
                if (profit != null) {
                    String values[] = profit.split("\\|");
                    if (values.length > 1) {
                        return values[1];
                    }
                }
            } else if (MarketTypeUtil.isKcb(currentStock)) {
                profit = data.get("marketdeicdekcbph");
                if (profit != null) {
                    String values[] = profit.split("\\|");
                    if (values.length > 1) {
                        return values[1];
                    }
                }
            }
        }
        return null;
    }

    /**
     * When trading is available, both Kcb and Cyb stocks qualify. Otherwise only Cyb stocks do,
     * which matches the Cyb-only guide text chosen in getGuideDialogContent.
     */
    @Override
    public boolean isShijiaStock(EQBasicStockInfo stock) {
        if (isTradeAvailable()) {
            return MarketTypeUtil.isKcb(stock) || MarketTypeUtil.isCyb(stock);
        }
        return MarketTypeUtil.isCyb(stock);
    }

    @Override
    public void requestBuyQuery(EQBasicStockInfo stock) {
        // Both the argument and currentStock must be set, or no request goes out. The code sent is
        // read from stockCodeInput, not from the argument.
        if (stock != null && currentStock != null) {
            BaseRequest baseRequest = CtrlRequestFactory.newRequest();
            baseRequest.put(2102, stockCodeInput.getText().toString());
            // Sent even when the lookup returns null, for example for a stock outside Cyb and Kcb.
            baseRequest.put(2213, getDecisionCode());
            // Field 36020 is added only while trading is available. The same condition appears in
            // requestKcbEnable and requestPriceUpdate.
            if (isTradeAvailable()) {
                baseRequest.put(36020, "3");
            }
            MiddlewareProxy.request(requestFuncId, 21881, getInstanceId(), baseRequest.build());
        }
    }

    /**
     * Sends the raw text of the code, price and volume inputs without checking them here. The code
     * and name from the data map are attached and may be null if the lookup failed.
     */
    @Override
    public void requestBuyOrder() {
        BaseRequest baseRequest = CtrlRequestFactory.newRequestWith(ParamEnum.Reqctrl, 2020);
        baseRequest.put(2102, stockCodeInput.getText().toString());
        baseRequest.put(2127, priceInput.getText().toString());
        baseRequest.put(36615, volumeInput.getText().toString());
        baseRequest.put(2213, getDecisionCode());
        baseRequest.put(2020, getDecisionName());
        MiddlewareProxy.request(requestFuncId, 21882, getInstanceId(), baseRequest.build());
    }

    /**
     * Sends control request 2021 under the same request id as the order. Its only optional field
     * is the 36020 flag.
     */
    @Override
    public void requestKcbEnable() {
        BaseRequest baseRequest = CtrlRequestFactory.newRequestWith(ParamEnum.Reqctrl, 2021);
        if (isTradeAvailable()) {
            baseRequest.put(36020, "3");
        }
        MiddlewareProxy.request(requestFuncId, 21882, getInstanceId(), baseRequest.build());
    }

    @Override
    public int getPageIndex() {
        return 4;
    }

    @Override
    public boolean hasShowMarketOrder() {
        return false;
    }

    /**
     * The wording follows isShijiaStock: the general tip when Kcb and Cyb are both allowed, and
     * the Cyb-only tip otherwise.
     */
    @Override
    public String getGuideDialogContent() {
        if (isTradeAvailable()) {
            return this.getResources().getString(R.string.afterading_guide_tip);
        } else {
            return this.getResources().getString(R.string.afterading_guide_tip_cybonly);
        }
    }

    @Override
    public boolean isAfterTrading() {
        return true;
    }

    @Override
    public boolean isBuyState() {
        return true;
    }

    /**
     * isBuyState() is always true here, so the update always runs. It is handed to the scheduled
     * requester rather than sent directly through MiddlewareProxy.
     */
    @Override
    public void requestPriceUpdate() {
        if (isBuyState()) {
            // The requester is created on first use and kept in the inherited field, so later
            // calls reuse the same instance.
            if (requester == null) {
                requester = new KcbTransaction.ScheduledRequester();
            }
            BaseRequest baseRequest = CtrlRequestFactory.newRequest();
            baseRequest.put(2102, stockCodeInput.getText().toString());
            baseRequest.put(2127, priceInput.getText().toString());
            baseRequest.put(2213, getDecisionCode());
            if (isTradeAvailable()) {
                baseRequest.put(36020, "3");
            }
            requester.scheduleRequest(requestFuncId, 21881, baseRequest.build());
        }
    }
    
    /**
     * Builds a title whose right-hand view is a refresh image. If createTitleImageView returns
     * null, no listener is attached, and the null view is still passed to setRightView.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        View rightView = ImageUtils.createTitleImageView(getContext(), R.drawable.hk_refresh_img);
        if (rightView != null) {
            rightView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    refreshChiCangAndStock(v);
                }

            });
        }
        titleStruct.setRightView(rightView);
        return titleStruct;
    }

    @Override
    public void initView() {
        // The base initialization runs first. Only after it does this mark the holdings list as
        // being inside this transaction page.
        super.initView();
        weiTuoChicangStockList.setInRZRQTransaction(true);
    }

    /**
     * The clicked view is not used. It reloads holdings first and then the stock quote, which may
     * be skipped by the refresh strategy.
     */
    private void refreshChiCangAndStock(View v) {
        requestChiCang();
        requestStockInfo();
    }
    
    @Override
    public void requestChiCang() {
        // Does nothing if the holdings list has not been created. Otherwise it refreshes that list
        // for frame 3271, passing true.
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.requestByRefreshByFrameid(3271, true);
        }
    }
    
    @Override
    public void requestChiCangByRefresh() {
        // A refresh request triggers the same holdings reload as a normal one.
        requestChiCang();
    }
    
    public void requestStockInfo() {
        // A query goes out only when the account's refresh strategy reports a refresh as due,
        // given the current time and lastRefreshTime, and a stock is selected.
        if (AccountManager.getInstance().getRefreshStrategy().isRefreshDue(System.currentTimeMillis(), lastRefreshTime)) {
            if (currentStock != null) {
                if (stockWdmmView != null) {
                    stockWdmmView.addRequestToRealdataBuff();
                }
                // The timestamp is updated only when a query is actually sent. Calls made while no
                // stock is selected therefore do not delay the next refresh.
                lastRefreshTime = System.currentTimeMillis();
                requestQuery(currentStock);
            }
        }
    }
}

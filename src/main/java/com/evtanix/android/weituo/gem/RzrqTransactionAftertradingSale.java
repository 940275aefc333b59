/*
 * Drives the sell side of an after-hours order screen by overriding KcbTransaction hooks so that
 * each query, order, exit and holdings request goes to MiddlewareProxy with its own ids. Requests
 * take the stock code, price and volume from the input fields. They also carry a code/name pair
 * from the runtime data map, chosen by whether currentStock is Cyb or Kcb. isTradeAvailable()
 * controls which stocks qualify, which guide text appears, and the value of field 36020. The title
 * refresh button reloads holdings for frame 3272 and re-queries the stock, subject to the refresh
 * strategy.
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
 * 盘后交易卖出
 */
public class RzrqTransactionAftertradingSale extends KcbTransaction {

    public RzrqTransactionAftertradingSale(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RzrqTransactionAftertradingSale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RzrqTransactionAftertradingSale(Context context) {
        super(context);
    }

    /**
     * Returns the first "|" field of the Cyb or Kcb runtime entry, for example "A" from "A|B". It
     * returns null when the manager, map or entry is missing, or when currentStock is in neither
     * market.
     */
    private String getDecisionCode() {
        final RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            HashMap<String, String> data = runtimeDataManager.getDataMap();
            if (data == null) {
                return null;
            }
            String profit = null;
            // Cyb is tested before Kcb. Any other market reaches the final return null.
            if (MarketTypeUtil.isCyb(currentStock)) {
                profit = data.get("marketdeicdecybph");
                if (profit != null) {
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
     * Returns the second "|" field of the same entry. "A|B" yields "B", but "A" or "A|" yields
     * null, because split discards trailing empty strings.
     */
    private String getDecisionName() {
        final RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (runtimeDataManager != null) {
            HashMap<String, String> data = runtimeDataManager.getDataMap();
            String profit = null;
            if (data == null) {
                return null;
            }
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
     * Kcb and Cyb stocks both qualify while trading is available. Otherwise only Cyb stocks
     * qualify, in line with the Cyb-only guide text.
     */
    @Override
    public boolean isShijiaStock(EQBasicStockInfo stock) {
        if (isTradeAvailable()) {
            return MarketTypeUtil.isKcb(stock) || MarketTypeUtil.isCyb(stock);
        }
        return MarketTypeUtil.isCyb(stock);
    }

    @Override
    public void requestSaleQuery(EQBasicStockInfo stock) {
        // Nothing is sent unless both the argument and currentStock are non-null. The code itself
        // comes from stockCodeInput.
        if (stock != null && currentStock != null) {
            BaseRequest baseRequest = CtrlRequestFactory.newRequest();
            baseRequest.put(2102, stockCodeInput.getText().toString());
            // May carry null when the data map lookup fails.
            baseRequest.put(2213, getDecisionCode());
            // Field 36020 is set to "3" only while trading is available.
            if (isTradeAvailable()) {
                baseRequest.put(36020, "3");
            }
            MiddlewareProxy.request(requestFuncId, 21883, getInstanceId(), baseRequest.build());
        }
    }

    /**
     * Sends the input texts unchecked, with the looked-up code and name, under request id 21884.
     */
    @Override
    public void requestSaleOrder() {
        BaseRequest baseRequest = CtrlRequestFactory.newRequestWith(ParamEnum.Reqctrl, 2020);
        baseRequest.put(2102, stockCodeInput.getText().toString());
        baseRequest.put(2127, priceInput.getText().toString());
        baseRequest.put(36615, volumeInput.getText().toString());
        baseRequest.put(2213, getDecisionCode());
        baseRequest.put(2020, getDecisionName());
        MiddlewareProxy.request(requestFuncId, 21884, getInstanceId(), baseRequest.build());
    }

    @Override
    public int getPageIndex() {
        return 5;
    }

    @Override
    public boolean hasShowMarketOrder() {
        return false;
    }

    @Override
    public String getGuideDialogContent() {
        // Chooses the general tip or the Cyb-only tip using the same condition as isShijiaStock.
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
        return false;
    }

    @Override
    public void requestPriceUpdate() {
        if (isBuyState()) {
            if (requester == null) {
                requester = new KcbTransaction.ScheduledRequester();
            }
            BaseRequest baseRequest = CtrlRequestFactory.newRequest();
            baseRequest.put(2102, stockCodeInput.getText().toString());
            baseRequest.put(2213, getDecisionCode());
            baseRequest.put(2127, priceInput.getText().toString());
            if (isTradeAvailable()) {
                baseRequest.put(36020, "3");
            }
            requester.scheduleRequest(requestFuncId, 21883, baseRequest.build());
        }
    }

    @Override
    public void requestExitMode() {
        BaseRequest request = CtrlRequestFactory.newRequestWith(ParamEnum.Reqctrl, 2021);
        if (isTradeAvailable()) {
            request.put(36020, "3");
        }
        MiddlewareProxy.request(requestFuncId, 21884, getInstanceId(), request.build());
    }
    
    @Override
    public void initView() {
        // Runs the base initialization before flagging the holdings list as inside this
        // transaction page.
        super.initView();
        weiTuoChicangStockList.setInRZRQTransaction(true);
    }
    
    @Override
    public void requestChiCang() {
        // Skipped when the holdings list does not exist. Otherwise it refreshes the list for frame
        // 3272.
        if (weiTuoChicangStockList != null) {
            weiTuoChicangStockList.requestByRefreshByFrameid(3272, true);
        }
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // If no image view is created, no listener is set, and the null view is still stored as
        // the right view.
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

    /**
     * The clicked view is ignored. Holdings are requested first, then the stock quote.
     */
    private void refreshChiCangAndStock(View v) {
        requestChiCang();
        requestStockInfo();
    }
    
    public void requestStockInfo() {
        // Re-queries the selected stock only when the refresh strategy says a refresh is due
        // relative to lastRefreshTime.
        if (AccountManager.getInstance().getRefreshStrategy().isRefreshDue(System.currentTimeMillis(), lastRefreshTime)) {
            if (currentStock != null) {
                if (stockWdmmView != null) {
                    stockWdmmView.addRequestToRealdataBuff();
                }
                // The timestamp is stamped just before the query. A call with no selected stock
                // leaves it unchanged.
                lastRefreshTime = System.currentTimeMillis();
                requestQuery(currentStock);
            }
        }
    }
    
    @Override
    public void requestChiCangByRefresh() {
        // A refresh and a normal request reload holdings in the same way.
        requestChiCang();
    }

    @Override
    public void requestSearchChiCangInSale() {
        BaseRequest baseRequest = CtrlRequestFactory.newRequest();
        String tag;
        // Field 36020 is "3" when trading is available and "1" otherwise, so unlike the other
        // requests it is always present.
        if (isTradeAvailable()) {
            tag = "3";
        } else {
            tag = "1";
        }
        baseRequest.put(36020, tag);
        // Uses frame id 3272 directly instead of requestFuncId, the same frame the holdings list
        // refreshes with.
        MiddlewareProxy.request(3272, 21885, this.getInstanceId(), baseRequest.build());
    }

}

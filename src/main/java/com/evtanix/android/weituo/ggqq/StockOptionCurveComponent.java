/*
 * Pairs a StockOptionInfoBar header with a CurveSurfaceView chart that the user opens and closes
 * by tapping the bar. The curveOpen flag records whether the chart is open, and page lifecycle
 * calls are forwarded to the chart only while it is open. The stock code comes from setStockCode
 * and is cleared by onActivity and onRemove, so a caller has to set it again before request can
 * load the chart. onFinishInflate must run first, because it looks up both child views that the
 * other methods use.
 */
package com.evtanix.android.weituo.ggqq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.plat.android.R;

import unnamed.DataReceiver2;
import unnamed.PageLifecycle;
import unnamed.ParamStore;

public class StockOptionCurveComponent extends LinearLayout
        implements
            PageLifecycle,
            DataReceiver2,
            StockOptionInfoBar.OnOptionBarClickListener {
    public static final String TAG = "StockOptionCurveComponent";
    private boolean curveOpen;
    /**
     * Market passed together with the code to EQBasicStockInfo whenever the chart is loaded.
     */
    private String stockMarket = "233";
    private String stockCode;
    private int frameId = 4003;
    
    private StockOptionInfoBar indexBar;
    private CurveSurfaceView curveView;
    

    public StockOptionCurveComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockOptionCurveComponent(Context context) {
        super(context);
    }
    
    
    /**
     * Marks the chart open even when no code is set; in that case nothing is shown or loaded, but
     * later lifecycle calls treat the chart as open.
     */
    private void showCurve() {
        curveOpen = true;
        if (stockCode != null && !"".equals(stockCode)) {
            curveView.setVisibility(View.VISIBLE);
            curveView.setStockInfo(new EQBasicStockInfo(null, stockCode, stockMarket));
            curveView.onForeground();
        }
    }

    /**
     * Closes the chart by removing it from the lifecycle, then hiding it, and then calling
     * MiddlewareProxy.requestFlush(true).
     */
    public void dismissCurveView() {
        curveOpen = false;
        curveView.onRemove();
        curveView.setVisibility(View.GONE);
        MiddlewareProxy.requestFlush(true);
    }
    
    public int getFrameid() {
        return frameId;
    }

    public boolean isCurveOpen() {
        return curveOpen;
    }

    @Override
    public void lock() {

    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    @Override
    public void onActivity() {
        // Clears the code on activation, so the chart is not reloaded until setStockCode and
        // request supply one again; an open chart still receives onActivity.
        stockCode = null;
        if (curveOpen) {
            curveView.onActivity();
        }
    }

    @Override
    public void onBackground() {
        if (curveOpen) {
            curveView.onBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        indexBar = (StockOptionInfoBar) findViewById(R.id.sopIndexBar);
        indexBar.setOptionBarClickListener(this);
        curveView = (CurveSurfaceView) findViewById(R.id.fenshi);
    }

    @Override
    public void onForeground() {
        // Only an open chart with a non-empty code is brought to the foreground; in every other
        // case nothing happens.
        if (stockCode != null && !"".equals(stockCode)) {
            if (curveOpen) {
                curveView.onForeground();
            }
            return;
        }

    }

    /**
     * Each bar tap toggles the chart, and the bar flips its own arrow after this call returns.
     */
    @Override
    public void onOptionBarClick() {
        if (!curveOpen) {
            showCurve();
        } else {
            dismissCurveView();
        }
    }
    
    @Override
    public void onPageFinishInflate(HXUIController uiController) {
        curveView.onPageFinishInflate(uiController);
    }

    @Override
    public void onRemove() {
        stockCode = null;
        if (curveOpen) {
            curveView.onRemove();
        }
    }
    
    @Override
    public void parseRuntimeParam(ParamStore param) {

    }

    @Override
    public void receive(StuffBaseStruct stuffbasestruct) {

    }

    @Override
    public void request() {
        // Stock info is set before onActivity and onForeground so that the open chart reloads with
        // the current code.
        if (stockCode != null && !"".equals(stockCode)) {
            if (curveOpen) {
                curveView.setStockInfo(new EQBasicStockInfo(null, stockCode, stockMarket));
                curveView.onActivity();
                curveView.onForeground();
            }
        }
    }

    @Override
    public void unlock() {

    }

    public void setFrameid(int frameid) {
        this.frameId = frameid;
    }

    public void setIndexBarValues(String[][] texts, int[][] colors) {
        if (indexBar != null) {
            indexBar.setValues(texts, colors);
        }
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    /**
     * Opens the chart only when this component is visible and the chart is closed. It also flips
     * the bar's arrow so the arrow matches a chart that was opened without a tap.
     */
    public void showCurveViewIfComponentVisible() {
        if (getVisibility() == View.VISIBLE && !curveOpen) {
            showCurve();
            if (indexBar != null) {
                indexBar.showSopArrow();
            }
        }
    }
}

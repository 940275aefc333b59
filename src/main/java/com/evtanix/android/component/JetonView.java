/*
 * Builds and paints a price histogram of volume for the K-line chart it is given. getChips lazily
 * scans the chart's units and, from the last K-line unit with data, spreads every day's volume
 * evenly over the price bands from that day's low to its high. The same pass records the overall
 * low, high and last close, which getProfitRatio and onDraw reuse to find the close's band. A new
 * chart, new data, a stock change or coming to the foreground each drop the cached histogram, so
 * the next draw rebuilds it.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.lib.uiframework.uicontroller.HXUIController;
import com.evtanix.plat.android.R;

import java.util.Locale;

import unnamed.CurveDataSet;
import unnamed.CurveObj;
import unnamed.CurveUnit;
import unnamed.CursorView;
import unnamed.KlineUnit;
import unnamed.PageLifecycle;
import unnamed.ParamStore;

/**
 * The chip distribution (筹码, layout land_jeton) beside the landscape K-lines: each day's volume spread
 * evenly from its low to its high over {@link #BINS} price bands, drawn as bars from the right edge,
 * red below the last close (holders in profit) and green above, with the share in profit written on top.
 */
public class JetonView extends View implements PageLifecycle, CursorView.JetonListener {
    static final int BINS = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CurveSurfaceView curveView;
    private boolean show;
    private double[] chips;
    private double low;
    private double high;
    private double close;

    public JetonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(getResources().getDisplayMetrics().density * 11);
    }

    /** The K-line chart whose days make the distribution (null: none). */
    public void init(CurveSurfaceView curveView) {
        this.curveView = curveView;
        // Clearing here makes the next draw rebuild from the new chart instead of showing the old
        // chart's bands.
        cleanCacheData();
    }

    public void notifyReplaceSurfaceView(CurveSurfaceView curveView) {
        init(curveView);
    }

    /** Its K-line unit tells it of each new data set (the distribution is then made again from the chart). */
    public void registeJetonListener(KlineUnit klineUnit) {
        if (klineUnit != null) {
            klineUnit.setJetonListener(this);
        }
    }

    public void removeJetonListener(KlineUnit klineUnit) {
        if (klineUnit != null) {
            klineUnit.setJetonListener(null);
        }
    }

    @Override
    public void onReceiveJetonData(CurveDataSet dataSet) {
        cleanCacheData();
    }

    public void notifyJetonShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public boolean isShow() {
        return show;
    }

    public void changeStock() {
        cleanCacheData();
    }

    public void cleanCacheData() {
        chips = null;
        invalidate();
    }

    public void clean() {
        curveView = null;
        chips = null;
    }

    /** The distribution of the chart's K-lines, or null without any. */
    double[] getChips() {
        // Each K-line unit with data overwrites the previous result, so the last such unit in the
        // chart's order decides the histogram.
        if (chips == null && curveView != null) {
            for (CurveUnit unit : curveView.getUnits()) {
                CurveObj obj = unit.getCurveObj();
                if (unit.isKline() && obj != null && obj.getDataCount() > 0) {
                    chips = distribute(obj);
                }
            }
        }
        return chips;
    }

    private double[] distribute(CurveObj obj) {
        double[] lows = obj.getData(CurveObj.ID_LOW);
        double[] highs = obj.getData(CurveObj.ID_HIGH);
        double[] volumes = obj.getData(CurveObj.ID_VOLUME);
        double[] closes = obj.getData(CurveObj.ID_CLOSE);
        if (lows == null || highs == null || volumes == null || closes == null) {
            return null;
        }
        // low, high and close are fields rather than locals because bin() measures prices from low
        // and the other methods rely on the values left by the last build.
        low = Double.MAX_VALUE;
        high = -Double.MAX_VALUE;
        for (int i = 0; i < lows.length; i++) {
            low = Math.min(low, lows[i]);
            high = Math.max(high, highs[i]);
        }
        close = closes[closes.length - 1];
        // The 0.01 floor keeps the band width above zero when every price is equal, and then all
        // days fall in band 0. Example: a low of 10 and a high of 20 give a band of 10 / 40 =
        // 0.25.
        double band = Math.max(high - low, 0.01) / BINS;
        double[] result = new double[BINS];
        for (int i = 0; i < lows.length; i++) {
            int from = bin(lows[i], band);
            int to = bin(highs[i], band);
            for (int b = from; b <= to; b++) {
                // Each day's volume is split evenly over the bands it touches. With bands of 0.25
                // from 10, a day from 11 to 11.6 spans bands 4 to 6, so a volume of 300 adds 100
                // to each of them.
                result[b] += volumes[i] / (to - from + 1);
            }
        }
        return result;
    }

    private int bin(double price, double band) {
        // Truncates to a band index and clamps it to 0..39, so the overall high, which lands
        // exactly on 40, counts in the top band. Example: 12.3 measured from 10 at 0.25 gives 9.2,
        // so band 9.
        return Math.min(BINS - 1, Math.max(0, (int) ((price - low) / band)));
    }

    /** The share of the chips bought below the last close, in percent. */
    double getProfitRatio() {
        double[] data = getChips();
        if (data == null) {
            return Double.NaN;
        }
        double below = 0;
        double all = 0;
        // getChips must run first, since only it sets low, high and close; the close's own band
        // counts as in profit.
        int closeBin = bin(close, Math.max(high - low, 0.01) / BINS);
        for (int b = 0; b < BINS; b++) {
            all += data[b];
            below += b <= closeBin ? data[b] : 0;
        }
        // The result is the percent of volume in bands at or below the close; it is NaN when
        // nothing was built or the total volume is zero.
        return all == 0 ? Double.NaN : below / all * 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double[] data = getChips();
        if (!show || data == null) {
            return;
        }
        double most = 0;
        for (double chip : data) {
            most = Math.max(most, chip);
        }
        // Band 0, the lowest prices, is drawn at the bottom. Each row is a fortieth of the height
        // with a one-pixel gap, and the largest band spans the full width.
        float rowHeight = (float) getHeight() / BINS;
        int closeBin = bin(close, Math.max(high - low, 0.01) / BINS);
        for (int b = 0; b < BINS; b++) {
            float length = (float) (data[b] / most * getWidth());
            paint.setColor(getResources().getColor(b <= closeBin ? R.color.land_curve_jeton_profit
                    : R.color.land_curve_jeton_loss, null));
            float top = getHeight() - (b + 1) * rowHeight;
            canvas.drawRect(getWidth() - length, top, getWidth(), top + rowHeight - 1, paint);
        }
        paint.setColor(Color.GRAY);
        // Locale.ROOT keeps the number's formatting independent of the device language.
        canvas.drawText(String.format(Locale.ROOT, getResources().getString(R.string.land_curve_jeton_profit),
                getProfitRatio()), 4, paint.getTextSize() + 4, paint);
    }

    @Override
    public void onForeground() {
        // Coming to the foreground drops the cache, so the next draw reflects data that changed in
        // the meantime.
        cleanCacheData();
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onRemove() {
        // Removal drops the chart reference and the cache without asking for a redraw.
        clean();
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void parseRuntimeParam(ParamStore param) {
    }

    @Override
    public void onPageFinishInflate(HXUIController controller) {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }
}

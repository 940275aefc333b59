/*
 * The arrays are kept by reference rather than copied, so any change made to them before run is
 * what gets shown. run hands the view, values and colours to fillChicangValues unchanged.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WeiTuoChichangPersonalCapitalHK;

/** Posted by the HK holdings' capital with a page's values and colours: shows them on its page. */
public class CapitalValuesRunnable implements Runnable {
    private final WeiTuoChichangPersonalCapitalHK capital;
    private final View pageView;
    private final String[][] values;
    private final int[][] colors;

    public CapitalValuesRunnable(WeiTuoChichangPersonalCapitalHK capital, View pageView, String[][] values, int[][] colors) {
        this.capital = capital;
        this.pageView = pageView;
        this.values = values;
        this.colors = colors;
    }

    @Override
    public void run() {
        capital.fillChicangValues(pageView, values, colors);
    }
}

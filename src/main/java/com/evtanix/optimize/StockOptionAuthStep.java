/*
 * Holds the number, name and line views and the HTML of one step. The page fills these public
 * fields itself, because the constructor sets nothing and keeps no page reference.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** One step of the option permission page: its number and name, the lines beside them and the step's page. */
public class StockOptionAuthStep {
    public View[] lines;
    public TextView numText;
    public TextView nameText;
    /** The step's page from the server, once it came. */
    public String html;

    public StockOptionAuthStep(StockOptionAuthToSimulation page) {
    }
}

/*
 * Methods a panel shown under a holdings list implements, so the page can place its view, pass
 * runtime parameters, start its requests and forward taps, backgrounding and a views controller.
 */
package com.evtanix.optimize;

import android.view.View;

/** A trade panel that a structured-fund holdings page (FjjjRelativeWithCCList) shows under its list. */
public interface TradePage {
    View getView();

    void parseRuntimeParam(RuntimeParam param);

    void request();

    /** The holding tapped in the list above. */
    void onClickItem(TableData data, int row);

    void onBackground();

    void setViewsController(ViewsController controller);
}

/*
 * requestData answers at once on the calling thread, passing a newly constructed DisclosureData to
 * callback. It ignores the context, code, market, both dates and the callback's result.
 */
package com.evtanix.android.component.curve.klinedisclosure;

import android.content.Context;

import java.util.function.Function;

import unnamed.DisclosureData;
import unnamed.UnitValue;

/**
 * Asks the disclosure service for a stock's announcements between two K-line dates. That service is an
 * outside server not rebuilt: the answer holds none.
 */
public class KlineDisclosureDataManager {
    public void requestData(Context context, String code, String market, double start, double end,
                            Function<DisclosureData, UnitValue> callback) {
        // The callback runs before requestData returns, not later.
        callback.apply(new DisclosureData());
    }
}

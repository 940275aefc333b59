/*
 * Detects whether an Intent comes from an SDK call by its boolean "sdk_call" extra, defaulting to
 * false. For such intents it initialises the global trade data and then hands the extras bundle to
 * PageRouter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.evtanix.middleware.MiddlewareProxy;

public class SdkGotoFrameHelper {

    private static void executeAction() {
        MiddlewareProxy.executorAction(new ActionRequest(0, 2602));
    }

    public static boolean isSdkCall(Intent intent) {

        boolean isSdkCall =intent.getBooleanExtra("sdk_call",false);
        Logger2.info("SdkGotoFrameHelper", "isSdkCall" + isSdkCall);
        return isSdkCall;
    }

    public static void preload() {

    }

    public static void handleIntent(Intent intent) {

        // Initialisation runs before the bundle check, so it happens even when the intent carries
        // no extras.
        HXTradeGlobalData.getInstance().initialize();
        Bundle bundle = intent.getExtras();
        if (bundle != null && !bundle.isEmpty()) {
            // Bundle.getInt gives 0 when "param_target_pageid" is absent, so the log line does not
            // prove that key exists.
            Logger2.info("SdkGotoFrameHelper", "pageId:" + bundle.getInt("param_target_pageid"));
            PageRouter.route(bundle);
        }
    }
}

/*
 * Wraps the URL in a Bundle under "url" and passes it, with the SDK name, to JsBridge.
 */
package unnamed;

import android.os.Bundle;

/**
 * Hands a component jump (client://SDKNAME?...) to the partner SDK it names, with the whole URL.
 */
public final class SchemeJumpHandler {

    private SchemeJumpHandler() {
    }

    public static void jump(String sdkName, String url) {
        Bundle params = new Bundle();
        params.putString("url", url);
        JsBridge.getInstance().openSdk(sdkName, params);
    }
}

/*
 * Sends a key press for one page: the constructor sets the page, key-down and frame ids, and
 * sendKeyDown builds a request with keydown=ok and index set to the key code, posts it to
 * keyDownPageId, and hands the reply to BaseKeyDownRequest.ResponseObserver.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.evtanix.middleware.param.ParamEnum;

public class KeyDownRequest extends BaseKeyDownRequest {

    public KeyDownRequest(@NonNull PageController control) {
        super(control);
        pageId = 22609;
        keyDownPageId = 22610;
        frameId = 22608;
    }

    @Override
    public void sendKeyDown(int keyCode) {
        BaseRequest baseRequest = CtrlRequestFactory.create(ParamEnum.Reqtype, 0x30000);
        baseRequest.putAll(new String[]{"keydown"}, new String[]{"ok"})
                .put("index", String.valueOf(keyCode));

        RequestClient.request(3129, keyDownPageId, baseRequest.build())
                .j6(l35.d())
                .j4(ap4.c())
                .v0(lifecycleTransformer())
                .d6(new BaseKeyDownRequest.ResponseObserver(this));
    }
}

/*
 * Lets an H5 page show or hide the bottom tab bar. The hidden flag from the event JSON drives two
 * effects. A posted runnable sets the tab bar view's height to 0, or to the tab_bar_new dimension,
 * and requests layout. When the WebView's direct parent is a TabBarContainer, that container's tab
 * bar visibility is set to the opposite of the flag.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TabBarContainer;
import unnamed.UiManager;
import unnamed.UiPoster;

/**
 * 处理H5设置底部tab的显示隐藏
 * 格式：
 * 接收参数eventParam
 * {
 * "hidden":"true"
 * }
 */
public class SetTabBarHidden extends BaseJavaScriptInterface {

    public static final String JSONOBJECT_KEY_HIDDEN = "hidden";
    public boolean mIsHidden = false;

    @Override

    public void onEventAction(final WebView webView, String param, String eventparam) {
        super.onEventAction(webView, param, eventparam);
        if (TextUtils.isEmpty(eventparam)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(eventparam);
            // A missing key defaults to false, which shows the tab bar. Malformed JSON returns
            // below before any UI change.
            mIsHidden = jsonObject.optBoolean(JSONOBJECT_KEY_HIDDEN, false);

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        final UiManager uiManager = MiddlewareProxy.getUiManager();
        // If any of these UI pieces is missing, both the height change and the container update
        // are skipped.
        if (uiManager == null || uiManager.getTabContainer()== null ||uiManager.getTabBarView() == null) {
            return;
        }

        UiPoster.post(new Runnable() {
            @Override
            public void run() {
                // For example, hidden true collapses the bar to 0 px, and hidden false restores
                // the tab_bar_new height in pixels.
                uiManager.getTabBarView().getLayoutParams().height =
                        mIsHidden ? 0 : webView.getContext().getResources().
                                getDimensionPixelSize(R.dimen.tab_bar_new);
                uiManager.getTabBarView().requestLayout();
            }
        });

        if (webView.getParent() instanceof TabBarContainer) {
            //默认状态下不隐藏，值为false，因此这里需要取反
            ((TabBarContainer) webView.getParent()).setTabBarVisible(!mIsHidden);
        }

    }
}

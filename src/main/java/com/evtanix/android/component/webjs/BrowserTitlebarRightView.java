/*
 * Handles an H5 request to configure the title bar's right-side icon. onEventAction parses
 * iconurl, jumpurl and isshow from the event JSON into fields, then posts UI work that rebuilds
 * the title bar's right container. That work clears the container and, when isshow is true, adds a
 * new 20dp icon loaded by Glide. Tapping the icon opens jumpurl through HxURLIntent, or, when
 * jumpurl is empty, sends {"isClicked":true} back to the page through callBack.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evtanix.android.webviewjsinterface.BaseJavaScriptInterface;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UiManager;
import unnamed.UiPoster;

/**
 * 处理H5设置title右侧图标
 * 格式：
 * 接收参数eventParam
 * {
 * "iconurl":图标地址,
 * "jumpurl":点击按钮跳转地址,
 * "isshow":true
 * }
 * 点击后回调结果给H5
 * jsonstring:{"isClicked":true}
 */
public class BrowserTitlebarRightView extends BaseJavaScriptInterface {
    /**
     * 图标地址
     */
    public static final String KEY_ICON_URL = "iconurl";
    /**
     * 点击按钮跳转地址
     */
    public static final String KEY_JUMP_URL = "jumpurl";
    /**
     * 是否显示标题栏右侧按钮
     */
    public static final String KEY_IS_SHOW_ICON = "isshow";
    /**
     * 右侧标题点击状态回调
     */
    public static final String KEY_RIGHT_BTN_CLICK_STATE = "isClicked";

    /**
     * These fields are read later by the posted runnable, and mJumpUrl is read by the click
     * listener at tap time, not when the listener is created. Each new event overwrites them.
     */
    public String mIconUrl;
    public String mJumpUrl;
    public Boolean mIsShow = false;

    @Override
    public void onEventAction(final WebView view, String param, String eventparam) {
        super.onEventAction(view, param, eventparam);
        // An empty eventparam leaves the title bar untouched and posts nothing.
        if (TextUtils.isEmpty(eventparam)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(eventparam);
            // Missing keys give empty strings for the URLs and false for isshow, so an event
            // without isshow hides the icon.
            mIconUrl = jsonObject.optString(KEY_ICON_URL);
            mJumpUrl = jsonObject.optString(KEY_JUMP_URL);
            mIsShow = jsonObject.optBoolean(KEY_IS_SHOW_ICON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UiPoster.post(() -> {
            UiManager uiManager = MiddlewareProxy.getUiManager();
            // These checks run inside the runnable, so a title bar that is gone by the time it
            // runs is skipped.
            if (uiManager == null || uiManager.getTitleBar() == null || view == null) {
                return;
            }

            LinearLayout layout = uiManager.getTitleBar().getmRightContainer();
            Context context = MiddlewareProxy.getHexin();
            ImageView imageView = new ImageView(context);
            // Width, height and right margin come from dimension resources, already converted to
            // pixels for the current density.
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp_20), context.getResources().getDimensionPixelSize(R.dimen.dp_20));
            lps.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_16);
            imageView.setLayoutParams(lps);
            // If the icon URL fails to load, the R.drawable.icon fallback is shown instead.
            Glide.with(context)
                    .load(mIconUrl)
                    .error(R.drawable.icon)
                    .into(imageView);
            imageView.setOnClickListener(v -> {
                if (TextUtils.isEmpty(mJumpUrl)) {
                    //如果没有跳转链接，以json风格回调
                    callBack(true);
                } else {
                    new HxURLIntent().urlLoading(view, mJumpUrl, null, null, MiddlewareProxy.getHexin(), null, true);
                }
            });
            // Clearing first means each event replaces any earlier icon. With isshow false the
            // container is left empty.
            layout.removeAllViews();
            if (mIsShow) {
                layout.addView(imageView);
            }
        });
    }

    /**
     * 回调给H5点击结果
     * 格式：{"isClicked":true}
     *
     * @param isClick 是否点击
     */
    private void callBack(boolean isClick) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_RIGHT_BTN_CLICK_STATE, isClick);
            onActionCallBack(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

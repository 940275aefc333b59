/*
 * Calls the Weibo share and the WeChat sign-in directly, with no page around them, and checks what
 * the user is told when neither app is present. The share's failure is posted as a toast. The
 * sign-in answers through its callback, which records every call into a list so the test sees
 * exactly which callbacks fired.
 */
package com.evtanix.android.component.share;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Share and WeChat sign-in through the share SDK's stand-in, which answers as a device without the
 * Weibo and WeChat apps: the post is refused with its toast, the sign-in reports its failure code.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test
    public void aWeiboPostWithoutTheWeiboAppShowsItsFailure() {
        ShareHXDataModel model = new ShareHXDataModel();
        model.setTopic("晒收益");
        model.setTitle("今日收益");
        model.setSummary("+1.2%");
        model.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        model.setCbasInfo("shouyi");
        new WeiBoShare().shareWebPage(model);
        // The failure toast is posted to the main looper, so the looper is run before the toast is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatSignInWithoutTheWeChatAppReportsItsFailure() {
        // Each callback adds one entry, and no looper is run, so the single 922 entry shows
        // exactly one callback fired and did so synchronously.
        List<String> results = new ArrayList<>();
        WeiXinAuth.INSTANCE.startWeiXinAuth(new WeiXinAuth.AuthCallback() {
            @Override
            public void onThirdSDKRequestSuccess(int responseCode, Object obj) {
                results.add(responseCode + " " + obj);
            }

            @Override
            public void onThirdSDKRequestFail(int responseCode, String msg) {
                results.add(responseCode + " " + msg);
            }

            @Override
            public void onThirdSDKRequestCancel(int responseCode) {
                results.add(String.valueOf(responseCode));
            }
        });
        assertEquals("[922 未安装客户端]", results.toString());
    }
}

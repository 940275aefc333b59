/*
 * Tests PhoneAuthHelper's one-click login under Robolectric. Before each test the login SDK is
 * initialised with one app id under the carrier key ConstantsKt.TYPE_SIM_PROVIDE_DATA_CM. A shared
 * callback records each outcome in failures: a token as "token " plus its value, and a failure as
 * its message. The tests check the pre-request's result, DataManager's canUseAuth flag and the
 * recorded messages in order. The last test reaches private fields by reflection to hand the SDK's
 * listener an answer directly.
 */
package com.evtanix.loginAuth;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cmic.sso.sdk.auth.TokenListener;
import com.evtanix.loginAuth.auth.PhoneAuthHelper;
import com.evtanix.loginAuth.auth.login.ChinaMobileLoginAuth;
import com.evtanix.loginAuth.auth.login.ChinaMobileLoginAuthKt;
import com.evtanix.loginAuth.bean.AppId;
import com.evtanix.loginAuth.config.ConstantsKt;
import com.evtanix.loginAuth.data.DataManager;
import com.evtanix.loginAuth.data.LoginAuthParam;
import com.evtanix.loginAuth.util.NetAndOperatorUtilKt;
import com.evtanix.loginAuth.util.OperatorType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One-click login against the carrier SDK's stand-in, which answers as a phone with no operator
 * number: the number pre-request fails and the log-in is refused with the message the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthHelperTest {
    /**
     * Outcomes in the order they arrive, so a test can assert both how many callbacks came and
     * which ones.
     */
    private final List<String> failures = new ArrayList<>();
    private final LoginAuthCallback callback = new LoginAuthCallback() {
        @Override
        public void onAuthComplete(String token) {
            failures.add("token " + token);
        }

        @Override
        public void onAuthFailed(String msg, String rawError) {
            failures.add(msg);
        }
    };

    @Before
    public void initSdk() {
        // Runs before each test, so every test starts from a freshly initialised SDK.
        LoginAuthSDK.INSTANCE.init(RuntimeEnvironment.getApplication(), new LoginAuthParam(
                singletonMap(ConstantsKt.TYPE_SIM_PROVIDE_DATA_CM, new AppId("300011", "key"))));
    }

    @Test
    public void aPhoneWithoutOperatorNumberCannotUseOneClickLogin() {
        List<Boolean> results = new ArrayList<>();
        PhoneAuthHelper helper = new PhoneAuthHelper();
        // The operator is the one the utility detects; the pre-request's answer is collected in
        // results.
        helper.preRequestPhoneInfo(NetAndOperatorUtilKt.operatorType(), results::add);
        helper.doAuth(NetAndOperatorUtilKt.operatorType(), callback);
        // Exactly one answer arrives, and it is false.
        assertEquals(asList(false), results);
        assertFalse(DataManager.INSTANCE.getCanUseAuth());
        assertEquals(asList("未检测 SIM 卡请插卡后使用"), failures);
    }

    @Test
    public void theOperatorLoginIsRefusedUntilItsPreRequestPasses() {
        PhoneAuthHelper helper = new PhoneAuthHelper();
        // doAuth before any pre-request is refused with the generic message.
        helper.doAuth(OperatorType.CHINA_MOBILE_OPERATOR, callback);
        assertEquals(asList("当前无法使用一键登录"), failures);
        // The default callback only receives the pre-request's answer, and the next doAuth is
        // still refused because the pre-request did not pass.
        helper.preRequestPhoneInfo(OperatorType.CHINA_MOBILE_OPERATOR,
                PreRequestCallbackKtKt.defaultPreRequestCallback());
        helper.doAuth(OperatorType.CHINA_MOBILE_OPERATOR, callback);
        assertEquals(asList("当前无法使用一键登录", "当前无法使用一键登录"), failures);
    }

    /** The carrier SDK's answer that the number pre-request passed, to the auth's listener. */
    @Test
    public void aLoginStartedWhenThePreRequestPassesGoesToTheOperator() throws Exception {
        PhoneAuthHelper helper = new PhoneAuthHelper();
        // doAuth starts only from a successful pre-request answer, which the test delivers itself
        // below.
        helper.preRequestPhoneInfo(OperatorType.CHINA_MOBILE_OPERATOR, success -> {
            if (success) {
                helper.doAuth(OperatorType.CHINA_MOBILE_OPERATOR, callback);
            }
        });
        // The reflection depends on the private field names mLoginAuthCache and mListener;
        // renaming either makes getDeclaredField throw NoSuchFieldException.
        Field cache = PhoneAuthHelper.class.getDeclaredField("mLoginAuthCache");
        cache.setAccessible(true);
        Field listener = ChinaMobileLoginAuth.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Feeds the listener the pre-request code with a desc of true; the chained doAuth then
        // fails with "一键登录失败" as the only recorded outcome.
        try {
            ((TokenListener) listener.get(cache.get(helper))).onGetTokenComplete(
                    ChinaMobileLoginAuthKt.CMCC_SDK_REQUEST_GET_PHONE_INFO_CODE,
                    new JSONObject().put("desc", true));
            assertEquals(asList("一键登录失败"), failures);
        } finally {
            // DataManager is a shared singleton, so the flag is reset even when the assertion
            // fails, and a true value set by this answer cannot leak into later tests.
            DataManager.INSTANCE.setCanUseAuth(false);
        }
    }
}

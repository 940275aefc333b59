/*
 * Runs the customer-service web page inside the trade frame host against TradeServer, with real
 * login and navigation. It checks the address the page loads and how ZnkfView answers the page's
 * requests. It also checks that an image shared through the share service reaches a share intent
 * as a readable content URI. Each test drives the UI and then polls with await, idling the main
 * looper so that posted UI work and network replies are handled. tearDown logs out and
 * disconnects, so every test starts from a fresh session.
 */
package com.evtanix.android.component.znkf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.view.base.MenuListViewWeituo;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.componentbase.ServiceFactory;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;
import com.evtanix.znkflib.component.ZnkfView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AccountManager;
import unnamed.AesCipher;
import unnamed.NetWorkClinet;
import unnamed.RouterConfig;
import unnamed.ServiceLocator;
import unnamed.UiManagerHolder;

/**
 * Customer service from the trade menu: the page loads its configured address with the entrance
 * and the user, and answers the page's request for the account with the account encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class ZnkfViewPageTest {
    /**
     * The activity hosting the trade frames; it is rebuilt in every setUp, so the tests share no
     * UI.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() {
        // The trade server must be up before the host activity is built, because that activity's
        // login page starts loading broker data at once.
        TradeServer.ensureRunning();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The service locator is initialised and started before UiManagerHolder is fetched from
        // it; the host activity built next depends on these services.
        ServiceLocator.init(new RouterConfig.Builder(RuntimeEnvironment.getApplication()).build());
        ServiceLocator.start();
        ServiceLocator.get(UiManagerHolder.class).initImmediate(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(TabFrameHostTest.FrameHost.class).setup().get();
    }

    @After
    public void tearDown() {
        // Logs out and drops the connection so that no session or socket carries over into the
        // next test.
        AccountManager.getInstance().logout();
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Polls the condition every 20 ms for up to 20 seconds, idling the main looper on each pass so
     * callbacks posted by replies can run. The final assertTrue fails the test if the condition is
     * still false when the time runs out.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void customerServiceLoadsItsAddressAndAnswersWithTheEncryptedAccount() throws Exception {
        // Waits until the login page has its current broker (getCurrentQs); only then are the
        // account, the password and the read-tips checkbox filled in and login clicked.
        WeituoLogin login = find(host.getWindow().getDecorView(), WeituoLogin.class);
        await(() -> login.weituoInfoManager.getCurrentQs() != null);
        ((EditText) login.findViewById(R.id.weituo_edit_account)).setText("10001001");
        ((EditText) login.findViewById(R.id.weituo_edit_trade_password)).setText("123456");
        ((android.widget.CompoundButton) login.findViewById(R.id.cb_account_login_read_tips)).setChecked(true);
        login.findViewById(R.id.weituo_btn_login).performClick();
        // Login counts as done when the middleware reports page 2604; the menu is looked up only
        // after that.
        await(() -> MiddlewareProxy.getCurrentPageId() == 2604);
        MenuListViewWeituo menu = find(host.getWindow().getDecorView(), MenuListViewWeituo.class);
        // Clicks every menu item titled 智能客服 without breaking out of the loop; the await that
        // follows waits for page 2200.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("智能客服".equals(((MenuListViewWeituo.MenuItemInfo) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
            }
        }
        await(() -> MiddlewareProxy.getCurrentPageId() == 2200);

        ZnkfView view = find(host.getWindow().getDecorView(), ZnkfView.class);
        String url = shadowOf(view.getWebView()).getLastLoadedUrl();
        // The loaded URL must begin with the bundled index page, with entranceId=homepage and the
        // logged-in account as user.
        assertTrue(url, url.startsWith("file:///android_asset/znkf/index.html?entranceId=homepage&user=10001001"));

        // Imitates the page calling in with func_code 1001 and showAccount as the JavaScript
        // callback to answer.
        view.clientData("{\"func_code\":\"1001\"}", "showAccount");
        await(() -> shadowOf(view.getWebView()).getLastEvaluatedJavascript() != null);
        String script = shadowOf(view.getWebView()).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("showAccount("));
        // The script has the form showAccount(<argument>). Cutting off the prefix and the closing
        // parenthesis, then wrapping the argument as {"a": argument}, lets JSONObject parse it as
        // a JSON string literal; getString returns the inner JSON text.
        String json = new JSONObject("{\"a\":" + script.substring("showAccount(".length(), script.length() - 1) + "}")
                .getString("a");
        AesCipher cipher = AesCipher.getInstance();
        // The account field comes back encrypted; AesCipher's decrypt must turn it back into the
        // login account.
        assertEquals("10001001", cipher.decrypt(new JSONObject(json).getString("account")));

        // a request the page doesn't know is answered with an empty object
        view.clientData("{\"func_code\":\"9999\"}", "other");
        // The wait keys on the new callback name, because the last evaluated script is still the
        // showAccount one until the new answer arrives.
        await(() -> shadowOf(view.getWebView()).getLastEvaluatedJavascript().startsWith("other("));
        assertEquals("other(\"{}\")", shadowOf(view.getWebView()).getLastEvaluatedJavascript());
    }

    @Test
    public void anImageThePageSharesGoesToTheShareSheet() throws Exception {
        // TradeSession logs in and opens 智能客服 from the trade menu, reaching page 2200 in one call,
        // in place of the manual steps of the first test.
        TradeSession.openFromTradeMenu(TradeSession.logIn(host, "10001001", "123456"), "智能客服", 2200);
        // A 4 by 4 bitmap is put directly into the JSON data under image, with type image, as a
        // share request for the share object.
        JSONObject data = new JSONObject().put("image", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ServiceFactory.getInstance().getWxShareObject().share(host, new JSONObject().put("type", "image").put("data", data), 0);
        // The started activity is a chooser whose EXTRA_INTENT holds the actual send intent; the
        // image is read from that inner intent's EXTRA_STREAM.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // read() returns at least 0 only if the content URI can be opened and holds at least one
        // byte.
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image).read() >= 0);
    }
}

/*
 * Drives the condition-order confirm page through the app's action dispatch instead of a tap path.
 * open builds an OrderRequest, passes it as parameter 78 of an action to frame 3786, waits until
 * that frame is current and then finds the page in the host's window. Each test logs in before and
 * logs out after, so every test gets a fresh host. The notification importance set on the shadow
 * NotificationManager decides whether a submit tap sends the order or only shows a dialog, so each
 * test sets it before the tap it expects to send.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActionParam;
import unnamed.ActionRequest;
import unnamed.OrderRequest;

/**
 * The condition order's confirm page (3786): the page that creates an order is in no file, so the test opens
 * the frame with the order (parameter 78) as that page would. 提交 sends it (3786/23500) once the app may
 * notify (else it asks to turn notifications on); the desk places it or refuses it, and the page says which.
 */
@RunWith(RobolectricTestRunner.class)
public class NewOrderConfirmPageTest {
    /**
     * Window of the logged-in session, set by setUp; open searches its decor view for the page, so
     * setUp must have run before open.
     */
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    /** The device's notification setting for the app (Robolectric starts with them blocked). */
    private static void notifications(int importance) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setImportance(importance);
    }

    /**
     * direction, quantity and unit go straight into the entrust type, exec amount and bond unit
     * type. The tests pass 8, 10, 1 for the repo and get "10张", and pass 1, 150, 0 for shares and
     * get "150股".
     */
    private NewOrderConfirmPage open(String code, String name, int direction, int quantity, int unit, double price)
            throws Exception {
        OrderRequest order = new OrderRequest();
        order.setStockCode(code);
        order.setStockInfoJson("{\"stockname\":\"" + name + "\",\"marketid\":\"19\"}");
        order.setConditionType(100201);
        // The price is joined in through Java's double-to-string, so 2.5 gives "价格≥2.5时", while
        // the page later shows it as "2.500".
        order.setConditionInfo("价格≥" + price + "时");
        order.setEntrustType(direction);
        order.setExecAmountType("2");
        order.setExecAmount(quantity);
        order.setBondUnitType(unit);
        order.setPrice(price);
        ActionRequest action = new ActionRequest(1, 3786);
        action.setParam(new ActionParam(78, order));
        MiddlewareProxy.executorAction(action);
        // The page is looked up only after the current page id reads 3786; executorAction
        // returning does not by itself mean the frame has switched.
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 3786);
        return TradeSession.find(host.getWindow().getDecorView(), NewOrderConfirmPage.class);
    }

    @Test
    public void aRepoConditionOrderIsShownAndPlaced() throws Exception {
        NewOrderConfirmPage page = open("204001", "GC001", 8, 10, 1, 2.5);
        String shown = TradeSession.texts(page);
        // The whole shown text is the assertion message, so a failure prints what the page did
        // show. "30天" and "截止至" are checked although the order sets neither.
        assertTrue(shown, shown.contains("国债逆回购") && shown.contains("GC001") && shown.contains("204001")
                && shown.contains("2.500") && shown.contains("10张") && shown.contains("30天") && shown.contains("截止至"));

        // Without this the submit tap would open the notifications dialog, as the second test
        // shows, and nothing would be sent.
        notifications(NotificationManager.IMPORTANCE_DEFAULT);
        page.findViewById(R.id.tv_confirm_submit).performClick();
        TradeSession.await(() -> "条件单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Even after the success toast the button still reads "提交中…", so a placed order leaves the
        // button in its sending state.
        assertEquals("提交中…", ((TextView) page.findViewById(R.id.tv_confirm_submit)).getText().toString());
    }

    @Test
    public void withNotificationsOffNothingIsSentAndSharesOffTheLotAreRefused() throws Exception {
        // 150 shares with unit 0 is not a whole multiple of 100, which the refusal later in this
        // test depends on.
        NewOrderConfirmPage page = open("600000", "浦发银行", 1, 150, 0, 10.5);
        assertTrue(TradeSession.texts(page).contains("150股"));
        // Notifications are still blocked here (Robolectric's starting state), so this tap only
        // asks for them to be turned on.
        page.findViewById(R.id.tv_confirm_submit).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("开启推送通知"));
        ShadowDialog.getLatestDialog().dismiss();

        // With notifications allowed, the same button now sends the order, and the refusal comes
        // back as a toast rather than a dialog.
        notifications(NotificationManager.IMPORTANCE_DEFAULT);
        page.findViewById(R.id.tv_confirm_submit).performClick();
        TradeSession.await(() -> "委托数量须为100股的整数倍".equals(ShadowToast.getTextOfLatestToast()));
        TextView submit = page.findViewById(R.id.tv_confirm_submit);
        // A refusal turns the button into "重新提交" and keeps its click listener, so the same order
        // can be sent again.
        assertEquals("重新提交", submit.getText().toString());
        assertTrue(submit.hasOnClickListeners());
    }
}

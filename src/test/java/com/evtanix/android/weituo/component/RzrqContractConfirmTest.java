/*
 * Turns on the rzrq_login_need_ht_comfirm switch by writing into FunctionManager's private
 * Properties. It then walks through the trade log-in, the margin first page and the credit log-in
 * until a dialog says a contract awaits confirmation. That dialog's ok button leads to page 2693,
 * whose web view must load the contract before the test goes on. The test then checks that ticking
 * the box enables 确定 and that pressing it shows a success dialog while staying on 2693. tearDown
 * removes the switch so later tests in the same process see the default.
 */
package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.webkit.WebView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.rzrq.RzrqHTComfirm;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Properties;

import unnamed.FunctionManager;

/**
 * The margin contract confirmation (2693, RzrqHTComfirm), as the broker switch rzrq_login_need_ht_comfirm opens it:
 * after the credit log-in the margin first page asks whether a contract waits (2647/20042) and its notice opens the
 * page, which shows the contract; 确定 stays off until the contract is ticked, then confirms it.
 */
@RunWith(RobolectricTestRunner.class)
public class RzrqContractConfirmTest {
    private static final String SWITCH = "rzrq_login_need_ht_comfirm";

    @After
    public void tearDown() throws Exception {
        switches().remove(SWITCH);
        TradeSession.logOut();
    }

    private static Properties switches() throws Exception {
        // The private field values is read by reflection from the FunctionManager instance and
        // cast to Properties, so setProperty and remove on it change the live settings.
        Field values = FunctionManager.class.getDeclaredField("values");
        values.setAccessible(true);
        return (Properties) values.get(FunctionManager.getInstance());
    }

    @Test
    public void theContractShownIsConfirmedOnceTicked() throws Exception {
        // The switch is set before logging in, so it is already in place when the credit log-in
        // below brings up the contract prompt.
        switches().setProperty(SWITCH, "10000");
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "融资融券", 2647);
        RzrqCreditLoginTest.creditLogIn(host, "买券还券", "10001001", "123456");
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您有待确认的融资融券合同"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 2693);
        RzrqHTComfirm page = TradeSession.find(host.getWindow().getDecorView(), RzrqHTComfirm.class);
        WebView web = page.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. Waiting for the
        // contract title in its data shows the page has fetched and shown the contract.
        TradeSession.await(() -> Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null
                && Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("融资融券业务合同"));
        // 确定 starts disabled, and ticking the box is the only step between this check and the
        // next.
        assertFalse(page.findViewById(R.id.btnOK).isEnabled());
        ((CheckBox) page.findViewById(R.id.checkBox)).setChecked(true);
        assertTrue(page.findViewById(R.id.btnOK).isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btnOK).performClick();
        // The dialog captured just before the click lets the wait tell the success dialog from any
        // earlier one.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        String done = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(done, done.contains("融资融券合同确认成功"));
        assertEquals(2693, MiddlewareProxy.getCurrentPageId());
    }
}

/*
 * Tests the older HK behaviour declaration page by inflating its layout into a bare activity,
 * since it has no frame of its own. openWithTheAction logs in, calls onForeground by hand, opens
 * the stock popup and picks item 0. It then waits until the picked stock's corporate action is
 * filled in. declare types a quantity, taps OK and returns the next showing dialog. The held
 * quantity is 400, which both tests measure against.
 */
package com.evtanix.android.weituo.component.hkstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older HK behaviour declaration (ComBehaviourDeclareAll, a variant of 3337's declaration page with no frame of its
 * own, shown here from its layout), against the stand-in's corporate actions of the HK stocks held (张三: 00005 汇丰控股,
 * 400 held, behaviour 700501 红利选择).
 */
@RunWith(RobolectricTestRunner.class)
public class HKBehaviourDeclareAllTest {

    /**
     * The only teardown: there is no setUp, since each test logs in through openWithTheAction.
     */
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static String text(android.view.View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** 张三's page with 00005's corporate action picked from its stock list. */
    private static ComBehaviourDeclareAll openWithTheAction() throws Exception {
        TradeSession.logIn("10001001", "123456");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComBehaviourDeclareAll page = (ComBehaviourDeclareAll) LayoutInflater.from(activity)
                .inflate(R.layout.page_hk_behaviour_declare, null);
        activity.setContentView(page);
        page.onForeground();
        // The tap is repeated inside the wait until a popup exists, because the stock list may not
        // be loaded when the first tap lands.
        TradeSession.await(() -> {
            page.findViewById(R.id.ggt_gsxw_stock_ry).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        // Calls onItemClick directly with position 0 instead of tapping a row of the popup.
        page.onItemClick(null, null, 0, 0);
        TradeSession.await(() -> text(page, R.id.ggt_gsxw_stock_code_tv1).contains("汇丰控股"));
        assertEquals("红利选择", text(page, R.id.ggt_gsxw_ywlx_tv1));
        // The behaviour code 700501 is what the confirmation later quotes.
        assertEquals("700501", text(page, R.id.ggt_gsxw_xwdm_et));
        return page;
    }

    private static Dialog declare(ComBehaviourDeclareAll page, String quantity) throws Exception {
        ((TextView) page.findViewById(R.id.ggt_gsxw_sbsl_et)).setText(quantity);
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.btn_ok).performClick();
        // Requires the new dialog to be showing as well as new, so a dialog that was dismissed is
        // never returned.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void declareACorporateActionAfterConfirming() throws Exception {
        ComBehaviourDeclareAll page = openWithTheAction();
        // 300 is within the 400 held, so the page asks for confirmation.
        Dialog question = declare(page, "300");
        String asked = TradeSession.texts(question.getWindow().getDecorView());
        assertTrue(asked, asked.contains("行为代码: 700501") && asked.contains("申报数量: 300"));
        question.findViewById(R.id.ok_btn).performClick();
        // The answer dialog replaces the question, and it must be showing before its text is read.
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != question && ShadowDialog.getLatestDialog().isShowing());
        String result = TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(result, result.contains("申报已提交，委托编号"));
    }

    @Test
    public void declarationRefusedWithNoQuantityOrPastTheHolding() throws Exception {
        ComBehaviourDeclareAll page = openWithTheAction();
        // An empty quantity is refused on the page before any comparison with the holding.
        Dialog missing = declare(page, "");
        assertTrue(TradeSession.texts(missing.getWindow().getDecorView()).contains("请输入申报数量！"));
        missing.findViewById(R.id.ok_btn).performClick();
        // 500 exceeds the 400 held, and the message names the holding.
        Dialog refused = declare(page, "500");
        assertTrue(TradeSession.texts(refused.getWindow().getDecorView()).contains("申报数量超过持仓数量(400股)"));
    }
}

package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtanix.android.component.qs.guojin.GuoJinMoreDepartmentList;
import com.evtanix.android.component.qs.kaiyuan.WeituoOpenFingerprintPageKY;
import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The brokers' pages of the 首页 tab that vary a built page or stand on their own (issue 22). */
@RunWith(RobolectricTestRunner.class)
public class BrokerPagesTest {
    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : TradeSession.texts(dialog.getWindow().getDecorView());
    }

    private static WeituoOpenFingerprintPageKY openFingerprintPage(TabFrameHostTest.FrameHost host) {
        WeituoOpenFingerprintPageKY page = (WeituoOpenFingerprintPageKY) LayoutInflater.from(host)
                .inflate(R.layout.page_weituo_open_fingerprint_ky, null);
        host.showViewPage(page);
        return page;
    }

    @Test
    public void theFingerprintLogInOpensOnceTheServerAllowsIt() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        WeituoOpenFingerprintPageKY page = openFingerprintPage(host);
        Button open = page.findViewById(R.id.open_fingerprint_btn);
        open.performClick();
        TradeSession.await(() -> dialogText().contains("可以开通指纹登录"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertTrue(page.fingerprintOpened);
        open.performClick();
        TradeSession.await(() -> dialogText().contains("可使用指纹登录交易"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("已开通指纹登录", open.getText().toString());
    }

    @Test
    public void aGuestIsToldToLogInFirst() throws Exception {
        WeituoOpenFingerprintPageKY page = openFingerprintPage(TradeSession.start());
        page.findViewById(R.id.fingerprint_agreement).performClick();
        TradeSession.await(() -> dialogText().contains("请先登录交易账户"));
        assertFalse(page.fingerprintOpened);
    }

    @Test
    public void theBranchesListThoseOfTheChosenCity() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.start();
        GuoJinMoreDepartmentList page = (GuoJinMoreDepartmentList) LayoutInflater.from(host)
                .inflate(R.layout.page_guojin_more_department_list, null);
        host.showViewPage(page);
        ListView branches = page.findViewById(R.id.departments_list);
        TradeSession.await(() -> TradeSession.texts(branches).contains("上海浦东营业部"));
        ((Spinner) page.findViewById(R.id.city_spinner)).setSelection(2);
        TradeSession.await(() -> TradeSession.texts(branches).contains("成都天府营业部"));
        String shown = TradeSession.texts(branches);
        assertTrue(shown, shown.contains("成都春熙路营业部") && !shown.contains("上海"));
    }
}

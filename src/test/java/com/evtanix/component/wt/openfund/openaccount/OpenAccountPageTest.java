/*
 * Robolectric test of fund-company account opening, reached from the fund menu. setUp blanks the
 * shared view-model form and logs in. It then opens page 6839 through the 基金开户 row and locates the
 * company list by its place relative to the 登记 button, expecting exactly one company.
 * investorsFormNamed() opens the investor's form dialog and types a name, and open() taps the
 * company and returns and dismisses the answer dialog. The tests cover opening with a registered
 * form, the form closing on confirm, and the refusal when no form is registered.
 */
package com.evtanix.component.wt.openfund.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.kfsjj.KFSJJFirstPage;
import com.evtanix.component.wt.openfund.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.optimize.FirstPageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.HexinDialog;

/**
 * The fund-company account opening: 基金开户 in the fund menu (2640) opens OpenAccountPage (6839), which lists the
 * companies the account has no fund account with (3008/2044, 36733 1); 登记开户信息 takes the investor's form and a
 * tapped company is opened with it (reqctrl 2026).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountPageTest {
    private TabFrameHostTest.FrameHost host;
    private ListView companies;

    @Before
    public void setUp() throws Exception {
        // OpenAccountViewModel.instance() outlives each test, so the name and certificate number
        // are blanked here; otherwise a form registered by an earlier test would make the refusal
        // test pass opening instead.
        OpenAccountViewModel.instance().setFormName("");
        OpenAccountViewModel.instance().setCertNumber("");
        host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        ListView menu = TradeSession.find(root(), KFSJJFirstPage.class).findViewById(R.id.kfsjj_firstpage_lv);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("基金开户".equals(((FirstPageItem) menu.getAdapter().getItem(i)).title)) {
                menu.performItemClick(null, i, i);
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6839 && root().findViewById(R.id.btn_dj) != null);
        // The list is reached through the layout: it is the third child of the 登记 button's
        // grandparent. A layout change would break this lookup.
        companies = (ListView) ((ViewGroup) root().findViewById(R.id.btn_dj).getParent().getParent()).getChildAt(2);
        TradeSession.await(() -> companies.getAdapter() != null && companies.getAdapter().getCount() == 1);
        // The company list holds plain strings, and only the one company without an account is
        // listed.
        assertEquals("南方基金(8003)", companies.getAdapter().getItem(0));
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private View root() {
        return host.getWindow().getDecorView();
    }

    /** Taps the company and returns the server's answer shown. */
    private String open() throws Exception {
        // Remembering the previous dialog lets the wait recognise the answer to this tap.
        Object before = ShadowDialog.getLatestDialog();
        companies.performItemClick(null, 0, 0);
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        String text = ((HexinDialog) ShadowDialog.getLatestDialog()).getContent().toString();
        // Dismissing keeps the answer from being taken as the next dialog by later steps.
        ShadowDialog.getLatestDialog().dismiss();
        return text;
    }

    /** The investor's form from 登记, with the name typed. */
    private HexinDialog investorsFormNamed(String name) throws Exception {
        root().findViewById(R.id.btn_dj).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        HexinDialog form = (HexinDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.form_name_et)).setText(name);
        return form;
    }

    @Test
    public void aCompanyIsOpenedWithTheRegisteredFormAndLeavesTheList() throws Exception {
        HexinDialog form = investorsFormNamed("张三");
        ((EditText) form.findViewById(R.id.form_cert_number_et)).setText("110101199001011234");
        form.findViewById(R.id.ok_btn).performClick();
        // Cancel is tapped after OK, and the stored name survives it, as the next assertion shows.
        form.findViewById(R.id.cancel_btn).performClick();
        assertEquals("张三", OpenAccountViewModel.instance().getFormName());
        assertEquals("南方基金基金账户开户申请已提交", open());
        // A company once opened drops out of the list.
        TradeSession.await(() -> companies.getAdapter().getCount() == 0);
    }

    @Test
    public void theInvestorsFormClosesOnConfirm() throws Exception {
        HexinDialog form = investorsFormNamed("张三");
        form.findViewById(R.id.ok_btn).performClick();
        assertFalse(form.isShowing());
        assertEquals("张三", OpenAccountViewModel.instance().getFormName());
    }

    @Test
    public void aCompanyWithoutTheInvestorsFormIsRefused() throws Exception {
        // With the form blanked in setUp, the company is refused before anything is submitted.
        assertEquals("开户信息不完整，请先登记姓名和证件号码", open());
    }
}

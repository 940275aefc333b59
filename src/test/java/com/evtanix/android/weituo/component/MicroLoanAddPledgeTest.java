package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AccountInfo;
import unnamed.AccountManager;
import unnamed.NetWorkClinet;

/** Adding shares to a loan's pledge (MicroLoanAddPledgeNew, frame 3117). */
@RunWith(RobolectricTestRunner.class)
public class MicroLoanAddPledgeTest {
    private Activity activity;
    private StandInTrader trader;

    /**
     * The spinner property is set before the activity and the page exist, so every spinner built
     * in this test uses the real selection behaviour.
     */
    @Before
    public void setUp() throws Exception {
        // a spinner selects as Android's does (on layout, none for -1), not at once as Robolectric's shadow does
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        TradeServer.ensureRunning();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
        AccountManager.getInstance().setCurrentAccount(new AccountInfo("10001001"));
    }

    /**
     * The spinner switch is a JVM-wide system property, so it is cleared here; otherwise it would
     * stay set for later test classes run in the same process.
     */
    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        AccountManager.getInstance().logout();
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    /**
     * Searches depth-first in child order and returns the first EditText it meets: the view itself
     * if it is one, otherwise the first match among its descendants, or null when the tree holds
     * none.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the latest dialog Robolectric recorded. The cast fails if that dialog is not an
     * AlertDialog, and nothing guards the case where no dialog was shown.
     */
    private String alertMessage() {
        return Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void sharesAddedToTheLoansPledgeLeaveTheHoldingAndRaiseTheRatio() throws Exception {
        // The loan goes directly through the trader, not the page, so the page starts with one
        // contract to pledge against; ctrlcount=4 matches the four ctrlid/ctrlvalue pairs that
        // follow.
        StuffTextStruct loan = (StuffTextStruct) trader.send(3107, 21512, "ctrlcount=4\nctrlid_0=36676\nctrlvalue_0=600000\n"
                + "ctrlid_1=36748\nctrlvalue_1=7天期\nctrlid_2=36719\nctrlvalue_2=400\nctrlid_3=36725\nctrlvalue_3=2000");
        assertTrue(loan.getContent(), loan.getContent().contains("借款已受理"));
        MicroLoanAddPledgeNew page = (MicroLoanAddPledgeNew) LayoutInflater.from(activity)
                .inflate(R.layout.page_weituo_microloan_addpledge, null);
        activity.setContentView(page);
        page.onPageFinishInflate();
        page.onForeground();
        Spinner contracts = page.findViewById(R.id.add_pledge_spinner);
        // Selection is made explicitly, and only once the adapter exists, since with the real
        // spinner behaviour nothing is selected on its own at once.
        StandInTrader.await(() -> contracts.getAdapter() != null);
        contracts.setSelection(0);
        StandInTrader.await(() -> page.agreementInfo != null);
        assertEquals("209.78%", ((TextView) page.findViewById(R.id.guarantee_tv)).getText().toString());
        ListView holdings = page.findViewById(R.id.add_pledge_listview);
        StandInTrader.await(() -> holdings.getAdapter().getCount() == 2);

        // nothing ticked yet
        page.findViewById(R.id.add_pledge_btn).performClick();
        assertEquals("您尚未选择任何持仓证券", alertMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // Row 0 is built from the adapter rather than taken from the list's children, so its
        // quantity field can be clicked without a layout pass.
        View row = holdings.getAdapter().getView(0, null, holdings);
        row.findViewById(R.id.loan_title_jksl).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        findEdit(quantity.getWindow().getDecorView()).setText("200");
        quantity.findViewById(R.id.ok_btn).performClick();
        assertEquals("200.0", ((TextView) page.findViewById(R.id.add_money_already_tv)).getText().toString());
        StandInTrader.await(() -> page.displayList.get(0).getAgreementPrice() != null);

        page.findViewById(R.id.add_pledge_btn).performClick();
        // The confirm dialog is awaited rather than read at once. It must differ from the quantity
        // dialog, which is still recorded as latest, and it must be showing, so a stale dialog is
        // not mistaken for it.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != quantity && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("新履约保障比:314.67%", ((TextView) confirm.findViewById(R.id.loan_jkje)).getText().toString());
        assertEquals("费用:1.0元", ((TextView) confirm.findViewById(R.id.loan_jkzq)).getText().toString());
        confirm.findViewById(R.id.ok_btn).performClick();
        // Once the confirm is no longer the latest dialog, the server's answer has been raised as
        // a new alert.
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm);
        assertTrue(alertMessage(), alertMessage().contains("补充质押已受理"));

        // The holdings are read back through the trader, independent of the page. With 400 pledged
        // by the loan and 200 added here, 400 shares of 600000 remaining means both pledges came
        // off the holding.
        StuffTableStruct pledgeable = (StuffTableStruct) trader.send(2601, 21511, "");
        assertEquals("600000", pledgeable.getData(2102)[0]);
        assertEquals("400", pledgeable.getData(2121)[0]);
        page.onRemove();
    }
}

package com.evtanix.android.weituo.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.weituo.component.microloan.MicroLoanNew;
import com.evtanix.android.weituo.microloan.MicroLoanCcQuery;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.android.R;
import com.evtanix.stub.TradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.NetWorkClinet;

/**
 * The stock-pledge loan page (MicroLoanNew): products and pledgeable holdings from the stand-in,
 * a holding picked from the list, quantity, amount and fund use typed, the loan confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class MicroLoanNewTest {
    private Activity activity;
    private StandInTrader trader;

    @Before
    public void setUp() throws Exception {
        TradeServer.ensureRunning();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        trader = new StandInTrader("10001001", "123456");
    }

    @After
    public void tearDown() {
        trader.release();
        NetWorkClinet.getInstance().disconnect();
    }

    /** Opens the page, picks 浦发银行 and types the quantity, the amount and the first fund use. */
    private MicroLoanNew fill(String quantity, String amount) throws Exception {
        MicroLoanNew page = (MicroLoanNew) LayoutInflater.from(activity).inflate(R.layout.page_weituo_microloan_new, null);
        activity.setContentView(page);
        page.onForeground();
        Spinner products = page.findViewById(R.id.spinner_fund_use);
        StandInTrader.await(() -> products.getAdapter() != null && products.getAdapter().getCount() == 3);
        MicroLoanCcQuery holdings = page.findViewById(R.id.codelist);
        StandInTrader.await(() -> holdings.getModel() != null && holdings.getModel().totalRows() == 2);
        // the spinner's first selection asks for the holdings of its product again; the form is filled after that
        Object shown;
        // Repeats until the holdings model survives a whole pass unchanged. Each pass sleeps 20 ms
        // and idles the main looper fifteen times, about 300 ms, so a model replaced by the
        // re-request during a pass forces one more pass.
        do {
            shown = holdings.getModel();
            for (int i = 0; i < 15; i++) {
                Thread.sleep(20);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            }
        } while (holdings.getModel() != shown);
        assertEquals("600000", holdings.getModel().getValueById(0, 2102));
        // Clicking row 0 fills the borrowable amount, which must read 5250.00 before anything is
        // typed.
        holdings.listview.performItemClick(null, 0, 0);
        assertEquals("5250.00", ((TextView) page.findViewById(R.id.krje_text)).getText().toString());
        // The fund-use layout is pressed only once it has become clickable.
        StandInTrader.await(() -> page.findViewById(R.id.zjytLayout).isClickable());
        ((EditText) page.findViewById(R.id.zysl_text)).setText(quantity);
        ((EditText) page.findViewById(R.id.jkje_text)).setText(amount);
        page.findViewById(R.id.zjytLayout).performClick();
        // The fund uses come up in the application's latest popup window, whose content is a
        // ListView; item 0 is 个人消费.
        PopupWindow uses = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((ListView) uses.getContentView()).performItemClick(null, 0, 0);
        assertEquals("个人消费", ((TextView) page.findViewById(R.id.zjyt_text)).getText().toString());
        return page;
    }

    /** Confirms the loan and returns the server's message. */
    private String confirm(MicroLoanNew page) throws Exception {
        // The confirm dialog must show the 400 shares typed in fill. After the wait, the latest
        // dialog is the server's answer, read from the same prompt_content view.
        page.findViewById(R.id.btn_ok).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.prompt_content)).getText().toString().contains("质押数量：400股"));
        confirm.findViewById(R.id.ok_btn).performClick();
        StandInTrader.await(() -> ShadowDialog.getLatestDialog() != confirm);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.prompt_content)).getText().toString();
    }

    /**
     * Scans the server's holdings table for the code in the 2102 column and parses the 2121 value
     * of the same row. It returns -1 when the code is absent, and parseInt throws if that value is
     * not an integer.
     */
    private int available(String code) throws Exception {
        StuffTableStruct holdings = (StuffTableStruct) trader.send(2604, 1805, "");
        String[] codes = holdings.getData(2102);
        for (int i = 0; i < codes.length; i++) {
            if (code.equals(codes[i])) {
                return Integer.parseInt(holdings.getData(2121)[i]);
            }
        }
        return -1;
    }

    @Test
    public void aLoanPledgesTheSharesAndTheNextListShowsFewer() throws Exception {
        MicroLoanNew page = fill("400", "2000");
        String message = confirm(page);
        assertTrue(message, message.contains("借款已受理"));
        assertEquals(600, available("600000"));
        MicroLoanCcQuery holdings = page.findViewById(R.id.codelist);
        Object before = holdings.getModel();
        // The holdings are requested again and a new model awaited, so the 600 comes from a fresh
        // reply rather than the list the page already had.
        holdings.request();
        StandInTrader.await(() -> holdings.getModel() != before);
        assertEquals("600", holdings.getModel().getValueById(0, 2121));
        page.onRemove();
    }

    @Test
    public void anAmountPastWhatThePledgeAllowsIsRefusedWithTheServersMessage() throws Exception {
        MicroLoanNew page = fill("400", "3000");
        String message = confirm(page);
        // The refusal text is the server's own, passed through unchanged, and the holding keeps
        // all 1000 shares.
        assertEquals("借款金额超过质押证券可借金额(2100.00元)", message);
        assertEquals(1000, available("600000"));
        page.onRemove();
    }
}

/*
 * Covers convertible bond conversion and resale, which share one page class opened from two menu
 * entries. Each test logs in and logs out afterwards. open chooses the entry, types a bond code
 * and waits for the name lookup. order types a volume, confirms and returns the text of the answer
 * dialog.
 */
package com.evtanix.android.weituo.component.zghs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Convertible bond conversion (可转债转股, 4656) and resale (可转债回售, 4657) from the trade menu: a typed code shows
 * the bond and what can be converted or sold back; the order, confirmed, is answered by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BondsConversionResaleTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        host = TradeSession.logIn("10001001", "123456");
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private BondsConversionResale open(String title, int frame, String code) throws Exception {
        TradeSession.openFromTradeMenu(host, title, frame);
        BondsConversionResale page = TradeSession.find(host.getWindow().getDecorView(), BondsConversionResale.class);
        ((EditText) page.findViewById(R.id.etStockCode)).setText(code);
        // The name fills only after the code lookup returns, so the test waits for it before
        // reading the price and quantity.
        TradeSession.await(() -> ((TextView) page.findViewById(R.id.tvStockName)).getText().length() > 0);
        return page;
    }

    /** Types the volume, taps the page's button and 确定 in the confirmation; returns the answer shown. */
    private static String order(BondsConversionResale page, String volume) throws Exception {
        ((EditText) page.findViewById(R.id.etStockVolume)).setText(volume);
        page.findViewById(R.id.btnOk).performClick();
        // Idles so the confirmation posted by the button is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation's OK button has the same id as the page's button, btnOk.
        confirm.findViewById(R.id.btnOk).performClick();
        TradeSession.await(() -> ShadowDialog.getLatestDialog() != confirm);
        return TradeSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aConversionTurnsBondsIntoShares() throws Exception {
        BondsConversionResale page = open("可转债转股", 4656, "110059");
        assertEquals("浦发转债", ((TextView) page.findViewById(R.id.tvStockName)).getText().toString());
        assertEquals("15.05", ((EditText) page.findViewById(R.id.etStockPrice)).getText().toString());
        assertEquals("可转股数量：50张", ((TextView) page.findViewById(R.id.tvCouldBuy)).getText().toString());
        // At a price of 15.05 with 50 bonds convertible, the server reports 199 shares for 30
        // bonds.
        assertTrue(order(page, "30").contains("转得浦发银行 199股"));
    }

    @Test
    public void aResaleOutsideTheResalePeriodIsRefused() throws Exception {
        BondsConversionResale page = open("可转债回售", 4657, "110059");
        // Opened from the resale entry, the same page labels its button 回售.
        assertEquals("回售", ((TextView) page.findViewById(R.id.btnOk)).getText().toString());
        assertTrue(order(page, "10").contains("浦发转债不在回售期"));
    }

    @Test
    public void aResalePaysTheResalePrice() throws Exception {
        BondsConversionResale page = open("可转债回售", 4657, "127001");
        assertEquals("100.30", ((EditText) page.findViewById(R.id.etStockPrice)).getText().toString());
        // The resale amount is 10 × 100.30 = 1003.00.
        assertTrue(order(page, "10").contains("回售金额: 1003.00"));
    }

    @Test
    public void anOrderWithoutAVolumeIsNotSent() throws Exception {
        BondsConversionResale page = open("可转债转股", 4656, "110059");
        // With no volume typed, the page refuses with a toast and no confirmation is shown.
        page.findViewById(R.id.btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入有效的数量", String.valueOf(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * setUp logs in, opens the exchange-fund menu, taps its conversion entry and waits until page 6875
 * is current. The helpers then divide the work: fill drives the holdings list and inputs, convert
 * taps the button, and shown captures whichever toast or dialog appears. The page is read from
 * MiddlewareProxy each time. The toast and dialog shadows are reset before each tap, so a message
 * left from an earlier step cannot end the wait.
 */
package com.evtanix.component.wt.exchangefund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.component.base.page.query.v2.BaseQueryView;
import com.evtanix.component.wt.exchangefund.conversion.ConversionPage;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Exchange-fund conversion (场内基金转换 6875, from the exchange-fund menu 6870): a tapped holding fills the fund out
 * with its name and shares, a typed fund in shows its name, a confirmed conversion sets the shares aside; more than
 * are available is refused by the server, a missing fund in by the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeFundConversionTest {
    private TabFrameHostTest.FrameHost host;

    @Before
    public void setUp() throws Exception {
        // This account holds the fund used below, with 10000 shares available.
        host = TradeSession.logIn("10001002", "654321");
        TradeSession.openFromTradeMenu(host, "场内基金", 6870);
        // Menu rows appear asynchronously. The loop clicks every row whose TextView found by
        // TradeSession.find reads 场内基金转换.
        RecyclerView menu = TradeSession.find(root(), RecyclerView.class);
        TradeSession.await(() -> menu.getChildCount() > 0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if ("场内基金转换".equals(TradeSession.find(menu.getChildAt(i), TextView.class).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        TradeSession.await(() -> MiddlewareProxy.getCurrentPageId() == 6875);
        // One more idle so work the page posted while opening has run before a test touches it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    private View root() {
        return host.getWindow().getDecorView();
    }

    private ConversionPage page() {
        return (ConversionPage) MiddlewareProxy.getCurrentPage();
    }

    private String text(int id) {
        return ((TextView) root().findViewById(id)).getText().toString();
    }

    /** Taps the holding, waits for the fund out's name and shares, then types the fund in a key at a time. */
    private void fill(String fundIn, String shares) throws Exception {
        BaseQueryView holdings = page().getDefaultQueryView();
        TradeSession.await(() -> holdings.getModel() != null && holdings.getModel().getRowCount() == 1);
        // Row 0 is the only holding, as the wait above requires, and a fresh View is passed as the
        // tapped row.
        holdings.getTableView().onItemClick(null, new View(host), 0, 0);
        TradeSession.await(() -> "张江REIT".equals(text(R.id.tv_transfer_out_fund_name)));
        assertEquals("508000", text(R.id.et_transfer_out));
        assertEquals("10000", text(R.id.tv_availabel_mount));
        EditText in = root().findViewById(R.id.et_transfer_in);
        // Each character is appended separately rather than set all at once.
        for (char c : fundIn.toCharArray()) {
            in.append(String.valueOf(c));
        }
        // The name wait runs only for six-character codes, so shorter input, where no name is
        // expected, does not hold up the test for ten seconds.
        if (fundIn.length() == 6) {
            TradeSession.await(() -> text(R.id.tv_transfer_in_fund_name).length() > 0);
        }
        ((EditText) root().findViewById(R.id.et_conversion_mount)).setText(shares);
    }

    /** Taps 转换 (past the button's half second between taps) and returns what shows. */
    private String convert() throws Exception {
        // The one-second advance matters because the refusal test taps convert twice in a row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shown(() -> root().findViewById(R.id.btn_fund_conversion).performClick());
    }

    /** Does the tap and returns the toast, or the dialog's text, that shows after it. */
    private static String shown(Runnable tap) throws Exception {
        ShadowToast.reset();
        ShadowDialog.reset();
        tap.run();
        // Waits for either a toast or a dialog, then idles so its content is in place before it is
        // read.
        TradeSession.await(() -> ShadowToast.getTextOfLatestToast() != null || ShadowDialog.getLatestDialog() != null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When a dialog exists its text is returned even if a toast also showed.
        return dialog != null ? TradeSession.texts(dialog.getWindow().getDecorView()) : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aConfirmedConversionSetsTheSharesAside() throws Exception {
        fill("180101", "2000");
        assertEquals("蛇口REIT", text(R.id.tv_transfer_in_fund_name));
        // The first tap only asks for confirmation, naming both funds and the shares.
        assertTrue(convert().contains("将张江REIT(508000) 2000份转换为蛇口REIT(180101)，是否确认？"));
        // The confirmation dialog is kept here, since shown resets the dialog record before the
        // next tap.
        Dialog asked = ShadowDialog.getLatestDialog();
        // The confirmed submission is reported by the next toast or dialog, which names the fund
        // and the shares.
        assertTrue(shown(() -> asked.findViewById(R.id.ok_btn).performClick()).contains("张江REIT转换2000份已提交"));
        // An emptied fund-out field marks the form reset after the submission.
        TradeSession.await(() -> text(R.id.et_transfer_out).isEmpty());

        BaseQueryView holdings = page().getDefaultQueryView();
        holdings.getTableView().onItemClick(null, new View(host), 0, 0);
        // Tapping the holding again reloads its available shares: 10000 less the 2000 converted
        // leaves 8000.
        TradeSession.await(() -> "8000".equals(text(R.id.tv_availabel_mount)));
    }

    @Test
    public void moreThanTheAvailableSharesOrNoFundInIsRefused() throws Exception {
        fill("180101", "20000");
        // 20000 is more than the 10000 available, and the refusal names that limit.
        assertTrue(convert().contains("转换份额超过可用份额10000份"));
        ((EditText) root().findViewById(R.id.et_transfer_in)).setText("");
        // With the fund-in field cleared, the refusal text is matched whole.
        assertEquals("请输入转入基金代码", convert());
    }
}

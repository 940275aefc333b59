/*
 * Logs in, opens the fund menu from the trade menu, then opens the opened-companies page from that
 * menu. It waits for the page's list to fill and compares the list's text with the expected
 * companies and their numbers. TradeSession keeps the login across calls, so tearDown must log out
 * before the next test logs in again.
 */
package com.evtanix.android.weituo.openfund;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.framework.ui.TabFrameHostTest;
import com.evtanix.android.weituo.component.TradeSession;
import com.evtanix.android.weituo.component.kfsjj.FundConversionTest;
import com.evtanix.plat.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The opened fund accounts: 已开户基金公司 in the fund menu (2640) opens OpenFundYKH (6835), which lists the fund
 * companies the account has an account with (3008/2044).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFundAccountsTest {

    @After
    public void tearDown() {
        TradeSession.logOut();
    }

    @Test
    public void theCompaniesOfTheAccountsFundsAreListed() throws Exception {
        TabFrameHostTest.FrameHost host = TradeSession.logIn("10001001", "123456");
        TradeSession.openFromTradeMenu(host, "开放式基金", 2640);
        OpenFundYKH page = FundConversionTest.openFromFundMenu(host, "已开户基金公司", 6835, OpenFundYKH.class);
        RecyclerView list = page.findViewById(R.id.fund_company_list);
        // The adapter arrives asynchronously. Waiting for exactly three items keeps the text check
        // below from reading a half-filled list.
        TradeSession.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Without a measure and layout pass the RecyclerView binds no child views, so there would
        // be no row texts to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TradeSession.await(() -> TradeSession.texts(list).contains("天弘基金"));
        // The expected string gives each row's name and then its number, in list order, each
        // followed by a newline.
        assertEquals("易方达基金\n8000\n招商基金\n8001\n天弘基金\n8002\n", TradeSession.texts(list));
    }
}

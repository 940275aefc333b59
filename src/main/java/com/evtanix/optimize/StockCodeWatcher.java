/*
 * One watcher class serves six code boxes, and the constructor used decides which page field is
 * non-null and so which branch afterTextChanged takes. The branches are tried in a fixed order
 * (batch collateral, margin return, ETF subscription, tender offer, buy/sell), and each returns,
 * so at most one page reacts. The three final page fields are set through the private constructor.
 * The batch and return pages sit in non-final fields set after that delegation.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;
import com.evtanix.android.weituo.component.yysg.Yysgpage;

/**
 * A page's code box: a complete (six-character) code loads the stock's trade info. On the buy/sell
 * page through its handleAutoCodeBack; on the tender-offer page (Yysgpage) as a request of the code
 * alone (ctrl 2102) to the page, whose answer names the stock, the quantity and the acquirer; a
 * shorter code clears that page's inputs but the code. On the ETF stock subscription the constituent's
 * code asks for that stock (the page's quote request).
 */
public class StockCodeWatcher implements TextWatcher {

    private final GuoJinTransactionNew page;
    private final Yysgpage tenderPage;
    private final ETFXjrgAndSg etfPage;
    private com.evtanix.android.weituo.component.rzrq.RzrqZjhk repayPage;
    private com.evtanix.android.weituo.component.rzrq.DbpplTransaction batchPage;

    /** The batch collateral order's code box (DbpplTransaction): six digits ask for the stock; fewer clear it. */
    public StockCodeWatcher(com.evtanix.android.weituo.component.rzrq.DbpplTransaction batchPage) {
        // The cast selects the GuoJinTransactionNew overload; a bare null would be ambiguous among
        // the one-argument constructors.
        this((GuoJinTransactionNew) null);
        this.batchPage = batchPage;
    }

    public StockCodeWatcher(GuoJinTransactionNew page) {
        this(page, null, null);
    }

    public StockCodeWatcher(Yysgpage tenderPage) {
        this(null, tenderPage, null);
    }

    /**
     * The HK vote declaration page's stock (HKtpsbAll, with is_ggttpsb_ggbh_yabh_req on, which this broker's
     * functions leave off): the request of a stock's notice numbers is in no file of this part, so a change asks nothing.
     */
    public StockCodeWatcher(com.evtanix.android.weituo.component.hkstock.HKtpsbAll votePage) {
        // All page fields stay null, so every branch is skipped and an edit does nothing.
        this(null, null, null);
    }

    public StockCodeWatcher(ETFXjrgAndSg etfPage) {
        this(null, null, etfPage);
    }

    /** The margin securities return's code: six digits ask the stock (message 5); fewer clear its name and shares. */
    public StockCodeWatcher(com.evtanix.android.weituo.component.rzrq.RzrqZjhk repayPage) {
        this(null, null, null);
        this.repayPage = repayPage;
    }

    /**
     * All public constructors end here, which assigns each final field exactly once, as Java
     * requires.
     */
    private StockCodeWatcher(GuoJinTransactionNew page, Yysgpage tenderPage, ETFXjrgAndSg etfPage) {
        this.page = page;
        this.tenderPage = tenderPage;
        this.etfPage = etfPage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (batchPage != null) {
            if (s.length() == 6) {
                com.evtanix.android.weituo.component.rzrq.DbpplTransaction.invokeRequestStockInfo(batchPage);
            } else {
                com.evtanix.android.weituo.component.rzrq.DbpplTransaction.resetStockFields(batchPage);
            }
            return;
        }
        if (repayPage != null) {
            // The code is stored on every edit, not only at six characters, so the page always
            // holds the box's current text.
            com.evtanix.android.weituo.component.rzrq.RzrqZjhk.setStockCode(repayPage, s.toString());
            if (s.length() == 6) {
                // Message 5 carries the full code as its obj for the page's handler to look up.
                android.os.Message msg = new android.os.Message();
                msg.what = 5;
                msg.obj = s.toString();
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getHandler(repayPage).sendMessage(msg);
            } else {
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getStockNameText(repayPage).setText("");
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getAvailableAmountText(repayPage).setText("");
            }
            return;
        }
        if (etfPage != null) {
            RequestHandler quote = ETFXjrgAndSg.getQuoteRequest(etfPage);
            // Shorter codes do nothing here, and a page that has no quote request yet skips the
            // lookup.
            if (s.length() == 6 && quote != null) {
                quote.request();
            }
            return;
        }
        if (tenderPage != null) {
            if (s.length() == 6) {
                // Only control 2102 is filled, with the typed code, and sent under the page's own
                // page id; typing 123456 sends 2102=123456.
                RequestBuilder2 builder = new RequestBuilder2().put(2102, s.toString());
                tenderPage.request0(Yysgpage.getPageId(tenderPage), builder.build());
            } else {
                // Any length other than six resets the tender page's inputs.
                Yysgpage.clearPageInputs(tenderPage, false);
            }
            return;
        }
        // The buy/sell page reacts only at six characters; other lengths leave its form alone.
        if (s.length() == 6 && page != null) {
            page.handleAutoCodeBack();
        }
    }
}

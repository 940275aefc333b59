/*
 * Carries one stock, its transfer request code and the counterparty fields from page to page. The
 * copy constructor duplicates every field so that a page can change its own copy.
 */
package com.evtanix.optimize;

/**
 * A stock handed to the growth-enterprise transfer page with the transfer it comes from: the
 * request code (3301 buy, 3302 sell; 3304 from the agreed-transfer query, whose counterparty
 * fields it carries).
 */
public class StockRequest extends StockInfo {
    public String requestCode;
    public String counterpartySeat;
    public String contractNo;
    public String counterpartyAccount;
    public String gzInfoSeat;
    public String gzInfoAccount;

    public StockRequest(String requestCode, String stockCode) {
        // No stock name is passed. The counterparty fields stay null until the caller sets them.
        super(null, stockCode);
        this.requestCode = requestCode;
    }

    /**
     * Copies the stock part (name, code and market) and all six request fields. The copied Strings
     * are shared, which is fine because Strings cannot change.
     */
    public StockRequest(StockRequest other) {
        super(other.stockName, other.stockCode, other.marketId);
        requestCode = other.requestCode;
        counterpartySeat = other.counterpartySeat;
        contractNo = other.contractNo;
        counterpartyAccount = other.counterpartyAccount;
        gzInfoSeat = other.gzInfoSeat;
        gzInfoAccount = other.gzInfoAccount;
    }
}

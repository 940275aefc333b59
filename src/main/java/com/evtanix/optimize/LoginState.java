package com.evtanix.optimize;

import unnamed.AccountManager;

/**
 * The trade log-in as the older trade pages ask it: whether an account is logged in, and the
 * stock the trade pages work on now.
 */
public class LoginState {

    private StockInfo currentStock;

    public boolean isLoggedIn() {
        return AccountManager.getInstance().getCurrentAccount() != null;
    }

    public StockInfo getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(StockInfo stock) {
        currentStock = stock;
    }
}

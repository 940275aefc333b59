/*
 * Process-wide singleton, created eagerly, that holds flags and values many trade pages share. The
 * trade log-in itself is not stored here: isLoggedIn and its aliases isEnabled, isTradeEnabled and
 * isLogin ask AccountManager for a current account on each call, and setLoggedIn(false) logs out
 * through it. The credit side combines a stored flag with the current account's own credit mark
 * and remembers a refusal in creditAsked until setRzrqLoggedIn resets it. Many methods are aliases
 * for different pages, so one field (currentStock, markets, shijiaChecked) backs each alias group.
 * No field access is synchronised.
 */
package com.evtanix.optimize;

import java.util.HashMap;

import unnamed.AccountManager;

/**
 * The trade log-in state as the older pages read it (RequestManager.getLoginState(), AppContext.getSession().getLoginState()): whether a
 * trade account is logged in, and the margin (credit) side: the credit account, whether it is
 * logged in, whether the ordinary account was logged in from the margin pages, and the market
 * names the margin log-in reported.
 */
public class LoginState {
    private static final LoginState INSTANCE = new LoginState();

    /**
     * Written only by setRzrqLoggedIn and read only inside isRzrqLoggedIn, alongside the account's
     * credit mark.
     */
    private boolean creditLoggedIn;
    private boolean normalLoggedIn;
    private boolean saveNormalAccount;
    private AccountInfo2 creditAccount;
    /**
     * Starts as an empty map, so getMarketConfig returns a non-null map until setMarketConfig
     * stores null. The map is stored by reference, so the caller's later changes show through.
     */
    private HashMap<String, String> markets = new HashMap<>();
    /** The stock the trade pages work on now. */
    private StockInfo currentStock;
    private boolean fromRzrqShortcut;
    /**
     * Turned on by isRzrqLoggedIn when a logged-in account is not credit, and cleared only by
     * setRzrqLoggedIn.
     */
    private boolean creditAsked;
    private boolean loginClicked;
    /** Whether the margin order pages open with the market-order box ticked (the last one left it so). */
    private boolean shijiaChecked;

    /** The stock a call from outside the app asked the HK pages to trade, and its side; none unless one came in. */
    private StockInfo stockCallInfo;
    /**
     * Side of the stock call: true means buy. setStockCallPending(false) clears only the stock,
     * not this flag.
     */
    private boolean stockCallBuy;

    public static LoginState getInstance() {
        // The instance is created when the class loads, so every caller shares it and it is never
        // null.
        return INSTANCE;
    }

    public StockInfo getStockCallInfo() {
        return stockCallInfo;
    }

    public boolean isStockCallBuy() {
        return stockCallBuy;
    }

    public void setStockCallBuy(boolean buy) {
        stockCallBuy = buy;
    }

    /** Whether the stock call's stock is still to be traded; false (the HK holdings page built) drops it. */
    public void setStockCallPending(boolean pending) {
        // true leaves stockCallInfo as it is; only false changes state, setting it to null.
        if (!pending) {
            stockCallInfo = null;
        }
    }

    /** Whether a trade account is logged in. */
    public boolean isLoggedIn() {
        // Derived on every call, so it follows AccountManager's log-ins and log-outs without this
        // object being told.
        return AccountManager.getInstance().getCurrentAccount() != null;
    }

    /** The session the Zheshang user centre keeps (its log-out clears them): online, auto log-in, token, user id, extras. */
    private boolean online;
    private boolean autoLogin;
    private boolean tokenValid;
    private String userId;
    private String token;
    private HashMap<String, String> extraInfo;

    /** A log-out (false) ends the trade account's session; a log-in goes through the log-in page. */
    public void setLoggedIn(boolean loggedIn) {
        // true does nothing here. Only false acts, by calling AccountManager.logout.
        if (!loggedIn) {
            AccountManager.getInstance().logout();
        }
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setTokenValid(boolean tokenValid) {
        this.tokenValid = tokenValid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExtraInfo(HashMap<String, String> extraInfo) {
        // Stored by reference, not copied.
        this.extraInfo = extraInfo;
    }

    /** Whether a trade account is logged in (as isLoggedIn()), as the legacy batch subscription asks it. */
    public boolean isEnabled() {
        return isLoggedIn();
    }

    public void setCurrentStock(StockInfo stock) {
        // currentStock is the single field behind setCurrentStock, setSelectedStock, setStockInfo
        // and getSelectedStock, so the last caller of any of them wins.
        currentStock = stock;
    }

    /** As {@link #setCurrentStock} (the options trade page's name). */
    public void setSelectedStock(StockInfo stock) {
        setCurrentStock(stock);
    }

    public StockInfo getSelectedStock() {
        return currentStock;
    }

    /** The list a trade page opens on with the stock handed to it (6: the options trade page's cancel list). */
    private int targetListType;

    public int getTargetListType() {
        // 0 until a page sets a type.
        return targetListType;
    }

    public void setTargetListType(int type) {
        targetListType = type;
    }

    /** As {@link #setCurrentStock} (the reverse repo lend page's name). */
    public void setStockInfo(StockInfo stock) {
        setCurrentStock(stock);
    }

    /**
     * Whether the margin (credit) account is logged in. A no while the trade account is logged in is remembered: the
     * margin pages ask this before they open the log-in for the credit account.
     */
    public boolean isRzrqLoggedIn() {
        unnamed.AccountInfo account = AccountManager.getInstance().getCurrentAccount();
        // True when either setRzrqLoggedIn stored true or the account itself is credit. With no
        // current account it is false whatever the flag says.
        boolean credit = account != null && (creditLoggedIn || account.isCredit());
        // The |= can only turn creditAsked on. For example, an account present, the flag false and
        // the account not credit gives false and sets creditAsked. No account gives false and
        // leaves creditAsked unchanged.
        creditAsked |= account != null && !credit;
        return credit;
    }

    /** Whether a trade account is logged in to trade (the Huafu menu pages' name). */
    public boolean isTradeEnabled() {
        return isLoggedIn();
    }

    /** The accounts kept on this device. */
    public java.util.List<unnamed.AccountInfo> getAccountList() {
        return AccountManager.getInstance().getAccountList();
    }

    /** A pending task was taken (ListParentPage): it is pending no more. */
    public void setPendingHandled(boolean handled) {
        PendingTask task = RequestManager.getPendingTask();
        // handled false does nothing. true marks RequestManager's pending task, if there is one,
        // as no longer pending.
        if (task != null && handled) {
            task.setPending(false);
        }
    }

    /** Whether a page asked for the credit log-in (isRzrqLoggedIn() said no) since the last log-in. */
    public boolean isCreditAsked() {
        return creditAsked;
    }

    /** Whether the credit account is logged in: set by each accepted log-in, which ends the credit log-in asked. */
    public void setRzrqLoggedIn(boolean loggedIn) {
        creditLoggedIn = loggedIn;
        // Any call, true or false, clears creditAsked.
        creditAsked = false;
    }

    /** Whether the ordinary account was logged in from the margin pages. */
    public boolean isNormalLoggedIn() {
        return normalLoggedIn;
    }

    public void setNormalLoggedIn(boolean loggedIn) {
        normalLoggedIn = loggedIn;
    }

    /** Whether that ordinary account is kept for the next log-in. */
    public void setSaveNormalAccount(boolean save) {
        saveNormalAccount = save;
    }

    public void setCreditAccount(AccountInfo2 account) {
        creditAccount = account;
    }

    public AccountInfo2 getCreditAccount() {
        return creditAccount;
    }

    /** The special financing buy's market-order tick, kept as the page leaves. */
    private boolean marketOrderChecked;
    /** The code of the special financing buy's last order. */
    private String lastOrderCode;

    public void setMarketOrderChecked(boolean checked) {
        marketOrderChecked = checked;
    }

    public void setLastOrderCode(String code) {
        lastOrderCode = code;
    }

    public void setMarketConfig(HashMap<String, String> marketMap) {
        // Stored as given. A null here makes getMarketConfig and getShiJiaMap return null.
        markets = marketMap;
    }

    /** Whether the margin side can open at once: the credit account is known. */
    public boolean isRzrqReady() {
        // Depends only on setCreditAccount having stored a non-null account, not on
        // creditLoggedIn.
        return creditAccount != null;
    }

    /** Whether the user asked for the log-in themselves (the first page's user name or 登录). */
    public void setLoginClicked(boolean clicked) {
        loginClicked = clicked;
    }

    /** Whether the trade log-in was started from a margin shortcut (the first page's 融资融券). */
    public void setFromRzrqShortcut(boolean fromShortcut) {
        fromRzrqShortcut = fromShortcut;
    }

    public boolean isFromRzrqShortcut() {
        return fromRzrqShortcut;
    }

    /** The code the buy page orders (TransactionZxqygzStock): kept as the trade pages' buy stock. */
    public void onBuyCode(String code) {
        // Not kept in this object: the code goes to the trade manager held by AppContext.
        AppContext.getInstance().getTradeManager().setBuyStock(code);
    }

    /** The code the sell page orders: kept as the trade pages' sell stock. */
    public void onSaleCode(String code) {
        // Like onBuyCode, the code is forwarded to the trade manager rather than stored here.
        AppContext.getInstance().getTradeManager().setSellStock(code);
    }

    /** The structured-fund buy/sell panel's names: the market-order types (as {@link #getMarketConfig}/{@link #setMarketConfig}), its tick and its last codes. */
    public HashMap<String, String> getShiJiaMap() {
        return getMarketConfig();
    }

    public void setShiJiaMap(HashMap<String, String> map) {
        setMarketConfig(map);
    }

    public void setShiJiaChecked(boolean checked) {
        // Writes the same field as setShijiaChecked, which isShijiaChecked reads.
        setShijiaChecked(checked);
    }

    public void setBuyStockCode(String code) {
        onBuyCode(code);
    }

    public void setSaleStockCode(String code) {
        onSaleCode(code);
    }

    public boolean isShijiaChecked() {
        return shijiaChecked;
    }

    public void setShijiaChecked(boolean checked) {
        shijiaChecked = checked;
    }

    /** Whether a trade account is logged in (as isLoggedIn()). */
    public boolean isLogin() {
        return isLoggedIn();
    }

    /** The market names the margin log-in reported (marketdeicde0/1: the market-order types, "code|name|..."). */
    public HashMap<String, String> getMarketConfig() {
        return markets;
    }

    /** Set by the XiNan log-in page for a non-user log-in; such a user goes through the app-user log-in page first. */
    private boolean nonuser;

    public void setNonuser(boolean nonuser) {
        this.nonuser = nonuser;
    }

    public boolean needsLoginPage() {
        // Returns the nonuser flag exactly as setNonuser left it; false until set.
        return nonuser;
    }
}

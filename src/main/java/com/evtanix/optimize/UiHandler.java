/*
 * One handler class serving five pages. Each constructor stores just one page and leaves the other
 * page fields null. handleMessage checks the fields in a fixed order, fund panel, financing buy,
 * risk test, then transfer page, and falls back to the add-pledge page. Each branch returns, so
 * exactly one branch handles a message. The same msg.what therefore means different things for
 * different pages, and the expected type of msg.obj depends on both the page and the code. Every
 * instance runs on the main looper, so page views are updated directly.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.weituo.component.kfsjj.KFSJJRiskTest;
import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;
import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/**
 * The add-pledge page's UI handler (MicroLoanAddPledgeNew): 1 no holdings, 2 the holdings' prices
 * changed, 3 the contracts arrived, 4 the chosen contract's terms, 5 a server message (the page's
 * data is asked for again once it is read), 6 another contract was chosen, 7 the holdings arrived,
 * 8 no contracts.
 */
public class UiHandler extends Handler {
    /**
     * Final and set only by the add-pledge constructor; the others set it to null. The fallback
     * switch dereferences it, so it must be non-null whenever no other page field is set.
     */
    private final MicroLoanAddPledgeNew page;
    /**
     * At most one of these four fields is non-null, fixed at construction; none is ever
     * reassigned.
     */
    private TransactionZxqygzStock transferPage;
    private KFSJJRiskTest riskTest;
    private com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy financingBuy;
    private com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction fundPanel;

    /**
     * The structured-fund buy/sell panel's handler (FjjjTransaction): 1 the fund's trade info, 2 a server message,
     * 3/6/8 a code to ask for, 4 a notice, 7 the holdings to sell, 9 a risk warning, 10 a price outside the limits,
     * 11 the code asked for.
     */
    public UiHandler(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page) {
        // Every constructor binds to the main looper, so messages posted from a network thread are
        // handled on the UI thread.
        super(Looper.getMainLooper());
        this.page = null;
        this.fundPanel = page;
    }

    /**
     * The special financing buy's handler (RzrqZxFinancingBuy): 1 the stock's trade info, 2 a server message, 3/6/8 a
     * stock code to ask for, 4 a notice, 5 log in first, 7 the list, 9 a question.
     */
    public UiHandler(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page) {
        super(Looper.getMainLooper());
        this.page = null;
        this.financingBuy = page;
    }

    public UiHandler(MicroLoanAddPledgeNew page, Object unused) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    /**
     * The growth-enterprise transfer page's handler: 1 the stock's trade info, 2 a server message,
     * 3/6/8 a stock to ask for (its code), 4 a notice, 7 the holdings for the sell search, 9 a risk
     * notice, 10 a warning, 11 the quote's extra lines, 1006 a stock picked without its name.
     */
    public UiHandler(TransactionZxqygzStock page) {
        super(Looper.getMainLooper());
        this.page = null;
        this.transferPage = page;
    }

    /**
     * The fund risk test's handler: 1 its saved page to show (the file's address), 2 the log-in
     * first, 3 an address to load.
     */
    public UiHandler(KFSJJRiskTest page) {
        super(Looper.getMainLooper());
        this.page = null;
        this.riskTest = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // The fund panel is checked first, and each branch returns so no later branch runs for the
        // same message.
        if (fundPanel != null) {
            handleFundPanel(fundPanel, msg);
            return;
        }
        if (financingBuy != null) {
            switch (msg.what) {
                case 1:
                    // Case 1 applies the ctrl reply to the form and does not also pass it to a
                    // check-result method, unlike the fund panel.
                    financingBuy.setCtrlStruct((CtrlDataReply) msg.obj);
                    break;
                case 2:
                    financingBuy.showTextDialog((TextDataReply) msg.obj);
                    break;
                case 3:
                case 6:
                case 8:
                    // Codes 3, 6 and 8 all hand the code string to onCodeChanged; this handler
                    // does not tell them apart.
                    financingBuy.onCodeChanged((String) msg.obj);
                    break;
                case 4:
                    financingBuy.showResultDialog((ResultMessage) msg.obj);
                    break;
                case 5:
                    // Shows a toast for 2000 ms. It is the only financing-buy case that does not
                    // read msg.obj.
                    CustomToast.makeText(financingBuy.getContext(), "请先登录", 2000, 0).show();
                    break;
                case 7:
                    financingBuy.applyTable((TableDataMessage) msg.obj);
                    break;
                case 9:
                    financingBuy.showConfirmDialog((ResultMessage) msg.obj);
                    break;
                default:
                    break;
            }
            return;
        }
        if (riskTest != null) {
            // Only the log-in code is matched by value. Any other message whose obj is a String is
            // loaded as an address, so codes 1 and 3 behave alike, and messages with other obj
            // types are dropped.
            if (msg.what == KFSJJRiskTest.HANDLER_LOGIN_FIRST) {
                android.widget.Toast.makeText(riskTest.getContext(), "请先登录交易账户", android.widget.Toast.LENGTH_SHORT).show();
            } else if (msg.obj instanceof String) {
                riskTest.webView.loadUrl((String) msg.obj);
            }
            return;
        }
        if (transferPage != null) {
            handleTransfer(transferPage, msg);
            return;
        }
        switch (msg.what) {
            case 1:
            // Codes 1 and 2 only refresh the pledge list view; msg.obj is not read.
            case 2:
                page.pledgeListAdapter.notifyDataSetChanged();
                break;
            case 3:
                page.populateSpinner();
                break;
            case 4:
                // Stores the terms without refreshing any view.
                page.agreementInfo = (AgreementInfo) msg.obj;
                break;
            case 5:
                // msg.obj is the message text. What happens after the user reads it is left to the
                // RetMsgOkListener attached to the dialog.
                page.showRetMsgDialog((String) msg.obj, new RetMsgOkListener(page));
                break;
            case 6:
                // Resets the page data before the refresh, so the list redraws from the reset
                // state.
                page.resetPageData();
                page.pledgeListAdapter.notifyDataSetChanged();
                break;
            case 7:
                // With a negative selectedIndex, getShowList is skipped and only the refresh runs.
                if (page.selectedIndex >= 0) {
                    page.getShowList(page.selectedIndex);
                }
                page.pledgeListAdapter.notifyDataSetChanged();
                break;
            case 8:
                // Fixed notice text; msg.obj is not read.
                page.showAlter("无可补充质押合同");
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the fund panel branch works only from its arguments and never reads the handler's
     * fields.
     */
    private static void handleFundPanel(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page, Message msg) {
        switch (msg.what) {
            case 1:
                page.setCtrlStruct((CtrlDataReply) msg.obj);
                // A ctrl reply is both applied to the form and passed to handleCheckResult, the
                // same method that a 3124 text reply reaches in case 2.
                page.handleCheckResult(msg.obj);
                break;
            case 2:
                // Only reply id 3124 is treated as a check result; every other text reply goes to
                // handleTradeResult.
                if (((TextDataReply) msg.obj).getId() == 3124) {
                    page.handleCheckResult(msg.obj);
                } else {
                    page.handleTradeResult((TextDataReply) msg.obj);
                }
                break;
            case 3:
            case 6:
            case 8:
                // Codes 3, 6 and 8 all request ctrl data for the code string in msg.obj.
                page.requestCtrlData((String) msg.obj);
                break;
            case 4:
                page.showResultDialog((DialogMessage) msg.obj);
                break;
            case 7:
                // The list is looked up by id each time. If its adapter is not a
                // DefaultStockAdapter, the holdings in this message are dropped.
                android.widget.ListAdapter list = ((android.widget.ListView) page.findViewById(
                        com.evtanix.plat.android.ChenghaoSecurity.R.id.listView)).getAdapter();
                if (list instanceof DefaultStockAdapter) {
                    DefaultStockAdapter holdings = (DefaultStockAdapter) list;
                    TableData table = TableData.fromTable((TableDataMessage) msg.obj);
                    // Rows are replaced, not merged: the old rows are cleared before the new
                    // table's rows are added.
                    holdings.getRows().clear();
                    for (int row = 0; row < table.getRowCount(); row++) {
                        StockRowItem item = new StockRowItem(holdings);
                        // Only columns 2102 and 2103 are copied, so a 3-row table yields 3 items,
                        // each holding those two fields.
                        item.setField(2102, table.getValue(row, 2102));
                        item.setField(2103, table.getValue(row, 2103));
                        holdings.getRows().add(item);
                    }
                    // A single refresh after the loop instead of one per row.
                    holdings.notifyDataSetChanged();
                }
                break;
            case 9:
                page.showDangerDialog((TextDataReply) msg.obj);
                break;
            case 10:
                page.showAlertDialog((DialogMessage) msg.obj);
                break;
            case 11:
                String code = (String) msg.obj;
                // The text is rewritten only when it differs from the box, and the drop-down is
                // dismissed in either case.
                if (!code.equals(page.stockCodeInput.getText().toString())) {
                    page.stockCodeInput.setText(code);
                }
                page.stockCodeInput.dismissDropDown();
                break;
            default:
                break;
        }
    }

    /**
     * Static, and it reaches the transfer page only through TransactionZxqygzStock's static invoke
     * and access helpers.
     */
    private static void handleTransfer(TransactionZxqygzStock page, Message msg) {
        switch (msg.what) {
            case 1:
                TransactionZxqygzStock.invokeSetCtrlStruct(page, (CtrlDataReply) msg.obj);
                break;
            case 2:
                TransactionZxqygzStock.invokeShowRequestError(page, (TextDataReply) msg.obj);
                break;
            case 3:
            case 6:
            case 8:
                String code = (String) msg.obj;
                android.widget.AutoCompleteTextView codeInput = TransactionZxqygzStock.accessStockCodeInput(page);
                // A null code box is tolerated. The drop-down closes only when the text was
                // actually changed, whereas the fund panel closes it every time.
                // invokeOnCodeEdited runs in all cases.
                if (codeInput != null && !code.equals(codeInput.getText().toString())) {
                    codeInput.setText(code);
                    codeInput.dismissDropDown();
                }
                TransactionZxqygzStock.invokeOnCodeEdited(page, code);
                break;
            case 4:
                TransactionZxqygzStock.invokeShowMessage(page, (NoticeInfo) msg.obj);
                break;
            case 7:
                TransactionZxqygzStock.invokeUpdateSearchResults(page, (TableDataMessage) msg.obj);
                break;
            case 9:
                TransactionZxqygzStock.invokeShowDangerConfirm(page, (TextDataReply) msg.obj);
                break;
            case 10:
                TransactionZxqygzStock.invokeShowWarning(page, (TextDataReply) msg.obj);
                break;
            case 11:
                // msg.obj must be an ArrayList; the type of its elements is not checked here.
                TransactionZxqygzStock.invokeShowDetailRows(page, (java.util.ArrayList) msg.obj);
                break;
            case 1006:
                StockInfo stock = (StockInfo) msg.obj;
                // A picked stock without a code is ignored. Otherwise it is requested with an
                // empty name and 3 as the last argument.
                if (stock.stockCode != null) {
                    TransactionZxqygzStock.invokeRequestStock(page, stock.stockCode, "", 3);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Dispatches messages on the main looper for one of two pages. When built for the options page,
 * every message goes to the option branch; otherwise only message 0 is acted on, for the
 * designated-trading page. The option branch keeps the last action list from message 8, so that
 * later 3029 replies can be told apart by their caption. Message 3 loads the picked contract and
 * requests its quote, and the quote's table later arrives as message 6 to fill the quote fields
 * and buttons.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evtanix.android.weituo.component.ZDTransaction;
import com.evtanix.android.weituo.component.ggqq.StockOptionTransaction;

/**
 * The UI thread side of the designated-trading page (ZDTransaction): message 0 carries the
 * server's text reply, shown in the page's result dialog.
 *
 * <p>For the options trade page (StockOptionTransaction): 2 a text reply (3029: what can be traded by one action,
 * its caption the action and its content the volume; else the order's confirmation or result), 3 the contract picked
 * (its name shows, its quote 4003/4003 and five levels are asked), 4 a check that failed, 5 the log-in asked (the form
 * empties), 6 a table (the contract's quote: prices, limits and underlying; the buttons then follow what is held),
 * 8 the actions whose volume is asked (3616/22026, one each).
 */
public class TransactionHandler extends Handler {

    /** The page id of the options trade page's query of what can be traded (chosen here, beside its 22025). */
    public static final int OPTION_AVAILABLE_PAGE_ID = 22026;

    /**
     * Null when the handler is built for the options page, since that constructor passes null
     * here.
     */
    private final ZDTransaction page;
    private StockOptionTransaction optionPage;
    /**
     * Starts empty, so a 3029 reply that arrives before any message 8 goes to the sale count.
     */
    private String[] optionActions = new String[0];

    public TransactionHandler(ZDTransaction page, Object owner) {
        // Bound to the main looper, so handleMessage can touch views whatever thread posts the
        // message.
        super(Looper.getMainLooper());
        this.page = page;
    }

    public TransactionHandler(StockOptionTransaction page) {
        // Delegates with a null page so the looper is set up in one place. The non-null optionPage
        // then selects the option branch in handleMessage.
        this((ZDTransaction) null, null);
        this.optionPage = page;
    }

    @Override
    public void handleMessage(Message msg) {
        // optionPage takes precedence over msg.what, so in options mode message 0 is never shown
        // as a designated-trading result.
        if (optionPage != null) {
            handleOption(msg);
        } else if (msg.what == 0) {
            ZDTransaction.doShowResultDialog(page, (TextDataReply) msg.obj);
        }
    }

    private void handleOption(Message msg) {
        StockOptionTransaction p = optionPage;
        if (msg.what == 2) {
            TextDataReply text = (TextDataReply) msg.obj;
            // Any text reply other than 3029 goes to the order confirmation or result display.
            if (text.getId() != 3029) {
                StockOptionTransaction.callShowOrderResultInfo(p, text);
            } else if (optionActions.length > 0 && optionActions[0].equals(text.getCaption())) {
                // Only a caption equal to the first action counts as the buy side. For example,
                // with actions {"A","B"}, caption "B" fills the sale count, and so would any
                // caption that matches no action.
                StockOptionTransaction.getCouldBuyNumText(p).setText(text.getContent());
            } else {
                StockOptionTransaction.getCouldSaleNumText(p).setText(text.getContent());
            }
        } else if (msg.what == 3) {
            // Uses the contract the page already holds as selected, not msg.obj; a null selection
            // does nothing.
            loadContract(p, StockOptionTransaction.getSelectedStock(p));
        } else if (msg.what == 4) {
            StockOptionTransaction.callShowTradeResultInfo(p, (TradeResultInfo) msg.obj);
        } else if (msg.what == 5) {
            // Passes true for both flags, whereas a contract pick in loadContract passes false for
            // the first.
            p.clear(true, true);
        } else if (msg.what == 6) {
            TableDataMessage table = (TableDataMessage) msg.obj;
            // A table without column 69, or with no rows, is ignored entirely, and the previous
            // quote stays on screen.
            if (table.getData(69) != null && table.getRowCount() > 0) {
                StockOptionTransaction.callUpdateQuotePriceFields(p, table);
                // first gives "" when a column is missing or empty, so an absent field blanks its
                // text instead of failing.
                StockOptionTransaction.getBdqNameText(p).setText(first(table, 2103));
                StockOptionTransaction.getBdqZhangzhiText(p).setText(first(table, 2127));
                StockOptionTransaction.getBdqZhangfuText(p).setText(first(table, 2130));
                StockOptionTransaction.callEnableButtons(p);
                // Runs last, after the buttons are enabled, and takes the page's current selection
                // rather than anything from the table.
                StockOptionTransaction.callApplyStockState(p, StockOptionTransaction.getSelectedStock(p));
            }
        } else if (msg.what == 8) {
            // Stored before the requests go out, so the 3029 replies they produce can be matched
            // against the first action.
            optionActions = (String[]) msg.obj;
            for (String action : optionActions) {
                String param = StockOptionTransaction.callBuildAvailableQueryParam(p, action);
                // Actions for which no parameter can be built are skipped. Each remaining action
                // gets its own request under page id 22026, carrying the page's instance id so the
                // reply finds its way back.
                if (param != null) {
                    RequestManager.sendRequest(StockOptionTransaction.getBuyFrameId(), OPTION_AVAILABLE_PAGE_ID,
                            StockOptionTransaction.getInstanceIdOf(p), param);
                }
            }
        }
    }

    private static String first(TableDataMessage table, int id) {
        String[] values = table.getData(id);
        // Gives "" for a null or empty column, and otherwise only the first row's value.
        return values == null || values.length == 0 ? "" : values[0];
    }

    /** The contract picked: the form empties but for it, the order types (when market orders are on), its quote. */
    private static void loadContract(StockOptionTransaction p, OptionContractInfo contract) {
        // With no selection the form is left untouched.
        if (contract == null) {
            return;
        }
        // Must come before the name is set, or the clear would erase the new name.
        p.clear(false, true);
        StockOptionTransaction.getStockNameEdit(p).setText(contract.stockName);
        StockOptionTransaction.callClearWdmmData(p);
        boolean shijia = StockOptionTransaction.getShijiaEnabled(p);
        if (shijia) {
            boolean only = StockOptionTransaction.getOnlyShowShijia(p);
            // Only-market mode offers just the market order types. In either mode, index 0 is
            // selected and its name is shown.
            String[] names = only ? StockOptionTransaction.getMarketOrderTypeNames() : StockOptionTransaction.getOrderTypeNames();
            StockOptionTransaction.setContractCodes(p, names);
            StockOptionTransaction.setContractValues(p, only ? StockOptionTransaction.getMarketOrderTypeCodes()
                    : StockOptionTransaction.getOrderTypeCodes());
            StockOptionTransaction.setSelectedIndex(p, 0);
            // Matches the index set to 0 just above, so the chosen names array must not be empty.
            StockOptionTransaction.getShijiaText(p).setText(names[0]);
        }
        StockOptionTransaction.getShijiaLayout(p).setVisibility(shijia ? View.VISIBLE : View.GONE);
        // The curve and the quote request both use the new contract's code, and the quote table
        // then arrives as message 6.
        StockOptionTransaction.getCurveComponent(p).setStockCode(contract.stockCode);
        StockOptionTransaction.callSendStockCodeRequest(p, contract.stockCode);
    }
}

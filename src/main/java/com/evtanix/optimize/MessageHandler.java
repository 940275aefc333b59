/*
 * Main-thread Handler that one of six page types drives through messages. The constructor chosen
 * fixes which target field is set; all the others stay null. handleMessage tests the targets in a
 * fixed order and hands the message to the first one present. The buy/sell switch at the end runs
 * only when no other target exists. Each branch casts msg.obj to the type that its what code
 * carries. Whatever thread sends a message, the page methods run on the main looper.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.GuoJinTransactionNew;
import com.evtanix.android.weituo.component.kfsjj.KFSJJdqde;

/**
 * The UI thread side of the buy/sell page ({@link GuoJinTransactionNew}): its replies and its own
 * events come in as messages. 1 a ctrl reply (the stock's trade info), 2 a text reply, 9 a text
 * reply that warns (3047), 7 a table (the holdings), 3/6/8 a stock code to load the trade info of,
 * 4 a result to report, 5 the log-in frame was asked for.
 */
public class MessageHandler extends Handler {

    /**
     * Non-null only for the buy/sell constructor; the others set it to null explicitly.
     */
    private final GuoJinTransactionNew page;
    private KFSJJdqde regularList;
    private com.evtanix.android.weituo.component.rzrq.RzrqZjhk repay;

    public MessageHandler(GuoJinTransactionNew page) {
        // Bound to the main looper rather than the caller's, so messages sent from worker threads
        // still reach the views on the UI thread.
        super(Looper.getMainLooper());
        this.page = page;
    }

    /** The regular-investment list's messages: 3 a table to show, 6 log in first, 7 a done order (the list again). */
    public MessageHandler(KFSJJdqde regularList) {
        super(Looper.getMainLooper());
        this.page = null;
        this.regularList = regularList;
    }

    private com.evtanix.android.weituo.component.hkstock.HkStockPermissionOpen permissionOpen;

    /** The HK permission opening variant's messages (HkStockPermissionOpen): 0 the conditions to show, 1 a message. */
    public MessageHandler(com.evtanix.android.weituo.component.hkstock.HkStockPermissionOpen permissionOpen) {
        super(Looper.getMainLooper());
        this.page = null;
        this.permissionOpen = permissionOpen;
    }

    /**
     * The margin repayment page's messages: 1 the securities return's form, 2 its figures (a ctrl reply), 3 the
     * server's text, 4 log in first, 5 a code and 7 a stock to ask for the return, 8 the figures asked again,
     * 10 the credit account's stocks (their rows by code).
     */
    public MessageHandler(com.evtanix.android.weituo.component.rzrq.RzrqZjhk repay) {
        super(Looper.getMainLooper());
        this.page = null;
        this.repay = repay;
    }

    private com.evtanix.android.component.zheshang.NewStockPrePublic prePublic;

    /** The Zheshang pre-public page's: 0 the day's new shares (obj) go to its list's handler. */
    public MessageHandler(com.evtanix.android.component.zheshang.NewStockPrePublic prePublic) {
        super(Looper.getMainLooper());
        this.page = null;
        this.prePublic = prePublic;
    }

    private com.evtanix.android.component.qs.huajin.FirstPageForHuaJin huajinPage;

    /** The Huajin first page's: 4 the credit-account log-in (obj: the server's reply id), 5 and 6 its account row hidden or shown. */
    public MessageHandler(com.evtanix.android.component.qs.huajin.FirstPageForHuaJin huajinPage) {
        super(Looper.getMainLooper());
        this.page = null;
        this.huajinPage = huajinPage;
    }

    @Override
    public void handleMessage(Message msg) {
        // Order matters: each target branch returns, so a message never reaches more than one
        // page.
        if (huajinPage != null) {
            // msg.obj must hold an Integer here; the cast fails on any other type.
            if (msg.what == com.evtanix.android.component.qs.huajin.FirstPageForHuaJin.SHOW_RZRQ_RELOGIN_DIALOG) {
                com.evtanix.android.component.qs.huajin.FirstPageForHuaJin.callShowReloginDialog(huajinPage, (Integer) msg.obj);
            } else if (com.evtanix.android.component.qs.huajin.FirstPageForHuaJin.getAccountLayout(huajinPage) != null) {
                // The getter is called again instead of being cached, so a layout that is set
                // later is still found.
                com.evtanix.android.component.qs.huajin.FirstPageForHuaJin.getAccountLayout(huajinPage).setVisibility(
                        msg.what == com.evtanix.android.component.qs.huajin.FirstPageForHuaJin.HIDE_RELOGIN_DIALOG_ACCOUNT
                                ? android.view.View.GONE : android.view.View.VISIBLE);
            }
            return;
        }
        if (prePublic != null) {
            // Messages with another what, or with a null obj, are dropped; the payload is
            // forwarded unchanged as a new what 0 message to the list's own handler.
            if (msg.what == 0 && msg.obj != null) {
                com.evtanix.android.component.zheshang.NewStockPrePublic.getListHandler(prePublic).obtainMessage(0, msg.obj).sendToTarget();
            }
            return;
        }
        if (permissionOpen != null) {
            // The instanceof test also rejects a null obj, so a what 0 with no reply does nothing.
            if (msg.what == 0 && msg.obj instanceof CtrlDataReply) {
                permissionOpen.updateView((CtrlDataReply) msg.obj);
            } else if (msg.what == 1) {
                // String.valueOf turns a null obj into the text "null" rather than throwing.
                permissionOpen.showDialog(String.valueOf(msg.obj));
            }
            return;
        }
        if (repay != null) {
            // The repay page has its own switch; see handleRepay.
            handleRepay(msg);
            return;
        }
        if (regularList != null) {
            if (msg.what == KFSJJdqde.UPDATE_TABLE_DATA) {
                regularList.fillTable((TableDataMessage) msg.obj);
            } else if (msg.what == KFSJJdqde.HANDLER_LOGIN_FIRST) {
                // The fallback task runs synchronously on this main-thread call rather than being
                // posted.
                new RequestFallbackTask(regularList).run();
            } else if (msg.what == KFSJJdqde.CLEAR_DATA) {
                regularList.request();
            }
            return;
        }
        // Reached only for the buy/sell page, since every other target returned above; a wrong obj
        // type throws ClassCastException.
        switch (msg.what) {
            case 1:
                page.setCtrlStruct((CtrlDataReply) msg.obj);
                break;
            case 2:
                page.showTradeConfirm((TextDataReply) msg.obj);
                break;
            case 9:
                page.showTradeWarning((TextDataReply) msg.obj);
                break;
            case 7:
                page.updateHoldings((TableDataMessage) msg.obj);
                break;
            // All three codes carry a stock code String and lead to the same reload of the trade
            // info.
            case 3:
            case 6:
            case 8:
                page.onStockInputChanged((String) msg.obj);
                break;
            case 4:
                page.showResultDialog((TradeResult) msg.obj);
                break;
            case 5:
                // A log-in frame request empties the page; the flag is passed straight to clear.
                page.clear(true);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the margin repayment page's messages on the main thread, using the page's static
     * accessors because the needed views are reached through them.
     */
    private void handleRepay(Message msg) {
        switch (msg.what) {
            case 1:
                // Switches the page to the securities return form: the title changes, the upper
                // repayment layout is hidden, and the return layout and its list are shown.
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getNaviTitle(repay)
                        .setText(com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getZjhqTitle(repay));
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getUpHkLayout(repay).setVisibility(android.view.View.GONE);
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getUpHqLayout(repay).setVisibility(android.view.View.VISIBLE);
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.getZjhqListLayout(repay).setVisibility(android.view.View.VISIBLE);
                break;
            case 2:
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.callSetCtrlStruct(repay, (CtrlDataReply) msg.obj);
                break;
            case 3:
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.callHandleNotice(repay, (TextDataReply) msg.obj);
                break;
            case 4:
                // 2000 and 0 are passed straight to CustomToast as given.
                CustomToast.makeText(repay.getContext(), "请先登录", 2000, 0).show();
                break;
            case 5:
            case 7:
                // The code comes from a StockInfo's stockCode or else from the obj's text, so a
                // null obj becomes "null" (length 4) and sends nothing.
                String code = msg.obj instanceof StockInfo ? ((StockInfo) msg.obj).stockCode : String.valueOf(msg.obj);
                // Codes shorter than six characters are ignored; longer ones are cut, e.g.
                // "600000.SH" becomes "600000".
                if (code != null && code.length() >= 6) {
                    code = code.substring(0, 6);
                    // A two-control request under the page's instance id, so the reply returns to
                    // the page: the six-character code, and the market that lookupMarket finds for
                    // it, converted by callToHexCode.
                    RequestManager.sendRequest(2604, 1968, com.evtanix.android.weituo.component.rzrq.RzrqZjhk.callGetInstanceId(repay),
                            "reqtype=262144\nctrlcount=2\nctrlid_0=2102\nctrlvalue_0=" + code + "\nctrlid_1=2167\nctrlvalue_1="
                                    + com.evtanix.android.weituo.component.rzrq.RzrqZjhk.callToHexCode(repay, RequestManager.lookupMarket(code, null)));
                }
                break;
            case 8:
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.callResetFormFields(repay);
                break;
            case 10:
                // A fresh map each time replaces any earlier one wholesale.
                java.util.HashMap<String, Integer> rows = new java.util.HashMap<>();
                String[] codes = ((TableDataMessage) msg.obj).getColumnData(2102);
                // Maps each code to its row index, e.g. {"600000","000001"} gives 600000→0 and
                // 000001→1; a repeated code keeps its last row, and a null column leaves the map
                // empty.
                for (int i = 0; codes != null && i < codes.length; i++) {
                    rows.put(codes[i], i);
                }
                com.evtanix.android.weituo.component.rzrq.RzrqZjhk.setCodeIndexMap(repay, rows);
                break;
            default:
                break;
        }
    }
}

/*
 * Bound to the main looper, so the page's views and adapter change on the UI thread whichever
 * thread sends the code. Most cases toggle views or refresh the adapter. The dialog cases cast
 * msg.obj to TextDataReply, and the quota case casts it to String.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Runs the batch subscription page's ({@link XgsgPLNewRule}) updates on the main thread, by message code. */
public class XgsgHandler extends Handler {
    private final XgsgPLNewRule page;

    public XgsgHandler(XgsgPLNewRule page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Hides the content and shows the note; UPDATE_NEW_STOCK_LIST reverses both.
            case XgsgPLNewRule.TODAY_NO_NEW_STOCK:
                page.findViewById(R.id.content_layout).setVisibility(View.GONE);
                page.findViewById(R.id.tvNoNewStock).setVisibility(View.VISIBLE);
                break;
            case XgsgPLNewRule.UPDATE_NEW_STOCK_LIST:
                page.findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                page.findViewById(R.id.tvNoNewStock).setVisibility(View.GONE);
                ((BaseAdapter) XgsgPLNewRule.getAdapter(page)).notifyDataSetChanged();
                break;
            case XgsgPLNewRule.UPDATE_NEW_STOCK_ED:
                ((TextView) page.findViewById(R.id.tv_sged)).setText((String) msg.obj);
                // the quota sets each row's allowed amount
                XgsgPLNewRule.getAdapter(page).notifyDataSetChanged();
                break;
            case XgsgPLNewRule.RESET_LIST_ITEM:
                // The page resets its own state first, so the adapter then redraws rows that
                // reflect the reset.
                page.resetPage();
                XgsgPLNewRule.getAdapter(page).notifyDataSetChanged();
                break;
            // A message with another obj type here throws ClassCastException.
            case XgsgPLNewRule.SHOW_RESULT_DIALOG:
                page.handleResultDialog((TextDataReply) msg.obj);
                break;
            case XgsgPLNewRule.SHOW_TIP_MSG_DIALOG:
                page.handleErrorDialog((TextDataReply) msg.obj);
                break;
            case XgsgPLNewRule.BUTTON_IS_ENABLE:
                // Recomputed from isButtonClickble only when this code arrives; between messages
                // the button keeps its last state.
                page.findViewById(R.id.btnSubscribe).setEnabled(page.isButtonClickble());
                break;
            case XgsgPLNewRule.SHOW_IPO_NEW_RULES:
                XgsgPLNewRule.doShowIpoRulesDialog(page);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}

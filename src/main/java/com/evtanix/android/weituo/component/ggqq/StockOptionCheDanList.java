/*
 * Reuses the options holdings list to show cancellable orders. It swaps the page id and empty
 * text, and replaces the row tap with a cancel confirmation. Confirming sends the cancel page with
 * the row's contract number under the same frame. The parent's receive then shows the text reply,
 * and its ok button asks for the list again.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.PositionItem;
import com.evtanix.optimize.RequestManager;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The options trade page's orders that can be cancelled (3616/22010: 2135 contract number, 3951 name, 3029 action,
 * 2127 price, 2126 volume, 2105 status); a tapped row asks to confirm and cancels the order (3616/22005, 2135), whose
 * result shows and the list is asked again.
 */
public class StockOptionCheDanList extends StockOptionChicangList {

    public StockOptionCheDanList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getPageId() {
        // Changing the page id is enough: the parent's request and receive then load and draw
        // orders instead of holdings.
        return StockOptionTransaction.getCheDanFrameId();
    }

    @Override
    protected String getEmptyText() {
        return "暂无可撤委托";
    }

    @Override
    protected void onRowClick(PositionItem item) {
        String contract = item.getValue(2135);
        Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), "撤单确认", "撤销委托 " + item.getValue(3951)
                + "，合同编号: " + contract + "？", getResources().getString(R.string.button_cancel),
                getResources().getString(R.string.button_ok));
        // Both buttons are found by id in the dialog's layout; cancel only dismisses.
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
            dialog.dismiss();
            // Control lines here are LF separated; for example, contract 88 sends ctrlcount=1,
            // ctrlid_0=2135 and ctrlvalue_0=88.
            RequestManager.sendRequest(StockOptionTransaction.getBuyFrameId(), StockOptionTransaction.getCancelFrameId(),
                    instanceId(), "ctrlcount=1\nctrlid_0=2135\nctrlvalue_0=" + contract);
        });
        dialog.show();
    }
}

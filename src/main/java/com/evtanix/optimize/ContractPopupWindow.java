/*
 * A DataReceiver wrapping a PopupWindow that holds a white ListView of contracts. Given a list, it
 * fills the adapter at once; otherwise it sends the contract request and fills the list when a
 * table reply arrives through receive. A tap sets result to 1, passes the contract to the item
 * listener and dismisses; the dismiss handler unregisters the picker and reports result.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * The options trade page's contract picker: the contracts that can be traded (the list it is given, else asked from
 * 4003/22011); the one tapped goes to the item listener and the picker closes (its dismiss listener hears 1, else 0).
 */
public class ContractPopupWindow implements DataReceiver {
    private final PopupWindow window;
    private final ContractPopupItemListener itemListener;
    private final ArrayAdapter<String> adapter;
    /**
     * Set by show; tapped positions index into it, so it has to match what the adapter shows.
     */
    private ContractListData data;
    private ContractPopupListener popupListener;
    /**
     * Starts at 0 and becomes 1 only on a tap, so closing without a pick reports 0.
     */
    private int result;

    public ContractPopupWindow(Context context, ContractListData data, ContractPopupItemListener itemListener) {
        window = new PopupWindow(context);
        this.itemListener = itemListener;
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            result = 1;
            // position indexes data.contracts directly, which works because show adds rows to the
            // adapter in the same order.
            this.itemListener.onQqhyPopupWindowItemClick(this.data.contracts.get(position));
            dismiss();
        });
        window.setContentView(list);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, together with the background drawable below, lets the popup take focus
        // and be closed by a touch outside it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOnDismissListener(() -> {
            // The picker is removed from the registry on every dismiss, with or without a pick.
            InstanceRegistry.unregister(this);
            if (popupListener != null) {
                popupListener.onPopWindowDismiss(result);
            }
        });
        // With a list given, no request is sent; otherwise the list stays empty until receive gets
        // the reply.
        if (data != null) {
            show(data);
        } else {
            request();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setPopupListener(ContractPopupListener listener) {
        popupListener = listener;
    }

    private void show(ContractListData contracts) {
        data = contracts;
        // Clearing first makes a later reply replace the rows rather than add to them.
        adapter.clear();
        for (OptionContractInfo c : contracts.contracts) {
            // Each row shows the code, then one space, then the name.
            adapter.add(c.stockCode + " " + c.stockName);
        }
    }

    @Override
    public void request() {
        try {
            RequestManager.sendRequest(4003, 22011, InstanceRegistry.getInstanceId(this), "");
        } catch (InstanceIdException e) {
            // no id: no list
        }
    }

    @Override
    public void receive(DataMessage message) {
        // Replies that are not tables are ignored.
        if (message instanceof TableDataMessage) {
            show(new ContractListData((TableDataMessage) message));
        }
    }
}

/*
 * Draws an options table as one tappable TextView per row and keeps the rows as PositionItem
 * values in model. request sends getPageId under the buy frame with the view's instance id.
 * receive redraws the list on a table reply; on a text reply it shows a one-button dialog whose ok
 * asks for the list again. getPageId, getEmptyText and onRowClick are the points a subclass
 * changes. onRemove unregisters the view and clears the listeners.
 */
package com.evtanix.android.weituo.component.ggqq;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.DataMessage;
import com.evtanix.optimize.DataReceiver;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.InstanceIdException;
import com.evtanix.optimize.InstanceRegistry;
import com.evtanix.optimize.OptionContractInfo;
import com.evtanix.optimize.OptionSelectListener;
import com.evtanix.optimize.PositionItem;
import com.evtanix.optimize.RequestManager;
import com.evtanix.optimize.TableDataMessage;
import com.evtanix.optimize.TextDataReply;
import com.evtanix.optimize.ThemeResources;
import com.evtanix.plat.android.ChenghaoSecurity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options trade page's holdings (3616/4004: 3951 name, 3950 contract, 3955 position type 权利仓/义务仓/备兑仓,
 * 3617 volume that can be closed, 3952 kind C/P), a row each; a tapped row hands its contract to the listeners.
 */
public class StockOptionChicangList extends LinearLayout implements DataReceiver {
    private final List<OptionSelectListener> listeners = new ArrayList<>();
    /**
     * Replaced as a whole on each table, and null before the first one arrives.
     */
    private List<PositionItem> model;

    public StockOptionChicangList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The page id of the list (its frame is the page's 3616). */
    protected int getPageId() {
        return StockOptionTransaction.getChicangFrameId();
    }

    protected String getEmptyText() {
        return "暂无持仓";
    }

    public void addItemClickStockSelectListner(OptionSelectListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice.
        listeners.add(listener);
    }

    public void removeItemClickStockSelectListner(OptionSelectListener listener) {
        listeners.remove(listener);
    }

    public void initTheme() {
        setBackgroundColor(ThemeResources.getColor(getContext(), R.color.global_bg));
    }

    public List<PositionItem> getModel() {
        return model;
    }

    public void requestByRefresh() {
        request();
    }

    @Override
    public void request() {
        // The frame is always the buy frame; only the page id differs between holdings and orders.
        RequestManager.sendRequest(StockOptionTransaction.getBuyFrameId(), getPageId(), instanceId(), "");
    }

    protected int instanceId() {
        try {
            return InstanceRegistry.getInstanceId(this);
        } catch (InstanceIdException e) {
            // -1 when the view has no registered id; the request is sent with it anyway.
            return -1;
        }
    }

    public void onRemove() {
        InstanceRegistry.unregister(this);
        listeners.clear();
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof TextDataReply) {
            TextDataReply text = (TextDataReply) message;
            Dialog dialog = DialogFactory.createOneButtonDialog(getContext(), text.getTitle(), text.getContent(),
                    getResources().getString(R.string.button_ok));
            dialog.findViewById(R.id.ok_btn).setOnClickListener(v -> {
                dialog.dismiss();
                // The list is asked for again only after the user taps ok.
                request();
            });
            dialog.show();
        } else if (message instanceof TableDataMessage) {
            show((TableDataMessage) message);
        }
    }

    private void show(TableDataMessage table) {
        List<PositionItem> rows = new ArrayList<>();
        // Old rows are removed before new ones are added, so each table fully replaces the view.
        removeAllViews();
        int[] ids = table.getColumnIds();
        for (int r = 0; r < table.getRowCount(); r++) {
            PositionItem item = new PositionItem();
            StringBuilder line = new StringBuilder();
            for (int id : ids) {
                // Each column's array is indexed by row, and a row takes every column id in reply
                // order. For example, ids 3951 and 3950 with values A and B give the line "A  B".
                String value = table.getData(id)[r];
                item.setValue(id, value);
                // Two spaces separate values; none comes before the first.
                line.append(line.length() > 0 ? "  " : "").append(value);
            }
            rows.add(item);
            TextView row = new TextView(getContext());
            row.setText(line);
            row.setPadding(16, 16, 16, 16);
            row.setTextColor(ThemeResources.getColor(getContext(), R.color.text_dark_color));
            // Each row's listener captures its own item, so a tap needs no index lookup.
            row.setOnClickListener(v -> onRowClick(item));
            addView(row);
        }
        // With no rows, the empty text is the only child.
        if (rows.isEmpty()) {
            TextView empty = new TextView(getContext());
            empty.setText(getEmptyText());
            empty.setPadding(16, 16, 16, 16);
            addView(empty);
        }
        // Set after the views are built, holding the same rows in the same order.
        model = rows;
    }

    /** A holding tapped: its contract goes to the listeners. */
    protected void onRowClick(PositionItem item) {
        // The listeners receive the name, contract and kind read from columns 3951, 3950 and 3952.
        OptionContractInfo contract = new OptionContractInfo(item.getValue(3951), item.getValue(3950), item.getValue(3952));
        // Iterates a copy, so listeners may unregister while being notified.
        for (OptionSelectListener listener : new ArrayList<>(listeners)) {
            listener.notifySelectStock(contract);
        }
    }
}

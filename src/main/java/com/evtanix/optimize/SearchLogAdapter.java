/*
 * A cursor adapter over a stock log cursor. All position getters read through one helper that
 * returns null for a missing cursor or an out-of-range position. Every way of replacing or
 * dropping the rows goes through changeCursor, which closes the cursor it replaces. Rows show the
 * name, two spaces and the code, and the many alias methods forward to a few real ones.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The stock search log a trade page lists (RequestManager.queryStockLog: columns code, name,
 * market), shown as name and code.
 */
public class SearchLogAdapter extends CursorAdapter {

    public SearchLogAdapter(Context context, Cursor cursor) {
        // With autoRequery false the adapter does not requery on its own; a newer cursor comes in
        // through updateCursor or setCursor.
        super(context, cursor, false);
    }

    private String column(int position, String name) {
        Cursor cursor = getCursor();
        // moveToPosition fails outside 0 to count minus 1, so a bad position gives null instead of
        // throwing.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    public String getStockCode(int position) {
        return column(position, "code");
    }

    /** The row's market id; 0 when the log has none. */
    public int getMarketId(int position) {
        String market = column(position, "market");
        // TextUtils.isEmpty covers both null and empty text. For example, "2" gives 2, and a
        // non-numeric value throws NumberFormatException.
        return TextUtils.isEmpty(market) ? 0 : Integer.parseInt(market);
    }

    public StockInfo getStock(int position) {
        return getStockInfo(position);
    }

    /** As getStockCode and getStockInfo (the names the broker's margin repayment page calls). */
    public String getCodeAt(int position) {
        return getStockCode(position);
    }

    public StockInfo getStockAt(int position) {
        return getStockInfo(position);
    }

    public StockInfo getStockInfo(int position) {
        // Name, code and market all come from the same row; a bad position gives three nulls.
        return new StockInfo(column(position, "name"), getStockCode(position), column(position, "market"));
    }

    /** The text a log entry puts in the search box: its code. */
    public String getItemText(int position) {
        return getStockCode(position);
    }

    /** Shows the log anew (a newer cursor of it). */
    public void updateCursor(Cursor cursor) {
        changeCursor(cursor);
    }

    /** Drops the log's rows from the list. */
    public void clearData() {
        changeCursor(null);
    }

    /** Closes the log's cursor. */
    /** As {@link #close} (the structured-fund buy/sell panel's name). */
    public void closeCursor() {
        // Forwards to close, which drops and closes the cursor through changeCursor(null).
        close();
    }

    /**
     * Same effect as clearData.
     */
    public void close() {
        changeCursor(null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_single_text, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")) + "  "
                + cursor.getString(cursor.getColumnIndexOrThrow("code")));
    }

    /** The code of an entry (as getStockCode), as the margin order page asks it. */
    public String getCode(int position) {
        return getStockCode(position);
    }

    /** The market of an entry (as getMarketId). */
    public int getMarket(int position) {
        return getMarketId(position);
    }

    /** Empties the list (as clearData). */
    public void clear() {
        clearData();
    }

    /** An entry's text (as getItemText), as the margin targets' list asks it. */
    public String getLogText(int position) {
        return getItemText(position);
    }

    /**
     * Same as getStock.
     */
    public StockInfo getLogStock(int position) {
        return getStock(position);
    }

    /** The same as updateCursor. */
    public void setCursor(Cursor cursor) {
        updateCursor(cursor);
    }
}

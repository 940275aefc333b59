/*
 * The cursor adapter behind a stock code box. An empty box gets the whole stock log when history
 * and filtering are on, and no cursor otherwise. Typed text gets a MatrixCursor of the log rows
 * whose code or name contains it. Every cursor change, including the null ones from clearData and
 * close, reports its row count to each of three filter listeners that is set. The position getters
 * read the current cursor through one helper that returns null for a missing cursor or position,
 * and many setters only forward to others or do nothing.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.evtanix.plat.android.ChenghaoSecurity.R;

/**
 * The stock suggestions of a trade page's code box (an AutoCompleteTextView): the stocks of the
 * search log whose code or name holds what was typed (columns code, name, market). With the
 * filter off the box suggests nothing and the typed code is taken as it is.
 */
public class SearchAdapter extends CursorAdapter {

    /** The stock the page put in the code box itself. */
    public StockInfo selectedStock;
    public StockSuggestListener itemListener;
    /**
     * Asked only to hide the soft keyboard when a suggestion row is touched; while null, touches
     * just pass through.
     */
    private ItemClickListener itemClickListener;
    /**
     * When off, every query yields no cursor, history included; setDropDownEnabled and
     * setQueryEnabled also set it.
     */
    private boolean filterEnabled = true;
    /**
     * Read only when the box is empty.
     */
    private boolean showHistory = true;
    /**
     * With both this and nameSearch off, typed text matches no row.
     */
    private boolean codeSearch = true;
    private boolean nameSearch = true;
    /** Hears how many suggestions each search found. */
    public android.widget.Filter.FilterListener callback;
    /** The same, under the name the margin order page (RzrqTransaction) sets. */
    public android.widget.Filter.FilterListener searchCallback;
    /** The same, under the name the broker's margin repayment page (GuoJinRzrqZjhk) sets. */
    public android.widget.Filter.FilterListener resultListener;

    public SearchAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    /** Whether an empty box lists the recent stocks (off: it lists nothing until something is typed). */
    public void setShowHistory(boolean show) {
        showHistory = show;
    }

    public void setHistoryEnabled(boolean show) {
        setShowHistory(show);
    }

    /** Whether what is typed is looked for in the codes. */
    public void setCodeSearchEnabled(boolean enabled) {
        codeSearch = enabled;
    }

    /** Whether what is typed is looked for in the names. */
    public void setNameSearchEnabled(boolean enabled) {
        nameSearch = enabled;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // CursorAdapter.changeCursor also closes the cursor it replaces, so clearData and close
        // release the old rows.
        super.changeCursor(cursor);
        // The listeners run after the swap, and each gets the same count: 0 for null, otherwise
        // the row count. For example, 3 matches give 3 to every listener that is set.
        if (callback != null) {
            callback.onFilterComplete(cursor == null ? 0 : cursor.getCount());
        }
        if (resultListener != null) {
            resultListener.onFilterComplete(cursor == null ? 0 : cursor.getCount());
        }
        if (searchCallback != null) {
            searchCallback.onFilterComplete(cursor == null ? 0 : cursor.getCount());
        }
    }

    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
    }

    public void setListener(ItemClickListener listener) {
        setItemClickListener(listener);
    }

    /** The text a suggestion puts in the box: its code. */
    public String getItemText(int position) {
        return getStockCode(position);
    }

    /** Drops the suggestions. */
    public void clearData() {
        changeCursor(null);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
        // An empty or null box, with history and filtering on, lists the whole log as
        // queryStockLog returns it for Integer.MAX_VALUE.
        if (showHistory && filterEnabled && (constraint == null || constraint.length() == 0)) {
            return RequestManager.queryStockLog(Integer.MAX_VALUE);
        }
        // Filtering off, or an empty box with history off, gives no cursor at all.
        if (!filterEnabled || constraint == null || constraint.length() == 0) {
            return null;
        }
        // Matching is done here, on the filter's background thread, over a second full read of the
        // log.
        Cursor log = RequestManager.queryStockLog(Integer.MAX_VALUE);
        // The copy keeps the log's column names, so the name-based lookups below still find code,
        // name and market.
        MatrixCursor found = new MatrixCursor(log.getColumnNames());
        String typed = constraint.toString();
        while (log.moveToNext()) {
            // Columns are read by index: 0 is copied as an int, 1 is the code, 2 the name and 3
            // the market.
            String code = log.getString(1);
            String name = log.getString(2);
            // contains is case-sensitive and matches anywhere. For example, typing 600 keeps code
            // 600519 and also 601600.
            if ((codeSearch && code != null && code.contains(typed)) || (nameSearch && name != null && name.contains(typed))) {
                found.addRow(new Object[]{log.getInt(0), code, name, log.getString(3)});
            }
        }
        // Only the copy leaves the method; the log cursor is closed here.
        log.close();
        return found;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The code column of the chosen suggestion is the text the code box takes.
        return cursor.getString(cursor.getColumnIndexOrThrow("code"));
    }

    private String column(int position, String name) {
        Cursor cursor = getCursor();
        // moveToPosition fails outside 0 to count minus 1, so a bad position gives null rather
        // than an exception.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    public String getStockCode(int position) {
        return column(position, "code");
    }

    public String getStockName(int position) {
        return column(position, "name");
    }

    /** The name typed short; the log keeps names only, so the name. */
    public String getAbbreviation(int position) {
        return column(position, "name");
    }

    public int getMarketId(int position) {
        String market = column(position, "market");
        // A null or empty market gives 0 and "1" gives 1; a non-numeric value throws
        // NumberFormatException.
        return market == null || market.isEmpty() ? 0 : Integer.parseInt(market);
    }

    public StockInfo getStock(int position) {
        return getStockInfo(position);
    }

    public StockInfo getStockInfo(int position) {
        // Each field moves the cursor to the same position again; a bad position passes three
        // nulls.
        return new StockInfo(getStockName(position), getStockCode(position), column(position, "market"));
    }

    /** Closes the suggestions' cursor. */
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
        // A new touch listener is set each time a row is bound. Returning false lets the touch go
        // on to the usual item click once the keyboard is hidden.
        view.setOnTouchListener((v, event) -> {
            if (itemClickListener != null) {
                itemClickListener.hideSoftKeyboard();
            }
            return false;
        });
    }

    /** The code of a suggestion (as getStockCode), as the margin order page asks it. */
    public String getCode(int position) {
        return getStockCode(position);
    }

    /** The market of a suggestion (as getMarketId). */
    public int getMarket(int position) {
        return getMarketId(position);
    }

    /** Whether the suggestions name the stock too (they always show code and name here). */
    public void setShowStockName(boolean show) {
    }

    /** As {@link #setShowStockName}, for the code and the name apart (the broker's margin repayment page). */
    public void setShowCode(boolean show) {
    }

    /**
     * Does nothing, like setShowCode.
     */
    public void setShowName(boolean show) {
    }

    /** Whether a suggestion offers to add the stock to the watch list: the suggestions here offer none. */
    public void setShowAddButton(boolean show) {
    }

    /**
     * Forwards to setShowAddButton, which does nothing.
     */
    public void setExtraEnabled(boolean enabled) {
        setShowAddButton(enabled);
    }

    public String getCodeAt(int position) {
        return getStockCode(position);
    }

    public StockInfo getStockAt(int position) {
        return getStockInfo(position);
    }

    /** Whether the box drops its suggestions down (as setFilterEnabled: off, nothing is suggested). */
    public void setDropDownEnabled(boolean enabled) {
        setFilterEnabled(enabled);
    }

    /** Whether what is typed is searched for (as setFilterEnabled). */
    public void setQueryEnabled(boolean enabled) {
        setFilterEnabled(enabled);
    }

    /**
     * As {@link #setShowStockName} and {@link #getAbbreviation} (the structured-fund buy/sell panel's names): on while
     * the page's five levels are hidden for the search.
     */
    public void setSearchMode(boolean searching) {
        // Forwards to setShowStockName, which does nothing, so the argument has no effect.
        setShowStockName(searching);
    }

    /**
     * Same as getAbbreviation, so it returns the name.
     */
    public String getStockShortName(int position) {
        return getAbbreviation(position);
    }
}

/*
 * Parallel lists in which entry i of codes, names and values describes one stock, plus the chosen
 * index. The setters replace whole list objects, so the lists can differ in length. getStockList
 * follows codes and fills a missing name or market with null.
 */
package unnamed;

/**
 * The stocks of a list a page was opened from, with the one chosen: codes, names and values (market
 * types) side by side, and the chosen index. MiddlewareProxy keeps the last one saved.
 */
public class LabelList {
    private int index;
    private StringList codes = new StringList();
    private StringList names = new StringList();
    private StringList values = new StringList();

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCodes(StringList codes) {
        this.codes = codes;
    }

    public void setNames(StringList names) {
        this.names = names;
    }

    public void setValues(StringList values) {
        this.values = values;
    }

    public StringList getStockCodes() {
        return codes;
    }

    /** The stocks' markets (the values). */
    public StringList getStockMarkets() {
        return values;
    }

    /** The stocks of the list, in its order. */
    public java.util.List<com.evtanix.app.event.struct.EQBasicStockInfo> getStockList() {
        java.util.List<com.evtanix.app.event.struct.EQBasicStockInfo> stocks = new java.util.ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            // Example: 3 codes and 2 names give a third stock whose name is null.
            stocks.add(new com.evtanix.app.event.struct.EQBasicStockInfo(i < names.size() ? names.get(i) : null,
                    codes.get(i), i < values.size() ? values.get(i) : null));
        }
        return stocks;
    }

    public void updateStockName(int index, String name) {
        // Out-of-range indexes are ignored, so renaming index 5 of a 3-name list changes nothing.
        if (index >= 0 && index < names.size()) {
            names.set(index, name);
        }
    }
}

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
}

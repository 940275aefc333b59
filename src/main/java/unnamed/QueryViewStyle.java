/*
 * Holds two resource ids fixed at construction; it keeps only the ids and resolves neither of
 * them.
 */
package unnamed;

/**
 * How a query table draws its header: the colour resource of the header text and the drawable
 * resource of the "more columns" arrow.
 */
public class QueryViewStyle {
    /**
     * A colour resource id, not a colour value.
     */
    private final int headerTextColor;
    private final int indicatorRes;

    public QueryViewStyle(int headerTextColor, int indicatorRes) {
        this.headerTextColor = headerTextColor;
        this.indicatorRes = indicatorRes;
    }

    /** Colour resource of the header text. */
    public int getHeaderTextColor() {
        return headerTextColor;
    }

    /** Drawable resource of the more-columns arrow. */
    public int getIndicatorRes() {
        return indicatorRes;
    }
}

/*
 * Filled by the parser. Its getters tolerate missing parts: a null table or pageInfo yields null
 * rather than an exception.
 */
package unnamed;

import java.util.Hashtable;

/**
 * A news list as NewsListParser reads it: the columns by key (title, seq, ctime, url, source, copyright), a
 * value a row each, and the page's attributes (pages, currentPage, nextpage).
 */
public class TableResponse extends NewsResponse {
    public Hashtable<String, String> pageInfo;
    public Hashtable<String, String[]> table;
    /**
     * Kept apart from the columns; nothing here checks it against their lengths.
     */
    public int rowCount;
    public int columnCount;

    /** The column under the key, or null. */
    public String[] getValues(String key) {
        return table != null ? table.get(key) : null;
    }

    public int getRowCount() {
        return rowCount;
    }

    /** The number of pages (attribute pages); 0 when it is missing or no number. */
    public int getPages() {
        try {
            // A missing attribute passes null to parseInt, which throws NumberFormatException, so
            // it also lands on 0.
            return Integer.parseInt(getAttribute("pages"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAttribute(String key) {
        return pageInfo != null ? pageInfo.get(key) : null;
    }
}

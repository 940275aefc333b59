/*
 * The parser fills the public fields directly. The text form joins the configured fields with "|"
 * and is the sole basis of equality and hashing, so nodes are compared, and kept in sets, by their
 * configured content.
 */
package unnamed;

/**
 * One node of the first page's node configuration (FirstPageNodeManager parses them from its JSON):
 * its type id (tid), place, title, links and data. Two nodes are the same when their text forms are.
 */
public class NodeData {
    public int tid;
    public int position;
    public int version;
    public int startVersion;
    public int endVersion;
    public int runType;
    public int showType;
    public String iconUrl;
    public String data;
    public String op;
    public String sid;
    public String title;
    public String url;
    /** What the node appends to its url (none in the shipped configuration). */
    public String urlSuffix = "";
    public String titleUrl;
    public String extInfo;
    public String tjId;
    public String webrsId;
    public String listName;
    public boolean defaultVisible = true;
    /** The node's kind (its tid) and place (its position), as the first page's node list reads them. */
    public int type;
    public int order;
    public String value;
    /** Which of a kind's replacement show types (R.array.firstpage_showtype_replace) it takes; -1 for none. */
    public int showTypeIndex = -1;

    @Override
    public String toString() {
        // Only the fields from tid to webrsId take part. urlSuffix, listName, defaultVisible,
        // type, order, value and showTypeIndex do not, so two nodes that differ only in those
        // fields are equal. A null field prints as the text null.
        return tid + "|" + position + "|" + version + "|" + startVersion + "|" + endVersion + "|" + runType + "|"
                + showType + "|" + iconUrl + "|" + data + "|" + op + "|" + sid + "|" + title + "|" + url + "|"
                + titleUrl + "|" + extInfo + "|" + tjId + "|" + webrsId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodeData && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        // The hash is built from the same text as equals, so equal nodes always hash alike.
        return toString().hashCode();
    }
}

/*
 * A mutable data holder filled from the first-page configuration. Nothing here checks its fields,
 * so readers must allow for null strings and zero numbers.
 */
package com.evtanix.optimize;

/** A first-page node as the first-page configuration gives it; its id names the node's cache. */
public class FirstpageNodeEntity {
    public int id;
    public String title;
    public String iconUrl;
    /** The page the node's title opens (更多); none or "null" leaves the title untouchable. */
    public String moreUrl;
    /** The node's content as the configuration gives it (the data centre's entries, a JSON array). */
    public String contentJson;
    /** The node's style: 2 gives the data centre its fixed two-row height. */
    public int columnType;
}

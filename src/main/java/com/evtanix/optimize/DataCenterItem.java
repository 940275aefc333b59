/*
 * A plain mutable holder; the adapter reads title, subtitle and iconUrl, and no field is checked
 * for null.
 */
package com.evtanix.optimize;

/** An entry of the data-centre node (DataCenterNode.parseItems): its title and subtitle, icon, page and tags. */
public class DataCenterItem {
    public String title;
    public String subtitle;
    public String iconUrl;
    public String url;
    public String tjid;
    public String webrsid;
}

/*
 * Two public mutable fields, both null until they are set.
 */
package com.evtanix.optimize;

/** An ad's page: its title and url (AdBrowser opens it). */
public class AdEntity {
    public String title;
    public String url;
}

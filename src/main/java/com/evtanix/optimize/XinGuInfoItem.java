/*
 * Plain holder of one name/value pair; both fields are public and start out null.
 */
package com.evtanix.optimize;

/** One field of a new share as its detail page (XinGuInfo) lists it: the field's name and value. */
public class XinGuInfoItem {
    public String name;
    public String value;
}

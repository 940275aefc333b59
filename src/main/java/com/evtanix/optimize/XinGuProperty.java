package com.evtanix.optimize;

/**
 * One field of a new share read from the new-issue list (XinGuFaXing): the list hands a share's
 * fields to the detail page (XinGuInfo), which reads them as its items.
 */
public class XinGuProperty extends XinGuInfoItem {
}

/*
 * The constants' order is the tab order, so reordering them moves the tabs.
 */
package com.evtanix.optimize;

/** PagenaviZiXunProductXiNan's tabs, in their order (the tab, its pager page and this ordinal are one index): 金点子资讯, the branch's (营业部) page, XZYJ. */
public enum ZixunType {
    JDZZX,
    YYBJX,
    XZYJ
}

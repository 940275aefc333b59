/*
 * Pairs a notice's kind with its text. Both are read and written only through static helpers that
 * take the instance. The type defaults to 0 and the text to null until they are set.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** A notice of the growth-enterprise transfer page: its kind (0 code, 1 price, 2 volume, 3 transfer details) and text. */
public class NoticeInfo {
    private int type;
    private String text;

    public NoticeInfo(TransactionZxqygzStock page) {
    }

    public static void setType(NoticeInfo notice, int type) {
        notice.type = type;
    }

    public static void setText(NoticeInfo notice, String text) {
        notice.text = text;
    }

    public static int getType(NoticeInfo notice) {
        return notice.type;
    }

    public static String getText(NoticeInfo notice) {
        return notice.text;
    }
}

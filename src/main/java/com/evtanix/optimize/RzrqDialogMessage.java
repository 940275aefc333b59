/*
 * A mutable pair that is filled and read only through static accessors, each taking the message as
 * its first argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/**
 * A margin order page's (RzrqTransaction) error message for its dialog: the text, and the type that says which
 * field it is about (0 the code, 1 the price, 2 the volume).
 */
public class RzrqDialogMessage {
    /**
     * The type defaults to 0, so a message whose type is never set refers to the code field.
     */
    private int type;
    private String text;

    public RzrqDialogMessage(RzrqTransaction page) {
    }

    public static void setType(RzrqDialogMessage message, int type) {
        message.type = type;
    }

    public static void setText(RzrqDialogMessage message, String text) {
        message.text = text;
    }

    public static int getType(RzrqDialogMessage message) {
        return message.type;
    }

    public static String getText(RzrqDialogMessage message) {
        return message.text;
    }
}

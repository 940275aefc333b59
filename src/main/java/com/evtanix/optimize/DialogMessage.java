/*
 * Carries a notice's kind and text between setters and getters; nothing checks either value.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction;

/** A notice of the structured-fund buy/sell panel (FjjjTransaction): the input it concerns (0 code, 1 price, 2 volume) and its text. */
public class DialogMessage {
    /**
     * Stays 0, the code input, until setDialogType is called; any int is accepted.
     */
    private int dialogType;
    private String dialogResultText;

    /**
     * The page is not kept.
     */
    public DialogMessage(FjjjTransaction page) {
    }

    public void setDialogType(int type) {
        dialogType = type;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogResultText(String text) {
        dialogResultText = text;
    }

    public String getDialogResultText() {
        return dialogResultText;
    }
}

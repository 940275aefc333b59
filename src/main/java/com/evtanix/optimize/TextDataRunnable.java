/*
 * A main-thread task that shows the YhlcCd page's dialogText as a short toast, reading the text at
 * run time.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcCd;

/** Posted by the bank wealth cancel page (YhlcCd) for a reply titled as plain information: shows its text briefly. */
public class TextDataRunnable implements Runnable {
    private final YhlcCd page;

    public TextDataRunnable(YhlcCd page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Null or empty text shows nothing, so no blank toast appears.
        if (page.dialogText != null && !page.dialogText.isEmpty()) {
            Toast.makeText(page.getContext(), page.dialogText, Toast.LENGTH_SHORT).show();
        }
    }
}

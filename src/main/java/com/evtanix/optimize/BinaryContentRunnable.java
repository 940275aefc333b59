/*
 * Decodes the received bytes as UTF-8 into the page's resultText, then tells the page's handler to
 * refresh its web view; null content changes nothing.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.kfsjjdt.KfsjjJJDTWeb;

import java.nio.charset.StandardCharsets;

/** KfsjjJJDTWeb's agreement received as bytes: kept as its text and shown. */
public class BinaryContentRunnable implements Runnable {
    private final KfsjjJJDTWeb page;
    private final byte[] content;

    public BinaryContentRunnable(KfsjjJJDTWeb page, byte[] content) {
        this.page = page;
        this.content = content;
    }

    @Override
    public void run() {
        if (content != null) {
            // resultText is written before the message is sent, so the handler reads the new text.
            page.resultText = new String(content, StandardCharsets.UTF_8);
            page.messageHandler.sendEmptyMessage(KfsjjJJDTWeb.HANDLER_UPDATE_WEBVIEW);
        }
    }
}

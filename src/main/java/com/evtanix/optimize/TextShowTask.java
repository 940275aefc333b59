/*
 * Keeps the HK connect test page and a message text; when run, it passes that text to the page's
 * showRetMsgDialog on whatever thread executes the task.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

/** Posted by the HK connect test page with a server message (its text and id): shows it in a notice. */
public class TextShowTask implements Runnable {
    private final GGTHtmlTest test;
    private final String text;

    public TextShowTask(GGTHtmlTest test, String text, int textId) {
        this.test = test;
        this.text = text;
    }

    @Override
    public void run() {
        test.showRetMsgDialog(text);
    }
}

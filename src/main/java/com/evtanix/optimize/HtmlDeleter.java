/*
 * A Runnable that removes the file given to it if it exists; the page argument is not kept.
 */
package com.evtanix.optimize;

import java.io.File;

/** Deletes a risk-test page saved before (a worker thread), so an old page never shows. */
public class HtmlDeleter implements Runnable {
    private final File file;

    public HtmlDeleter(Object page, File file) {
        this.file = file;
    }

    @Override
    public void run() {
        // The check skips a missing file, and the result of delete is not looked at.
        if (file.exists()) {
            file.delete();
        }
    }
}

/*
 * When a picture finishes downloading, posts a FixedAdLayoutRunnable to the node's view. The
 * relayout then runs on the UI thread, whatever thread reported the download.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;

/** A picture of the fixed ad node is loaded: the node's ads are laid out again with the pictures at hand. */
public class FixedAdImageListener implements BitmapDownloadListener {
    private final FixedAdQs node;

    public FixedAdImageListener(FixedAdQs node) {
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete() {
        node.post(new FixedAdLayoutRunnable(node));
    }
}

/*
 * Runs after each entry icon download. It posts a grid refresh only when the node reports every
 * icon cached, so the grid redraws once rather than once per icon.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.DataCenterNode;

import unnamed.BitmapLoader;

/** An entry's icon of the data-centre node is loaded: once all are, the entries are redrawn. */
public class DataCenterImageListener implements BitmapLoader.OnBitmapDownloadListener {
    private final DataCenterNode node;

    public DataCenterImageListener(DataCenterNode node) {
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete() {
        if (DataCenterNode.areIconsCached(node)) {
            DataCenterNode.postRefresh(node);
        }
    }
}

/*
 * When the loader reports a finished download, reads the title icon back from the loader. A
 * missing or recycled bitmap is skipped, since drawing a recycled one throws. Otherwise the icon
 * is shown with the theme filter applied and the view is made visible.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.DataCenterNode;

import unnamed.BitmapLoader;

/** The data-centre node's title icon is loaded: it shows, in the theme's colours. */
public class DataCenterIconListener implements BitmapLoader.OnBitmapDownloadListener {
    private final DataCenterNode node;

    public DataCenterIconListener(DataCenterNode node) {
        this.node = node;
    }

    @Override
    public void onBitmapDownloadComplete() {
        Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(node.getContext(), DataCenterNode.getIconUrl(node), null, false);
        if (bitmap != null && !bitmap.isRecycled()) {
            ImageView icon = DataCenterNode.getIconView(node);
            icon.setImageBitmap(ThemeResources.applyThemeFilter(bitmap));
            icon.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Refreshes the fixed ad node's pictures. It parses the node's stored reply into ads again and
 * walks the content views. Each view whose Integer tag points to an ad gets that ad's picture, if
 * the picture is already loaded.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.component.firstpage.qs.FixedAdQs;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.BitmapLoader;

/**
 * Lays out the fixed ad node's ads: each ad's view (its tag the ad's index) shows the ad's picture once
 * loaded, the ads read again from what the node's url answered.
 */
public class FixedAdLayoutRunnable implements Runnable {
    private final FixedAdQs node;

    public FixedAdLayoutRunnable(FixedAdQs node) {
        this.node = node;
    }

    @Override
    public void run() {
        FirstpageNodeInfo info = node.getNodeInfo();
        ArrayList<FixedAdItem> items = info == null ? null : node.parseItems(info.jsonData);
        ViewGroup content = (ViewGroup) node.findViewById(R.id.llContent);
        // With no reply or no parsed list, every view is left untouched.
        for (int i = 0; items != null && i < content.getChildCount(); i++) {
            View view = content.getChildAt(i);
            // Views without an Integer tag, or whose tag is past the list's end, are skipped; with
            // three ads, tag 3 is skipped. This way a view never indexes past the list.
            if (!(view.getTag() instanceof Integer) || (Integer) view.getTag() >= items.size()) {
                continue;
            }
            Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(node.getContext(), items.get((Integer) view.getTag()).imgUrl, null, false);
            // A picture not yet loaded leaves the view's old image in place. Each later completed
            // download runs this again.
            if (bitmap != null) {
                ((ImageView) view.findViewById(R.id.ivImage)).setImageBitmap(bitmap);
            }
        }
    }
}

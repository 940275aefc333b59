/*
 * Handler on the main looper, so all three actions touch the first page's views on the UI thread,
 * whichever thread sent the message. Each action goes through FirstPageQS's static accessors for
 * the given page.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.FirstPageQS;

/**
 * The first page's operation-logo messages: 0 loads the logo info when due, 1 shows the fetched
 * logo bitmap, 2 hides the logo area.
 */
public class OperationLogoHandler extends Handler {
    private final FirstPageQS page;

    public OperationLogoHandler(FirstPageQS page, Object unused) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                FirstPageQS.loadOpInfo(page);
                break;
            case 1:
                // obj must be a Bitmap or null, or the cast throws. The image is set before the
                // area is made visible.
                FirstPageQS.getOperationLogo(page).setImageBitmap((Bitmap) msg.obj);
                FirstPageQS.setAdsVisible(page, true);
                break;
            case 2:
                FirstPageQS.setAdsVisible(page, false);
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}

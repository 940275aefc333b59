/*
 * Dismisses the notice on any button and then, for a nonzero frame id only, queues a frame
 * request.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * The confirm button of the XiNan pages' notices (FirstPageXiNan's log-in, sign-up and data notices,
 * PagenaviWeituoLoginXiNan's): closes the notice and opens the frame it names (none for 0).
 */
public class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    private final int frameId;

    public ConfirmClickListener3(Object page, int frameId) {
        this.frameId = frameId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (frameId != 0) {
            // The first FrameRequest argument is always 1; only the frame id changes from notice
            // to notice.
            RequestManager.execute(new FrameRequest(1, frameId));
        }
    }
}

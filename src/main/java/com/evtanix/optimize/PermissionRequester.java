/*
 * Sends a query under an id from InstanceRegistry, stores the two permission values from the ctrl
 * reply, then gives the id back. isOpened reads the stored values without sending anything, so it
 * reflects only the last reply received.
 */
package com.evtanix.optimize;

import android.content.Context;

/**
 * Asks for the account's HK Stock Connect permission state (3333/21630: 36762 HGT, 36763 SGT,
 * "0" not opened) before the broker's H5 permission page is used; keeps the last answer.
 */
public class PermissionRequester implements DataReceiver {
    /**
     * Static and volatile: every instance writes the same pair, and another thread reads the
     * latest write; both stay null until a first reply arrives.
     */
    private static volatile String hgtState;
    private static volatile String sgtState;

    private final Context context;

    public PermissionRequester(Context context) {
        this.context = context;
    }

    @Override
    public void request() {
        int instanceId;
        try {
            // If no id can be obtained, the stack trace is printed and nothing is sent.
            instanceId = InstanceRegistry.obtainId(this);
        } catch (InstanceIdException e) {
            e.printStackTrace();
            return;
        }
        RequestManager.sendRequest(3333, 21630, instanceId, "");
    }

    @Override
    public void receive(DataMessage message) {
        if (message instanceof CtrlDataReply) {
            // Only a ctrl reply updates the states; other reply types leave the old values.
            hgtState = ((CtrlDataReply) message).getCtrlValue(36762);
            sgtState = ((CtrlDataReply) message).getCtrlValue(36763);
        }
        // Released after any reply, so a later request can obtain an id again.
        InstanceRegistry.releaseId(this);
    }

    /** Whether the last answer said the HGT (true) or SGT (false) permission is open. */
    public static boolean isOpened(boolean hgt) {
        String state = hgt ? hgtState : sgtState;
        // No answer yet (null) or "0" gives false; any other value, such as "1", gives true.
        return state != null && !"0".equals(state);
    }
}

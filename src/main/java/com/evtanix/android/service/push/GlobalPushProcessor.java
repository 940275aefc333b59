/*
 * Each message is written to the info log as it arrives; nothing else is done with it.
 */
package com.evtanix.android.service.push;

import unnamed.Logger;

/**
 * The app's handler of received pushes (given to the push SDK): logs each push it is handed.
 */
public class GlobalPushProcessor {
    public void process(String message) {
        Logger.info("GlobalPushProcessor", "push received: " + message);
    }
}

/*
 * One shared recorder whose recordEvent hands a page name, action, target and frame id on to
 * UserBehaviorTracker.recordEvent.
 */
package com.evtanix.optimize;

import android.content.Context;

import unnamed.UserBehaviorTracker;

/** Records a page's user events through the app's behaviour tracker. */
public class StatisticsAgent {
    private static final StatisticsAgent INSTANCE = new StatisticsAgent();

    /**
     * The object is created eagerly, and every call returns that same object whatever context is
     * passed.
     */
    public static StatisticsAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void recordEvent(String page, String action, String target, Object extra, Context context,
            Object data, String frameId) {
        UserBehaviorTracker.recordEvent(page, action, target, frameId);
    }
}

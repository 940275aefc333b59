/*
 * One process-wide instance, created when the class loads, holds the forced-test flag, and
 * clearForceFlag sets it back to false.
 */
package com.evtanix.optimize;

/** Whether the account must take the risk test before it trades (a forced test); done, the flag is cleared. */
public final class RiskTestManager {
    private static final RiskTestManager INSTANCE = new RiskTestManager();
    private boolean force;

    public static RiskTestManager getInstance() {
        return INSTANCE;
    }

    public void clearForceFlag() {
        force = false;
    }
}

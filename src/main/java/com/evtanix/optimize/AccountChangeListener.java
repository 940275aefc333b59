/*
 * The callbacks receive the old and new values. The last two methods report the listener's licence
 * and whether it may share it.
 */
package com.evtanix.optimize;

/** Hears of the app user's session and name changes; one listener a licence unless it is multiable. */
public interface AccountChangeListener {
    void onSidChanged(String oldSid, String newSid);

    void onNameChanged(String oldUsername, String newUsername);

    String getUserLicense();

    boolean isMultiable();
}

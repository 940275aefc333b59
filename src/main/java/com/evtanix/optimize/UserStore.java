/*
 * Copies the map on both save and load, so a caller's later changes to its own map never reach the
 * stored one; saving null clears the store, and loading then returns null.
 */
package com.evtanix.optimize;

import java.util.HashMap;

/** The settings kept for the logged-in user's pages during the session (none until a page saves some). */
public class UserStore {
    private HashMap<String, String> map;

    public HashMap<String, String> loadMap() {
        return map == null ? null : new HashMap<>(map);
    }

    public void saveMap(HashMap<String, String> values) {
        map = values == null ? null : new HashMap<>(values);
    }
}

/*
 * Keeps the policy flag in a volatile field. A preference change whose key equals the stored
 * confirm key updates the flag.
 */
package com.zenvivo.android.b2c.privacy.provider.impl;

import android.content.SharedPreferences;

import com.zenvivo.android.b2c.privacy.provider.IPrivacyPolicyService;

/**
 * The privacy-policy flag: set at start, then following the app's confirm key, whose preferences
 * it listens to (PrivacySDKInitializer registers it).
 */
public class PrivacyPolicyServiceImpl implements IPrivacyPolicyService, SharedPreferences.OnSharedPreferenceChangeListener {
    private volatile boolean permitted;
    private volatile String spKey;

    @Override
    public void setPermitted(boolean permitted) {
        this.permitted = permitted;
    }

    @Override
    public void setSpNameAndKey(String spName, String spKey) {
        // Only the key is stored, and spName is not used here. A matching key in any preferences
        // this listener is registered with changes the flag.
        this.spKey = spKey;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key != null && key.equals(spKey)) {
            // A removed key reads as false, which withdraws permission.
            setPermitted(sharedPreferences.getBoolean(key, false));
        }
    }
}

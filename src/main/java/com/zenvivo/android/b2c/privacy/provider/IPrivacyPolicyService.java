/*
 * setPermitted sets the flag outright. setSpNameAndKey names where the app keeps it, so later
 * preference changes can update it.
 */
package com.zenvivo.android.b2c.privacy.provider;

/**
 * Whether the user has accepted the app's privacy policy, as PrivacySDKInitializer sets it up at
 * start: accepted outright, or read from the boolean the app keeps under a preferences name and
 * key (the manifest's sp_name_privacy_policy / sp_key_privacy_policy_confirm meta-data).
 */
public interface IPrivacyPolicyService {
    void setPermitted(boolean permitted);

    void setSpNameAndKey(String spName, String spKey);
}

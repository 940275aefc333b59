/*
 * Adds configuration and helpers to PrivacyLevelService's per-call checks.
 * PrivacyResolver.registerApp updates an existing instance's config instead of replacing the
 * instance.
 */
package com.zenvivo.android.b2c.privacy.provider;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The privacy layer as the app calls it: every privacy-gated call of {@link PrivacyLevelService},
 * plus the configuration that picks each call's level, the process name and the log switch.
 */
public interface PrivacyService extends PrivacyLevelService {

    PrivacyConfig getPrivacyConfig();

    void updatePrivacyConfig(@NonNull PrivacyConfig config);

    String getProcessName(@NonNull Context context);

    void setLogEnabled(boolean isEnabled);
}

/*
 * Runs once at app start through the androidx.startup Initializer contract to set up the privacy
 * layer. It registers a default PrivacyConfig with PrivacyResolver, initializes PrivacyProxy, and
 * then decides whether the privacy policy counts as accepted. Manifest meta-data names a
 * SharedPreferences file and a boolean key. When both are present, the policy service gets that
 * name and key, listens to the file, and receives the stored value, which defaults to false. The
 * returned Object carries no data.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.startup.Initializer;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;
import com.zenvivo.android.b2c.privacy.provider.IPrivacyPolicyService;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;

public final class PrivacySDKInitializer implements androidx.startup.Initializer<Object> {
    @Override
    @NotNull
    public Object create(@NotNull Context context) {
        Object result = new Object();
        // Stays null when the application context is not an Application instance, and then all
        // setup is skipped.
        Application application = null;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            application = (Application) applicationContext;
        }
        if (application != null) {
            // The bundle is null when the manifest declares no meta-data, and each read below
            // guards for that; a failed package lookup (Initializer.create declares no checked
            // exception) reads as none.
            Bundle bundle;
            try {
                bundle = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                bundle = null;
            }
            // The Builder leaves every field at NOT_ALLOWED, so the registered config denies each
            // field-backed privacy type until its levels are changed.
            PrivacyResolver.registerApp(new PrivacyConfig.Builder().build());
            PrivacyProxy.init(application, null);
            IPrivacyPolicyService privacyPolicyService = PrivacyResolver.getPrivacyPolicyService();
            String spKey = null;
            String spName = bundle != null ? bundle.getString("sp_name_privacy_policy") : null;
            // Without a configured SharedPreferences name or key the policy counts as accepted
            if (spName == null || StringsKt.isBlank(spName)) {
                privacyPolicyService.setPermitted(true);
            } else {
                SharedPreferences sharedPreferences = application.getSharedPreferences(spName, Context.MODE_PRIVATE);
                if (bundle != null) {
                    spKey = bundle.getString("sp_key_privacy_policy_confirm");
                }
                if (spKey == null || StringsKt.isBlank(spKey)) {
                    privacyPolicyService.setPermitted(true);
                } else {
                    privacyPolicyService.setSpNameAndKey(spName, spKey);
                    // The listener is registered before the current value is read, so any later
                    // write to the key reaches the service. The cast requires the service to
                    // implement the listener interface; if it does not, a ClassCastException is
                    // thrown here.
                    sharedPreferences.registerOnSharedPreferenceChangeListener((SharedPreferences.OnSharedPreferenceChangeListener) privacyPolicyService);
                    privacyPolicyService.setPermitted(sharedPreferences.getBoolean(spKey, false));
                }
            }
        }
        return result;
    }

    @Override
    @NotNull
    public List<Class<? extends Initializer<?>>> dependencies() {
        // An empty list means no other initializer has to run first.
        return new ArrayList();
    }
}

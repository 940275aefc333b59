/*
 * Checks that creating androidx.startup's provider runs PrivacySDKInitializer and leaves the
 * privacy layer initialised.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk.init;

import static org.junit.Assert.assertTrue;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The privacy SDK starts through androidx.startup, as the manifest declares it: the startup
 * provider (which the system creates when the process starts; Robolectric leaves that to the test)
 * runs PrivacySDKInitializer, which registers the privacy layer.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySDKInitializerTest {
    @Test
    public void theStartupProviderRunsThePrivacyStartUpWhenTheAppStarts() {
        // The authority is the application id followed by .androidx-startup, as androidx.startup
        // declares its provider; creating the provider runs the initializers listed in the
        // manifest.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evtanix.plat.android.androidx-startup");
        // Eager initialisation is what the provider does for the manifest's initializers, as
        // against one started later through initializeComponent.
        assertTrue(AppInitializer.getInstance(RuntimeEnvironment.getApplication())
                .isEagerlyInitialized(PrivacySDKInitializer.class));
        assertTrue(PrivacyResolver.isInit());
    }
}

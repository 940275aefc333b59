/*
 * Checks that R in this package and com.evtanix.R give the same id for app_name, and that app_name
 * from the ChenghaoSecurity R package resolves through the application context to the expected
 * text.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The build's R classes and resource apk: every R package shares the app's one id set. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void rPackagesShareTheAppResources() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals(R.string.app_name, com.evtanix.R.string.app_name);
        assertEquals("诚浩证券", context.getString(com.evtanix.plat.android.ChenghaoSecurity.R.string.app_name));
    }
}

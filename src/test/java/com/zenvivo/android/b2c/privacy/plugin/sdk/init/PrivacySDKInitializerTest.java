/*
 * Checks the privacy SDK's start-up and its cached query path under Robolectric. The first test
 * creates androidx.startup's InitializationProvider by hand under its authority. That should make
 * AppInitializer run PrivacySDKInitializer eagerly and leave PrivacyResolver initialised. The
 * second test registers OneMessage as the "sms" provider and queries it twice through
 * PrivacyServiceByCacheAllowedImpl. The second query must still return the row.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk.init;

import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.zenvivo.android.b2c.privacy.provider.PrivacyConstants;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByCacheAllowedImpl;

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
        // Creating the provider runs its onCreate, which lets AppInitializer find and run the
        // initializers listed for it; the authority given must match the one the provider is
        // registered under.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.evtanix.plat.android.androidx-startup");
        // Eager initialisation means the initializer ran at provider start-up, not on a later call
        // to AppInitializer.
        assertTrue(AppInitializer.getInstance(RuntimeEnvironment.getApplication())
                .isEagerlyInitialized(PrivacySDKInitializer.class));
        assertTrue(PrivacyResolver.isInit());
    }

    /** Two callers query the messages within the interval: the second reads the rows as the first did. */
    @Test
    public void aSecondQueryWithinTheIntervalReadsTheRowsToo() {
        // OneMessage answers the "sms" authority; the query below is expected to reach it through
        // the service's QUERY_SMS URI.
        Robolectric.setupContentProvider(OneMessage.class, "sms");
        PrivacyServiceByCacheAllowedImpl service = new PrivacyServiceByCacheAllowedImpl();
        Uri sms = Uri.parse(PrivacyConstants.QUERY_SMS);
        Cursor first = service.query(null, RuntimeEnvironment.getApplication().getContentResolver(), sms, null, null, null, null);
        // The empty loop reads the first cursor to its end before it is closed.
        while (first.moveToNext()) {
        }
        first.close();
        // The second query runs right after the first, within the interval the test's name refers
        // to.
        Cursor second = service.query(null, RuntimeEnvironment.getApplication().getContentResolver(), sms, null, null, null, null);
        // A row here shows the second caller is not given an empty result.
        assertTrue(second.moveToNext());
    }

    /** A message store of one message. */
    public static class OneMessage extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"body"});
            cursor.addRow(new Object[]{"hello"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider operations do nothing, because the tests only query.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}

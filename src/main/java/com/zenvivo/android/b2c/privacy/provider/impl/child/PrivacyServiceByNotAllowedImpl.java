/*
 * Implements the privacy service for the case where access is refused: every query for device
 * identifiers, network details, location, clipboard, installed apps or content-provider data
 * writes a "NotAllowed" line through PrivacyLog and hands back a placeholder without touching the
 * system objects it was given. Getters return an empty string, null, an empty list or a one-byte
 * array, the clipboard and location-update methods do nothing beyond logging, and getPackageInfo
 * throws NameNotFoundException. The only state is one list instance that several list-returning
 * methods share, so no call order is needed.
 */
package com.zenvivo.android.b2c.privacy.provider.impl.child;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

public class PrivacyServiceByNotAllowedImpl implements PrivacyLevelService {
    private static final String DEFAULT_VALUE = "";
    /**
     * Raw, untyped list created once per instance and returned as-is by getFromLocation,
     * getInstalledApplications and both getProviders overloads, so all those calls get the same
     * object; the raw type is what lets one list stand in for List<Address>, List<ApplicationInfo>
     * and List<String>.
     */
    private List defaultList = new ArrayList();

    /**
     * The clipboard is left untouched; the log line is the only effect.
     */
    @Override
    public void clearPrimaryClip(Context context, ClipboardManager cmb, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed clearPrimaryClip");
    }

    /**
     * Nothing is computed; the same placeholder comes back on every call.
     */
    @Override
    public String deriveFingerprint(ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed deriveFingerprint");
        return DEFAULT_VALUE;
    }

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getAndroidId");
        return DEFAULT_VALUE;
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getBSSID");
        return DEFAULT_VALUE;
    }

    @Nullable
    @Override
    public CellLocation getCellLocation(Context context, TelephonyManager tm, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getCellLocation");
        return null;
    }

    @Override
    public String getDeviceId(Context context, TelephonyManager tm, int slotIndex, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getDeviceId");
        return DEFAULT_VALUE;
    }

    /**
     * Coordinates and maxResults are ignored; the shared defaultList is returned, which this class
     * never fills.
     */
    @Override
    public List<Address> getFromLocation(Context context, Geocoder geocoder, double latitude, double longitude, int maxResults, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getFromLocation");
        return defaultList;
    }

    /**
     * A new one-element array, not an empty one, is returned: its length is 1 and its only byte is
     * 0, so a length check sees 1.
     */
    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("NotAllowed getHardwareAddress");
        return new byte[1];
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getICCID");
        return DEFAULT_VALUE;
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getIMEI");
        return DEFAULT_VALUE;
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager tm) {
        PrivacyLog.i("NotAllowed getIMEILessThanO");
        return DEFAULT_VALUE;
    }

    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getIMSI");
        return DEFAULT_VALUE;
    }

    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subscriptionInfo) {
        PrivacyLog.i("NotAllowed getIccidBySub");
        return DEFAULT_VALUE;
    }

    /**
     * Unlike getInstalledApplications below, builds a fresh empty list on every call instead of
     * returning defaultList.
     */
    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int type) {
        PrivacyLog.i("NotAllowed getInstallAppList");
        return new ArrayList<>();
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(Context context, PackageManager packageManager, int flags, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getInstalledApplications");
        return defaultList;
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(Context context, LocationManager locationManager, @NonNull String provider, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getLastKnownLocation");
        return null;
    }

    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getMacAddress");
        return DEFAULT_VALUE;
    }

    @Override
    public String getMeid(Context context, TelephonyManager tm, int type, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getMeid");
        return DEFAULT_VALUE;
    }

    /**
     * Every package is reported as missing by throwing, so callers must be ready to catch
     * NameNotFoundException.
     */
    @Nullable
    @Override
    public PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        PrivacyLog.i("NotAllowed getPackageInfo");
        // A null name is swapped for readable text so the exception message does not end in the
        // word "null".
        packageName = packageName == null ? "packageName is null" : packageName;
        throw new PackageManager.NameNotFoundException("not find packageName:" + packageName);
    }

    /**
     * Nothing is read from cmb; callers see null, the same value ClipboardManager gives when there
     * is no clip.
     */
    @Nullable
    @Override
    public ClipData getPrimaryClip(Context context, ClipboardManager cmb, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getPrimaryClip");
        return null;
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(Context context, ClipboardManager cmb, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getPrimaryClipDescription");
        return null;
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, boolean enabledOnly, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getProviders");
        return defaultList;
    }

    /**
     * A fresh empty list per call, not the shared defaultList.
     */
    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getRunningAppProcesses");
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getSSID");
        return DEFAULT_VALUE;
    }

    @Override
    public String getSerial(ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getSerial");
        return DEFAULT_VALUE;
    }

    /**
     * Returns null rather than DEFAULT_VALUE, unlike the other string getters here.
     */
    @Override
    public String getSimOperator(TelephonyManager tm) {
        PrivacyLog.i("NotAllowed getSimOperator");
        return null;
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.i("NotAllowed getWifiInfo");
        return null;
    }

    /**
     * Logs the requested uri in place of the method name and returns null, so no Cursor is opened
     * and none needs closing.
     */
    @Nullable
    @Override
    public Cursor query(Context context, ContentResolver contentResolver, @NonNull Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal cancellationSignal, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed " + uri);
        return null;
    }

    /**
     * No updates are registered, so pendingIntent is never used here.
     */
    @Override
    public void requestLocationUpdates(Context context, LocationManager locationManager, long minTime, float minDistance, @NonNull Criteria criteria,@NonNull PendingIntent pendingIntent, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed requestLocationUpdates");
    }

    /**
     * clipData is dropped; the clipboard keeps whatever it held.
     */
    @Override
    public void setPrimaryClip(Context context, ClipboardManager cmb,@NonNull  ClipData clipData, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed setPrimaryClip");
    }

    /**
     * slotIndex is ignored; the log text adds "by index" so this overload shows apart from the
     * two-argument one.
     */
    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager tm, int slotIndex) {
        PrivacyLog.i("NotAllowed getIMEILessThanO by index");
        return DEFAULT_VALUE;
    }

    /**
     * Logs the same text as the other getMeid overload, so the log alone does not show which one
     * ran.
     */
    @Override
    public String getMeid(Context context, TelephonyManager tm, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getMeid");
        return DEFAULT_VALUE;
    }

    /**
     * criteria is not consulted; the same shared defaultList as the other overload is returned.
     */
    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, @NonNull Criteria criteria, boolean enabledOnly, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("NotAllowed getProviders");
        return defaultList;
    }
}

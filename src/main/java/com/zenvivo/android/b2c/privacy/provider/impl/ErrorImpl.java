/*
 * Implements PrivacyService with methods that do no real lookup: each logs the same warning
 * through PrivacyLog and then hands back a fixed fallback, so callers keep running without the
 * real service. The only state is two fields, the warning text and one list instance returned from
 * several list-typed getters. No argument is read except the package name in getPackageInfo, which
 * goes into its exception message, and call order does not matter because no method changes state.
 */
package com.zenvivo.android.b2c.privacy.provider.impl;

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
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in service: every call logs an "init error" warning and returns an empty or null result
 * (getPackageInfo throws NameNotFoundException instead).
 */
public class ErrorImpl implements PrivacyService {
    /**
     * Single message shared by every method, so the log lines from this class look identical
     * whichever method was called.
     */
    private static final String INIT_ERROR = "init error";
    /**
     * A raw List lets one instance be returned as List<String>, List<Address> and
     * List<ApplicationInfo> without casts; both getProviders overloads, getFromLocation and
     * getInstalledApplications return this same empty, mutable object, so anything a caller adds
     * would show up in later results from all four.
     */
    private List defaultList = new ArrayList();

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        // Returns an empty string rather than null to keep the @NonNull promise; the other
        // identifier string getters below do the same.
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @NonNull
    @Override
    public String getProcessName(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, boolean enabledOnly, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return defaultList;
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, @NonNull Criteria criteria, boolean enabledOnly, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return defaultList;
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slot) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flags) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Override
    public List<Address> getFromLocation(Context context, Geocoder geocoder, double latitude, double longitude, int maxResults, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return defaultList;
    }

    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.w(INIT_ERROR);
        // Allocates a new one-element array on each call instead of returning null or an empty
        // array, so a length check sees 1, not 0.
        return new byte[1];
    }

    @Nullable
    @Override
    public CellLocation getCellLocation(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(Context context, PackageManager packageManager, int flags, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return defaultList;
    }

    @Nullable
    @Override
    public PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        PrivacyLog.w(INIT_ERROR);
        // A null name is replaced with fixed text so the message never ends in "null"; for a name
        // "a.b" the message is "init error:a.b".
        packageName = packageName == null ? "packageName is null" : packageName;
        throw new PackageManager.NameNotFoundException(INIT_ERROR + ":" + packageName);
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(Context context, LocationManager locationManager, @NonNull String provider, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    /**
     * The clipboard is left unchanged and the ClipboardManager argument is never touched;
     * clearPrimaryClip below behaves the same way.
     */
    @Override
    public void setPrimaryClip(Context context, ClipboardManager clipboardManager, @NonNull ClipData clipData, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
    }

    @Override
    public void clearPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
    }

    @Override
    public String getSimOperator(TelephonyManager telephonyManager) {
        PrivacyLog.w(INIT_ERROR);
        // Returns null, not an empty string as the other String getters here do, so callers of
        // getSimOperator need a null check.
        return null;
    }

    @Override
    public String getDeviceId(Context context, TelephonyManager telephonyManager, int slotId, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Override
    public String getSerial(ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Nullable
    @Override
    public Cursor query(Context context, ContentResolver contentResolver, @NonNull Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal cancellationSignal, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Override
    public String deriveFingerprint(ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Override
    public PrivacyConfig getPrivacyConfig() {
        // Returns null, so code that reads settings from the returned PrivacyConfig without a
        // check would throw NullPointerException.
        PrivacyLog.w(INIT_ERROR);
        return null;
    }

    @Override
    public String getMeid(Context context, TelephonyManager telephonyManager, int index, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    @Override
    public String getMeid(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
        return "";
    }

    /**
     * No updates are registered and the PendingIntent is never sent, so a caller waiting on it
     * receives nothing.
     */
    @Override
    public void requestLocationUpdates(Context context, LocationManager locationManager, long minTimeMs, float minDistanceM, @NonNull Criteria criteria, @NonNull PendingIntent intent, ExternalPrivacy externalPrivacy) {
        PrivacyLog.w(INIT_ERROR);
    }

    /**
     * The flag is neither stored nor passed on, so calling this does not stop the warning from
     * being logged on later calls.
     */
    @Override
    public void setLogEnabled(boolean logEnabled) {
        PrivacyLog.w(INIT_ERROR);
    }

    /**
     * The given config is discarded, and getPrivacyConfig still returns null afterwards.
     */
    @Override
    public void updatePrivacyConfig(PrivacyConfig config) {
        PrivacyLog.w(INIT_ERROR);
    }
}

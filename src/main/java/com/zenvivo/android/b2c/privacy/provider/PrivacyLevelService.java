/*
 * Declares one call per Android system query touching device identifiers, Wi-Fi and cell data,
 * location, installed apps, running processes, the clipboard and content providers, so callers go
 * through an implementation instead of the platform managers directly. Most methods take the
 * manager the caller would otherwise use, such as TelephonyManager, LocationManager or
 * ClipboardManager, plus an ExternalPrivacy argument; the Context-only methods take no such
 * argument. The interface holds no state and sets no call order.
 */
package com.zenvivo.android.b2c.privacy.provider;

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
import androidx.annotation.RequiresPermission;

import java.net.NetworkInterface;
import java.util.List;

public interface PrivacyLevelService {

    @NonNull
    String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy);

    @NonNull
    String getBSSID(@NonNull Context context);

    @Nullable
    CellLocation getCellLocation(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy);

    List<ApplicationInfo> getInstalledApplications(Context context, PackageManager packageManager, int flags, ExternalPrivacy externalPrivacy);

    @Nullable
    Location getLastKnownLocation(Context context, LocationManager locationManager, @NonNull String provider, ExternalPrivacy externalPrivacy);

    /**
     * Both getProviders overloads promise a non-null list, so "no providers" must come back as an
     * empty list; this overload also narrows the providers by the given Criteria.
     */
    @NonNull
    List<String> getProviders(Context context, LocationManager locationManager, @NonNull Criteria criteria, boolean enabledOnly, ExternalPrivacy externalPrivacy);

    @NonNull
    List<String> getProviders(Context context, LocationManager locationManager, boolean enabledOnly, ExternalPrivacy externalPrivacy);

    @Nullable
    List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context);

    @NonNull
    String getSSID(@NonNull Context context);

    /**
     * Takes no Context or manager, so an implementation must obtain the serial without them.
     */
    String getSerial(ExternalPrivacy externalPrivacy);

    String getSimOperator(TelephonyManager telephonyManager);

    @Nullable
    WifiInfo getWifiInfo(@NonNull Context context);

    List<Address> getFromLocation(Context context, Geocoder geocoder, double latitude, double longitude, int maxResults, ExternalPrivacy externalPrivacy);

    @NonNull
    String getMacAddress(@NonNull Context context);

    /**
     * Unlike most getters here, the returned array carries no nullness annotation, so the contract
     * alone does not tell callers whether null can come back.
     */
    byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface);

    @Nullable
    String getIMEI(@NonNull Context context);

    /**
     * Overload with a slot index; the two-argument form below leaves the slot unspecified.
     */
    @Nullable
    String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slot);

    @Nullable
    String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager);

    @Nullable
    String getIMSI(@NonNull Context context);

    @Nullable
    String getICCID(@NonNull Context context);

    @Nullable
    String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subInfo);

    @Nullable
    List<PackageInfo> getInstallAppList(@NonNull Context context, int flags);

    @Nullable
    PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException;

    @Nullable
    ClipData getPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy);

    @Nullable
    ClipDescription getPrimaryClipDescription(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy);

    void setPrimaryClip(Context context, ClipboardManager clipboardManager, @NonNull ClipData clipData, ExternalPrivacy externalPrivacy);

    void clearPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy);

    String getDeviceId(Context context, TelephonyManager telephonyManager, int slotId, ExternalPrivacy externalPrivacy);

    @Nullable
    Cursor query(Context context, ContentResolver contentResolver, @NonNull @RequiresPermission.Read Uri uri, @Nullable String[] projection, @Nullable Bundle queryArgs, @Nullable CancellationSignal cancellationSignal, ExternalPrivacy externalPrivacy);

    String deriveFingerprint(ExternalPrivacy externalPrivacy);

    String getMeid(Context context, TelephonyManager telephonyManager, int index, ExternalPrivacy externalPrivacy);

    String getMeid(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy);

    /**
     * minTimeMs and minDistanceM are the minimum interval in milliseconds and distance in metres
     * between updates; updates are delivered to the PendingIntent rather than returned.
     */
    void requestLocationUpdates(Context context, LocationManager locationManager, long minTimeMs, float minDistanceM, @NonNull Criteria criteria, @NonNull PendingIntent intent, ExternalPrivacy externalPrivacy);
}

/*
 * Implements PrivacyLevelService by passing each privacy-sensitive request straight to the Android
 * platform API or to the project's WifiUtil, TelephonyUtil, PackageUtil and MacAddressUtil
 * helpers. Every method except getInstalledApplications first writes an info line through
 * PrivacyLog. The class keeps no fields, so its methods can be called in any order and any
 * instance behaves the same. Where a telephony, location, package or content manager argument is
 * null, the method returns null or an empty list, or does nothing. ExternalPrivacy changes the
 * result only in getAndroidId; every other method ignores it.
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
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;
import com.zenvivo.android.b2c.privacy.provider.utils.MacAddressUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.PackageUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.TelephonyUtil;
import com.zenvivo.android.b2c.privacy.provider.utils.WifiUtil;

import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

/**
 * The permissive policy: values are read from the device and returned unchanged, with no masking
 * or substitution.
 */
public class PrivacyServiceByAllowAllImpl implements PrivacyLevelService {

    @Override
    public void clearPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // The clipboard manager is used without a null check, so callers must pass a real instance
        // or get a NullPointerException.
        clipboardManager.clearPrimaryClip();
    }

    @Override
    public String deriveFingerprint(ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // The value comes from the static build constant, so the result is the same on every call
        // for the life of the process.
        return Build.FINGERPRINT;
    }

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // When an ExternalPrivacy is supplied, its value wins and the system setting is never
        // read.
        if (null != externalPrivacy){
            PrivacyLog.i("AllowAllImpl externalPrivacy getAndroidId");
            return externalPrivacy.getAndroidId();
        }else {
            // Concatenating with "" keeps the @NonNull contract: if Settings returns null, the
            // result is the four-character string "null" rather than a null reference.
            return "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getBSSID");
        return WifiUtil.getBSSID(context);
    }

    @Override
    public CellLocation getCellLocation(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // A missing manager gives null, which is the same result a caller sees when the platform
        // has no cell location.
        if (telephonyManager != null){
            return telephonyManager.getCellLocation();
        } else {
            return null;
        }
    }

    @Override
    public String getDeviceId(Context context, TelephonyManager telephonyManager, int slotIdx, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // The telephonyManager and externalPrivacy arguments are unused. The lookup goes to
        // TelephonyUtil with the slot index and the same trailing argument 2 that every
        // TelephonyUtil call in this class passes.
        return TelephonyUtil.getDeviceId(context, slotIdx, 2);
    }

    @Override
    public List<Address> getFromLocation(Context context, Geocoder geocoder, double latitude, double longitude, int maxResults, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (geocoder != null){
            // Geocoding can fail with an IOException. That case is logged with its stack trace and
            // turned into null, so callers get null both when there is no geocoder and when the
            // lookup fails.
            try {
                return geocoder.getFromLocation(latitude, longitude, maxResults);
            } catch (IOException e) {
                PrivacyLog.e("error getFromLocation" + Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("AllowAllImpl getHardwareAddress");
        // This one-byte array is returned only when getHardwareAddress throws SocketException.
        // Otherwise the interface's own result replaces it, and that result may be null for an
        // interface without an address.
        byte[] hardwareAddress = new byte[1];
        try {
            hardwareAddress = networkInterface.getHardwareAddress();
        } catch (SocketException e) {
            PrivacyLog.e("AllowAllImpl getHardwareAddress error:" + Log.getStackTraceString(e));
        }
        return hardwareAddress;
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getICCID");
        return TelephonyUtil.getICCID(context, 2);
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getIMEI");
        return TelephonyUtil.getDeviceId(context, 2);
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        PrivacyLog.i("AllowAllImpl getIMEILessThanO");
        // This overload passes no slot and lets TelephonyUtil choose. The overload below forwards
        // an explicit slotIdx.
        return TelephonyUtil.getIMEILessThanO(context, telephonyManager, 2);
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int slotIdx) {
        PrivacyLog.i("AllowAllImpl getIMEILessThanO by index");
        // slotIdx is forwarded unchanged, with no range check in this method.
        return TelephonyUtil.getIMEILessThanO(context, telephonyManager, slotIdx, 2);
    }

    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getIMSI");
        return TelephonyUtil.getSubscriberId(context, 2);
    }

    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subscriptionInfo) {
        PrivacyLog.i("AllowAllImpl getIccidBySub");
        return TelephonyUtil.getIccidBySub(context, subscriptionInfo, 2);
    }

    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        PrivacyLog.i("AllowAllImpl getInstallAppList");
        return PackageUtil.getInstalledPackages(context, flag);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(Context context, PackageManager packageManager, int flags, ExternalPrivacy externalPrivacy) {
        // This method writes no log line. A null manager yields a new empty list, so callers can
        // iterate the result without a null check.
        if (null != packageManager) {
            return packageManager.getInstalledApplications(flags);
        } else {
            return new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(Context context, LocationManager locationManager, @NonNull String provider, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (locationManager != null){
            // The provider name is forwarded unchanged. A null manager and an unknown last
            // location both come back as null.
            return locationManager.getLastKnownLocation(provider);
        }else {
            return null;
        }
    }

    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getMacAddress");
        return MacAddressUtil.getMacAddress(context);
    }

    @Override
    public String getMeid(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (telephonyManager != null){
            // Without a manager the method returns null instead of calling through.
            return telephonyManager.getMeid();
        }
        return null;
    }

    @Override
    public String getMeid(Context context, TelephonyManager telephonyManager, int index, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (telephonyManager != null){
            // Same as the overload above, but with a slot index forwarded to the platform.
            return telephonyManager.getMeid(index);
        }
        return null;
    }

    @Override
    @Nullable
    public PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        PrivacyLog.i("AllowAllImpl getPackageInfo");
        // NameNotFoundException is not caught and reaches the caller. packageManager is
        // dereferenced without a check, so it must be non-null.
        return packageManager.getPackageInfo(packageName, flags);
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // No null check on the manager; the platform's null for an empty clipboard passes through
        // as is.
        return clipboardManager.getPrimaryClip();
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        return clipboardManager.getPrimaryClipDescription();
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, @NonNull Criteria criteria, boolean b, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (locationManager != null){
            // Returning an empty list instead of null keeps the @NonNull contract when no manager
            // is given.
            return locationManager.getProviders(criteria, b);
        }else {
            return new ArrayList<>();
        }
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, boolean b, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (locationManager != null){
            // Same fallback as the Criteria overload: a null manager gives an empty list.
            return locationManager.getProviders(b);
        }else {
            return new ArrayList<>();
        }
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getRunningAppProcesses");
        return PackageUtil.getRunningAppProcesses(context);
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getSSID");
        return WifiUtil.getSSID(context);
    }

    @Override
    public String getSerial(ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // The serial is read directly from Build, and externalPrivacy plays no part in the result.
        return Build.getSerial();
    }

    @Override
    public String getSimOperator(TelephonyManager telephonyManager) {
        PrivacyLog.i("AllowAllImpl getSimOperator");
        if (telephonyManager != null){
            // A null manager gives null, so callers must handle null from either the missing
            // manager or the platform.
            return telephonyManager.getSimOperator();
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.i("AllowAllImpl getWifiInfo");
        return WifiUtil.getWifiInfo(context);
    }

    @Nullable
    @Override
    public Cursor query(Context context, ContentResolver contentResolver, @NonNull Uri uri, @Nullable String[] strings, @Nullable Bundle bundle, @Nullable CancellationSignal cancellationSignal, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (contentResolver != null){
            // Any cursor returned is owned by the caller, who must close it. A null resolver gives
            // null, just as a failed query would.
            return contentResolver.query(uri, strings, bundle, cancellationSignal);
        }else {
            return null;
        }
    }

    @Override
    public void requestLocationUpdates(Context context, LocationManager locationManager, long minTimeMs, float minDistanceM, @NonNull Criteria criteria, @NonNull PendingIntent pendingIntent, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        if (locationManager != null){
            // With a null manager the request is silently dropped: no exception is thrown and no
            // failure is reported to the caller.
            locationManager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, pendingIntent);
        }
    }

    @Override
    public void setPrimaryClip(Context context, ClipboardManager clipboardManager, @NonNull ClipData clipData, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("AllowAllImpl getAndroidId");
        // The clip data replaces the current primary clip directly, and the manager must be
        // non-null.
        clipboardManager.setPrimaryClip(clipData);
    }

}

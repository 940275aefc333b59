/*
 * Routes each privacy-sensitive platform call (device identifiers, location, clipboard, package
 * and process lists, Wi-Fi data, content queries) to one of three handler objects. The handler is
 * chosen per call from the allow level that the current PrivacyConfig returns for a category
 * string. Each routed method logs its name through PrivacyLog, asks config for its category's
 * level, maps that level through getService, and forwards its arguments unchanged to the chosen
 * handler. The only mutable state is the config field, which is read on every call, so a config
 * swapped in through updatePrivacyConfig applies from the next call on. getHardwareAddress and
 * getPackageInfo filter some cases themselves before routing, while getProcessName and
 * setLogEnabled never reach a handler.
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
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConstants;
import com.zenvivo.android.b2c.privacy.provider.PrivacyLevelService;
import com.zenvivo.android.b2c.privacy.provider.PrivacyService;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByAllowAllImpl;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByCacheAllowedImpl;
import com.zenvivo.android.b2c.privacy.provider.impl.child.PrivacyServiceByNotAllowedImpl;
import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;
import com.zenvivo.android.b2c.privacy.provider.utils.MainProcessUtil;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.List;

/**
 * 隐私功能
 * <p>
 * 对需要隐私保护的功能进行代理
 */
public class PrivacyServiceImpl implements PrivacyService {

    /**
     * Looked up on every routed call rather than captured once; nothing here checks it for null,
     * so it must stay non-null or the next config.getAllowLevel call throws NullPointerException.
     */
    public PrivacyConfig config;

    private final PrivacyServiceByAllowAllImpl allowAllServer;

    private final PrivacyServiceByCacheAllowedImpl allowedCacheServer;

    private final PrivacyServiceByNotAllowedImpl notAllowedServer;

    /**
     * The three handlers are built once here and reused for the object's lifetime; replacing the
     * config only changes which of them getService picks, never the handlers themselves.
     */
    public PrivacyServiceImpl(@NonNull PrivacyConfig config) {
        this.config = config;
        allowAllServer = new PrivacyServiceByAllowAllImpl();
        allowedCacheServer = new PrivacyServiceByCacheAllowedImpl();
        notAllowedServer = new PrivacyServiceByNotAllowedImpl();
    }

    // 0: 不允许, 1: 允许并缓存, 2: 全部允许, 其他按不允许处理
    private PrivacyLevelService getService(int allowLevel) {
        // For example, a level of 2 sends the call to allowAllServer, while 5 or -1 fall through
        // every comparison to the last branch and get notAllowedServer.
        if (allowLevel == 0) {
            return notAllowedServer;
        } else if (allowLevel == 1) {
            return allowedCacheServer;
        } else if (allowLevel == 2) {
            return allowAllServer;
        } else {
            return notAllowedServer;
        }
    }

    @Override
    public void clearPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl clearPrimaryClip");
        // The same clipboard category key gates clearPrimaryClip, getPrimaryClip,
        // getPrimaryClipDescription and setPrimaryClip, so one config entry controls both reading
        // and writing the clipboard.
        getService(config.getAllowLevel("剪切板")).clearPrimaryClip(context,clipboardManager,externalPrivacy);
    }

    @Override
    public String deriveFingerprint(ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl deriveFingerprint");
        return getService(config.getAllowLevel("设备信息")).deriveFingerprint(externalPrivacy);
    }

    @NonNull
    @Override
    public String getAndroidId(@NonNull Context context, @Nullable ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getAndroidId");
        return getService(config.getAllowLevel("ANDROID_ID")).getAndroidId(context, externalPrivacy);
    }

    @NonNull
    @Override
    public String getBSSID(@NonNull Context context) {
        PrivacyLog.i("impl getBSSID");
        // This key is shared with getSSID, getWifiInfo and the wlan0 branch of getHardwareAddress,
        // whereas getMacAddress uses its own "MAC地址" key, so the two can be set to different
        // levels.
        return getService(config.getAllowLevel("硬件地址")).getBSSID(context);
    }

    @Nullable
    @Override
    public CellLocation getCellLocation(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getCellLocation");
        return getService(config.getAllowLevel("基站地址")).getCellLocation(context,telephonyManager,externalPrivacy);
    }

    @Override
    public String getDeviceId(Context context, TelephonyManager telephonyManager, int slotId, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getDeviceId");
        return getService(config.getAllowLevel("DEVICE_ID")).getDeviceId(context,telephonyManager,slotId,externalPrivacy);
    }
    @Override
    public List<Address> getFromLocation(Context context, Geocoder geocoder, double latitude, double longitude, int maxResults, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getFromLocation");
        return getService(config.getAllowLevel("位置信息")).getFromLocation(context,geocoder,latitude,longitude,maxResults,externalPrivacy);
    }

    @NonNull
    @Override
    public byte[] getHardwareAddress(@NonNull Context context, @NonNull NetworkInterface networkInterface) {
        PrivacyLog.i("impl getHardwareAddress");
        try {
            // Only the interface named wlan0 is routed through the config; every other interface
            // is read directly and no category level applies to it.
            if ("wlan0".equals(networkInterface.getName())) {
                return getService(config.getAllowLevel("硬件地址")).getHardwareAddress(context, networkInterface);
            } else {
                // Java's NetworkInterface.getHardwareAddress returns null when the interface has
                // no hardware address, and that value is returned as is.
                return networkInterface.getHardwareAddress();
            }
        } catch (SocketException e) {
            // On SocketException the stack trace is logged and control falls through to the
            // fallback below instead of rethrowing.
            PrivacyLog.e("getHardwareAddress error:" + Log.getStackTraceString(e));
        }
        // The fallback is a one-element array holding 0, not null, so callers always receive an
        // array after a failure.
        return new byte[1];
    }

    @Nullable
    @Override
    public String getICCID(@NonNull Context context) {
        PrivacyLog.i("impl getICCID");
        return getService(config.getAllowLevel("ICCID")).getICCID(context);
    }

    @Nullable
    @Override
    public String getIMEI(@NonNull Context context) {
        PrivacyLog.i("impl getIMEI");
        return getService(config.getAllowLevel("IMEI")).getIMEI(context);
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager) {
        PrivacyLog.i("impl getIMEILessThanO");
        // Both getIMEILessThanO overloads and getIMEI read the same "IMEI" level.
        return getService(config.getAllowLevel("IMEI")).getIMEILessThanO(context,telephonyManager);
    }

    @Nullable
    @Override
    public String getIMSI(@NonNull Context context) {
        PrivacyLog.i("impl getIMSI");
        return getService(config.getAllowLevel("IMSI")).getIMSI(context);
    }

    @Nullable
    @Override
    public String getIccidBySub(@NonNull Context context, @NonNull SubscriptionInfo subscriptionInfo) {
        PrivacyLog.i("impl getIccidBySub");
        // Shares the "ICCID" key with getICCID, so lookups by subscription and by context are
        // always allowed or denied together.
        return getService(config.getAllowLevel("ICCID")).getIccidBySub(context,subscriptionInfo);
    }

    @Nullable
    @Override
    public List<PackageInfo> getInstallAppList(@NonNull Context context, int flag) {
        PrivacyLog.i("impl getInstallAppList");
        // Uses a different category key from getInstalledApplications, so the package list and the
        // application list can be given different levels.
        return getService(config.getAllowLevel("已安装包")).getInstallAppList(context,flag);
    }

    @Override
    public List<ApplicationInfo> getInstalledApplications(Context context, PackageManager packageManager, int flags, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getInstalledApplications");
        return getService(config.getAllowLevel("安装应用信息")).getInstalledApplications(context,packageManager,flags,externalPrivacy);
    }

    @Nullable
    @Override
    public Location getLastKnownLocation(Context context, LocationManager locationManager, @NonNull String provider, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getLastKnownLocation");
        return getService(config.getAllowLevel("位置信息")).getLastKnownLocation(context,locationManager,provider,externalPrivacy);
    }

    @NonNull
    @Override
    public String getMacAddress(@NonNull Context context) {
        PrivacyLog.i("impl getMacAddress");
        return getService(config.getAllowLevel("MAC地址")).getMacAddress(context);
    }

    @Override
    public String getMeid(Context context, TelephonyManager telephonyManager, int index, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getMeid");
        return getService(config.getAllowLevel("MEID")).getMeid(context,telephonyManager,index,externalPrivacy);
    }

    @Nullable
    @Override
    public PackageInfo getPackageInfo(Context context, PackageManager packageManager, String packageName, int flags, ExternalPrivacy externalPrivacy) throws PackageManager.NameNotFoundException {
        PrivacyLog.i("impl getPackageInfo");
        // When no PackageManager is passed, the one from the context is used; the resolved manager
        // is what gets handed to the handler further down.
        PackageManager realPackageManager = packageManager;
        if (packageManager == null && context != null) {
            realPackageManager = context.getPackageManager();
        }

        // Neither a manager nor a context leaves nothing to query, so the failure is reported
        // through the method's own checked exception, which callers already have to handle.
        if (realPackageManager == null) {
            throw new PackageManager.NameNotFoundException("packageManager is null:" + packageName);
        }

        // Checked before the equals call below so a null name is reported the same way instead of
        // causing a NullPointerException.
        if (packageName == null) {
            throw new PackageManager.NameNotFoundException("packageName is null:");
        }

        // 获取自身包
        if (context != null && packageName.equals(context.getPackageName())) {
            // The app's own package bypasses both the config and the handlers; a
            // NameNotFoundException from the platform propagates to the caller.
            return realPackageManager.getPackageInfo(packageName, flags);
        }
        // 外部允许的包名直接获取
        if (externalPrivacy != null) {
            // A true answer reads the package directly and skips the config; false, or a null
            // externalPrivacy, falls through to the "包信息" level.
            boolean isAllowPackageName = externalPrivacy.allowPackageName(packageName);
            PrivacyLog.i("impl isAllowPackageName:" + isAllowPackageName + ",packageName:" + packageName);
            if (isAllowPackageName) {
                return realPackageManager.getPackageInfo(packageName, flags);
            }
        }
        // Only packages that are neither the app's own nor externally allowed reach this point.
        int allowLevel = config.getAllowLevel("包信息");
        return getService(allowLevel).getPackageInfo(context, realPackageManager, packageName, flags, externalPrivacy);
    }

    @Nullable
    @Override
    public ClipData getPrimaryClip(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getPrimaryClip");
        return getService(config.getAllowLevel("剪切板")).getPrimaryClip(context,clipboardManager,externalPrivacy);
    }

    @Nullable
    @Override
    public ClipDescription getPrimaryClipDescription(Context context, ClipboardManager clipboardManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getPrimaryClipDescription");
        return getService(config.getAllowLevel("剪切板")).getPrimaryClipDescription(context,clipboardManager,externalPrivacy);
    }

    @Nullable
    @Override
    public PrivacyConfig getPrivacyConfig() {
        // Returns the live instance, so after updatePrivacyConfig this yields the replacement.
        return this.config;
    }

    @NonNull
    @Override
    public String getProcessName(@NonNull Context context) {
        PrivacyLog.i("impl getProcessName");
        // Not gated by any category; the process name is always read through MainProcessUtil.
        return MainProcessUtil.getProcessName(context);
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, boolean b, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getProviders");
        // The location category key is shared by getFromLocation, getLastKnownLocation,
        // requestLocationUpdates and both getProviders overloads.
        return getService(config.getAllowLevel("位置信息")).getProviders(context,locationManager,b,externalPrivacy);
    }

    @Nullable
    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(@NonNull Context context) {
        PrivacyLog.i("impl getRunningAppProcesses");
        return getService(config.getAllowLevel("运行的应用")).getRunningAppProcesses(context);
    }

    @NonNull
    @Override
    public String getSSID(@NonNull Context context) {
        PrivacyLog.i("impl getSSID");
        return getService(config.getAllowLevel("硬件地址")).getSSID(context);
    }

    @Override
    public String getSerial(ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getSerial");
        return getService(config.getAllowLevel("SN码")).getSerial(externalPrivacy);

    }

    @Override
    public String getSimOperator(TelephonyManager telephonyManager) {
        PrivacyLog.i("impl getSimOperator");
        return getService(config.getAllowLevel("SimOperator")).getSimOperator(telephonyManager);
    }

    @Nullable
    @Override
    public WifiInfo getWifiInfo(@NonNull Context context) {
        PrivacyLog.i("impl getWifiInfo");
        return getService(config.getAllowLevel("硬件地址")).getWifiInfo(context);
    }

    @Nullable
    @Override
    public Cursor query(Context context, ContentResolver contentResolver, @NonNull Uri uri, @Nullable String[] strings, @Nullable Bundle bundle, @Nullable CancellationSignal cancellationSignal, ExternalPrivacy externalPrivacy) {
        // The category is derived from the full URI string, so different content URIs can map to
        // different config keys and levels; the derived string is both logged and used as that
        // key.
        String privacy = PrivacyConstants.transToPrivacyQuery(uri.toString());
        PrivacyLog.i("impl " + privacy);
        return getService(config.getAllowLevel(privacy)).query(context, contentResolver, uri, strings, bundle, cancellationSignal, externalPrivacy);
    }

    @Override
    public void requestLocationUpdates(Context context, LocationManager locationManager, long minTimeMs, float minDistanceM, @NonNull Criteria criteria, @NonNull PendingIntent pendingIntent, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl requestLocationUpdates");
        // Returns nothing, so whether updates are actually registered depends entirely on the
        // chosen handler.
        getService(config.getAllowLevel("位置信息")).requestLocationUpdates(context,locationManager,minTimeMs,minDistanceM,criteria,pendingIntent,externalPrivacy);
    }

    @Override
    public void setLogEnabled(boolean isEnabled) {
        // Goes through PrivacyLog's static enable rather than any state held here, so the switch
        // also governs the "impl" trace lines written by this class.
        PrivacyLog.enable(isEnabled);
    }

    @Override
    public void setPrimaryClip(Context context, ClipboardManager clipboardManager, @NonNull ClipData clipData, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl setPrimaryClip");
        getService(config.getAllowLevel("剪切板")).setPrimaryClip(context,clipboardManager,clipData,externalPrivacy);
    }

    @Override
    public void updatePrivacyConfig(@NonNull PrivacyConfig config) {
        // Takes effect on the next routed call, since every method reads config afresh; no null
        // check is made, so the non-null contract must be kept.
        this.config = config;
    }

    @Nullable
    @Override
    public String getIMEILessThanO(@NonNull Context context, @NonNull TelephonyManager telephonyManager, int index) {
        PrivacyLog.i("impl getIMEILessThanO by index");
        // The index overload follows the same "IMEI" level as the two-argument one.
        return getService(config.getAllowLevel("IMEI")).getIMEILessThanO(context, telephonyManager, index);
    }

    @Override
    public String getMeid(Context context, TelephonyManager telephonyManager, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getMeid");
        // The overload without an index shares the "MEID" key with the indexed getMeid.
        return getService(config.getAllowLevel("MEID")).getMeid(context,telephonyManager,externalPrivacy);
    }

    @NonNull
    @Override
    public List<String> getProviders(Context context, LocationManager locationManager, @NonNull Criteria criteria, boolean b, ExternalPrivacy externalPrivacy) {
        PrivacyLog.i("impl getProviders");
        // The Criteria overload uses the same location level as the other getProviders overload.
        return getService(config.getAllowLevel("位置信息")).getProviders(context,locationManager,criteria,b,externalPrivacy);
    }
}

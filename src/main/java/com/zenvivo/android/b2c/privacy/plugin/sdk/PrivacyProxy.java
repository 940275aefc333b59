/*
 * Stands in for platform calls that read device identifiers, location, clipboard, installed
 * packages, running processes and content queries. Each one is a static method that takes the
 * original receiver first, then the original arguments. Most methods first record the kind of data
 * touched through persistencePrivacyDatas, which passes the label and its allowed level to every
 * IPrivacyPersistenceService that ServiceLocator finds. When PrivacyResolver reports it is
 * initialised, the call goes to its service, usually with the shared appContext and
 * externalPrivacy. If it is not initialised or throws, most methods fall back to the receiver's
 * own call and otherwise return an empty default. init must run first so that appContext and
 * externalPrivacy are set for the service path.
 */
package com.zenvivo.android.b2c.privacy.plugin.sdk;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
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
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.zenvivo.android.b2c.privacy.provider.ExternalPrivacy;
import com.zenvivo.android.b2c.privacy.provider.IPrivacyPersistenceService;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConstants;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;
import com.zenvivo.android.b2c.privacy.provider.utils.MainProcessUtil;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import unnamed.ServiceLocator;

/**
 * 替换对应隐私参数值
 * 以下方法均为替换对应隐私参数值；
 */
@PrivacyClassProxy
public class PrivacyProxy {

    /**
     * Fallback string for the String proxies when neither the resolver service nor the platform
     * call produced a value, including when both the receiver and appContext are null.
     */
    private static final String DEFAULT_VALUE = "";

    /**
     * Persistence sinks looked up lazily from ServiceLocator on the first recording. While the
     * lookup yields null the field stays null, so the lookup is retried on every later recording;
     * once it succeeds the same list is reused.
     */
    private static List<IPrivacyPersistenceService> persistenceService;
    /**
     * Set only by init and passed unchanged to most resolver service calls. Until init runs it is
     * null, and the service receives null.
     */
    private static ExternalPrivacy externalPrivacy;
    /**
     * Application context set by init and handed to the resolver service. Each proxy checks it
     * together with the receiver to decide whether to give up early.
     */
    private static Context appContext;

    /*安卓隐私***************************************************************************************/

    /**
     * 设备状态 【DEVICE_ID】读取设备唯一ID
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getDeviceId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint("MissingPermission")
    public static String getDeviceId(TelephonyManager telephonyManager) {
        // Recording happens before any checks, so the access is logged even when the method later
        // returns the empty default.
        persistencePrivacyDatas("DEVICE_ID");
        // Bails out only when there is neither a receiver for the platform call nor a context for
        // the service. With a context but no receiver, the service path can still answer.
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getDeviceId error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        // The resolver service takes precedence over the platform call. If it throws, the
        // exception is logged and control falls through to the receiver.
        if (PrivacyResolver.isInit()) {
            try {
                // Only the context is passed, so the receiver plays no part on the service path.
                return PrivacyResolver.getService().getIMEI(appContext);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getDeviceId error\n" + Log.getStackTraceString(e));
            }
        }
        // Reached when the service is not initialised or threw. The receiver's own getDeviceId is
        // used, and any exception it raises, such as a SecurityException for a missing permission,
        // is logged rather than propagated.
        if (telephonyManager != null) {
            try {
                return telephonyManager.getDeviceId();
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getDeviceId() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 设备状态【IMEI】读取设备ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getImei",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static String getImei(TelephonyManager telephonyManager) {
        // Follows the same record, guard, then service-before-platform order as getDeviceId,
        // except that the receiver is handed to the service along with the context.
        persistencePrivacyDatas("IMEI");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getImei error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMEILessThanO(appContext, telephonyManager);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getIMEILessThanO error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getImei();
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getImei() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 基站地址 【CellLocation】读取设备所处位置信息
     */
    @SuppressLint("MissingPermission")
    @Nullable
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getCellLocation",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static CellLocation getCellLocation(TelephonyManager telephonyManager) {
        // Recorded under an escaped label. Unlike the String proxies, every failure path here
        // returns null, matching the nullable platform result.
        persistencePrivacyDatas("\u57fa\u7ad9\u5730\u5740");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getMeid error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return null;
        }
        if (PrivacyResolver.isInit()) {
            try {
                // The service receives the context, the receiver and externalPrivacy. If it
                // throws, the receiver's own getCellLocation is tried next.
                return PrivacyResolver.getService().getCellLocation(appContext, telephonyManager, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getMeid error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getCellLocation();
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getMeid() error\n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 设备状态 【String】读取设备唯一ID信息
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getDeviceId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint({"MissingPermission", "HardwareIds", "ObsoleteSdkInt"})
    public static String getDeviceId(TelephonyManager telephonyManager, int slotIndex) {
        // Per-slot overload of getDeviceId. It records under the same DEVICE_ID label, so calls
        // for different slots look the same in the record.
        persistencePrivacyDatas("DEVICE_ID");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getDeviceId error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                // The slot index is forwarded unchanged to both the service and the platform
                // fallback. No range check is made here, so an invalid slot surfaces as an
                // exception that is logged before the next step.
                return PrivacyResolver.getService().getDeviceId(appContext, telephonyManager, slotIndex, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getDeviceId error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getDeviceId(slotIndex);
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getDeviceId() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 位置信息 根据经纬度获取地址
     */
    @PrivacyMethodProxy(originalClass = Geocoder.class, originalMethod = "getFromLocation",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static List<Address> getFromLocation(Geocoder geocoder, double latitude, double longitude, int maxResults) {
        // For the location and clipboard proxies the null guard only logs and does not return.
        // Execution continues to the service even when both the receiver and appContext are null.
        persistencePrivacyDatas("\u4f4d\u7f6e\u4fe1\u606f");
        if (geocoder == null && appContext == null) {
            Log.e("AppPrivacy", "getFromLocation error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                // The coordinates and maxResults go to the service exactly as given; no validation
                // of latitude, longitude or a non-positive maxResults is done here.
                return PrivacyResolver.getService().getFromLocation(appContext, geocoder, latitude, longitude, maxResults, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getFromLocation error\n" + Log.getStackTraceString(e));
            }
        }
        if (geocoder != null) {
            try {
                // Geocoder.getFromLocation throws IOException when the lookup fails. That is
                // caught and logged, so the caller gets an empty list instead of an exception.
                return geocoder.getFromLocation(latitude, longitude, maxResults);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getFromLocation error\n" + Log.getStackTraceString(e));
            }
        }
        // A new mutable empty list is returned rather than null, so callers that iterate the
        // result keep working.
        return new ArrayList<>();
    }

    /**
     * 获取mac地址
     */
    @PrivacyMethodProxy(originalClass = NetworkInterface.class, originalMethod = "getHardwareAddress",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static byte[] getHardwareAddress(NetworkInterface networkInterface) {
        // Recorded under an escaped label. Both early and final failure paths return a new
        // one-element byte array instead of null.
        persistencePrivacyDatas("\u786c\u4ef6\u5730\u5740");
        if (networkInterface == null && appContext == null) {
            Log.e("AppPrivacy", "getHardwareAddress error networkInterface and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return new byte[1];
        }
        if (PrivacyResolver.isInit()) {
            try {
                // Only the context and the interface reach the service; externalPrivacy is not
                // passed here.
                return PrivacyResolver.getService().getHardwareAddress(appContext, networkInterface);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getHardwareAddress error\n" + Log.getStackTraceString(e));
            }
        }
        if (networkInterface != null) {
            try {
                // NetworkInterface.getHardwareAddress throws SocketException on an I/O error, and
                // this catch absorbs it.
                return networkInterface.getHardwareAddress();
            } catch (Exception e) {
                Log.e("AppPrivacy", "getHardwareAddress error\n" + Log.getStackTraceString(e));
            }
        }
        return new byte[1];
    }

    /**
     * ICCID 【String】读取设备硬件序列信息
     */
    @PrivacyMethodProxy(originalClass = SubscriptionInfo.class, originalMethod = "getIccId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint({"MissingPermission", "HardwareIds", "ObsoleteSdkInt"})
    public static String getIccidBySub(SubscriptionInfo subscriptionInfo) {
        // Reads the ICCID from a SubscriptionInfo rather than a TelephonyManager. The guard treats
        // a null SubscriptionInfo like a null manager.
        persistencePrivacyDatas("ICCID");
        if (subscriptionInfo == null && appContext == null) {
            Log.e("AppPrivacy", "getIccidBySub error SubscriptionInfo and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                // The service receives the SubscriptionInfo itself, which can be null here when
                // only appContext is present.
                return PrivacyResolver.getService().getIccidBySub(appContext, subscriptionInfo);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getIccidBySub error\n" + Log.getStackTraceString(e));
            }
        }
        if (subscriptionInfo != null) {
            try {
                return subscriptionInfo.getIccId();
            } catch (Exception e) {
                Log.e("AppPrivacy", "subscriptionInfo.getIccId() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 运营商信息 【String】读取运营商信息
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getSimOperator",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint("MissingPermission")
    public static String getSimOperator(TelephonyManager telephonyManager) {
        // Unlike the other telephony proxies, this one has no null guard and no platform fallback.
        // When the resolver is not initialised or throws, the empty default is returned, and the
        // receiver is used only as an argument to the service.
        persistencePrivacyDatas("SimOperator");
        try {
            if (PrivacyResolver.isInit()) {
                return PrivacyResolver.getService().getSimOperator(telephonyManager);
            }
        } catch (Exception e) {
            Log.e("AppPrivacy", "getSerial error\n" + Log.getStackTraceString(e));
        }
        return DEFAULT_VALUE;
    }

    /**
     * 序列码【Serial】读取设备硬件序列信息
     */
    @PrivacyMethodProxy(originalClass = Build.class, originalMethod = "getSerial",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC, reviseAll = true)
    @SuppressLint("ObsoleteSdkInt")
    public static String getSerial() {
        // Recorded under the same escaped label as getSimSerialNumber, so the record cannot tell
        // the two reads apart.
        persistencePrivacyDatas("SN\u7801");
        try {
            // The resolver and the platform are alternatives here: if the service throws,
            // Build.getSerial is not tried and the empty default is returned. Build.getSerial
            // throws SecurityException without the required permission, and the same catch absorbs
            // it.
            if (PrivacyResolver.isInit()) {
                return PrivacyResolver.getService().getSerial(externalPrivacy);
            } else {
                return Build.getSerial();
            }
        } catch (Exception e) {
            Log.e("AppPrivacy", "getSerial error\n" + Log.getStackTraceString(e));
        }
        return DEFAULT_VALUE;
    }

    /**
     * 序列码【Fingerprint】读取设备硬件序列信息
     */
    @PrivacyMethodProxy(originalClass = Build.class, originalMethod = "deriveFingerprint",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC, reviseAll = true)
    @SuppressLint("ObsoleteSdkInt")
    public static String deriveFingerprint() {
        // Wraps reads of the build fingerprint. Without an initialised resolver it returns the
        // static Build.FINGERPRINT directly, so the empty default comes back only when the service
        // call throws.
        persistencePrivacyDatas("\u8bbe\u5907\u4fe1\u606f");
        try {
            if (PrivacyResolver.isInit()) {
                return PrivacyResolver.getService().deriveFingerprint(externalPrivacy);
            } else {
                return Build.FINGERPRINT;
            }
        } catch (Exception e) {
            Log.e("AppPrivacy", "getSerial error\n" + Log.getStackTraceString(e));
        }
        return DEFAULT_VALUE;
    }

    /**
     * MEID 【MEID】读取设备唯一ID信息
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getMeid",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint({"MissingPermission", "HardwareIds", "ObsoleteSdkInt"})
    public static String getMeid(TelephonyManager telephonyManager, int slotNumber) {
        // Per-slot MEID read; slotNumber goes unchanged to both the service and the platform call.
        persistencePrivacyDatas("MEID");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getMeid error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getMeid(appContext, telephonyManager, slotNumber, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getMeid error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getMeid(slotNumber);
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getMeid() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * mac地址 【String】读取设备唯一ID信息
     */
    @PrivacyMethodProxy(originalClass = WifiInfo.class, originalMethod = "getMacAddress",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(WifiInfo wifiInfo) {
        // The WifiInfo receiver is used only for the guard and the fallback. The service works out
        // the address from the context alone.
        persistencePrivacyDatas("MAC\u5730\u5740");
        if (wifiInfo == null && appContext == null) {
            Log.e("AppPrivacy", "getMacAddress error wifiInfo and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getMacAddress(appContext);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getMacAddress error\n" + Log.getStackTraceString(e));
            }
        }
        if (wifiInfo != null) {
            try {
                return wifiInfo.getMacAddress();
            } catch (Exception e) {
                Log.e("AppPrivacy", "wifiInfo.getMacAddress() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * IMSI 设备硬件序列信息
     */
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getSubscriberId",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    @SuppressLint("MissingPermission")
    public static String getSubscriberId(TelephonyManager telephonyManager) {
        // Subscriber ID reads go to the service's getIMSI, which takes only the context. The
        // receiver therefore matters only for the guard and the fallback.
        persistencePrivacyDatas("SUBSCRIBE_ID");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getSubscriberId error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMSI(appContext);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getSubscriberId error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getSubscriberId();
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getSubscriberId() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * ANDROID_ID
     */
    @PrivacyMethodProxy(originalClass = Settings.System.class, originalMethod = "getString",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC, reviseAll = true)
    public static String getSystemString(ContentResolver contentResolver, String name) {
        // Only reads of ANDROID_ID are recorded and redirected. Every other setting name passes
        // straight through to Settings.System.getString without a record.
        try {
            if (Settings.System.ANDROID_ID.equals(name)) {
                persistencePrivacyDatas("ANDROID_ID");
                // With ANDROID_ID and an uninitialised resolver, control drops to the ordinary
                // platform read below.
                if (PrivacyResolver.isInit()) {
                    return PrivacyResolver.getService().getAndroidId(appContext, externalPrivacy);
                }
            }
            // Any exception on either path, including one from the service, is caught, and the
            // caller receives the empty default instead.
            return Settings.System.getString(contentResolver, name);
        } catch (Exception e) {
            Log.e("AppPrivacy", "getSystemString error\n" + Log.getStackTraceString(e));
        }
        return DEFAULT_VALUE;
    }

    /**
     * ANDROID_ID
     */
    @PrivacyMethodProxy(originalClass = Settings.Secure.class, originalMethod = "getString",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC, reviseAll = true)
    public static String getSecureString(ContentResolver contentResolver, String name) {
        // Secure-settings twin of getSystemString: it uses the same ANDROID_ID check, record and
        // service call, and reads every other name from Settings.Secure.
        try {
            if (Settings.Secure.ANDROID_ID.equals(name)) {
                persistencePrivacyDatas("ANDROID_ID");
                if (PrivacyResolver.isInit()) {
                    return PrivacyResolver.getService().getAndroidId(appContext, externalPrivacy);
                }
            }
            return Settings.Secure.getString(contentResolver, name);
        } catch (Exception e) {
            Log.e("AppPrivacy", "getSecureString error\n" + Log.getStackTraceString(e));
        }
        return DEFAULT_VALUE;
    }

    /**
     * SIM 设备硬件序列信息
     */
    @SuppressLint("MissingPermission")
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getSimSerialNumber",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static String getSimSerialNumber(TelephonyManager telephonyManager) {
        // SIM serial reads are served by the service's getICCID and recorded under the same
        // escaped label that getSerial uses.
        persistencePrivacyDatas("SN\u7801");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getSimSerialNumber error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getICCID(appContext);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getSimSerialNumber error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getSimSerialNumber();
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getSimSerialNumber() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 获取packages 【PackageInfo】
     */
    @SuppressLint("ObsoleteSdkInt")
    @PrivacyMethodProxy(originalClass = PackageManager.class, originalMethod = "getInstalledPackages",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        // Recorded under an escaped label. The guard returns a new empty list when there is
        // neither a receiver nor appContext.
        persistencePrivacyDatas("\u5df2\u5b89\u88c5\u5305");
        if (packageManager == null && appContext == null) {
            Log.e("AppPrivacy", "getInstalledPackages error PackageManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return new ArrayList<>();
        }
        if (PrivacyResolver.isInit()) {
            try {
                // Only the context and the flags reach the service, so the list it returns does
                // not come from the receiver.
                return PrivacyResolver.getService().getInstallAppList(appContext, flags);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getInstalledPackages error\n" + Log.getStackTraceString(e));
            }
        }
        if (packageManager != null) {
            try {
                return packageManager.getInstalledPackages(flags);
            } catch (Exception e) {
                Log.e("AppPrivacy", "packageManager.getInstalledPackages(flags) error\n" + Log.getStackTraceString(e));
            }
        }
        return new ArrayList<>();
    }

    /**
     * 获取packages 【PackageInfo】
     */
    @SuppressLint("ObsoleteSdkInt")
    @PrivacyMethodProxy(originalClass = PackageManager.class, originalMethod = "getPackageInfo",
            originalOpcode = MethodInvokeOpcode.INVOKEINTERFACE, reviseAll = true)
    public static PackageInfo getPackageInfo(PackageManager packageManager, String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        // Unlike the other proxies, this one has no empty result. It either returns a PackageInfo
        // or throws NameNotFoundException, which callers of the platform method already handle.
        persistencePrivacyDatas("\u5305\u4fe1\u606f");
        if (packageManager == null && appContext == null) {
            Log.e("AppPrivacy", "getPackageInfo error packageManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            // Thrown rather than returned, so callers that rely on the checked exception for a
            // missing package behave the same when nothing can be asked.
            throw new PackageManager.NameNotFoundException("getPackageInfo error packageManager and context is null:" + packageName);
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getPackageInfo(appContext, packageManager, packageName, flags, externalPrivacy);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                throw nameNotFoundException;
            } catch (Exception e) {
                Log.e("AppPrivacy", "getPackageInfo error\n" + Log.getStackTraceString(e));
            }
        }
        if (packageManager != null) {
            try {
                return packageManager.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                throw nameNotFoundException;
            } catch (Exception e) {
                Log.e("AppPrivacy", "getPackageInfo error\n" + Log.getStackTraceString(e));
            }
        }
        // Reached when the resolver is not initialised and the receiver is null, or when both
        // sources failed with other exceptions. Reporting not-found keeps the method from ending
        // without a result.
        throw new PackageManager.NameNotFoundException("getPackageInfo error do noThings :" + packageName);
    }

    /**
     * 获取位置提供者列表 【String】
     */
    @SuppressLint("ObsoleteSdkInt")
    @NonNull
    @PrivacyMethodProxy(originalClass = LocationManager.class, originalMethod = "getProviders",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static List<String> getProviders(LocationManager locationManager, boolean enabledOnly) {
        persistencePrivacyDatas("\u4f4d\u7f6e\u4fe1\u606f");
        // This guard only logs. With both values null, the service path still runs and, if that
        // fails, an empty list is returned.
        if (locationManager == null && appContext == null) {
            Log.e("AppPrivacy", "getProviders error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getProviders(appContext, locationManager, enabledOnly, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getProviders error\n" + Log.getStackTraceString(e));
            }
        }
        if (locationManager != null) {
            try {
                return locationManager.getProviders(enabledOnly);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getProviders error\n" + Log.getStackTraceString(e));
            }
        }
        return new ArrayList<>();
    }

    /**
     * 获取设备的地址【Location】
     */
    @SuppressLint({"ObsoleteSdkInt", "MissingPermission"})
    @Nullable
    @PrivacyMethodProxy(originalClass = LocationManager.class, originalMethod = "getLastKnownLocation",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static Location getLastKnownLocation(LocationManager locationManager, @NonNull String provider) {
        // Returns null on every failure path, matching the nullable platform result. The provider
        // string is forwarded unchecked to both the service and the platform call.
        persistencePrivacyDatas("\u4f4d\u7f6e\u4fe1\u606f");
        if (locationManager == null && appContext == null) {
            Log.e("AppPrivacy", "getLastKnownLocation error locationManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getLastKnownLocation(appContext, locationManager, provider, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getLastKnownLocation error\n" + Log.getStackTraceString(e));
            }
        }
        if (locationManager != null) {
            try {
                return locationManager.getLastKnownLocation(provider);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getLastKnownLocation error\n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 请求位置更新【Location】
     */
    @PrivacyMethodProxy(originalClass = LocationManager.class, originalMethod = "requestLocationUpdates",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static void requestLocationUpdates(LocationManager locationManager, long minTimeMs, float minDistanceM,
                                              @NonNull Criteria criteria, @NonNull PendingIntent pendingIntent) {
        // Records an escaped location label; the guard that follows only logs.
        persistencePrivacyDatas("\u4f4d\u7f6e\u4fe1\u606f");
        if (locationManager == null && appContext == null) {
            Log.e("AppPrivacy", "requestLocationUpdates error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        // Unlike the getters, this service call does not end the method. After the service handles
        // the request, the receiver's own requestLocationUpdates still runs whenever the receiver
        // is non-null.
        if (PrivacyResolver.isInit()) {
            try {
                PrivacyResolver.getService().requestLocationUpdates(appContext, locationManager, minTimeMs, minDistanceM, criteria, pendingIntent, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "requestLocationUpdates error\n" + Log.getStackTraceString(e));
            }
        }
        if (locationManager != null) {
            try {
                // LocationManager.requestLocationUpdates throws SecurityException without location
                // permission. It is logged here instead of reaching the caller.
                locationManager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, pendingIntent);
            } catch (Exception e) {
                Log.e("AppPrivacy", "requestLocationUpdates error\n" + Log.getStackTraceString(e));
            }
        }
    }


    /**
     * 设置剪切板内容【ClipData】
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class, originalMethod = "setPrimaryClip",
            originalOpcode = MethodInvokeOpcode.INVOKEINTERFACE, reviseAll = true)
    public static void setPrimaryClip(ClipboardManager clipboardManager, @NonNull ClipData clip) {
        // Writes to the clipboard. As with requestLocationUpdates, the service and then the
        // receiver are both called, so an initialised resolver and a non-null receiver each get
        // the clip.
        persistencePrivacyDatas("\u526a\u5207\u677f");
        if (clipboardManager == null && appContext == null) {
            Log.e("AppPrivacy", "setPrimaryClip error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                PrivacyResolver.getService().setPrimaryClip(appContext, clipboardManager, clip, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "setPrimaryClip error\n" + Log.getStackTraceString(e));
            }
        }
        if (clipboardManager != null) {
            try {
                clipboardManager.setPrimaryClip(clip);
            } catch (Exception e) {
                Log.e("AppPrivacy", "setPrimaryClip error\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 获取剪切板内容【ClipData】
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class, originalMethod = "getPrimaryClip",
            originalOpcode = MethodInvokeOpcode.INVOKEINTERFACE, reviseAll = true)
    @Nullable
    public static ClipData getPrimaryClip(ClipboardManager clipboardManager) {
        // Returns the first answer that does not throw: the service's clip when initialised,
        // otherwise the receiver's, otherwise null.
        persistencePrivacyDatas("\u526a\u5207\u677f");
        if (clipboardManager == null && appContext == null) {
            Log.e("AppPrivacy", "getPrimaryClip error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getPrimaryClip(appContext, clipboardManager, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getPrimaryClip error\n" + Log.getStackTraceString(e));
            }
        }
        if (clipboardManager != null) {
            try {
                return clipboardManager.getPrimaryClip();
            } catch (Exception e) {
                Log.e("AppPrivacy", "getPrimaryClip error\n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 清除剪切板内容
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class, originalMethod = "clearPrimaryClip",
            originalOpcode = MethodInvokeOpcode.INVOKEINTERFACE, reviseAll = true)
    @SuppressWarnings("unused")
    public static void clearPrimaryClip(ClipboardManager clipboardManager) {
        // Clearing goes through the service and then the receiver; an exception in the first does
        // not stop the second.
        persistencePrivacyDatas("\u526a\u5207\u677f");
        if (clipboardManager == null && appContext == null) {
            Log.e("AppPrivacy", "clearPrimaryClip error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                PrivacyResolver.getService().clearPrimaryClip(appContext, clipboardManager, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "clearPrimaryClip error\n" + Log.getStackTraceString(e));
            }
        }
        if (clipboardManager != null) {
            try {
                clipboardManager.clearPrimaryClip();
            } catch (Exception e) {
                Log.e("AppPrivacy", "clearPrimaryClip error\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 获取剪切板内容描述【ClipDescription】
     */
    @PrivacyMethodProxy(originalClass = ClipboardManager.class, originalMethod = "getPrimaryClipDescription",
            originalOpcode = MethodInvokeOpcode.INVOKEINTERFACE, reviseAll = true)
    @Nullable
    public static ClipDescription getPrimaryClipDescription(ClipboardManager clipboardManager) {
        // Reads the description in the same order as getPrimaryClip and yields null when neither
        // source answers.
        persistencePrivacyDatas("\u526a\u5207\u677f");
        if (clipboardManager == null && appContext == null) {
            Log.e("AppPrivacy", "getPrimaryClipDescription error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getPrimaryClipDescription(appContext, clipboardManager, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getPrimaryClipDescription error\n" + Log.getStackTraceString(e));
            }
        }
        if (clipboardManager != null) {
            try {
                return clipboardManager.getPrimaryClipDescription();
            } catch (Exception e) {
                Log.e("AppPrivacy", "getPrimaryClipDescription error\n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取已安装应用包信息
     */
    @PrivacyMethodProxy(originalClass = PackageManager.class, originalMethod = "getInstalledApplications",
            originalOpcode = MethodInvokeOpcode.INVOKEINTERFACE, reviseAll = true)
    @SuppressWarnings("unused")
    public static List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flags) {
        // Recorded under an escaped label. Unlike getInstalledPackages, the service here also
        // receives the receiver and externalPrivacy along with the flags.
        persistencePrivacyDatas("\u5b89\u88c5\u5e94\u7528\u4fe1\u606f");
        if (packageManager == null && appContext == null) {
            Log.e("AppPrivacy", "getInstalledApplications error PackageManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return new ArrayList<>();
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getInstalledApplications(appContext, packageManager, flags, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getInstalledApplications error\n" + Log.getStackTraceString(e));
            }
        }
        if (packageManager != null) {
            try {
                return packageManager.getInstalledApplications(flags);
            } catch (Exception e) {
                Log.e("AppPrivacy", "packageManager.getInstalledApplications(flags) error\n" + Log.getStackTraceString(e));
            }
        }
        return new ArrayList<>();
    }

    /**
     * 隐私信息监听，查询
     */
    @PrivacyMethodProxy(originalClass = ContentResolver.class, originalMethod = "query",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static @Nullable Cursor query(ContentResolver contentResolver, @NonNull @RequiresPermission.Read Uri uri,
                                          @Nullable String[] projection, @Nullable Bundle queryArgs,
                                          @Nullable CancellationSignal cancellationSignal) {
        // Nothing is recorded up front; whether this call is recorded depends on the URI. The
        // early return happens only when both uri and appContext are null.
        if (uri == null && appContext == null) {
            Log.e("AppPrivacy", "query error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return null;
        }

        String uriString = uri.toString();
        boolean isNeedQuery = false;
        // PrivacyConstants maps the URI text to a privacy label. A non-empty label marks the URI
        // as one to route, so it is recorded and the search stops. An empty label leaves
        // isNeedQuery false and nothing is recorded.
        for (int i = 0; i < PrivacyConstants.QUERY_LIMITED.length; i++) {
            String privacyQuery = PrivacyConstants.transToPrivacyQuery(uriString);
            if (!TextUtils.equals(privacyQuery, "")) {
                persistencePrivacyDatas(privacyQuery);
                isNeedQuery = true;
                break;
            }
        }

        // Only flagged URIs go to the service. Other URIs are queried directly on the receiver,
        // even when the resolver is initialised.
        if (PrivacyResolver.isInit()) {
            try {
                if (isNeedQuery) {
                    return PrivacyResolver.getService().query(appContext, contentResolver, uri, projection, queryArgs, cancellationSignal, externalPrivacy);
                } else {
                    return contentResolver.query(uri, projection, queryArgs, cancellationSignal);
                }
            } catch (Exception e) {
                Log.e("AppPrivacy", "query error\n" + Log.getStackTraceString(e));
            }
        }
        // Reached when the resolver is not initialised or the query above threw. In the second
        // case the same query is sent to the receiver once more.
        if (contentResolver != null) {
            try {
                return contentResolver.query(uri, projection, queryArgs, cancellationSignal);
            } catch (Exception e) {
                Log.e("AppPrivacy", "query error\n" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * 获取 运行的进程信息
     */
    @SuppressLint("ObsoleteSdkInt")
    @PrivacyMethodProxy(originalClass = ActivityManager.class, originalMethod = "getRunningAppProcesses",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager activityManager) {
        // Recorded under an escaped label. The service builds the list from the context alone,
        // while the guard and the fallback use the receiver.
        persistencePrivacyDatas("\u8fd0\u884c\u7684\u5e94\u7528");
        if (activityManager == null && appContext == null) {
            Log.e("AppPrivacy", "getRunningAppProcesses error ActivityManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return new ArrayList<>();
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getRunningAppProcesses(appContext);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getInstalledPackages error\n" + Log.getStackTraceString(e));
            }
        }
        if (activityManager != null) {
            try {
                return activityManager.getRunningAppProcesses();
            } catch (Exception e) {
                Log.e("AppPrivacy", "activityManager.getRunningAppProcesses() error\n" + Log.getStackTraceString(e));
            }
        }
        return new ArrayList<>();
    }

    /**
     * 获取tinker使用的当前进程名
     */
    @PrivacyMethodProxy(originalClassName = "Lcom/tencent/tinker/loader/shareutil/ShareTinkerInternals;",
            originalMethod = "getProcessNameInternal",
            originalOpcode = MethodInvokeOpcode.INVOKESTATIC, reviseAll = true)
    public static String getProcessNameInternal(Context context) {
        // Stands in for a static method named by a class descriptor string rather than a class
        // literal. appContext wins whenever it is set, and the caller's context is used only when
        // appContext is null. With init done and an activity passed in, appContext is used. Before
        // init, the activity is used. If both are null, the empty default is returned.
        persistencePrivacyDatas("\u5f53\u524d\u8fdb\u7a0b\u540d");
        try {
            if (appContext != null || context == null) {
                context = appContext;
            }
            if (context != null) {
                // The name comes from MainProcessUtil first. Only a null or empty result falls
                // back to TinkerUtils.TinkerProcessNameInternal.
                String currentProcessName = MainProcessUtil.getProcessName(context);
                if (TextUtils.isEmpty(currentProcessName)) {
                    return TinkerUtils.TinkerProcessNameInternal(context);
                } else {
                    return currentProcessName;
                }
            } else {
                return DEFAULT_VALUE;
            }
        } catch (Exception e) {
            Log.e("AppPrivacy", "tinker getProcessNameInternal error\n" + Log.getStackTraceString(e));
        }
        return DEFAULT_VALUE;
    }

    /**
     * 设置隐私数据初始化
     */
    public static void init(Application application, ExternalPrivacy externalPrivacy) {
        // Stores the two values that later service calls read. Proxies called before this see a
        // null appContext and a null externalPrivacy, and calling init again overwrites both.
        PrivacyProxy.externalPrivacy = externalPrivacy;
        PrivacyProxy.appContext = application;
    }

    /**
     * 隐私权限使用记录
     */
    private static void persistencePrivacyDatas(@NonNull @PrivacyConstants.PrivacyType String privacyType) {
        // The sink list is resolved on first use and cached in the static field. Because most
        // proxies start with this method, the lookup happens on the first intercepted call.
        if (persistenceService == null) {
            persistenceService = ServiceLocator.getServices(IPrivacyPersistenceService.class);
        }
        // With no registered sinks there is nothing to record, so the method returns before the
        // privacy config is read.
        if (persistenceService == null) {
            return;
        }
        // The config is fetched from PrivacyResolver's service on every recording rather than
        // cached here.
        PrivacyConfig privacyConfig = PrivacyResolver.getService().getPrivacyConfig();
        // Level 0 is reported when there is no config; otherwise the config maps the label to its
        // level.
        int allowLevel = 0;
        if (privacyConfig != null) {
            allowLevel = privacyConfig.getAllowLevel(privacyType);
        }
        // Each sink gets one insert per recording. With two registered sinks, for example, a
        // single getImei call produces two inserts of IMEI at the same level.
        for (IPrivacyPersistenceService service : persistenceService) {
            service.insert(privacyType, allowLevel);
        }
    }

    /**
     * 设备状态【IMEI】按卡槽读取设备ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getImei",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static String getImei(TelephonyManager telephonyManager, int slotIndex) {
        // Per-slot IMEI read. The slot index goes unchanged to the service's getIMEILessThanO and
        // to the platform getImei, and the record uses the same IMEI label as the slotless
        // overload.
        persistencePrivacyDatas("IMEI");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getImei by index error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getIMEILessThanO(appContext, telephonyManager, slotIndex);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getIMEILessThanO by index error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getImei(slotIndex);
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getImei() by index error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * MEID 【MEID】读取设备唯一ID信息
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @PrivacyMethodProxy(originalClass = TelephonyManager.class, originalMethod = "getMeid",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static String getMeid(TelephonyManager telephonyManager) {
        // Slotless MEID read. Unlike the per-slot overload, the service call carries no slot, and
        // the platform fallback is getMeid() with no argument.
        persistencePrivacyDatas("MEID");
        if (telephonyManager == null && appContext == null) {
            Log.e("AppPrivacy", "getMeid error TelephonyManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
            return DEFAULT_VALUE;
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getMeid(appContext, telephonyManager, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getMeid error\n" + Log.getStackTraceString(e));
            }
        }
        if (telephonyManager != null) {
            try {
                return telephonyManager.getMeid();
            } catch (Exception e) {
                Log.e("AppPrivacy", "manager.getMeid() error\n" + Log.getStackTraceString(e));
            }
        }
        return DEFAULT_VALUE;
    }

    /**
     * 按条件获取位置提供者列表 【String】
     */
    @NonNull
    @PrivacyMethodProxy(originalClass = LocationManager.class, originalMethod = "getProviders",
            originalOpcode = MethodInvokeOpcode.INVOKEVIRTUAL, reviseAll = true)
    public static List<String> getProviders(LocationManager locationManager, @NonNull Criteria criteria, boolean enabledOnly) {
        // Criteria-filtered overload of getProviders; criteria and enabledOnly are forwarded
        // unchanged to the service and then to the receiver.
        persistencePrivacyDatas("\u4f4d\u7f6e\u4fe1\u606f");
        if (locationManager == null && appContext == null) {
            Log.e("AppPrivacy", "getProviders error clipboardManager and context is null :\n" +
                    Log.getStackTraceString(new RuntimeException()));
        }
        if (PrivacyResolver.isInit()) {
            try {
                return PrivacyResolver.getService().getProviders(appContext, locationManager, criteria, enabledOnly, externalPrivacy);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getProviders error\n" + Log.getStackTraceString(e));
            }
        }
        if (locationManager != null) {
            try {
                return locationManager.getProviders(criteria, enabledOnly);
            } catch (Exception e) {
                Log.e("AppPrivacy", "getProviders error\n" + Log.getStackTraceString(e));
            }
        }
        // The last fallback is a fresh empty list rather than null, in line with the NonNull
        // annotation on the method.
        return new ArrayList<>();
    }
}

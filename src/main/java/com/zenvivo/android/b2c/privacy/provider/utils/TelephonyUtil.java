/*
 * Reads telephony identifiers (device ID, IMEI, IMSI and SIM ICCID) from TelephonyManager or
 * SubscriptionInfo and reduces failures to plain string results. The public getters given only a
 * Context first ask PermissionCheckerUtil for phone-info permission, while those given a
 * TelephonyManager or SubscriptionInfo call straight through. Each takes an int type: after a
 * successful read, type 1 turns a null result into an empty string and any other type passes null
 * through, while an exception is logged with its stack trace and yields DEFAULT_VALUE. getICCID
 * chooses between two private helpers by API level and relies on its own try block to catch their
 * errors.
 */
package com.zenvivo.android.b2c.privacy.provider.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.privacy.provider.log.PrivacyLog;

import java.util.List;

public class TelephonyUtil {

    private static final String DEFAULT_VALUE = "";

    @Nullable
    public static String getDeviceId(Context context, int type) {
        String deviceId = null;
        try {
            if (!PermissionCheckerUtil.hasPermissionGetPhoneInfo(context)) {
                // Without the permission, type 1 gets null and other types get DEFAULT_VALUE, the
                // reverse of the null mapping applied after a successful read below.
                return (1 == type) ? deviceId : DEFAULT_VALUE;
            }

            // Reached only after the permission check; a thrown exception, or a null service
            // causing a NullPointerException, goes to the catch and yields DEFAULT_VALUE.
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            PrivacyLog.e("getDeviceId error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
        if ((1 == type) && (null == deviceId)) {
            return DEFAULT_VALUE;
        }
        return deviceId;
    }

    //获取设备iccid
    public static String getICCID(Context context, int type) {
        try {
            // Same permission-denied mapping as getDeviceId: type 1 gets null, others
            // DEFAULT_VALUE.
            if (!PermissionCheckerUtil.hasPermissionGetPhoneInfo(context)) {
                return (1 == type) ? null : DEFAULT_VALUE;
            }
            // From API 22 the active subscription list is used, and older releases fall back to
            // getSimSerialNumber; both helpers run inside this try, so their exceptions are caught
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                return getIcccIdBySubscriptionInfoList(context,type);
            }
            return getIccidByTelephonyManager(context, type);
        } catch (Exception e) {
            PrivacyLog.e("getICCID error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
    }

    public static String getIMEILessThanO(@NonNull Context context,@NonNull TelephonyManager tm, int type) {
        String imei = null;
        try {
            // There is no permission check here; if getImei throws, for example with a
            // SecurityException, the error is logged and DEFAULT_VALUE is returned whatever the
            // type.
            imei = tm.getImei();
        } catch (Exception e) {
            PrivacyLog.e("getIMEILessThanO error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
        if ((1 == type) && (null == imei)) {
            return DEFAULT_VALUE;
        }
        return imei;
    }


    /**
     * Only the first active subscription is read: with two SIMs the list has size 2 and index 0
     * alone is used; a null or empty list gives DEFAULT_VALUE for any type.
     */
    private static String getIcccIdBySubscriptionInfoList(Context context, int type){
        String iccid;
        List<SubscriptionInfo> subscriptionInfoList = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        int subscriptionCount=0;
        if(subscriptionInfoList!=null){
            subscriptionCount = subscriptionInfoList.size();
        }
        if (subscriptionCount>0) {
            iccid = (subscriptionInfoList.get(0)).getIccId();
        }else {
            iccid = DEFAULT_VALUE;
        }

        if ((1 == type) && (null == iccid)) {
            return DEFAULT_VALUE;
        }
        return iccid;
    }

    public static String getIccidBySub(@NonNull Context context,@NonNull SubscriptionInfo subscriptionInfo, int type) {
        String iccId = null;
        try {
            // The ICCID is read straight from the supplied subscription, with no permission check.
            iccId = subscriptionInfo.getIccId();
        } catch (Exception e) {
            PrivacyLog.e("getIccidBySub error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }

        if ((1 == type) && (null == iccId)) {
            return DEFAULT_VALUE;
        }
        return iccId;
    }

    //api 22 以下获取 iccid
    private static String getIccidByTelephonyManager(Context context, int type) {

        // Called only from getICCID below API 22, inside its try, so a null service or a thrown
        // exception is handled there.
        String iccid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
        if (1 == type && iccid == null) {
            return DEFAULT_VALUE;
        }
        return iccid;
    }

    //获取 IMSI
    public static String getSubscriberId(Context context, int type) {
        String subscriberId = null;
        try {
            if (!PermissionCheckerUtil.hasPermissionGetPhoneInfo(context)) {
                // Same permission-denied mapping as getDeviceId: type 1 gets null, others
                // DEFAULT_VALUE.
                return (1 == type) ? subscriberId : DEFAULT_VALUE;
            }
            subscriberId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            PrivacyLog.e("getSubscriberId error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
        if ((1 == type) && (null == subscriberId)) {
            return DEFAULT_VALUE;
        }
        return subscriberId;
    }

    // 获取双卡手机imei
    public static String getIMEILessThanO(@NonNull Context context,@NonNull TelephonyManager tm, int slotIndex, int type) {
        String imei = null;
        try {
            // slotIndex is passed to getImei unchecked; anything it throws becomes DEFAULT_VALUE.
            imei = tm.getImei(slotIndex);
        } catch (Exception e) {
            PrivacyLog.e("getIMEILessThanO error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
        if ((1 == type) && (null == imei)) {
            return DEFAULT_VALUE;
        }
        return imei;
    }

    // device Id
    @Nullable
    public static String getDeviceId(Context context, int slotIndex, int type) {
        // Same flow as the single-slot getDeviceId, with slotIndex passed unchecked to
        // getDeviceId(int).
        String deviceId = null;
        try {
            if (!PermissionCheckerUtil.hasPermissionGetPhoneInfo(context)) {
                return (1 == type) ? deviceId : DEFAULT_VALUE;
            }

            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(slotIndex);
        } catch (Exception e) {
            PrivacyLog.e("getDeviceId error:" + Log.getStackTraceString(e));
            return DEFAULT_VALUE;
        }
        if ((1 == type) && (null == deviceId)) {
            return DEFAULT_VALUE;
        }
        return deviceId;
    }

}

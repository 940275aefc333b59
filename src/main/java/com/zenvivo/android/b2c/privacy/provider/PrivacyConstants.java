/*
 * Defines the privacy type strings that PrivacyConfig.getAllowLevel keys its levels on. It also
 * defines the content URI prefixes of five query-restricted data sources and transToPrivacyQuery,
 * which turns a query URI into the matching type string. It also names the manifest meta-data keys
 * that the initializer reads. Every member is static, and the class keeps no state.
 */
package com.zenvivo.android.b2c.privacy.provider;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrivacyConstants {


    /**
     * 隐私类型
     */
    @StringDef({
            // StringDef with CLASS retention lets lint check that an argument annotated
            // @PrivacyType is one of these constants. The annotation is kept in class files but
            // cannot be seen through reflection at runtime.
            PrivacyConstants.PrivacyType.TYPE_MAC_ADDRESS,
            PrivacyConstants.PrivacyType.TYPE_HARDWARE_ADDRESS,
            PrivacyConstants.PrivacyType.TYPE_ANDROID_ID,
            PrivacyConstants.PrivacyType.TYPE_DEVICE_ID,
            PrivacyConstants.PrivacyType.TYPE_MEID,
            PrivacyConstants.PrivacyType.TYPE_CELL_LOCATION,
            PrivacyConstants.PrivacyType.TYPE_IMSI,
            PrivacyConstants.PrivacyType.TYPE_IMEI,
            PrivacyConstants.PrivacyType.TYPE_SUBSCRIBE_ID,
            PrivacyConstants.PrivacyType.TYPE_ICCID,
            PrivacyConstants.PrivacyType.TYPE_SN,

            PrivacyConstants.PrivacyType.TYPE_INSTALLED_PACKAGES,
            PrivacyConstants.PrivacyType.TYPE_PACKAGE_INFO,
            PrivacyConstants.PrivacyType.TYPE_APPLICATION_INFO,
            PrivacyConstants.PrivacyType.TYPE_RUNNING_APP_PROCESS_INFO,
            PrivacyConstants.PrivacyType.TYPE_PROCESS_NAME_INTERNAL,
            PrivacyConstants.PrivacyType.TYPE_CLIPBOARD,
            PrivacyConstants.PrivacyType.TYPE_DERIVE_FINGERPRINT,

            PrivacyType.TYPE_SMS,
            PrivacyType.TYPE_CONTACT,
            PrivacyType.TYPE_CALLS,
            PrivacyType.TYPE_CALENDAR,
            PrivacyType.TYPE_BOOKMARKS,
            PrivacyType.TYPE_LOCATION,
            PrivacyType.TYPE_SIM_OPERATOR

    })
    @Retention(RetentionPolicy.CLASS)
    public @interface PrivacyType {
        // Each value is a compile-time constant, which lets it serve as a case label in the switch
        // in getAllowLevel. Constants are also inlined into the code that uses them, so editing a
        // value requires recompiling those callers. The texts must stay unique across the set, or
        // two case labels in that switch would collide and fail to compile.
        String TYPE_MAC_ADDRESS = "MAC地址";
        String TYPE_HARDWARE_ADDRESS = "硬件地址";
        String TYPE_ANDROID_ID = "ANDROID_ID";
        String TYPE_DEVICE_ID = "DEVICE_ID";
        String TYPE_MEID = "MEID";
        String TYPE_CELL_LOCATION = "基站地址";
        String TYPE_IMSI = "IMSI";
        String TYPE_IMEI = "IMEI";
        String TYPE_SUBSCRIBE_ID = "SUBSCRIBE_ID";
        String TYPE_ICCID = "ICCID";
        String TYPE_SN = "SN码";
        //已安装包列表、已安装应用列表、运行中的应用列表
        String TYPE_INSTALLED_PACKAGES = "已安装包";
        String TYPE_PACKAGE_INFO = "包信息";
        String TYPE_APPLICATION_INFO = "安装应用信息";
        String TYPE_RUNNING_APP_PROCESS_INFO = "运行的应用";
        String TYPE_PROCESS_NAME_INTERNAL = "当前进程名";

        String TYPE_CLIPBOARD = "剪切板";
        String TYPE_DERIVE_FINGERPRINT = "设备信息";

        String TYPE_SMS = "短信";
        String TYPE_CONTACT = "联系人";
        String TYPE_CALLS = "通话记录";
        String TYPE_CALENDAR = "日程";
        String TYPE_BOOKMARKS = "浏览器书签";
        String TYPE_LOCATION = "位置信息";
        String TYPE_SIM_OPERATOR = "SimOperator";

    }

    public static final String QUERY_SMS = "content://sms";
    public static final String QUERY_CONTACT = "content://com.android.contacts";
    public static final String QUERY_CALLS = "content://call_log";
    public static final String QUERY_CALENDAR = "content://com.android.calendar";
    public static final String QUERY_BOOKMARKS = "content://com.android.chrome.browser/bookmarks";
    /**
     * Holds the same five prefixes that transToPrivacyQuery tests, collected into one array.
     */
    public static final String[] QUERY_LIMITED = {
            PrivacyConstants.QUERY_SMS
            , PrivacyConstants.QUERY_CONTACT
            , PrivacyConstants.QUERY_CALLS
            , PrivacyConstants.QUERY_CALENDAR
            , PrivacyConstants.QUERY_BOOKMARKS
    };

    /**
     * Tests the URI with startsWith against the prefixes in the order SMS, calls, contacts,
     * calendar, bookmarks, and returns the type of the first match. A URI with a longer path under
     * a listed prefix still matches; for example, the SMS prefix followed by a path gives
     * TYPE_SMS. A null uri throws NullPointerException at the first check.
     */
    public static String transToPrivacyQuery(String uri) {
        String tagUri = uri;
        if (uri.startsWith(PrivacyConstants.QUERY_SMS)) {
            tagUri = PrivacyConstants.PrivacyType.TYPE_SMS;
        } else if (uri.startsWith(PrivacyConstants.QUERY_CALLS)) {
            tagUri = PrivacyConstants.PrivacyType.TYPE_CALLS;
        } else if (uri.startsWith(PrivacyConstants.QUERY_CONTACT)) {
            tagUri = PrivacyConstants.PrivacyType.TYPE_CONTACT;
        } else if (uri.startsWith(PrivacyConstants.QUERY_CALENDAR)) {
            tagUri = PrivacyConstants.PrivacyType.TYPE_CALENDAR;
        } else if (uri.startsWith(PrivacyConstants.QUERY_BOOKMARKS)) {
            tagUri = PrivacyConstants.PrivacyType.TYPE_BOOKMARKS;
        } else {
            // 不受限的URI返回空字符串
            return "";
        }
        return tagUri;
    }

    /**
     * Meta-data names under which the manifest gives the SharedPreferences file and the boolean
     * key for policy acceptance. PrivacySDKInitializer reads the same strings as literals, so a
     * change here must be mirrored there.
     */
    public static final String METADATA_KEY_DEFAULT_PRIVACY_SP_NAME = "sp_name_privacy_policy";
    public static final String METADATA_KEY_DEFAULT_PRIVACY_SP_KEY = "sp_key_privacy_policy_confirm";

    /**
     * Lists twenty-four type constants in the same relative order as the StringDef, grouped as the
     * inline comments mark.
     */
    public static final String[] privacyTypeStrings = {
            // 系统信息：mac、硬件编码等
            PrivacyType.TYPE_MAC_ADDRESS,
            PrivacyType.TYPE_HARDWARE_ADDRESS,
            PrivacyType.TYPE_ANDROID_ID,
            PrivacyType.TYPE_DEVICE_ID,
            PrivacyType.TYPE_MEID,
            PrivacyType.TYPE_CELL_LOCATION,
            PrivacyType.TYPE_IMSI,
            PrivacyType.TYPE_IMEI,
            PrivacyType.TYPE_SUBSCRIBE_ID,
            PrivacyType.TYPE_ICCID,
            PrivacyType.TYPE_SN,

            //已安装未运行、已安装已运行
            PrivacyType.TYPE_INSTALLED_PACKAGES,
            PrivacyType.TYPE_PACKAGE_INFO,
            PrivacyType.TYPE_APPLICATION_INFO,
            PrivacyType.TYPE_RUNNING_APP_PROCESS_INFO,
            PrivacyType.TYPE_PROCESS_NAME_INTERNAL,

            //剪切板
            PrivacyType.TYPE_CLIPBOARD,
            //衍生指纹
            PrivacyType.TYPE_DERIVE_FINGERPRINT,

            PrivacyType.TYPE_SMS,
            PrivacyType.TYPE_CONTACT,
            PrivacyType.TYPE_CALLS,
            PrivacyType.TYPE_CALENDAR,
            PrivacyType.TYPE_BOOKMARKS,
            PrivacyType.TYPE_LOCATION
    };

}

/*
 * Gathers shared constants in one class with no methods: string keys, two type codes, four mode
 * codes, millisecond spans and a long sentinel. Every member is a compile-time constant, so the
 * compiler copies these values into callers, and callers must be recompiled when a value changes.
 */
package unnamed;

public class ReportKeys {

    /**
     * TYPE_ZERO and TYPE_ONE are the ints 0 and 1, the same values as MODE_ZERO and MODE_ONE.
     */
    public static final int TYPE_ZERO = 0;

    public static final int TYPE_ONE = 1;

    /**
     * The string value, not the constant name, is the key, so renaming a constant leaves the key
     * unchanged, while editing a string changes it.
     */
    public static final String activity = "activity";//Activity名称
    public static final String content = "content";
    public static final String label = "label";
    public static final String acc = "acc";
    public static final String time = "time";
    public static final String appKey = "appkey";
    public static final String attachment = "attachment";
    /**
     * Constant
     */
    public final static long TEN_DAYS_MILLIS = 1000 * 60 * 60 * 24 * 10;

    /**
     * Like the ten-day span above, each span is multiplied out in int arithmetic before widening
     * to long: 1000*60*10 = 600,000 and the ten-day product is 864,000,000, both under
     * Integer.MAX_VALUE (2,147,483,647); a 25-day span, 2,160,000,000, would wrap unless one
     * factor were a long literal.
     */
    public final static long TEN_MINUTES_MILLIS = 1000 * 60 * 10;

    /**
     * 1000*60*60*24*3 = 259,200,000 ms.
     */
    public final static long THREE_DAYS_MILLIS = 1000 * 60 * 60 * 24 * 3;

    public static final String errorInfoKey = "errorInfo";
    public static final String activityInfoKey = "activityInfo";
    public static final String eventInfoKey = "eventInfo";
    public static final String clientDataKey = "clientData";
    public static final String stackTrace = "stacktrace";//Stack trace
    public static final String osVersion = "os_version";//os版本
    public static final String versionCode = "version_code";
    public static final String deviceId = "deviceid";
    public static final String description = "description";
    public static final String network = "network";//网络类型
    public static final String platform = "platform";
    public static final String deviceName = "devicename";//设备名
    public static final String version = "version";
    public static final String eventIdentifier = "event_identifier";//事件标识
    public static final String eventName = "event_name";//事件名称
    public static final String language = "language";
    public static final String account = "account";

    public static final String salt = "salt";

    public static final String flag = "flag";
    public static final String userid = "userid";//用户id


    public static final String startMillis = "start_millis";
    public static final String endMillis = "end_millis";
    public static final String duration = "duration";
    public static final String lastActivities = "last_activities";


    public static final String sessionMillis = "sessionmillis";
    public static final String extArgs = "ext_args";
    public static final String sessionId = "session_id";

    /**
     * This string keeps camelCase, as do activityOffCodeList, eventOffCodeList, offUploadMinute
     * and forceupString, so keys do not follow one style.
     */
    public static final String mobileNumber = "mobileNumber";//手机号
    public static final String imei = "imei";


    public static final String manifestVersionCode = "manifest_version_code";

    public static final String activityOffCodeList = "activityOffCodeList";
    public static final String eventOffCodeList = "eventOffCodeList";

    /**
     * A long -1, below every span defined here.
     */
    public static final long NO_VALUE = -1L;
    public static final String lastSessionId = "last_session_id";
    public static final String lastStartMillis = "last_start_millis";

    public static final String systemTime = "systemtime";

    public static final String timeInterval = "timeinterval";

    public static final String updateOnlyWifi = "updateonlywifi";
    public static final String offUploadMinute = "offUploadMinute";
    public static final String pullMinute = "pullminute";
    public static final String reportPolicy = "reportpolicy";
    public static final String fileUrl = "fileurl";

    public static final String mccMnc = "mccmnc";
    public static final String imsi = "imsi";
    public static final String resolution = "resolution";

    public static final String phoneType = "phonetype";//phone type
    public static final String isMobileDevice = "ismobiledevice";

    public static final String moduleName = "modulename";
    public static final String msg = "msg";

    public static final String activities = "activities";
    /**
     * Some strings differ from their constant names: hasGravity is havegravity, hasBt is havebt
     * and hasWifi is havewifi.
     */
    public static final String hasGravity = "havegravity";//是否有重力传感器
    /**
     * MODE_ZERO to MODE_THREE are the consecutive ints 0 through 3.
     */
    public final static int MODE_ZERO = 0;

    public final static int MODE_ONE = 1;

    public final static int MODE_TWO = 2;

    public final static int MODE_THREE = 3;

    public static final String realDeviceId = "realdeviceid";

    public static final String forceUpString = "forceupString";

    public static final String hasBt = "havebt";//是否有蓝牙设备

    public static final String wifiMac = "wifimac";
    public static final String hasWifi = "havewifi";//是否有wifi
}

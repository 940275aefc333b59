/*
 * Holds the analytics settings as public static fields that any code may read or write; nothing
 * here validates them.
 */
package unnamed;

import com.wbtech.ums.UmsAgent;

/** The analytics SDK's settings, written by UmsConfig's with* calls and read by UmsAgent. */
public final class UmsSettings {
    public static boolean uploadError;
    public static boolean debugEnabled;
    /** The analytics server's address, e.g. http://host:port/ums; the requests' paths follow it. */
    public static String urlPrefix = "";
    public static String identifier = "";
    public static boolean autoUpdate;
    /**
     * Together with the next lines, the defaults are updates only over Wi-Fi, uploading on,
     * info-level logs, normal point mode and immediate sending.
     */
    public static boolean updateOnlyWifi = true;
    public static boolean uploadEnabled = true;
    public static UmsAgent.LogLevel debugLevel = UmsAgent.LogLevel.Info;
    public static UmsAgent.PointMode pointMode = UmsAgent.PointMode.NORMAL;
    public static long pullMills = 30000L;
    public static UmsAgent.SendPolicy defaultReportPolicy = UmsAgent.SendPolicy.POST_NOW;
    public static boolean skipPostClientDataAtInit;
    public static boolean updateServerConfig;
    public static int httpUrlConnectTimeout = 10000;
    /**
     * 30000 milliseconds, that is 30 seconds.
     */
    public static long sessionContinueMillis = 30000L;
    public static boolean trustAllHttpsCert;
    public static boolean supportOutputLogToLocal;

    private UmsSettings() {
    }
}

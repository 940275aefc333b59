/*
 * Helpers around device identity and app state: getDeviceId keeps one ID string mirrored in an
 * app-private file and, on non-removable external storage, an external file, seeding it from the
 * Wi-Fi MAC address when neither exists. readOrCreateId, readFileSafely, readFile and writeFile do
 * the file work, and hasDeviceIdFile repeats the same path choice to report whether the ID file
 * exists. The other static methods parse JSON whose payload may sit URL-encoded under "content",
 * name the top activity, format timestamps, check permissions and hash strings with MD5.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zenvivo.android.b2c.privacy.plugin.sdk.PrivacyProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备唯一Id
 */
public class DeviceUtils {
    /**
     * Log tag passed to Logger5 for file and hashing failures.
     */
    private static final String TAG = "n34";
    private static String cachedDeviceId = null;

    public static boolean hasPermission(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    public static JSONObject parseJsonContent(String msgContent) {
        JSONObject jsonObject = new JSONObject();
        // jsonObject is replaced only after a parse succeeds, so a bad outer string returns an
        // empty object and a bad decoded payload returns the outer object.
        try {
            jsonObject = new JSONObject(msgContent);
            if (!jsonObject.has("content")) {
                return jsonObject;
            }
            String content = jsonObject.optString("content");
            // The decoded "content" text replaces the outer object entirely, e.g.
            // {"content":"%7B%22a%22%3A1%7D"} yields {"a":1}.
            String decodeContent = URLDecoder.decode(content, "utf-8");
            jsonObject = new JSONObject(decodeContent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static String getTopActivityName() {
        Context context = ComponentManager.getInstance().getCurrentActivity();
        if (context == null) {
            return "";
        }
        String shortClassName = "";
        // For an Activity the short class name comes from its component name; any failure is
        // logged and an empty string returned.
        if (context instanceof Activity) {
            try {
                shortClassName = ((Activity) context).getComponentName().getShortClassName();
            } catch (Exception e) {
                Logger5.log("can not get name", e.toString());
            }

            return shortClassName;
        }
        // For other contexts the running-task list is read, but only when GET_TASKS is granted;
        // otherwise the result stays empty.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (hasPermission(context, "android.permission.GET_TASKS")) {

            shortClassName = activityManager.getRunningTasks(1).get(0).topActivity.getShortClassName();
        } else {
            Logger5.log("lost permission", "android.permission.GET_TASKS");
        }

        return shortClassName;
    }

    public static String getEmptyTimestamp(long recvtime) {
        return "";
    }

    public static String formatTime(long recvTime) {
        try {
            Date date = new Date(recvTime);
            // Formats in the device's default time zone with the pattern shown; any exception
            // yields an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }


    public static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            // Colons are stripped, so a colon-separated address becomes one hex run; a null along
            // the call chain leaves the empty default.
            macAddress = PrivacyProxy.getMacAddress(wifiManager.getConnectionInfo()).replace(":", "");
        } catch (NullPointerException e) {
            //ignore
        }
        return macAddress;
    }

    /**
     * 获取设备id
     */
    public static synchronized String getDeviceId(Context context) {
        // The package name without dots names both files, e.g. a.b.c gives abc; the first external
        // candidate is a hidden .abc at the storage root.
        String filename = context.getPackageName().replace(".", "");
        String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File sdFile = new File(externalStoragePath + File.separator, "." + filename);
        File localFile = new File(context.getFilesDir(), filename);
        // 首先尝试获取外部存储的文件内容
        // 如果没外部存储则先读取本地内容 没本地内容则读取MAC地址
        String deviceId = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable()) {
            // From KitKat the external copy moves to the app-specific external files directory
            // without the leading dot; a null directory falls back to the local file alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //getExternalFilesDir(null)此方法需要SDK版本在4.4以上
                File sdcardDir = context.getExternalFilesDir(null);
                if (sdcardDir == null) {
                    //没有找到外部存储 sd 卡
                    return readOrCreateId(localFile, context);
                }
                sdFile = new File(sdcardDir.getAbsolutePath(), filename);
            }

            // No external copy yet: take the local ID (creating it from the MAC if needed) and
            // mirror it outward; a write failure is only logged.
            if (!sdFile.exists()) {
                deviceId = readOrCreateId(localFile, context);
                try {
                    writeFile(sdFile, deviceId);
                } catch (Exception e) {
                    Logger5.log(TAG, e.getMessage());
                }

            } else {
                // The external copy wins and overwrites the local file; if the read fails the
                // result is null, which writeFile skips and getDeviceId returns.
                deviceId = readFileSafely(sdFile);
                try {
                    writeFile(localFile, deviceId);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // External storage missing or removable: only the local file is used.
            deviceId = readOrCreateId(localFile, context);
        }

        return deviceId;
    }

    /**
     * 读取本地文件或创建新的 ID
     *
     * @param localFile 本地文件
     * @param context   上下文
     * @return 设备 ID
     */
    private static String readOrCreateId(File localFile, Context context) {
        try {
            // A first run seeds the ID from the MAC address; an empty MAC is not written, so the
            // next call tries the MAC again.
            if (!localFile.exists()) {
                String imei = getMacAddress(context);
                writeFile(localFile, imei);
                return imei;
            } else {
                return readFile(localFile);
            }
        } catch (IOException e) {
            Logger5.log(TAG, e.getMessage());
        }
        return "";
    }

    /**
     * 安全读取文件内容
     *
     * @param sdFile 文件
     * @return 文件内容，失败返回 null
     */
    private static String readFileSafely(File sdFile) {
        try {
            return readFile(sdFile);
        } catch (IOException e) {
            Logger5.log(TAG, e.getMessage());
        }
        return null;
    }

    public static synchronized boolean hasDeviceIdFile(Context context) {
        String filename = context.getPackageName().replace(".", "");
        File sdFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator, "."
                + filename);
        File localFile = new File(context.getFilesDir(), filename);
        // Mirrors getDeviceId's choice between external and local file; a missing external
        // directory or a NullPointerException reports false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.isExternalStorageRemovable()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //getExternalFilesDir(null)此方法需要SDK版本在4.4以上
                try {
                    File sdcardDir = context.getExternalFilesDir(null);
                    if (sdcardDir == null) {
                        //没有找到外部存储 sd 卡
                        return false;
                    }
                    sdFile = new File(sdcardDir.getAbsolutePath(), filename);
                } catch (NullPointerException ignored) {
                    //部分机型在没有sd卡的情况下可能会出现 NullPointerException
                    return false;
                }
            }
            return sdFile.exists();
        } else {
            return localFile.exists();
        }
    }

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte b[] = md.digest();
            int i;
            StringBuffer buf = new StringBuffer();

            for (int offset = 0; offset < b.length; offset++) {
                // Bytes are signed, so negatives are shifted into 0..255 and values below 16 get a
                // leading zero, e.g. -1 gives ff and 10 gives 0a, making 32 hex characters for the
                // 16-byte digest.
                i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            Logger5.log(TAG, e.getMessage());
        }
        return "";
    }

    private static String readFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        // Reads the whole file into one buffer sized from its length and decodes it with the
        // platform default charset.
        byte[] byteArray = new byte[(int) raf.length()];
        raf.readFully(byteArray);
        raf.close();
        return new String(byteArray);
    }

    private static void writeFile(File file, String content) throws IOException {
        // Empty or null content is never written, so no empty ID file is created.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        file.createNewFile();
        // FileOutputStream truncates an existing file, so the new ID replaces old content.
        FileOutputStream out = new FileOutputStream(file);
        out.write(content.getBytes());
        out.close();
    }
}

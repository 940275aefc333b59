/*
 * Calls back synchronously and once per request: granted before Android M or when
 * Settings.System.canWrite holds; otherwise deny, after the grant page was offered. A change that
 * was denied has to be asked for again once the user comes back.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * The system-settings write permission that the settings page asks for before it changes a system
 * setting (screen time-out, rotation): granted at once when held; else the notice shows, the
 * system's grant page opens and the change is denied.
 */
public final class PermissionUtil {

    public interface PermissionCallback {
        void granted();

        void deny();
    }

    private PermissionUtil() {
    }

    public static void requestPermission(Context context, String notice, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            callback.granted();
            return;
        }
        ToastUtil.makeText(context, notice, 2000).show();
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // The flag lets startActivity work from a Context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this check, a device with no such settings page would throw
        // ActivityNotFoundException; in that case only the notice shows before deny.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
        callback.deny();
    }
}

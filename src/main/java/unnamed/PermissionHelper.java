/*
 * Static helpers around one permission: a confirm dialog that rechecks the permission when OK is
 * pressed, a system request made under REQUEST_CODE, and an intent to this app's details page in
 * the system settings. Below API 23 (Android 6.0) there are no runtime permissions, so permissions
 * count as held and no request is made.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Runtime permissions: a dialog that says why a permission is needed, the system request, and the
 * app's page of the system settings.
 */
public final class PermissionHelper {
    /**
     * The code that the activity's onRequestPermissionsResult receives for requests made here.
     */
    public static final int REQUEST_CODE = 0x4d;

    /** The result of the permission dialog. */
    public interface PermissionCallback {
        /** The permission is still missing after the dialog was confirmed. */
        void deny();

        /** The permission is held. */
        void granted();
    }

    private PermissionHelper() {
    }

    /**
     * Shows content (and title, unless empty); on confirm, tells callback whether permission is
     * held. Cancelling only closes the dialog.
     */
    public static void showPermissionDialog(Activity activity, String content, String permission, String title,
                                            PermissionCallback callback) {
        // A finishing activity cannot show a dialog, so nothing happens then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (callback == null) {
                        return;
                    }
                    // The check runs when OK is pressed, not when the dialog opens, so a
                    // permission granted in the meantime counts.
                    if (isGranted(activity, permission)) {
                        callback.granted();
                    } else {
                        callback.deny();
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.show();
    }

    private static boolean isGranted(Activity activity, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system settings page of this app. */
    public static void gotoSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // NEW_TASK lets the settings page open in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /** Asks the system for permission. */
    public static void requestPermission(Activity activity, String permission) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer arrives later in the activity's onRequestPermissionsResult with
            // REQUEST_CODE; nothing here waits for it.
            activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
        }
    }
}

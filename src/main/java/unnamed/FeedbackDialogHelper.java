package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The app-rating dialog: refuse, support (rate in the app store) or stamp (send a complaint).
 */
public class FeedbackDialogHelper {

    public static void show(Activity activity, int themeResId, final FeedbackCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity, themeResId)
                .setTitle("您觉得这个应用怎么样？")
                .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onRefuse();
                        }
                    }
                })
                .setPositiveButton("给个好评", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onSupport();
                        }
                    }
                })
                .setNeutralButton("我要吐槽", null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> {
                    // The dialog stays open when the stamp answer is not handled.
                    if (callback == null || callback.onStamp()) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
    }

    /** Opens the app's page in an app store; false when no store app can open it. */
    public static boolean openAppStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}

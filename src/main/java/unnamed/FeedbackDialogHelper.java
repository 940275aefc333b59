/*
 * Builds and shows an AlertDialog with three buttons that report to a FeedbackCallback, optionally
 * recolours it, and opens an app-store page. The negative and positive buttons use the builder's
 * listeners, so the dialog closes after their callback. The neutral button gets its listener only
 * once the dialog is shown, which lets it keep the dialog open. openAppStore is a separate helper
 * that a callback can use to send the user to the store.
 */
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

    /**
     * The dialog's colours: text colour, background colour and the buttons' background drawable
     * (Hexin builds it from its theme as buildFeedbackStyle()).
     */
    public static class QueryRecord {
        /**
         * A value of 0 in any of these fields means unset, and applyStyle then leaves that part as
         * the theme drew it.
         */
        private int textColor;
        private int backgroundColor;
        private int itemDrawable;

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setItemDrawable(int itemDrawable) {
            this.itemDrawable = itemDrawable;
        }
    }

    public static void show(Activity activity, int themeResId, final FeedbackCallback callback) {
        // Without a style the dialog keeps the theme's own colours.
        show(activity, themeResId, callback, null);
    }

    public static void show(Activity activity, int themeResId, final FeedbackCallback callback,
                            final QueryRecord style) {
        // A null or finishing activity gets no dialog and no callback.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Every callback call is guarded by a null check, so the dialog still works without a
        // callback; the neutral button is given no listener here.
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
        // Styling and the neutral listener wait for onShow because getButton returns the buttons
        // only once the dialog's views exist.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (style != null) {
                    applyStyle(dialog, style);
                }
                // A listener set on the button view replaces the dialog's own handler, which would
                // dismiss it after every click; this lets onStamp keep it open.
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

    private static void applyStyle(AlertDialog dialog, QueryRecord style) {
        // The window can be null, so the background is set only when the window exists and a
        // colour was given.
        if (dialog.getWindow() != null && style.backgroundColor != 0) {
            dialog.getWindow().getDecorView().setBackgroundColor(style.backgroundColor);
        }
        // All three buttons get the same text colour and the same background.
        int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEUTRAL};
        for (int which : buttons) {
            android.widget.Button button = dialog.getButton(which);
            // A button the dialog does not have is skipped.
            if (button == null) {
                continue;
            }
            if (style.textColor != 0) {
                button.setTextColor(style.textColor);
            }
            if (style.itemDrawable != 0) {
                button.setBackgroundResource(style.itemDrawable);
            }
        }
    }

    /** Opens the app's page in an app store; false when no store app can open it. */
    public static boolean openAppStore(Context context, String packageName) {
        // The package name becomes the id query of a market: link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets a context that is not an activity start the store page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking for a handler first gives false instead of an exception when no app can open
        // the link.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // The activity can still be missing when it is started, and that is also reported as
            // false.
            return false;
        }
    }
}

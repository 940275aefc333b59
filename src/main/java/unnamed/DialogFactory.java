/*
 * Static helpers in which almost every public method is an alias routing into a few builders. fill
 * sets the title, content and three button labels on a ConfirmDialog or a subclass. viewDialog
 * fills in the same way with no text content, then adds the caller's view and cancelable. Tip
 * dialogs come from TipDialogHelper, and the single-choice picker is a plain platform AlertDialog.
 * Every unused button slot is passed as null to setButtons. The size helpers read the system
 * display metrics.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Builds the app's standard dialogs ({@link ConfirmDialog}: title, message or view, buttons
 * R.id.cancel_btn / R.id.middle_btn / R.id.ok_btn). Every button dismisses the dialog until the
 * caller sets its own listener.
 */
public final class DialogFactory {

    /** A click on a dialog button. */
    public interface OnButtonClickListener {
        void onButtonClick(View v, Dialog dialog);
    }

    private DialogFactory() {
    }

    /**
     * Generic so callers keep the subclass type; for example, create returns an AlertDialogView.
     * Labels go in the order cancel, middle, ok, matching cancel_btn, middle_btn and ok_btn.
     */
    private static <T extends ConfirmDialog> T fill(T dialog, CharSequence title, CharSequence content,
                                                    CharSequence cancel, CharSequence middle, CharSequence ok) {
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setButtons(cancel, middle, ok);
        return dialog;
    }

    private static ConfirmDialog viewDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                            CharSequence ok, boolean cancelable) {
        // The content text is null because the caller's view takes its place.
        ConfirmDialog dialog = fill(new ConfirmDialog(context), title, null, cancel, null, ok);
        dialog.setCustomView(view);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    // --- one button ---

    /** A tip: the content and one OK button, whose click goes to listener. */
    public static TipDialog create(Context context, CharSequence content, DialogClickListener listener) {
        // All three tip factories end in TipDialogHelper; the two-argument create passes a null
        // listener.
        return TipDialogHelper.createTipDialog(context, content, listener);
    }

    public static TipDialog createTipDialog(Context context, CharSequence content, DialogClickListener listener) {
        return TipDialogHelper.createTipDialog(context, content, listener);
    }

    public static TipDialog create(Context context, CharSequence content) {
        return TipDialogHelper.createTipDialog(context, content, null);
    }

    /**
     * Only the ok slot gets a label; cancel and middle are null.
     */
    public static AlertDialogView create(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return fill(new AlertDialogView(context), title, content, null, null, ok);
    }

    public static ConfirmDialog createOneButtonDialog(Context context, CharSequence title, CharSequence content,
                                                      CharSequence ok) {
        // The single button is the ok slot, so callers that look up ok_btn find it, as
        // DialogDispatcher does.
        return fill(new ConfirmDialog(context), title, content, null, null, ok);
    }

    public static ConfirmDialog createOneButtonDialog(Context context, CharSequence title, CharSequence content,
                                                      CharSequence ok, OnButtonClickListener okListener) {
        ConfirmDialog dialog = createOneButtonDialog(context, title, content, ok);
        // okListener goes to setConfirmListener after the labels are set; the other slots keep
        // what fill gave them.
        dialog.setConfirmListener(okListener);
        return dialog;
    }

    public static ConfirmDialog createAlertDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createConfirmDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        // This four-argument createConfirmDialog gives one button. The two-button form takes
        // cancel and ok as separate arguments.
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createMessageDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createNoticeDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createOkDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createInfoDialog(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createSingleButton(Context context, CharSequence title, CharSequence content, CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    public static ConfirmDialog createSingleButtonDialog(Context context, CharSequence title, CharSequence content,
                                                         CharSequence ok) {
        return createOneButtonDialog(context, title, content, ok);
    }

    /** A notice without a title. */
    public static ConfirmDialog createSingleButtonDialog(Context context, CharSequence content, CharSequence ok) {
        // The title is null.
        return createOneButtonDialog(context, null, content, ok);
    }

    // --- two and three buttons ---

    public static ConfirmDialog createConfirmDialog(Context context, CharSequence title, CharSequence content,
                                                    CharSequence cancel, CharSequence ok) {
        // Two buttons: cancel goes in the cancel slot and ok in the ok slot, and the middle slot
        // is null.
        return fill(new ConfirmDialog(context), title, content, cancel, null, ok);
    }

    public static ConfirmDialog createTwoButtonDialog(Context context, CharSequence title, CharSequence content,
                                                      CharSequence cancel, CharSequence ok) {
        return createConfirmDialog(context, title, content, cancel, ok);
    }

    public static ConfirmDialog createDoubleButton(Context context, CharSequence title, CharSequence content,
                                                   CharSequence cancel, CharSequence ok) {
        return createConfirmDialog(context, title, content, cancel, ok);
    }

    public static ConfirmDialog createThreeButtonDialog(Context context, CharSequence title, CharSequence content,
                                                        CharSequence cancel, CharSequence middle, CharSequence ok) {
        // The only factory that fills all three slots with caller text.
        return fill(new ConfirmDialog(context), title, content, cancel, middle, ok);
    }

    /** The lines of a list, one under the other, to confirm. */
    public static ConfirmDialog createListConfirmDialog(Context context, CharSequence title, String[] lines,
                                                        CharSequence cancel, CharSequence ok) {
        // Null lines give an empty message; lines "a" and "b" become a message of two lines, a and
        // b.
        return createConfirmDialog(context, title, lines == null ? "" : TextUtils.join("\n", lines), cancel, ok);
    }

    // --- a view of the caller's ---

    public static ConfirmDialog createViewDialog(Context context, View view) {
        // No title, no buttons and cancelable: only the caller's view.
        return viewDialog(context, null, view, null, null, true);
    }

    public static ConfirmDialog createViewDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                                 CharSequence ok, boolean cancelable) {
        return viewDialog(context, title, view, cancel, ok, cancelable);
    }

    public static ConfirmDialog createContentDialog(Context context, View view) {
        return viewDialog(context, null, view, null, null, true);
    }

    public static ConfirmDialog createDialog(Context context, View view) {
        return viewDialog(context, null, view, null, null, true);
    }

    public static ConfirmDialog createDialog(Context context, View view, boolean cancelable) {
        // The same as the view-only form, but with cancelable chosen by the caller.
        return viewDialog(context, null, view, null, null, cancelable);
    }

    public static ConfirmDialog createDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                             CharSequence ok, boolean cancelable) {
        return viewDialog(context, title, view, cancel, ok, cancelable);
    }

    public static ConfirmDialog createCustomDialog(Context context, CharSequence title, View view, CharSequence ok) {
        // Only an ok button, and always cancelable.
        return viewDialog(context, title, view, null, ok, true);
    }

    public static ConfirmDialog createCustomDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                                   CharSequence ok, boolean cancelable) {
        return viewDialog(context, title, view, cancel, ok, cancelable);
    }

    public static ConfirmDialog createInputDialog(Context context, CharSequence title, View input, CharSequence cancel,
                                                  CharSequence ok, boolean cancelable) {
        return viewDialog(context, title, input, cancel, ok, cancelable);
    }

    /** A view dialog whose OK button reports to the action listener. */
    public static ConfirmDialog createActionDialog(Context context, CharSequence title, View view, CharSequence cancel,
                                                   CharSequence middle, CharSequence ok, OnButtonClickListener okListener) {
        // Unlike viewDialog, this form also takes a middle label and never calls setCancelable, so
        // cancelable stays as ConfirmDialog sets it.
        ConfirmDialog dialog = fill(new ConfirmDialog(context), title, null, cancel, middle, ok);
        dialog.setCustomView(view);
        dialog.setConfirmListener(okListener);
        return dialog;
    }

    /** A single-choice list; a choice reports to the listener and closes the dialog. */
    public static Dialog createSelectDialog(Context context, CharSequence title, CharSequence[] items, CharSequence cancel,
                                            int selection, DialogInterface.OnClickListener listener) {
        // Built on the platform AlertDialog rather than ConfirmDialog. selection is the checked
        // row, with -1 for none. The cancel button has no listener and, like any AlertDialog
        // button, simply closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, selection, (dialog, which) -> {
                    // The listener may be null; either way, any choice closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                })
                .setNegativeButton(cancel, null)
                .create();
    }

    // --- sizes ---

    public static int getScreenWidth() {
        // Uses the system resources' metrics: the full display width in pixels, not tied to any
        // context or window.
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The width of the standard dialog: 277dp, at most the screen width less 32dp. */
    public static int getDialogWidth() {
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        // Example at density 2 on a 720 px screen: 277dp is 554 px and the limit is 720 − 64 =
        // 656, so the width is 554. On a 540 px screen the limit of 476 wins.
        int width = Math.round(277 * metrics.density);
        return Math.min(width, metrics.widthPixels - Math.round(32 * metrics.density));
    }
}

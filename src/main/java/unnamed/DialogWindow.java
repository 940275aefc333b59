/*
 * Shows the keyboard inside a KeyboardDialog and hides it again. onAttach records the root view
 * and hooks the attached view so that removing it from its window calls hide(). show builds a
 * fresh dialog from the activity and shows it in that root. hide(HidePath) dismisses the current
 * dialog, animating only for some paths, and drops the reference, so isShowing reports false until
 * the next show. show does nothing until rootView is non-null, set either by the constructor or by
 * onAttach.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evtanix.input.R;
import com.evtanix.input.keyboard.HidePath;
import com.evtanix.input.util.KeyboardDialog;

/**
 * 通过{@link KeyboardDialog}实现的DisplayWindow
 */
public final class DialogWindow extends BaseDisplayWindow {
    private final Activity activity;
    private final View attachedView;
    private View rootView;
    private KeyboardDialog keyboardDialog;

    public DialogWindow(Activity activity, View attachedView, View rootView) {
        super();
        this.activity = activity;
        this.attachedView = attachedView;
        this.rootView = rootView;
    }

    @Override
    public boolean isShowing() {
        KeyboardDialog dialog = this.keyboardDialog;
        return dialog == null ? false : dialog.isShowing();
    }

    @Override
    public void onAttach(View view) {
        rootView = view;

        //附着的View从窗口移除时隐藏键盘
        Object listener = attachedView.getTag(R.id.hx_attached_view_state_change_listener);
        if (listener == null) {
            listener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    hide();
                }
            };
            attachedView.setTag(R.id.hx_attached_view_state_change_listener, listener);
        }
        attachedView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) listener);
        attachedView.addOnAttachStateChangeListener((View.OnAttachStateChangeListener) listener);
    }

    @Override
    public void show() {
        View root = rootView;
        if (root != null) {
            // Each call replaces the field with a newly created dialog and reads it back, so a
            // null result means nothing is shown.
            setKeyboardDialog(KeyboardDialog.Companion.createKeyboardDialog(activity));
            KeyboardDialog dialog = getKeyboardDialog();
            if (dialog != null) {
                dialog.showIn(root);
            }
        }
    }

    @Override
    public void hide(HidePath from) {
        KeyboardDialog dialog = this.keyboardDialog;
        if (dialog != null) {
            boolean shouldAnim;
            // The KEY, BACK and HideCurrent paths dismiss with animation, and every other path
            // dismisses at once. The field is cleared afterwards whether or not a dialog existed.
            switch (from) {
                case KEY:
                case BACK:
                case HideCurrent:
                    shouldAnim = true;
                    break;
                default:
                    shouldAnim = false;
                    break;
            }

            dialog.dismiss(shouldAnim);
        }

        this.keyboardDialog = null;
    }

    public final KeyboardDialog getKeyboardDialog() {
        return keyboardDialog;
    }

    public final void setKeyboardDialog(KeyboardDialog keyboardDialog) {
        this.keyboardDialog = keyboardDialog;
    }
}

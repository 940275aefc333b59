package unnamed;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the standard {@link Dialog2}: a title, a message or a view, a negative (left) and a
 * positive (right) button. A button dismisses the dialog after its listener unless auto-dismiss
 * is turned off.
 */
public class DialogBuilder2 {

    private CharSequence title;
    private CharSequence content;
    private View contentView;
    private boolean cancelable = true;
    private boolean autoDismiss = true;
    private CharSequence positiveText;
    private DialogClickListener positiveListener;
    private CharSequence negativeText;
    private DialogClickListener negativeListener;
    private int positiveTextRes;
    private int negativeTextRes;

    public static DialogBuilder2 builder() {
        return new DialogBuilder2();
    }

    public static DialogBuilder2 newBuilder() {
        return new DialogBuilder2();
    }

    public static DialogBuilder2 newStandardBuilder() {
        return new DialogBuilder2();
    }

    public static DialogBuilder2 createSimpleBuilder() {
        return new DialogBuilder2();
    }

    public static DialogBuilder2 createSimpleDialogBuilder() {
        return new DialogBuilder2();
    }

    public DialogBuilder2 setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder2 setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public DialogBuilder2 setMessage(CharSequence content) {
        return setContent(content);
    }

    public DialogBuilder2 setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public DialogBuilder2 setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder2 setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public DialogBuilder2 setPositiveButton(CharSequence text, DialogClickListener listener) {
        this.positiveText = text;
        this.positiveTextRes = 0;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder2 setPositiveButton(int textRes, DialogClickListener listener) {
        this.positiveTextRes = textRes;
        this.positiveListener = listener;
        return this;
    }

    public DialogBuilder2 setPositiveButtonText(CharSequence text) {
        return setPositiveButton(text, null);
    }

    public DialogBuilder2 setConfirmButton(int textRes, DialogClickListener listener) {
        return setPositiveButton(textRes, listener);
    }

    public DialogBuilder2 setSingleButton(CharSequence text) {
        return setPositiveButton(text, null);
    }

    public DialogBuilder2 setNegativeButton(CharSequence text) {
        return setNegativeButton(text, null);
    }

    public DialogBuilder2 setNegativeButton(CharSequence text, DialogClickListener listener) {
        this.negativeText = text;
        this.negativeTextRes = 0;
        this.negativeListener = listener;
        return this;
    }

    public DialogBuilder2 setNegativeButton(int textRes) {
        return setNegativeButton(textRes, null);
    }

    public DialogBuilder2 setNegativeButton(int textRes, DialogClickListener listener) {
        this.negativeTextRes = textRes;
        this.negativeListener = listener;
        return this;
    }

    public Dialog2 create(Context context) {
        return build(context);
    }

    public Dialog2 build(Context context) {
        StandardDialog dialog = new StandardDialog(context, autoDismiss);
        dialog.setTitle(title);
        if (contentView != null) {
            dialog.setCustomView(contentView);
        } else {
            dialog.setContent(content);
        }
        CharSequence negative = negativeTextRes != 0 ? context.getText(negativeTextRes) : negativeText;
        CharSequence positive = positiveTextRes != 0 ? context.getText(positiveTextRes) : positiveText;
        dialog.setButtons(negative, null, positive);
        dialog.bind(dialog.getCancelButton(), negativeListener);
        dialog.bind(dialog.getOkButton(), positiveListener);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** The {@link HexinDialog} seen as a {@link Dialog2}. */
    static final class StandardDialog extends HexinDialog implements Dialog2 {

        private final boolean autoDismiss;
        private final List<Dialog2.OnDismissListener> dismissListeners = new ArrayList<>();
        private Dialog2.OnShowListener showListener;

        StandardDialog(Context context, boolean autoDismiss) {
            super(context);
            this.autoDismiss = autoDismiss;
            super.setOnDismissListener(d -> {
                for (Dialog2.OnDismissListener listener : new ArrayList<>(dismissListeners)) {
                    listener.onDismiss(this);
                }
            });
            super.setOnShowListener(d -> {
                if (showListener != null) {
                    showListener.onShow(this, getWindow() == null ? null : getWindow().getDecorView());
                }
            });
        }

        void bind(View button, DialogClickListener listener) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v, this);
                }
                if (autoDismiss) {
                    dismiss();
                }
            });
        }

        @Override
        public void setOnDismissListener(Dialog2.OnDismissListener listener) {
            dismissListeners.clear();
            if (listener != null) {
                dismissListeners.add(listener);
            }
        }

        @Override
        public void addOnDismissListener(Dialog2.OnDismissListener listener) {
            if (listener != null) {
                dismissListeners.add(listener);
            }
        }

        @Override
        public void setOnShowListener(Dialog2.OnShowListener listener) {
            this.showListener = listener;
        }

        @Override
        public View getView() {
            return getWindow() == null ? null : getWindow().getDecorView();
        }

        @Override
        public void setOffset(int x, int y) {
            if (getWindow() != null) {
                android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
                params.x = x;
                params.y = y;
                getWindow().setAttributes(params);
            }
        }
    }
}

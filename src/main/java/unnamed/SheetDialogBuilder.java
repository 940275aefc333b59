/*
 * Collects listeners, colours and a view holder through chained setters. build then makes a
 * bottom-aligned Dialog around the holder's root view and returns the builder for show and
 * dismiss. The item-click and dismiss listeners are read from their fields when the event fires,
 * so setting them after build still works, while the create listener runs only inside build. build
 * must run before show, dismiss or getDialog, since dialog is null until then.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog of choices at the bottom of the screen, made from a view holder's view: a tap on any
 * of its views with an id goes to the item-click listener. (ColumnList names it DialogBuilder,
 * a name the tree gives to another type, the dialog manager's builder interface.)
 */
public class SheetDialogBuilder {
    private final Context context;
    private OnDialogCreate createListener;
    private OnDialogItemClick itemClickListener;
    private OnDialogDismiss dismissListener;
    private SettingViewHolder viewHolder;
    /**
     * Defaults to true, so the back key closes the dialog unless setCancelable(false) comes before
     * build; a change after build is not applied.
     */
    private boolean cancelable = true;
    /**
     * Colour resource ids, resolved in build; 0 means unset and either skips the root background
     * or falls back to transparent for the window.
     */
    private int titleBgColor;
    private int btnColor;
    private Dialog dialog;

    private SheetDialogBuilder(Context context) {
        this.context = context;
    }

    public static SheetDialogBuilder create(Context context) {
        return new SheetDialogBuilder(context);
    }

    public SheetDialogBuilder setOnCreateListener(OnDialogCreate listener) {
        this.createListener = listener;
        return this;
    }

    public SheetDialogBuilder setOnItemClickListener(OnDialogItemClick listener) {
        this.itemClickListener = listener;
        return this;
    }

    public SheetDialogBuilder setOnDismissListener(OnDialogDismiss listener) {
        this.dismissListener = listener;
        return this;
    }

    public SheetDialogBuilder setViewHolder(SettingViewHolder holder) {
        this.viewHolder = holder;
        return this;
    }

    public SheetDialogBuilder setInAnim(int anim) {
        return this;
    }

    public SheetDialogBuilder setOutAnim(int anim) {
        return this;
    }

    public SheetDialogBuilder setBackInAnim(int anim) {
        return this;
    }

    public SheetDialogBuilder setBackOutAnim(int anim) {
        return this;
    }

    public SheetDialogBuilder setTitleBgColor(int colorRes) {
        this.titleBgColor = colorRes;
        return this;
    }

    public SheetDialogBuilder setBtnColor(int colorRes) {
        this.btnColor = colorRes;
        return this;
    }

    public SheetDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Makes the dialog around the holder's view. */
    public SheetDialogBuilder build() {
        dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, as Android requires of
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = viewHolder.getRootView();
        if (titleBgColor != 0) {
            root.setBackgroundColor(context.getResources().getColor(titleBgColor));
        }
        wireClicks(root);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        // Hands the builder, not the Dialog, to the listener, and does nothing when no listener is
        // set.
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The window background takes btnColor's colour, or the platform transparent colour
            // when btnColor is 0.
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                    btnColor != 0 ? btnColor : android.R.color.transparent)));
        }
        if (createListener != null) {
            // Runs last, after content, listeners and window are set, so the listener can reach
            // the finished dialog through getDialog.
            createListener.onCreate(this);
        }
        return this;
    }

    private void wireClicks(View view) {
        // Example: a root without an id holding a Button with an id and a TextView with an id; the
        // Button is clickable by default and gets wired, while the TextView is skipped unless made
        // clickable.
        if (view.getId() != View.NO_ID && view.isClickable()) {
            view.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(this, v);
                }
            });
        }
        // Recurses into every ViewGroup, wired or not, so clickable children inside a clickable
        // parent get their own listener too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wireClicks(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}

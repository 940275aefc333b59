/*
 * A Dialog subclass whose only entry point is the static create. withConfig then returns a
 * DialogBuilder3 already bound to this dialog and its context. The two click interfaces pass the
 * dialog back to their listeners, along with the clicked view.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog that shows a list built by {@link DialogBuilder3} (a header, the rows, a footer):
 * {@code ListDialog.create(activity).withConfig(config)} gives the builder, and the builder's
 * {@code show()} puts its content into this dialog.
 */
public class ListDialog extends Dialog {

    /** A click on a view of the header or footer. */
    public interface OnViewClickListener {
        void onClick(ListDialog dialog, View view);
    }

    /** A click on a row: the adapter's item at position. */
    public interface OnItemClickListener {
        void onItemClick(ListDialog dialog, Object item, View view, int position);
    }

    /**
     * Private, so create is the only way to make one.
     */
    private ListDialog(Context context) {
        super(context);
    }

    public static ListDialog create(Context context) {
        return new ListDialog(context);
    }

    /** The builder of this dialog's content. */
    public DialogBuilder3 withConfig(ListDialogConfig config) {
        // The builder is made from the dialog's own context and bound to this instance through
        // setDialog.
        return DialogBuilder3.with(getContext()).setDialog(this);
    }
}

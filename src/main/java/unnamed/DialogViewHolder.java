/*
 * Holds one view that is fixed at construction and returned unchanged by getView.
 */
package unnamed;

import android.view.View;

/** Holds the view that DialogBuilder3 shows at the bottom of the screen. */
public class DialogViewHolder {
    private final View view;

    public DialogViewHolder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}

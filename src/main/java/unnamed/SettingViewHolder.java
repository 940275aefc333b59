/*
 * Wraps the root view that SheetDialogBuilder makes its dialog's content and walks to wire clicks.
 */
package unnamed;

import android.view.View;

/** The view of a choice dialog. */
public class SettingViewHolder {
    private final View rootView;

    public SettingViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }
}

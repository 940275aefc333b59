/*
 * Receives the clicked view and its Dialog2, before any auto-dismiss happens.
 */
package unnamed;

import android.view.View;

/**
 * A click on a button of a {@link Dialog2}.
 */
public interface DialogClickListener {

    void onClick(View view, Dialog2 dialog);
}

/*
 * Lets a DialogBuilder3 user react to a click, receiving the dialog together with the exact view
 * clicked.
 */
package unnamed;

import android.view.View;

/** A click on one of the views in DialogBuilder3's holder. */
public interface DialogItemClickListener {
    void onItemClick(DialogBuilder3 dialogPlus, View view);
}

/*
 * Contract for a popup anchored to a view, with gravity, offset, a callback, and show, hide and
 * cancel operations.
 */
package unnamed;

import android.view.View;

public interface FloatingPopup {
    void cancel();

    void hide();

    void setAnchorView(View view);

    void setCallback(PopupListener callback);

    void setGravity(int gravity);

    void setOffset(int offset);

    void show();
}

/*
 * An abstract host for a keyboard's view. A caller attaches the root view first and then shows or
 * hides it, and the no-argument hide reports the API path as its cause.
 */
package unnamed;

import android.view.View;

import com.evtanix.input.keyboard.HidePath;

/** Where a keyboard's view shows: attached to the keyboard's view, then shown and hidden. */
public abstract class BaseDisplayWindow {

    public abstract void onAttach(View rootView);

    public abstract boolean isShowing();

    public abstract void show();

    public abstract void hide(HidePath from);

    public void hide() {
        hide(HidePath.API);
    }
}

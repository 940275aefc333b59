/*
 * release hides and forgets every hint registered with the shared DisclosureManager, whether or
 * not this view is among them.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

/** The first-use hint over a K-line's disclosure marks. */
public class DisclosureGuideView extends TextView {
    public DisclosureGuideView(Context context) {
        super(context);
    }

    public void release() {
        DisclosureManager.getInstance().hideAll();
    }
}

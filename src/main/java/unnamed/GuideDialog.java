/*
 * Only forwards the context and theme resource to Dialog's constructor; all behaviour is Dialog's
 * own.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/** The dialog a guide view is shown in (the reverse repo's guide), in the given theme. */
public class GuideDialog extends Dialog {
    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

/*
 * A plain ProgressDialog on the given context; it sets no message or style of its own.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** The spinning "uploading" dialog a page shows while it sends a setting. */
public class UploadingDialog extends ProgressDialog {
    public UploadingDialog(Context context) {
        super(context);
    }
}

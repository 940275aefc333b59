/*
 * Turns an IMAGE model's file path into a file Uri, puts it in an ACTION_SEND intent inside the
 * system chooser and starts that from the stored context; every other model returns at once.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtanix.android.component.share.ShareHXDataModel;

import java.io.File;

/**
 * Shares a model: an image goes to the system's share sheet (the WeChat SDK the scene names is
 * not in this part); other kinds have nothing to send.
 */
public class ShareLauncher {
    private final Context context;

    public ShareLauncher(Context context) {
        this.context = context;
    }

    public void share(ShareHXDataModel model, int scene) {
        // A model with no image path is dropped silently, like one of another type.
        if (model.getShareType() != ShareType.IMAGE || model.getImagePath() == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(model.getImagePath())));
        // FLAG_ACTIVITY_NEW_TASK lets the chooser start when context is not an Activity, such as
        // the application context; the null title leaves the chooser's default.
        Intent chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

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
        if (model.getShareType() != ShareType.IMAGE || model.getImagePath() == null) {
            return;
        }
        Uri image = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(model.getImagePath()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

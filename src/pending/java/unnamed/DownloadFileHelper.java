package unnamed;

import com.evtanix.lib.downloader.core.file.MultiPointOutputStream;

import java.io.File;
import java.io.IOException;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0019\u0010\u001aJ%\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006\u00a2\u0006\u0004\b\t\u0010\nJ\u001d\u0010\r\u001a\u00020\f2\u0006\u0010\u000b\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\r\u0010\u000eJ\u0015\u0010\u000f\u001a\u00020\f2\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0015\u0010\u0012\u001a\u00020\u00112\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0004\b\u0012\u0010\u0013R\u0019\u0010\u0018\u001a\u00020\u00148\u0006@\u0006\u00a2\u0006\f\n\u0004\b\r\u0010\u0015\u001a\u0004\b\u0016\u0010\u0017\u00a8\u0006\u001b", d2 = {"Lj13;", "", "Lb03;", "task", "Lj03;", "info", "Lm03;", "store", "Lcom/evtanix/lib/downloader/core/file/MultiPointOutputStream;", "b", "(Lb03;Lj03;Lm03;)Lcom/evtanix/lib/downloader/core/file/MultiPointOutputStream;", "processOutputStream", "La85;", "a", "(Lcom/evtanix/lib/downloader/core/file/MultiPointOutputStream;Lb03;)V", "c", "(Lb03;)V", "", "e", "(Lb03;)Z", "Lh13;", "Lh13;", "d", "()Lh13;", "fileLock", "<init>", "()V", "lib-downloader_release"}, k = 1, mv = {1, 4, 0})
public final class DownloadFileHelper {

    @NotNull
    private final DownloadFileLock fileLock = new DownloadFileLock(null, null, 3, null);

    @NotNull
    public final MultiPointOutputStream createOutputStream(@NotNull DownloadTask downloadTask, @NotNull DownloadInfo downloadInfo, @NotNull DownloadStore downloadStore) {
        mh5.q(downloadTask, "task");
        mh5.q(downloadInfo, "info");
        mh5.q(downloadStore, "store");
        return new MultiPointOutputStream(downloadTask, downloadInfo, downloadStore, null, null, null, null, 120, null);
    }

    public final void deleteTaskFile(@NotNull DownloadTask downloadTask) throws IOException {
        mh5.q(downloadTask, "task");
        File file = downloadTask.getFile();
        if (file != null && file.exists() && !file.delete()) {
            throw new IOException("Delete file failed");
        }
    }

    @NotNull
    public final DownloadFileLock getFileLock() {
        return this.fileLock;
    }

    public final boolean isOptionEnabled(@NotNull DownloadTask downloadTask) {
        mh5.q(downloadTask, "task");
        if (!DownloadManager.Companion.getInstance().getSettings().isEnabled()) {
            return false;
        }
        return downloadTask.isOptionEnabled();
    }

    public final void completeOutputStream(@NotNull MultiPointOutputStream multiPointOutputStream, @NotNull DownloadTask downloadTask) {
        mh5.q(multiPointOutputStream, "processOutputStream");
        mh5.q(downloadTask, "task");
    }
}

package unnamed;

import com.evtanix.lib.downloader.core.status.EndResult;

import java.io.IOException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下载任务执行回调
 */
@Metadata(mv = {1, 4, 0}, bv = {1, 0, 3}, k = 1, d1 = {"\0<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u000b\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J'\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H&\u00a2\u0006\u0004\b\t\u0010\nJ\u0017\u0010\f\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\u0004H&\u00a2\u0006\u0004\b\f\u0010\rJ/\u0010\u0012\u001a\u00020\b2\u0006\u0010\u000b\u001a\u00020\u00042\u0006\u0010\u000f\u001a\u00020\u000e2\u000e\u0010\f\u001a\n\u0018\u00010\u0010j\u0004\u0018\u0001`\u0011H&\u00a2\u0006\u0004\b\u0012\u0010\u0013J\u0019\u0010\u0014\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u000b\u001a\u00020\u0004H&\u00a2\u0006\u0004\b\u0014\u0010\u0015J\u0017\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u000b\u001a\u00020\u0004H&\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0017\u0010\u0019\u001a\u00020\u00162\u0006\u0010\u000b\u001a\u00020\u0004H&\u00a2\u0006\u0004\b\u0019\u0010\u0018\u00a8\u0006\u001a"}, d2 = {"Lm03;", "Ll03;", "Lj03;", "info", "", "blockIndex", "", "increaseLength", "La85;", "g", "(Lj03;IJ)V", "id", "e", "(I)V", "Lcom/evtanix/lib/downloader/core/status/EndResult;", "result", "Ljava/lang/Exception;", "Lkotlin/Exception;", "f", "(ILcom/evtanix/lib/downloader/core/status/EndResult;Ljava/lang/Exception;)V", "j", "(I)Lj03;", "", "i", "(I)Z", "m", "lib-downloader_release"})
public interface DownloadTaskListener extends DownloadListener2 {
    void e(int id);

    void f(int id, @NotNull EndResult result, @Nullable Exception e);

    void g(@NotNull DownloadInfo info, int blockIndex, long increaseLength) throws IOException;

    boolean i(int id);

    @Nullable
    DownloadInfo j(int id);

    boolean m(int id);
}

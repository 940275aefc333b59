/*
 * Declares the callbacks a download reports on a DownloadTask through. They cover task start and
 * end, connection start and end with header maps and response code, and per-block connect and
 * fetch events. They also report whether the download resumes from a breakpoint or restarts with a
 * ResumeFailedCause. Implementers must provide every method, since none has a default.
 */
package unnamed;

import androidx.annotation.IntRange;

import com.evtanix.lib.downloader.core.status.EndResult;
import com.evtanix.lib.downloader.core.status.ResumeFailedCause;

import java.util.List;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DownloadListener4 {
    void downloadFromBeginning(@NotNull DownloadTask task, @NotNull DownloadInfo info,
                               @NotNull ResumeFailedCause cause);

    void downloadFromBreakpoint(@NotNull DownloadTask task, @NotNull DownloadInfo info);

    /**
     * blockIndex is zero-based and names the block that the per-block connect and fetch callbacks
     * refer to.
     */
    void connectBlockStart(@NotNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                           @NotNull Map<String, ? extends List<String>> requestHeaderFields);

    void connectBlockEnd(@NotNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                         int responseCode,
                         @NotNull Map<String, ? extends List<String>> requestHeaderFields);

    void fetchStart(@NotNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                    @IntRange(from = 0) long contentLength);

    void fetchProgress(@NotNull DownloadTask task, @IntRange(from = 0) int blockIndex,
                       @IntRange(from = 0) long increaseBytes);

    void fetchEnd(@NotNull DownloadTask task, @IntRange(from = 0) int blockIndex, @IntRange(from = 0) long contentLength);

    void taskStart(@NotNull DownloadTask task);

    void connectStart(@NotNull DownloadTask task,
                      @NotNull Map<String, ? extends List<String>> requestHeaderFields);

    void connectEnd(@NotNull DownloadTask task, int responseCode,
                    @NotNull Map<String, ? extends List<String>> responseHeaderFields);

    /**
     * e may be null, so implementations must check it before use.
     */
    void taskEnd(@NotNull DownloadTask task, @NotNull EndResult result, @Nullable Exception e);
}

package unnamed;

import com.evtanix.lib.downloader.core.dispatcher.DownloadDispatcher;
import com.evtanix.lib.downloader.core.download.ConnectTrial;
import com.evtanix.lib.downloader.core.download.DownloadStrategy;
import com.evtanix.lib.downloader.core.exception.FileBusyAfterRunException;
import com.evtanix.lib.downloader.core.exception.ServerCanceledException;
import com.evtanix.lib.downloader.core.status.ResumeFailedCause;

import java.io.IOException;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0010\t\n\0\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0018\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B\u001f\u0012\u0006\u0010\u0015\u001a\u00020\u0010\u0012\u0006\u0010#\u001a\u00020\u001f\u0012\u0006\u0010$\u001a\u00020\u0006\u00a2\u0006\u0004\b'\u0010(J'\u0010\b\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\u0006H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\r\u0010\u000b\u001a\u00020\n\u00a2\u0006\u0004\b\u000b\u0010\fJ\r\u0010\u000e\u001a\u00020\r\u00a2\u0006\u0004\b\u000e\u0010\u000fR\u0019\u0010\u0015\u001a\u00020\u00108\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0011\u0010\u0012\u001a\u0004\b\u0013\u0010\u0014R$\u0010\u001a\u001a\u00020\u00062\u0006\u0010\u0016\u001a\u00020\u00068\u0006@BX\u0086\u000e\u00a2\u0006\f\n\u0004\b\u000e\u0010\u0017\u001a\u0004\b\u0018\u0010\u0019R$\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0016\u001a\u00020\u00068\u0006@BX\u0086\u000e\u00a2\u0006\f\n\u0004\b\u0018\u0010\u0017\u001a\u0004\b\u001b\u0010\u0019R(\u0010\u001e\u001a\u0004\u0018\u00010\n2\b\u0010\u0016\u001a\u0004\u0018\u00010\n8\u0006@BX\u0086\u000e\u00a2\u0006\f\n\u0004\b\u000b\u0010\u001c\u001a\u0004\b\u001d\u0010\fR\u0019\u0010#\u001a\u00020\u001f8\u0006@\u0006\u00a2\u0006\f\n\u0004\b \u0010!\u001a\u0004\b\u0011\u0010\"R\u0016\u0010$\u001a\u00020\u00068\u0002@\u0002X\u0082\u0004\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u0017R$\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0016\u001a\u00020\u00048\u0006@BX\u0086\u000e\u00a2\u0006\f\n\u0004\b\u001d\u0010%\u001a\u0004\b \u0010&\u00a8\u0006)", d2 = {"Lc13;", "", "", "responseCode", "", "instanceLength", "", "resumable", "i", "(IJZ)Z", "Lcom/evtanix/lib/downloader/core/status/ResumeFailedCause;", "c", "()Lcom/evtanix/lib/downloader/core/status/ResumeFailedCause;", "La85;", "a", "()V", "Lb03;", "e", "Lb03;", "h", "()Lb03;", "task", "<set-?>", "Z", "b", "()Z", "acceptRange", "g", "Lcom/evtanix/lib/downloader/core/status/ResumeFailedCause;", "d", "failedCause", "Lj03;", "f", "Lj03;", "()Lj03;", "info", "checkSupportRange", "J", "()J", "<init>", "(Lb03;Lj03;Z)V", "lib-downloader_release"}, k = 1, mv = {1, 4, 0})
public final class DownloadResumeChecker {
    @NotNull
    private final DownloadTask task;

    @NotNull
    private final DownloadInfo info;

    private final boolean checkRange;

    @Nullable
    private ResumeFailedCause failedCause;

    private boolean resumable;

    private long instanceLength;

    private boolean acceptRange;

    public DownloadResumeChecker(@NotNull DownloadTask downloadTask, @NotNull DownloadInfo downloadInfo, boolean checkRange) {
        this.task = downloadTask;
        this.info = downloadInfo;
        this.checkRange = checkRange;
    }

    @NotNull
    public final DownloadTask getTask() {
        return this.task;
    }

    @NotNull
    public final DownloadInfo getInfo() {
        return this.info;
    }

    public final void check() throws IOException {
        DownloadManager.Companion companion = DownloadManager.Companion;
        DownloadStrategy strategy = companion.getInstance().getDownloadStrategy();
        DownloadDispatcher dispatcher = companion.getInstance().getDownloadDispatcher();
        ConnectTrial connectTrial = new ConnectTrial(this.task, this.info, this.checkRange);
        connectTrial.executeTrial();
        strategy.validFilenameFromResponse(connectTrial.getResponseFilename(), this.task, this.info);
        this.info.setChunked(connectTrial.isChunked());
        this.info.setEtag(connectTrial.getResponseEtag());
        if (dispatcher.isFileConflictAfterRun(this.task)) {
            throw FileBusyAfterRunException.Companion.getSignal();
        }
        if (this.checkRange) {
            int responseCode = connectTrial.getResponseCode();
            boolean alreadyProceed = this.info.getTotalOffset() != 0L;
            DownloadInfo downloadInfo = this.info;
            String responseEtag = connectTrial.getResponseEtag();
            ResumeFailedCause cause = strategy.getPreconditionFailedCause(responseCode, alreadyProceed, downloadInfo, responseEtag);
            boolean checkSupportRange = this.checkRange;
            this.resumable = checkSupportRange && cause == null;
            this.failedCause = !checkSupportRange ? ResumeFailedCause.SUPPORT_RANGE_NOT_CHECK : cause;
            this.instanceLength = connectTrial.getInstanceLength();
            this.acceptRange = connectTrial.isAcceptRange();
            if (!isRangeNotSatisfiableResumable(connectTrial.getResponseCode(), this.instanceLength, this.resumable)
                    && strategy.isServerCanceled(connectTrial.getResponseCode(), this.info.getTotalOffset() != 0L)) {
                throw new ServerCanceledException(connectTrial.getResponseCode(), this.info.getTotalOffset());
            }
        } else {
            this.resumable = false;
            this.failedCause = ResumeFailedCause.SUPPORT_RANGE_NOT_CHECK;
            this.instanceLength = connectTrial.getInstanceLength();
            this.acceptRange = false;
        }
    }

    public final boolean isAcceptRange() {
        return this.acceptRange;
    }

    @NotNull
    public final ResumeFailedCause getCauseOrThrow() {
        ResumeFailedCause resumeFailedCause = this.failedCause;
        if (resumeFailedCause == null) {
            String message = "No cause find with resumable:" + this.resumable;
            throw new IllegalStateException(message.toString());
        }
        return resumeFailedCause;
    }

    @Nullable
    public final ResumeFailedCause getFailedCause() {
        return this.failedCause;
    }

    public final long getInstanceLength() {
        return this.instanceLength;
    }

    public final boolean isResumable() {
        return this.resumable;
    }

    // 416 with a known length on a resumable task is not treated as a server cancel
    private final boolean isRangeNotSatisfiableResumable(int responseCode, long instanceLength, boolean resumable) {
        if (responseCode == 416 && instanceLength >= 0 && resumable) {
            return true;
        }
        return false;
    }
}

/*
 * Records one download: its id, url, destination folder, a filename that may be learned later
 * through a holder, an optional etag, a chunked flag and an ordered list of blocks. Lengths are
 * summed over the blocks. isSameTask decides by folder, url and filename whether a task belongs to
 * this record.
 */
package unnamed;

import com.evtanix.lib.downloader.core.download.DownloadStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DownloadInfo {
    /**
     * Ordered blocks; getBlock and isLastBlock use insertion order.
     */
    private final List<DownloadBlock> blockInfoList;
    private final int id;
    @Nullable
    private String etag;
    /**
     * True when no filename was known at creation; isSameTask uses it to match tasks that also
     * gave only a folder.
     */
    private final boolean taskOnlyProvidedParentPath;
    @NotNull
    private final String url;
    @NotNull
    private final File parentFile;
    private boolean chunked;
    @NotNull
    private final DownloadStrategy.FilenameHolder filenameHolder;
    /**
     * Cached destination; set at once when a filename is given, otherwise built on the first
     * getTargetFile call after the holder has a name.
     */
    private File targetFile;

    public DownloadInfo(int id, @NotNull String url, @NotNull File parentFile, @Nullable String filename, boolean taskOnlyProvidedParentPath) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(parentFile, "parentFile");
        this.id = id;
        this.url = url;
        this.parentFile = parentFile;
        this.taskOnlyProvidedParentPath = taskOnlyProvidedParentPath;
        this.blockInfoList = new ArrayList();
        // A null or empty name leaves the holder empty and the target file unset.
        if (filename == null || filename.length() == 0) {
            this.filenameHolder = new DownloadStrategy.FilenameHolder();
        } else {
            this.filenameHolder = new DownloadStrategy.FilenameHolder(filename);
            this.targetFile = new File(parentFile, filename);
        }
    }

    public DownloadInfo(int id, @NotNull String url, @NotNull File parentFile, @Nullable String filename) {
        // Derives the flag from the filename, so both "" and null count as only a folder being
        // given.
        this(id, url, parentFile, filename, filename == null || filename.length() == 0);
    }

    public final void addBlock(@NotNull DownloadBlock block) {
        Intrinsics.checkNotNullParameter(block, "info");
        this.blockInfoList.add(block);
    }

    @NotNull
    public final DownloadInfo copy() {
        // The constructor rebuilds the target file from the current name; chunked is then copied,
        // and each block is added through its own copy() rather than shared.
        DownloadInfo newInfo = new DownloadInfo(this.id, this.url, this.parentFile, this.filenameHolder.get(), this.taskOnlyProvidedParentPath);
        newInfo.chunked = this.chunked;
        for (DownloadBlock blockInfo : this.blockInfoList) {
            newInfo.blockInfoList.add(blockInfo.copy());
        }
        return newInfo;
    }

    @NotNull
    public final DownloadBlock getBlock(int index) {
        return this.blockInfoList.get(index);
    }

    public final int getBlockCount() {
        return this.blockInfoList.size();
    }

    public final boolean isChunked() {
        return this.chunked;
    }

    @Nullable
    public final String getEtag() {
        return this.etag;
    }

    @Nullable
    public final File getTargetFile() {
        // With no name yet there is no target file; once a name exists the file is built from
        // parentFile and cached.
        if (this.filenameHolder.get() == null) {
            return null;
        }
        File fie = this.targetFile;
        if (fie == null) {
            File targetFile = new File(this.parentFile, this.filenameHolder.get());
            this.targetFile = targetFile;
            return targetFile;
        }
        return fie;
    }

    @Nullable
    public final String getFilename() {
        return this.filenameHolder.get();
    }

    @NotNull
    public final DownloadStrategy.FilenameHolder getFilenameHolder() {
        return this.filenameHolder;
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final File getParentFile() {
        return this.parentFile;
    }

    public final boolean isTaskOnlyProvidedParentPath() {
        return this.taskOnlyProvidedParentPath;
    }

    public final long getCompletedLength() {
        // For a chunked download the completed length is reported as the total block length.
        if (this.chunked) {
            return getTotalLength();
        }
        long totalLength = 0;
        Iterable<DownloadBlock> blocks = this.blockInfoList;
        // Sums over copies of the blocks, e.g. blocks that have completed 100 and 250 give 350.
        ArrayList<DownloadBlock> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blocks, 10));
        for (DownloadBlock block : blocks) {
            copies.add(block.copy());
        }
        Iterator it = copies.iterator();
        while (it.hasNext()) {
            totalLength += ((DownloadBlock) it.next()).getCompletedLength();
        }
        return totalLength;
    }

    public final long getTotalLength() {
        Iterable<DownloadBlock> blocks = this.blockInfoList;
        ArrayList<DownloadBlock> copies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blocks, 10));
        for (DownloadBlock block : blocks) {
            copies.add(block.copy());
        }
        Iterator it = copies.iterator();
        long totalLength = 0;
        while (it.hasNext()) {
            totalLength += ((DownloadBlock) it.next()).getLength();
        }
        return totalLength;
    }

    @NotNull
    public final String getUrl() {
        return this.url;
    }

    public final boolean isLastBlock(int index) {
        // With no blocks size()-1 is -1, so no valid index counts as last.
        return index == this.blockInfoList.size() - 1;
    }

    public final boolean isSameTask(@NotNull DownloadTask task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Folder and url must match; after that an equal filename, including both null, is enough.
        if (!Intrinsics.areEqual(this.parentFile, task.getParentFile())) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, task.getUrl())) {
            return false;
        }
        if (Intrinsics.areEqual(task.getFilename(), this.filenameHolder.get())) {
            return true;
        }
        // Otherwise, it matches only when this info had just a parent path, the task reports
        // TRUE for that flag, and the task has no filename.
        if (!this.taskOnlyProvidedParentPath || !Intrinsics.areEqual(task.getTaskOnlyProvidedParentPath(), Boolean.TRUE)) {
            return false;
        }
        if (task.getFilename() != null && !Intrinsics.areEqual(task.getFilename(), this.filenameHolder.get())) {
            return false;
        }
        return true;
    }

    public final boolean hasSingleBlock() {
        return this.blockInfoList.size() == 1;
    }

    public final void clearBlocks() {
        this.blockInfoList.clear();
    }

    public final void reset() {
        // Keeps chunked and the filename; only the blocks and etag are dropped.
        this.blockInfoList.clear();
        this.etag = null;
    }

    public final void setBlocks(@NotNull DownloadInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.blockInfoList.clear();
        // Adds the same block objects, not copies, so both records then share them.
        this.blockInfoList.addAll(info.blockInfoList);
    }

    public final void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    public final void setEtag(@Nullable String etag) {
        this.etag = etag;
    }
}

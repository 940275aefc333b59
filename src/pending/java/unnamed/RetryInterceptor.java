package unnamed;

import com.evtanix.lib.downloader.core.download.DownloadChain;
import com.evtanix.lib.downloader.core.exception.InterruptException;
import com.evtanix.lib.downloader.core.exception.RetryException;
import com.evtanix.lib.downloader.core.file.MultiPointOutputStream;

import java.io.IOException;

import kotlin.Metadata;

/**
 * 重试拦截器
 */
@Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0005\u0018\u00002\u00020\u00012\u00020\u0002B\u0007\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0017\u0010\u0006\u001a\u00020\u00052\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\u0006\u0010\u0007J\u0017\u0010\t\u001a\u00020\b2\u0006\u0010\u0004\u001a\u00020\u0003H\u0016\u00a2\u0006\u0004\b\t\u0010\n\u00a8\u0006\r", d2 = {"Lm13;", "Ll13$a;", "Ll13$b;", "Lcom/evtanix/lib/downloader/core/download/DownloadChain;", "chain", "Lx03$a;", "a", "(Lcom/evtanix/lib/downloader/core/download/DownloadChain;)Lx03$a;", "", "b", "(Lcom/evtanix/lib/downloader/core/download/DownloadChain;)J", "<init>", "()V", "lib-downloader_release"}, k = 1, mv = {1, 4, 0})
public final class RetryInterceptor implements Interceptor.Connect, Interceptor.Fetch {
    
    public RetryInterceptor() {
        super();
    }

    // Reconnects while a RetryException is raised; any other failure is recorded before it is rethrown.
    @Override
    @org.jetbrains.annotations.NotNull()
    public DownloadConnection.Connected interceptConnect(@org.jetbrains.annotations.NotNull() DownloadChain chain) throws IOException {
        while (true) {
            try {
                if (chain.getCache().isInterrupted()) {
                    throw InterruptException.Companion.signal();
                }
                return chain.processConnect();
            } catch (IOException e) {
                if (e instanceof RetryException) {
                    chain.resetConnectForRetry();
                    continue;
                }
                chain.getCache().catchException(e);
                MultiPointOutputStream stream = chain.getCache().getOutputStream();
                if (stream != null) {
                    stream.onBlockConnectFailed(chain.getBlockIndex());
                }
                throw e;
            }
        }
    }

    @Override
    public long interceptFetch(@org.jetbrains.annotations.NotNull() DownloadChain chain) throws IOException {
        try {
            return chain.processFetch();
        } catch (IOException e) {
            chain.getCache().catchException(e);
            throw e;
        }
    }
}

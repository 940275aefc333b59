/*
 * Downloads one remote file into "<name>.tmp" under the site's file path, and can resume it. The
 * resume state is three longs kept in a ".rbd" side file: bytes written, full length and the
 * server's last-modified time. start2 prepares both files on the calling thread, reading any saved
 * progress, then runs the task on a new thread. run calls fetchOnce, which sends a ranged GET,
 * writes through EQFileAccess and reports progress, errors and stops to the FetchListener. If the
 * server file changed, the temp files are wiped and fetchOnce runs once more from zero. On success
 * the .tmp file is renamed to the final name, and FetchManager drops the task unless a retryable
 * timeout leaves retries.
 */
package unnamed;

import com.evtanix.android.service.update.EQFileAccess;
import com.evtanix.android.service.update.EQSiteInfoBean;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 文件下载线程实现类
 */
public class FileDownloadTask implements Runnable {
    public static final String RETRY_LATER_MESSAGE = "下载失败，请稍后重试";
    public static final String NETWORK_INTERRUPTED_MESSAGE = "网络断开，稍后继续下载";


    private static final String LOG_TAG = "EQSiteFileFetch";

    private EQSiteInfoBean siteInfo;

    private String fileName;

    private File tempInfoFile;

    /**
     * Offset of the next byte. It is used both as the start of the Range header and as the offset
     * handed to EQFileAccess.
     */
    private long downloadedBytes = 0;

    private long totalBytes = 0;

    private long lastModified = 0;

    /**
     * Stays true until the server's full length has been recorded; prepareFile clears it when the
     * saved progress is a partial download.
     */
    private boolean freshFetch = true;

    /**
     * Set to false when the server reports no positive length. The read loop then runs until end
     * of stream, and no progress is reported or saved.
     */
    private boolean sizeKnown = true;

    private boolean failed = false;

    //是否需要重试
    private boolean retryable = false;

    private boolean timeoutOccurred = false;
    //重试次数
    private int retryCount = 0;

    private static final int BUFFER_SIZE = 4096;

    private String threadName;

    /**
     * Volatile because stop() sets it from another thread while the read loop polls it.
     */
    private volatile boolean stopped;

    private FetchListener listener;

    private DataOutputStream progressStream;

    private EQFileAccess fileAccess;

    /**
     * Despite its name, this verifier passes every check to the platform's default hostname
     * verifier.
     */
    public static final HostnameVerifier ALLOW_ALL_HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {

            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Builds a factory for the default algorithm with a null KeyStore, which selects the
     * platform's default trust store, and returns its first X509TrustManager. Security failures
     * are rethrown as CertificateException, and a new factory is built on every call.
     */
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    /**
     * 构造函数
     *
     * @param siteInfo
     */
    public FileDownloadTask(EQSiteInfoBean siteInfo, String threadName) {
        this.threadName = threadName;
        this.siteInfo = siteInfo;
        // The retry permission is read from the site info once, here; later changes to the bean
        // don't affect this task.
        this.retryable = siteInfo.ismNeedRetry();
        this.fileName = this.siteInfo.getFileName();
    }

    /**
     * Always marks the attempt as failed. Code 5, the timeout code, sets timeoutOccurred only when
     * a listener is attached, and that flag decides the retry in run.
     */
    private void notifyError(int errorCode) {
        this.failed = true;
        if (hasListener()) {
            if (errorCode == 5) {
                timeoutOccurred = true;
            }
            listener.onNotifyDownLoadError(errorCode, siteInfo);
        }
    }

    /**
     * 取得更新用的临时文件
     **/
    private void prepareFile() throws IOException {
        // Resets the per-attempt flags. retryCount counts every call here, the first included.
        sizeKnown = true;
        failed = false;
        stopped = false;
        timeoutOccurred = false;
        retryCount++;
        if (this.fileName == null || "".equals(this.fileName)) {
            this.tempInfoFile = new File(this.siteInfo.getFilePath()
                    + File.separator + "hexin.rbd");
        } else {

            // The side file drops the last extension, so "app.apk" gives "app.rbd". A name with no
            // dot leaves tempInfoFile unset, and no saved progress is read.
            int lastPos = fileName.lastIndexOf('.');
            if (lastPos != -1) {
                this.tempInfoFile = new File(this.siteInfo.getFilePath()
                        + File.separator + fileName.substring(0, lastPos)
                        + ".rbd");
            }

        }

        if (null != tempInfoFile && tempInfoFile.exists()) {
            readProgress();
            // Resumes only from a partial download with a known total. A finished or broken state
            // deletes both temp files instead.
            if (totalBytes > 0 && downloadedBytes < totalBytes) {
                freshFetch = false;
            } else {
                deleteTempFiles();
            }
        }
        String tempFile = siteInfo.getFilePath() + File.separator + fileName
                + ".tmp";
        this.fileAccess = new EQFileAccess(tempFile, downloadedBytes);
    }

    private boolean hasListener() {
        return listener != null;
    }

    /**
     * 下载文件
     *
     * @return boolean true:继续 false 终止
     */
    private synchronized boolean fetchOnce() {
        Logger2.i(LOG_TAG, "newFetch 开始下载");
        // 是否为本次下载的首次进度通知
        boolean firstProgress = true;
        // Parsed as (!freshFetch && downloadedBytes >= totalBytes) || stopped, so it skips a
        // finished download or a stopped task.
        if (!freshFetch && downloadedBytes >= totalBytes || stopped) {
            return false;
        }

        InputStream remoteIn = null;
        HttpURLConnection connection = null;
        // 服务器文件已变更，需要重新下载
        boolean restart = false;
        try {
            URL updateURL = new URL(siteInfo.getSiteURL());
            String protocal = updateURL.getProtocol();
            if (protocal.toLowerCase().equals("https")) {
                //建立https 连接
                SSLContext sslContext = SSLContext.getInstance("TLSv1");
                if (MiddlewareProxy.isIgnoreCertificateVerify()) {
                    sslContext.init(null, trustManagers, null);
                } else {
                    sslContext.init(null, null, null);
                }
                // setDefaultSSLSocketFactory is process-wide, so every HttpsURLConnection opened
                // later also uses this wrapped factory.
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()));
                connection = (HttpsURLConnection) updateURL.openConnection();
                if (MiddlewareProxy.isIgnoreCertificateVerify()) {
                    ((HttpsURLConnection) connection).setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
                }
            } else {
                connection = (HttpURLConnection) updateURL.openConnection();
            }
            // A saved offset of 1000 gives "bytes=1000-"; a fresh download asks for "bytes=0-".
            connection.setRequestProperty("RANGE", "bytes=" + downloadedBytes
                    + "-");
            connection.setReadTimeout(30 * 1000); // 读取超时
            connection.setConnectTimeout(10 * 1000); // 连接超时
            // getResponseCode sends the request. Only codes above 400 count as failure (code 6);
            // 400 itself goes on to the else branch.
            int errorCode = connection.getResponseCode();
            if (errorCode > 400) {
                // 下载失败
                notifyError(6);
                Logger2.i(LOG_TAG, "responseCode:" + errorCode);
                return false;
            } else {
                //获得服务器返回的数据量
                long serverLen = parseContentLength(connection);
                // With no usable length the side file and counters are dropped, so the body is
                // read whole until end of stream.
                if (serverLen <= 0) {
                    sizeKnown = false;
                    if (this.tempInfoFile != null && this.tempInfoFile.exists()) {
                        tempInfoFile.delete();
                    }
                    downloadedBytes = 0;
                    totalBytes = 0;
                    lastModified = 0;
                }
                long serverLastModified = connection.getLastModified();
                // Accepts the reply when the download starts at zero or the server answered 206,
                // and either this is a fresh fetch with a known length or the saved total and
                // last-modified (0 meaning unrecorded) match the server. Example: saved 1000/5000
                // with time L and a 206 showing 5000 and L resumes; a total of 6000 goes to the
                // restart branch.
                if ((downloadedBytes == 0 || errorCode == HttpURLConnection.HTTP_PARTIAL)
                        && (freshFetch && serverLen > 0
                        || (totalBytes == 0 || totalBytes == serverLen)
                        && (lastModified == 0 || serverLastModified == lastModified))) {
                    if (freshFetch && serverLen > 0) {
                        totalBytes = serverLen;
                        lastModified = serverLastModified;
                        freshFetch = false;
                        // Writes the side file at once, so an interrupted first run can already
                        // resume.
                        saveProgress();
                    } else if (downloadedBytes > 0 && downloadedBytes < totalBytes) {
                        Logger2.i(LOG_TAG, "has download some ,continue to download");
                        if (hasListener()) {
                            // On resume the current progress is reported once with the
                            // first-progress flag set, so later updates are not marked first.
                            listener.onNotifyProgress(fileName, true,
                                    downloadedBytes, totalBytes);
                            firstProgress = false;
                        }
                    }
                    remoteIn = connection.getInputStream();
                    byte[] bytes = new byte[BUFFER_SIZE];
                    while (true) {
                        int readLen = remoteIn.read(bytes, 0, BUFFER_SIZE);
                        // Stops at end of stream, at the full length when it is known, or on
                        // stop(). With an unknown size totalBytes is 0, so only end of stream or
                        // stop() ends the loop.
                        if (readLen <= 0 || downloadedBytes >= totalBytes
                                && sizeKnown || stopped) {
                            break;
                        }
                        int writeLen = fileAccess.write(bytes, 0, readLen);
                        // Counts the bytes EQFileAccess reports as written, not the bytes read.
                        downloadedBytes += writeLen;
                        if (hasListener() && sizeKnown) {
                            listener.onNotifyProgress(fileName, firstProgress,
                                    downloadedBytes, totalBytes);
                            Logger2.i(LOG_TAG, "onNotifyProgress:" + fileName + firstProgress + downloadedBytes + totalBytes);
                        }
                        firstProgress = false;
                    }
                } else {
                    // 更新过
                    Logger2.i(LOG_TAG, "file has changed：stop，restart to download:" + downloadedBytes
                            + "end:" + totalBytes + "nLastModifity:" + lastModified
                            + "sLastModified:" + serverLastModified);
                    // Wipes the side file and the .tmp file. restart tells the finally block to
                    // skip saving and to report the stop with restart=true, and returning true
                    // makes run fetch again from zero.
                    deleteTempFiles();
                    freshFetch = true;
                    downloadedBytes = 0;
                    restart = true;
                    return true;
                }

            }
        } catch (SocketTimeoutException e) {
            // Code 5 marks a timeout, which lets run keep the task for a retry.
            notifyError(5);
            e.printStackTrace();
            return false;
        } catch (java.io.IOException e) {

            String errorMsg = e.toString();
            if (errorMsg != null) {
                errorMsg = errorMsg.toLowerCase();
            }

            // Some connection errors come as plain IOExceptions, so their lowercased text is
            // searched; "etimedout" and "econnreset" also count as timeouts (5), and anything else
            // gets code 4.
            if (errorMsg.contains("etimedout")
                    || errorMsg.contains("connecttion timed out")
                    || errorMsg.contains("econnreset")) {
                notifyError(5);
            } else {
                notifyError(4);
            }
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            // Any other exception, such as a runtime failure, reports code 7.
            notifyError(7);
            e.printStackTrace();
            return false;
        } finally {
            // Runs after every attempt except a restart, errors included, so the next prepareFile
            // resumes from the last counted byte.
            if (sizeKnown && !restart) {
                saveProgress();
            }
            if (remoteIn != null) {
                try {
                    remoteIn.close();
                    // Streams and the file writer are closed only when the response stream was
                    // opened.
                    closeStreams();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            if (hasListener()) {
                // The listener hears about the end of every attempt, whether it failed, completed
                // or is restarting.
                listener.onNotifyStoped(restart);
            }
        }
        return false;
    }

    /**
     * 读取续传信息
     */
    private void readProgress() {

        try {
            DataInputStream din = new DataInputStream(new FileInputStream(
                    tempInfoFile));
            downloadedBytes = din.readLong();
            totalBytes = din.readLong();
            lastModified = din.readLong();
            din.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 录制进度到临时文件中
     */
    private synchronized void saveProgress() {
        try {
            progressStream = new DataOutputStream(new FileOutputStream(
                    tempInfoFile));
            progressStream.writeLong(downloadedBytes);
            progressStream.writeLong(totalBytes);
            progressStream.writeLong(lastModified);
            progressStream.close();


        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭文件流
     */
    public void closeStreams() {
        if (progressStream != null) {
            try {
                progressStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (fileAccess != null) {
            fileAccess.close();
        }

    }

    /**
     * 删除临时文件
     **/
    public void deleteTempFiles() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {

        }
        if (null != tempInfoFile && tempInfoFile.exists()) {
            tempInfoFile.delete();
        }
        String tempFile = siteInfo.getFilePath() + File.separator + fileName
                + ".tmp";
        File tmpFile = new File(tempFile);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
    }

    /**
     * 获得服务器传过来的数据长度
     */
    public long parseContentLength(HttpURLConnection connection) {
        if (connection == null) {
            return 0;
        }

        int totalLength = 0;

        try {
            totalLength = connection.getContentLength();

            // Content-Length does not specify offset of chunk
            // we should use Content-Range for resume

            // e.g: Content-Range: bytes 19/522 or bytes 0-4/522
            // Content-Range: bytes 19-521/522
            int i = 1;
            String headerKey, headerValue;
            // Header keys are scanned from index 1 until the first null key; only the first
            // Content-Range header is read, matched without regard to case.
            while ((headerKey = connection.getHeaderFieldKey(i)) != null) {
                if ("content-range".equals(headerKey.toLowerCase())) {
                    headerValue = connection.getHeaderField(headerKey);
                    if (headerValue.startsWith("bytes ")) {
                        String[] s = headerValue.split("/");
                        if (s.length >= 2) {
                            totalLength = Integer.parseInt(s[1].trim());
                        }

                    }
                    break;
                }

                i++;
            }

        } catch (NumberFormatException e1) {
            e1.printStackTrace();
            notifyError(8);
        } catch (Exception e) {
            notifyError(8);
        }

        return totalLength;
    }

    public FetchListener getListener() {
        return listener;
    }

    public EQSiteInfoBean getSiteInfo() {
        return siteInfo;
    }

    /**
     * Equality and hash depend only on siteInfo, so collections treat two tasks for equal site
     * info as the same task.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FileDownloadTask other = (FileDownloadTask) obj;
        if (siteInfo == null) {
            if (other.siteInfo != null)
                return false;
        } else if (!siteInfo.equals(other.siteInfo))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((siteInfo == null) ? 0 : siteInfo.hashCode());
        return result;
    }

    public void setListener(FetchListener listener) {
        this.listener = listener;
    }

    /**
     * Only raises the flag; a running read loop sees it on its next pass.
     */
    public void stop() {
        Logger2.i(LOG_TAG, "setStop");
        this.stopped = true;
    }

    /**
     * prepareFile runs on the calling thread; on an IOException the task is closed and taken out
     * of FetchManager, and no thread is started.
     */
    public boolean start2() {
        try {
            prepareFile();
        } catch (IOException e) {
            e.printStackTrace();
            closeStreams();
            FetchManager.getInstance().removeFetch(this);
            return false;
        }
        Thread t = new Thread(this, threadName);
        t.start();
        return true;
    }

    public void run() {
        try {
            if (fetchOnce()) {
                String tempFile = siteInfo.getFilePath() + File.separator
                        + fileName + ".tmp";

                // After a restart downloadedBytes is 0, so the second fetchOnce gets a fresh
                // writer on the .tmp path at offset 0.
                fileAccess = new EQFileAccess(tempFile, downloadedBytes);
                fetchOnce();
            }
            // Counts as complete when a known size was fully downloaded, or when an unknown-size
            // stream ended without failure or stop. The .tmp file then replaces any existing final
            // file by rename.
            if (totalBytes == downloadedBytes && downloadedBytes > 0
                    || !sizeKnown && downloadedBytes >= 0 && !failed && !stopped) {
                Logger2.i(LOG_TAG, "newFetch 下载结束");
                fileAccess.close();
                if (tempInfoFile != null) {
                    tempInfoFile.delete();
                }
                String tempFile = siteInfo.getFilePath() + File.separator
                        + fileName;
                String tmp = tempFile + ".tmp";
                File resFile = new File(tmp);
                File updateFile = new File(tempFile);
                if (updateFile.exists()) {
                    updateFile.delete();
                }
                resFile.renameTo(updateFile);
                if (hasListener()) {
                    listener.onNotifyfinish(siteInfo);
                }

            } else if (downloadedBytes == 0 && totalBytes == 0) {
                if (tempInfoFile != null) {
                    tempInfoFile.delete();
                }
                String tempFile = siteInfo.getFilePath() + File.separator
                        + fileName;
                String tmp = tempFile + ".tmp";
                File resFile = new File(tmp);
                if (resFile.exists()) {
                    resFile.delete();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 超时且允许重试时保留任务，最多重试 5 次
            if (!retryable || !timeoutOccurred
                    || retryCount >= 5) {
                Logger2.debug(LOG_TAG, "removeEQSiteFileFetch");
                FetchManager.getInstance().removeFetch(this);
            }
        }

    }

    /**
     * Each check fetches the platform trust manager anew and passes the call to it;
     * getAcceptedIssuers returns an empty array when none is available.
     */
    public TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
        public void checkClientTrusted(
                X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(
                X509Certificate[] chain, String authType)
                throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[]{};
            }
        }
    }};
}

/*
 * Turns an OkHttp response into a file by streaming its body to disk. The directory defaults to a
 * download folder under external storage, and a missing name is resolved from the response and its
 * URL.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载转换类
 */

public class DownloadFileConverter implements ResponseConverter<File> {
    /**
     * 默认的文件下载目录
     */
    public static final String DOWNLOAD_DIR = File.separator + "download" + File.separator;
    /**
     * 写入文件路径
     */
    private String directory;
    /**
     * 写入文件名
     */
    private String fileName;
    /**
     * 请求回调
     */
    private RequestCallback<File> callback;

    /**
     * A null name means convert resolves the name from the response.
     */
    public DownloadFileConverter() {
        this(null);
    }

    public DownloadFileConverter(String fileName) {
        this(Environment.getExternalStorageDirectory() + DOWNLOAD_DIR, fileName);
    }

    public DownloadFileConverter(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }


    @Override
    public File convert(Response response) throws Throwable {
        String url = response.request().url().toString();
        // Resolved values are stored back into the fields, so a reused converter writes later
        // downloads to the first resolved directory and name.
        if (TextUtils.isEmpty(directory)) {
            directory = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = FileNames.resolveFileName(response, url);
        }
        File dirFile = new File(directory);
        FileHelper.createDirectory(dirFile);
        File file = new File(dirFile, fileName);
        FileHelper.createFile(file);

        int count = -1;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        byte[] buffer = new byte[8192];

        try {
            ResponseBody responseBody = response.body();
            // 无响应体时不写文件
            if (responseBody == null) {
                return null;
            }
            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(file);
            // Copies in 8192-byte chunks until read returns -1; count holds the byte count of each
            // chunk.
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
        } finally {
            FileHelper.close(inputStream);
            FileHelper.close(outputStream);
        }
        return file;
    }

    public void setCallback(RequestCallback<File> callback) {
        this.callback = callback;
    }


}

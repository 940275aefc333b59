/*
 * Reads and writes whole text files, works on the application's private files directory, and
 * derives cache and download file names from URLs. Read and write failures are logged and turned
 * into null or false rather than thrown. The files-directory helpers find the application through
 * reflection on every call, and both name helpers share one hex MD5 routine.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File helpers of the cache and config code. Files named without a directory live in the
 * application's files directory. Reads give null when the file is missing or unreadable.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * Looks up the running Application by reflection each time; any failure gives null, which
     * deleteFile and openFileOutput treat as having no files directory.
     */
    private static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The whole file as UTF-8 text, null when it cannot be read. */
    public static String readFile(File file) {
        return readFile(file, "UTF-8");
    }

    /** The whole file as text in the charset, null when it cannot be read. */
    public static String readFile(File file, String charset) {
        if (file == null || !file.isFile()) {
            return null;
        }
        // try-with-resources closes the stream even when a read fails.
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // All bytes are collected before decoding, so a multi-byte character split across two
            // 8192-byte chunks still decodes whole.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // A null charset falls back to UTF-8; an unknown charset name throws a runtime
            // exception, which the catch turns into null.
            return new String(out.toByteArray(), Charset.forName(charset == null ? "UTF-8" : charset));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "readFile " + file, e);
            return null;
        }
    }

    public static String readString(File file) {
        return readFile(file, "UTF-8");
    }

    /** Writes the text as UTF-8, replacing the file and making its directory; false on failure. */
    public static boolean writeFile(File file, String content) {
        // Null content is refused rather than written as an empty file.
        if (file == null || content == null) {
            return false;
        }
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if the directory is still missing, the open below
        // fails and the method returns false.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates an existing file, so the old content is replaced, not
        // appended to.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w(TAG, "writeFile " + file, e);
            return false;
        }
    }

    public static boolean writeString(File file, String content) {
        return writeFile(file, content);
    }

    /** Deletes a file of the application's files directory. */
    public static boolean deleteFile(String name) {
        Context context = app();
        // False when no context was found or when the file was not deleted.
        return context != null && context.deleteFile(name);
    }

    /** Opens a file of the application's files directory for writing (replacing it). */
    public static FileOutputStream openFileOutput(String name) throws FileNotFoundException {
        Context context = app();
        if (context == null) {
            // With no context, the same exception type is thrown as for a file that cannot be
            // opened.
            throw new FileNotFoundException(name);
        }
        // MODE_PRIVATE replaces the content of an existing file.
        return context.openFileOutput(name, Context.MODE_PRIVATE);
    }

    /**
     * Local file name for a download: the url's last path part when it already ends with the
     * extension, else the url's MD5 with the extension.
     */
    public static String getFileName(String url, String extension) {
        String ext = extension == null ? "" : extension;
        if (url != null) {
            String path = url;
            // The query part is cut off first, so "a/b.png?v=2" with ".png" yields "b.png".
            int q = path.indexOf('?');
            if (q >= 0) {
                path = path.substring(0, q);
            }
            String last = path.substring(path.lastIndexOf('/') + 1);
            // The comparison ignores case, and a null extension counts as empty, which matches any
            // non-empty last part.
            if (!last.isEmpty() && last.toLowerCase().endsWith(ext.toLowerCase())) {
                return last;
            }
        }
        // A null URL, or one whose path ends in a slash, falls back to the hashed name.
        return md5(url == null ? "" : url) + ext;
    }

    /** Cache file name of a request: the MD5 of the url with the cache tag. */
    public static String getCacheFileName(String url, String tag) {
        // The separator keeps url and tag apart, so url "ab" with tag "c" and url "a" with tag
        // "bc" hash differently.
        return md5((url == null ? "" : url) + "|" + (tag == null ? "" : tag));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the String hash in hex is used instead; it is shorter and can collide.
            return Integer.toHexString(text.hashCode());
        }
    }
}

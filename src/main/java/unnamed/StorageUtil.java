/*
 * Resolves names against the app's files directory and hands reading and writing to FileUtils.
 * Before the app context exists, every call finds no file. getUserFileName builds the per-user
 * names that callers then pass to readFile and writeFile.
 */
package unnamed;

import java.io.File;

/**
 * Text files of the application's files directory, by name; per-user files are named after the
 * user ("<user>_<name>", characters other than letters, digits, '.', '-' and '_' replaced).
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    private static File file(String name) {
        android.content.Context app = com.evtanix.lib.utils.Utils.getApp();
        // Null when no app is set, which makes readFile return null and writeFile return false.
        return app == null ? null : new File(app.getFilesDir(), name);
    }

    /** The file's text (UTF-8), null when it is missing or unreadable. */
    public static String readFile(String name) {
        File f = file(name);
        return f == null ? null : FileUtils.readFile(f);
    }

    /** Replaces the file's text (UTF-8); false on failure. */
    public static boolean writeFile(String content, String name) {
        File f = file(name);
        return f != null && FileUtils.writeFile(f, content);
    }

    public static String getUserFileName(String user, String name) {
        // User "a b/c" becomes "a_b_c", so file "x" maps to "a_b_c_x"; a null or empty user leaves
        // the name unchanged.
        String u = user == null ? "" : user.replaceAll("[^A-Za-z0-9._-]", "_");
        return u.isEmpty() ? name : u + "_" + name;
    }
}

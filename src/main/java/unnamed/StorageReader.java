/*
 * Reads a whole asset into memory through the application instance's asset manager and decodes the
 * bytes as UTF-8.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a text file that ships with the app (its assets); null when there is none. */
public final class StorageReader {
    private StorageReader() {
    }

    public static String readText(String path) {
        try (InputStream in = HexinApplication.getInstance().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes a pass until read signals the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset and a read error both give null; try-with-resources closes the
            // stream either way.
            return null;
        }
    }
}

/*
 * Three steps run in this order: the shipped config is copied into the files directory if it is
 * absent, the config manager loads it, and only then does the server client start, so the client
 * sees the loaded settings. A null context skips all three.
 */
package unnamed;

import android.content.Context;

import com.evtanix.app.QsConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The main activity's platform set-up: the broker's configuration (QsConfigManager, its file
 * qsconfig.dat; the app ships one in its assets, put in place on the first start) is loaded, then
 * the trading-server client (NetWorkClinet) starts its request service on the app context; its
 * server list is the config's servers, else address.xml.
 */
public final class PlatformInit {
    private static final String QS_CONFIG_FILE = "qsconfig.dat";

    private PlatformInit() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // This must come before loadLocalConfig, or the first start would find no file to load.
        installShippedConfig(context);
        QsConfigManager.getInstance().loadLocalConfig();
        NetWorkClinet.getInstance().init(context);
    }

    /** Copies the shipped config to where QsConfigManager keeps it, unless one is there. */
    private static void installShippedConfig(Context context) {
        File target = new File(context.getFilesDir(), QS_CONFIG_FILE);
        // An existing file is kept as it is, so the asset is copied only while no file is there.
        if (target.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(QS_CONFIG_FILE);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the asset, which ends the loop. Copy failures are only
            // logged, so start-up goes on.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Logger4.logException(e, "PlatformInit: cannot install " + QS_CONFIG_FILE);
        }
    }
}

/*
 * A single instance published by init, which builds an AppConfig from the context, sets debug from
 * the app's debuggable flag and reads the push switch. Until init runs, getInstance returns null,
 * and getPushConfig returns a fresh config with push off. Callers read the public fields directly.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The app's build configuration (assets config.properties, overridable by a stored copy): app and
 * broker ids, channel, and whether the build is debuggable. init() makes it once at start.
 */
public class BaseConfig {
    private static volatile BaseConfig instance;

    public String app;
    public String appFor;
    public String progId;
    public String net;
    public String qs;
    public String qsId;
    public String sourceId;
    public String spCode;
    public String type;
    public String spAreaName;
    public String smsConfVer;
    public String dev;
    public String sp;
    public String spArea;
    public boolean debug;
    private String channelId;

    public static synchronized void init(Context context) {
        AppConfig config = new AppConfig(context);
        // FLAG_DEBUGGABLE is set when the manifest marks the app debuggable, as debug builds
        // usually do.
        config.debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The assets copy and the stored copy are both handed to PropertyReader with the key. Only
        // the exact text "true" enables push, so "TRUE" or a missing key leaves it off.
        config.pushConfig.pushEnabled = "true".equals(PropertyReader.readProperty(
                PropertiesLoader.load(context, "config.properties"),
                PropertiesLoader.loadFromStorage(context, "config.properties"), "push"));
        // The instance is published only after debug and push are set, so readers of the volatile
        // field never see a half-filled config.
        instance = config;
    }

    /** Push settings: push runs only when config.properties sets push=true. */
    public static class PushConfig {
        public boolean pushEnabled;
    }

    protected final PushConfig pushConfig = new PushConfig();

    public static PushConfig getPushConfig() {
        BaseConfig config = instance;
        // Before init, every call returns a new object, so changes made to it are not kept.
        return config != null ? config.pushConfig : new PushConfig();
    }

    public static BaseConfig getInstance() {
        return instance;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

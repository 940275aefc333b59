/*
 * Exposes the broker instance id through a singleton. Each getInstance call copies qsId from
 * BaseConfig, so instanceId is null until BaseConfig.init has run.
 */
package unnamed;

/**
 * Settings of this app build: the broker instance id (qsid of the configuration).
 */
public final class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();
    public String instanceId;

    private AppSettings() {
    }

    public static AppSettings getInstance() {
        BaseConfig config = BaseConfig.getInstance();
        INSTANCE.instanceId = config != null ? config.qsId : null;
        return INSTANCE;
    }
}

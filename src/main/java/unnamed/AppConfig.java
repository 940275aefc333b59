package unnamed;

import android.content.Context;

import java.util.Properties;

/**
 * Builds the configuration from two config.properties files, one in assets and one in storage.
 */
public class AppConfig extends BaseConfig {
    /** The Stock Connect pages' switches, off in this build: the quota query asks for quotas only, the status
     * bar takes the pages' colours, the shorter (hs) table headers. */
    public boolean tradeFlag;
    public boolean isStatusBarTintDisabled;
    public boolean hsMode;
    /** The deal lists' simple style, the icon lists, the Singapore tables (all off here). */
    public boolean isSimpleStyle;
    public boolean useIconQueryStyle;
    /** The Stock Connect requests name the market by its id (2167) rather than the hgt/sgt flag. */
    public boolean useHkMarketId;
    public boolean isSG;
    /** The Stock Connect pages list every HK holding (all_ggt), not only the connect's. */
    public boolean isHK;

    public static AppConfig getInstance() {
        return (AppConfig) BaseConfig.getInstance();
    }

    public AppConfig(Context context){
        // Both files have the same name, and each key is read through PropertyReader with both
        // sources. Which source wins is decided there.
        Properties assetsConfig = PropertiesLoader.load(context, "config.properties");
        Properties storageConfig = PropertiesLoader.loadFromStorage(context, "config.properties");

        //应用名
        app = PropertyReader.readProperty(assetsConfig, storageConfig, "app");
        appFor = PropertyReader.readProperty(assetsConfig, storageConfig, "for");
        progId = PropertyReader.readProperty(assetsConfig, storageConfig, "progid");
        net = PropertyReader.readProperty(assetsConfig, storageConfig, "net");
        qs = PropertyReader.readProperty(assetsConfig, storageConfig, "qs");
        // qsid is the only key with an explicit default, "0".
        qsId = PropertyReader.readPropertyWithDefault(assetsConfig, storageConfig, "qsid", "0");
        sourceId = PropertyReader.readProperty(assetsConfig, storageConfig, "sourceid");
        spCode = PropertyReader.readProperty(assetsConfig, storageConfig, "spcode");
        //渠道号
        setChannelId(PropertyReader.readProperty(assetsConfig, storageConfig, "channelid"));
        type = PropertyReader.readProperty(assetsConfig, storageConfig, "type");
        spAreaName = PropertyReader.readProperty(assetsConfig, storageConfig, "sp_area_name");
        smsConfVer = PropertyReader.readProperty(assetsConfig, storageConfig, "smsconfver");
        dev = PropertyReader.readProperty(assetsConfig, storageConfig, "dev");
        sp = PropertyReader.readProperty(assetsConfig, storageConfig, "sp");
        spArea = PropertyReader.readProperty(assetsConfig, storageConfig, "sp_area");
    }
}

package unnamed;

/**
 * The config.properties values as Hexin reads them: addressFor is the "for" key (the trading
 * address the app was built for) and brokerId the "qsid" key, both from BaseConfig.
 */
public class AppConfig3 {

    public String addressFor;
    public String brokerId;

    public static AppConfig3 getInstance() {
        AppConfig3 config = new AppConfig3();
        BaseConfig base = BaseConfig.getInstance();
        if (base != null) {
            config.addressFor = base.appFor;
            config.brokerId = base.qsId;
        }
        return config;
    }
}

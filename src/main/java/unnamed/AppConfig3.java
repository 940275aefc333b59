package unnamed;

/**
 * The config.properties values as Hexin reads them: addressFor is the "for" key (the trading
 * address the app was built for) and brokerId the "qsid" key, both from BaseConfig.
 */
public class AppConfig3 {

    public String addressFor;
    public String brokerId;
    /**
     * The broker's switch for the STAR/growth-board query by request 21888 (36020 "3" when on, "1"
     * when off); this build's broker sets none.
     */
    public boolean enabled;
    /** Whether the broker opens trading (the trade pages' isTradeAvailable); this build's broker does. */
    public boolean tradeAvailable = true;

    /** The trade log-in page's options; this build hides nothing and shows the privacy tips. */
    public static class LoginPageConfig {
        public boolean hideAccountType;
        public boolean hideTroubleShooting;
        public boolean privacyTipsHidden;
        public boolean privacyTipsEnabled = true;
    }

    /** The broker the app is built for. */
    public static class QsConfig {
        public String qsId;
    }

    private static final LoginPageConfig LOGIN_PAGE_CONFIG = new LoginPageConfig();

    public static LoginPageConfig getLoginPageConfig() {
        return LOGIN_PAGE_CONFIG;
    }

    public static BaseConfig.PushConfig getPushConfig() {
        return BaseConfig.getPushConfig();
    }

    public static QsConfig getQsConfig() {
        QsConfig config = new QsConfig();
        config.qsId = getInstance().brokerId;
        return config;
    }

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

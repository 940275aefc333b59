/*
 * Holds broker and build settings as plain public fields, plus small nested holders. Each static
 * getter builds a new object on every call: getInstance copies appFor, qsId and type from
 * BaseConfig's instance, and getQsConfig and getChannelConfig derive their values the same way.
 * Because of this, anything written to a returned object is not seen by the next call. Only the
 * log-in page options are one shared object, so changes to them persist.
 */
package unnamed;

/**
 * The config.properties values as Hexin reads them: addressFor is the "for" key (the trading
 * address the app was built for) and brokerId the "qsid" key, both from BaseConfig.
 */
public class AppConfig3 {

    public String addressFor;
    public String brokerId;
    /** The broker's id under the name the HK Stock Connect trade page reads (brokerId, "qsid"). */
    public String productId;
    /**
     * The broker's switch for the STAR/growth-board query by request 21888 (36020 "3" when on, "1"
     * when off); this build's broker sets none.
     */
    public boolean enabled;
    /** Whether the broker opens trading (the trade pages' isTradeAvailable); this build's broker does. */
    public boolean tradeAvailable = true;
    /** Whether the watch-list offers loading the stocks of another account (AddStockView's load button); this build's broker doesn't. */
    public boolean supportLoadStock;
    /** Whether HK and US shares' head line pops up the overseas quote panel (hk_fenshi_pankou_view_pop); off. */
    public boolean hkPankouEnabled;
    /** The K-lines' buy/sell points (BspointBuilder): off for this broker. */
    public boolean bspointEnabled;
    /** Whether the watch list's index overlay shows its second extra view (SelfStockQRZhishuView); this build's broker doesn't. */
    public boolean supportQrZhishu;
    /** config.properties "type" (BaseConfig.type): the app's type; 13 asks the mobile-auth state. */
    public String type;

    /** The channel the app was published through (BaseConfig's channel id). */
    public static class ChannelConfig {
        public String channel;
    }

    /** The build's version text; this build names none, so the settings show the version name. */
    public static class VersionConfig {
        public String buildVersion;
    }

    /** The settings page's account rows: whether they show the user id's hash; this build shows none. */
    public static class AccountConfig {
        public boolean showUserId;
    }

    /** Whether the account-cancel row asks first; this build opens the cancel at once. */
    public static class CancelConfig {
        public boolean confirmBeforeCancel;
    }

    /** The trade log-in page's options; this build hides nothing and shows the privacy tips. */
    public static class LoginPageConfig {
        public boolean hideAccountType;
        public boolean hideTroubleShooting;
        public boolean privacyTipsHidden;
        /**
         * privacyTipsEnabled alone defaults to true; the other log-in options default to false.
         */
        public boolean privacyTipsEnabled = true;
    }

    /** The broker the app is built for. */
    public static class QsConfig {
        public String qsId;
    }

    /**
     * The one shared instance: getLoginPageConfig always returns it, so a page that changes its
     * flags changes them for every caller.
     */
    private static final LoginPageConfig LOGIN_PAGE_CONFIG = new LoginPageConfig();

    public static LoginPageConfig getLoginPageConfig() {
        return LOGIN_PAGE_CONFIG;
    }

    /**
     * Passes BaseConfig's push settings through unchanged.
     */
    public static BaseConfig.PushConfig getPushConfig() {
        return BaseConfig.getPushConfig();
    }

    public static QsConfig getQsConfig() {
        QsConfig config = new QsConfig();
        // Calls getInstance, building a fresh AppConfig3 just to read brokerId; qsId is null when
        // there is no BaseConfig instance.
        config.qsId = getInstance().brokerId;
        return config;
    }

    public static ChannelConfig getChannelConfig() {
        ChannelConfig config = new ChannelConfig();
        BaseConfig base = BaseConfig.getInstance();
        // The channel is null when there is no BaseConfig instance yet.
        config.channel = base != null ? base.getChannelId() : null;
        return config;
    }

    public static VersionConfig getVersionConfig() {
        // A new object each time, so buildVersion is always null.
        return new VersionConfig();
    }

    public static AccountConfig getAccountConfig() {
        // A new object each time, so showUserId is always false.
        return new AccountConfig();
    }

    public static CancelConfig getCancelConfig() {
        // A new object each time, so confirmBeforeCancel is always false.
        return new CancelConfig();
    }

    public static AppConfig3 getInstance() {
        // New on each call, so fields set on one instance are not seen through later getInstance
        // calls.
        AppConfig3 config = new AppConfig3();
        BaseConfig base = BaseConfig.getInstance();
        // Without a BaseConfig instance, the result has null strings, enabled false and
        // tradeAvailable true.
        if (base != null) {
            config.addressFor = base.appFor;
            config.brokerId = base.qsId;
            // brokerId and productId both take qsId.
            config.productId = base.qsId;
            config.type = base.type;
        }
        return config;
    }
}

/*
 * Singleton notice configuration for subscription reminders. The nested Holder builds the single
 * instance when it is first touched, and getInstance forwards to it. initConfig fills the
 * inherited fields: module name, five protocol ids, intent keys, connect keys, function ids and an
 * action id. initKeys fills the inherited key strings, and getManager ties this configuration to
 * ApplyNoticeManager's singleton.
 */
package unnamed;

/**
 * 申购提醒配置
 */
public class ApplyNoticeConfig extends BaseNoticeConfig {
    /**
     * Private, so the instance in Holder is the only one that can exist.
     */
    private ApplyNoticeConfig() {
    }

    public static class Holder {

        /**
         * The JVM creates this once, when Holder is first initialized, which happens on the first
         * getInstance call; class initialization keeps concurrent first calls from building two
         * instances.
         */
        private static final ApplyNoticeConfig instance = new ApplyNoticeConfig();

        private Holder() {
        }

        public static ApplyNoticeConfig getInstance() {
            return instance;
        }
    }

    //单例
    public static ApplyNoticeConfig getInstance() {
        return Holder.getInstance();
    }

    @Override
    public NoticeManager getManager() {
        return ApplyNoticeManager.getInstance();
    }

    @Override
    public void initConfig() {
        moduleName = "WeituoApplyNotice";
        protocolIds = new int[]{2602, 2620, 2933, 2934, 2633};
        bundleKey = "intent_bundle";
        connectKey = "hexin_connect_apply_notice_key";
        connectFlag = "hexin_connect_apply_notice_flag";
        functionId = 3021;
        pushFunctionId = 3497;
        actionId = 41;
    }

    @Override
    public void initKeys() {
        accessKey = "ACCESS";
        noticeKey = "APPLY_NOTICE";
        typeKey = "TYPE";
        notificationKey = "NOTIFICATION";
        dialogKey = "DIALOG";
        noticeInfoKey = "APPLY_NOTICE_INFO";

    }

}

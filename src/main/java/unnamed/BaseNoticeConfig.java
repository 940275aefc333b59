/*
 * Holds one trade notice's configuration in protected fields that a subclass fills while it is
 * being constructed. It also turns a stock info into the android Message that the main activity
 * handles. The constructor calls initConfig and then initKeys, so initKeys may rely on the fields
 * that initConfig set.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.weituo.apply.mode.ApplyStockInfo;

/**
 * Settings of one kind of trade notice (e.g. the new-share subscription notice): the subclass
 * fills its module name, the protocol (frame) ids it answers, the function/page id it opens, the
 * main activity's message (actionId) that shows it, and the intent/bundle keys its data travels
 * under.
 */
public abstract class BaseNoticeConfig {

    protected String moduleName;
    protected int[] protocolIds;
    protected String bundleKey;
    protected String connectKey;
    protected String connectFlag;
    /** The page the notice opens. */
    protected int functionId;
    protected int pushFunctionId;
    /** The main activity's message that handles the notice. */
    protected int actionId;

    protected String accessKey;
    protected String noticeKey;
    protected String typeKey;
    protected String notificationKey;
    protected String dialogKey;
    protected String noticeInfoKey;

    /**
     * These abstract calls run before the subclass's own field initializers and constructor body,
     * so inside initConfig or initKeys a subclass cannot rely on its own fields being initialized
     * yet.
     */
    protected BaseNoticeConfig() {
        initConfig();
        initKeys();
    }

    public abstract NoticeManager getManager();

    public abstract void initConfig();

    public abstract void initKeys();

    /** The page the notice opens. */
    public int getPageId() {
        return functionId;
    }

    /** Makes msg the main activity's message for a notice about info, shown as type. */
    public void fillMessage(ApplyStockInfo info, Message msg, String type) {
        // The type string travels in the message's data Bundle under typeKey, which initKeys must
        // have set, while the stock info rides in obj.
        msg.what = actionId;
        msg.obj = info;
        msg.getData().putString(typeKey, type);
    }
}

/*
 * Each pattern takes one argument through String.format: a record "abc" yields
 * "share.sina.success.abc" or "share.sina.fail.abc".
 */
package unnamed;

/** The behaviour records of a share; %s is the shared item's record (ShareHXDataModel.cbasInfo). */
public final class ShareConstants {
    public static final String CBAS_SHARE_SINA_SUCCESS = "share.sina.success.%s";
    public static final String CBAS_SHARE_SINA_FAIL = "share.sina.fail.%s";

    private ShareConstants() {
    }
}

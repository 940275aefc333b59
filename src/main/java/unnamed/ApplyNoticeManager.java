/*
 * A stateless singleton that stands for the new-share notices as a NoticeManager. It declares no
 * members of its own beyond getInstance.
 */
package unnamed;

/**
 * The manager of the new-share subscription notices (ApplyNoticeConfig).
 */
public final class ApplyNoticeManager implements NoticeManager {

    private static final ApplyNoticeManager INSTANCE = new ApplyNoticeManager();

    private ApplyNoticeManager() {
    }

    public static ApplyNoticeManager getInstance() {
        return INSTANCE;
    }
}

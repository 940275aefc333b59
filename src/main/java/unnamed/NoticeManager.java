package unnamed;

/**
 * The manager of one kind of trade notice (BaseNoticeConfig.getManager()).
 */
public interface NoticeManager {
}

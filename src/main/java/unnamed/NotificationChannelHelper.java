/*
 * All pushes use one fixed channel id; the constant and getChannelId give the same value.
 */
package unnamed;

/**
 * The notification channel of pushes.
 */
public final class NotificationChannelHelper {
    public static final String CHANNEL_ID = "hexin_push";

    private NotificationChannelHelper() {
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }
}

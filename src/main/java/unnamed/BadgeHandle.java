/*
 * Each setter returns the handle so calls can be chained, for example
 * setBadgeNumber(3).setShowShadow(false).
 */
package unnamed;

/** A number badge bound to a view (QBadgeView's Badge as the app names it). */
public interface BadgeHandle {
    BadgeHandle setBadgeNumber(int number);

    int getBadgeNumber();

    BadgeHandle setBadgeBackgroundColor(int color);

    BadgeHandle setBadgeGravity(int gravity);

    BadgeHandle setBadgeTextSize(float size, boolean isSpValue);

    BadgeHandle setShowShadow(boolean showShadow);
}

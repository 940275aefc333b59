/*
 * One shared, eagerly built instance holds public mutable flags that the new-issue pages read and
 * may set. The two static accessors return the same object, so a flag changed through one is seen
 * through the other.
 */
package unnamed;

/**
 * The broker's switches of the new-issue pages. The reminder's time page and the pay page are on
 * (申购提醒 and 待缴款 of the purchase page, the winning query's 去缴款 open them); the others are off in
 * this build: the Beijing exchange purchase, the calendar frame and the newer queries are not in it,
 * and the risk tip dialog is not asked for.
 */
public final class IpoFeatureSwitch {
    /**
     * Created when the class loads, so get() and getInstance() never return null.
     */
    private static final IpoFeatureSwitch INSTANCE = new IpoFeatureSwitch();

    /** The help guides open in the router's browser (else the web frame 2804). */
    public boolean enabled;
    public boolean riskTipEnabled;
    public boolean bseEnabled;
    public boolean rzrqBseEnabled;
    public boolean calendarFrameEnabled;
    public boolean calendarBrowserEnabled;
    /**
     * These three flags start true; every other flag starts false.
     */
    public boolean remindAlarmEnabled = true;
    public boolean toBePaidEnabled = true;
    public boolean showPayButton = true;
    public boolean todayLimitEnabled;
    public boolean olderQueryEnabled;

    public static IpoFeatureSwitch get() {
        return INSTANCE;
    }

    public static IpoFeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isBseEnabled() {
        return bseEnabled;
    }

    /**
     * Reads rzrqBseEnabled, not bseEnabled, so this check and isBseEnabled can answer differently.
     */
    public boolean isBseXYEnabled() {
        return rzrqBseEnabled;
    }
}

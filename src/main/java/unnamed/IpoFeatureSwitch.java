package unnamed;

/**
 * The broker's switches of the new-issue pages. The reminder's time page is on (申购提醒 of the
 * purchase page opens it); the others are off in this build: the Beijing exchange purchase, the pay
 * page, the calendar frame and the newer queries are not in it, and the risk tip dialog is not asked
 * for.
 */
public final class IpoFeatureSwitch {
    private static final IpoFeatureSwitch INSTANCE = new IpoFeatureSwitch();

    /** The help guides open in the router's browser (else the web frame 2804). */
    public boolean enabled;
    public boolean riskTipEnabled;
    public boolean bseEnabled;
    public boolean rzrqBseEnabled;
    public boolean calendarFrameEnabled;
    public boolean calendarBrowserEnabled;
    public boolean remindAlarmEnabled = true;
    public boolean toBePaidEnabled;
    public boolean showPayButton;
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

    public boolean isBseXYEnabled() {
        return rzrqBseEnabled;
    }
}

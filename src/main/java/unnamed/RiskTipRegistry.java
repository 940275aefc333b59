/*
 * A static switch for the purchase page's risk tip dialog.
 */
package unnamed;

/** Whether the broker shows the purchase page's risk tip dialog (the page's feature switch decides too). */
public final class RiskTipRegistry {
    /**
     * Nothing in this class changes it, so isEnabled reads true.
     */
    private static boolean enabled = true;

    private RiskTipRegistry() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}

/*
 * One volatile, process-wide switch that starts false, so the dialogs stay enabled until
 * setDialogDisabled(true) is called.
 */
package unnamed;

/**
 * Switches of optional features: queued push/tip dialogs can be turned off.
 */
public final class FeatureFlags {
    private static volatile boolean dialogDisabled;

    private FeatureFlags() {
    }

    public static boolean isDialogDisabled() {
        return dialogDisabled;
    }

    public static void setDialogDisabled(boolean disabled) {
        dialogDisabled = disabled;
    }
}

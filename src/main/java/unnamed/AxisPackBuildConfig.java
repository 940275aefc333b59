/*
 * Fixed constants for the debug switch, application package name and build type.
 */
package unnamed;

public final class AxisPackBuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String APP_PACKAGE = "com.evtanix.component.axispack.oem";
    public static final String BUILD_TYPE = "release";
}

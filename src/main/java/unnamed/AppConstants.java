/*
 * Compile-time constants: a debug switch turned off, the build type name and a package name
 * prefix.
 */
package unnamed;

public final class AppConstants {

    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";

    /**
     * 包名前缀
     */
    public static final String PACKAGE_PREFIX = "com.evtanix";
}

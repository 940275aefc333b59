/*
 * Compile-time build constants for this module, set for a release build with debugging off.
 */
package unnamed;

public final class SecurityBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.push.security";
  public static final String BUILD_TYPE = "release";
}

/*
 * Compile-time constants for the UI library build: its application id, release build type and
 * debugging off.
 */
package unnamed;

public final class HxUiConfig {
  public static final String APPLICATION_ID = "com.evtanix.lib.hxui";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}

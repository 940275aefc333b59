/*
 * Fixed build constants: library package name, debug flag off, release build type.
 */
package unnamed;

public final class AxisPackBuildConfig2 {
  public static final String LIBRARY_PACKAGE = "com.evtanix.component.axispack.base";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
}

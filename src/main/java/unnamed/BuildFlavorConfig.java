/*
 * Build settings kept as constants: the package name, a debug flag set to false, a build-type name
 * and three flavor names.
 */
package unnamed;

public final class BuildFlavorConfig {
  public static final String PACKAGE_NAME = "com.evtanix.plat.android.ChenghaoSecurity";
  public static final boolean DEBUG_ENABLED = false;

  public static final String BUILD_TYPE_RELEASE = "release";
  public static final String FLAVOR_OFFICIAL_QS = "officalQs";
  public static final String FLAVOR_OFFICIAL = "offical";
  public static final String FLAVOR_QS = "qs";
}

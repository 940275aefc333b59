/*
 * Build-time constants for a release build with debugging off: an application id repeated under a
 * deprecated name, an empty flavor and version name, and a version code of -1.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.ui.style.keyboard";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  @Deprecated
  public static final String APPLICATION_ID_DEPRECATED = "com.evtanix.ui.style.keyboard";
}

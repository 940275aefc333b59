/*
 * Compile-time build constants for the dialog module: an application id, a release build type,
 * unset version fields and debugging off.
 */
package unnamed;

public final class DialogConfig {
  public static final String APPLICATION_ID = "com.evtanix.android.dialogmanager.custom";
  @Deprecated
  public static final String APPLICATION_ID_OLD = "com.evtanix.android.dialogmanager.custom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean DEBUG = false;
}

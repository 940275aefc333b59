package unnamed;

/**
 * Build constants for the stocksearch component in its release variant.
 */
public final class StockSearchBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evtanix.component.stocksearch";
  public static final String BUILD_TYPE = "release";
}

/*
 * Empty class whose annotation records the application class as an aggregated root, marked with
 * RootMarker.
 */
package unnamed;

@AggregatedRootInfo(
  originatingRoot = "com.evtanix.plat.android.HexinApplication",
  root = "com.evtanix.plat.android.HexinApplication",
  rootAnnotation = RootMarker.class
)
public class HexinApplicationRoot {

}

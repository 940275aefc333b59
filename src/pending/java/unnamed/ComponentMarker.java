/*
 * An empty interface whose only content is the dd4 and f55 annotations.
 */
package unnamed;

@dd4
@f55
public interface ComponentMarker {
}

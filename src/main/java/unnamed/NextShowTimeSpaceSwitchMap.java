/*
 * Holds no members; the class carries only its Metadata annotation, with empty data arrays.
 */
package unnamed;

@Metadata(
        bv = {1, 0, 3},
        d1 = {},
        d2 = {},
        k = 3,
        mv = {1, 4, 1}
)
public final class NextShowTimeSpaceSwitchMap {

}

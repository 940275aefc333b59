/*
 * Final class adding nothing to USequencesKt___USequencesKt; its private constructor prevents
 * instances.
 */
package unnamed;

@Metadata(d1 = "kotlin/sequences/USequencesKt___USequencesKt", k = 4, mv = {1, 5, 1}, xi = 1)
public final class USequencesKt extends USequencesKt___USequencesKt {
    private USequencesKt() {
    }
}

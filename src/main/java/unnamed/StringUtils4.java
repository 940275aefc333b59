/*
 * One static check that works on any CharSequence by turning it into a String and trimming it.
 */
package unnamed;

/** String checks. */
public final class StringUtils4 {
    private StringUtils4() {
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}

/*
 * String constants for a two-state flag, where "1" means true and "0" means false.
 */
package unnamed;

public class FlagValues {
    public static final String TRUE_FLAG = "1";
    public static final String FALSE_FLAG = "0";
}

/*
 * Holds the default code string as a public constant.
 */
package unnamed;

public class CodeConstants {
    public static final String DEFAULT_CODE              = "100";   //默认code
}

/*
 * Holds a shared integer default, zero, for use across the package.
 */
package unnamed;

public class Constants {

	public static final int DEFAULT_VALUE = 0;

}

/*
 * A callback with one method, initTheme, which takes no arguments and returns nothing.
 */
package unnamed;

public interface ThemeInitializer {
    void initTheme();
}

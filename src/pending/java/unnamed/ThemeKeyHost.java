/*
 * Contract to initialize the theme and accept a custom key listener.
 */
package unnamed;

public interface ThemeKeyHost {
    void initTheme();

    void setOnHexinKeyListener(CustomKeyDispatcher.OnCustomKeyListener listener);
}

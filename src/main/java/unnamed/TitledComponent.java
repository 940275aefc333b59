/*
 * Declares the single callback a view needs to refresh its theme-dependent drawing.
 */
package unnamed;

/**
 * A component that redraws its theme-dependent parts when the day/night theme changes
 * (registered through ThemeManager.addThemeChangeListener).
 */
public interface TitledComponent {

    void notifyThemeChanged();
}

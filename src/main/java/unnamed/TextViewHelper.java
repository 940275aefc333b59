/*
 * applySkin only runs execute, which is empty here, so a subclass re-applies its ids by overriding
 * execute. checkResourceId lets it drop ids with a zero top byte first.
 */
package unnamed;

/**
 * Base of the skin helpers: keeps resource ids and re-applies them through {@link ThemeUtil}.
 */
public abstract class TextViewHelper implements Skinnable {

    /**
     * Returns the id when it can name a resource, else 0 (unset).
     */
    public static int checkResourceId(int resId) {
        // a resource id carries its package in the top byte; 0 there means unset
        return (resId >>> 24) == 0 ? 0 : resId;
    }

    @Override
    public void applySkin() {
        execute();
    }

    public void execute() {
    }
}

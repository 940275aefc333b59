/*
 * SkinHelper's applySkin is the one implementation here, repainting from kept resource ids.
 */
package unnamed;

/**
 * A view that re-reads its theme-dependent colours and drawables when the day/night theme changes.
 */
public interface Skinnable {

    void applySkin();
}

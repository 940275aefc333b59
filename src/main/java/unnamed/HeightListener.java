/*
 * Lets a first-page node report its new height through one callback.
 */
package unnamed;

/** Told when a first-page node (an entry row, an ad) changes its height. */
public interface HeightListener {
    void notifyHeight(int height);
}

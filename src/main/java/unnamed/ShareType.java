/*
 * ShareLauncher sends only IMAGE; WEBPAGE and STOCK make it return early.
 */
package unnamed;

/** What a share carries. */
public enum ShareType {
    WEBPAGE, IMAGE, STOCK
}

/*
 * A holder passed along with a chart button command; the id is fixed at construction, and the type
 * can be set afterwards.
 */
package unnamed;

/** A chart command's item: the button id (7 zoom in, 8 zoom out, 9 left, 10 right) and its type (1 a held move). */
public class ItemData {
    public final int id;
    public int type;

    public ItemData(int id) {
        this.id = id;
    }
}

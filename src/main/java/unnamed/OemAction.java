/*
 * This class adds no behaviour of its own; it passes the direction text and its colour to Action.
 */
package unnamed;

/** Trade direction of an OEM order row, coloured from the direction text by the row parser. */
public class OemAction extends Action {

    public OemAction(String name, int color) {
        super(name, color);
    }
}

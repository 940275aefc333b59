/*
 * A trade direction action that passes its name and chosen colour to Action.
 */
package unnamed;

/** Trade direction whose colour the row parser chose from the direction text. */
public class ColoredAction extends Action {

    public ColoredAction(String name, int color) {
        super(name, color);
    }
}

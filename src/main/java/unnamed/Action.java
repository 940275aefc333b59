/*
 * Immutable pair of direction text and ARGB colour. Both Companion getters return one shared empty
 * instance.
 */
package unnamed;

/**
 * Trade direction of a Hong Kong Stock Connect order row: the direction text the server sends and
 * the colour it is shown in. {@link Companion#getEmpty()} is the row value when the server sent
 * no direction.
 */
public class Action {

    public static final Companion Companion = new Companion();

    /**
     * Opaque black (alpha FF) with empty text. isEmpty is true for this instance and for any
     * action built with null or empty text.
     */
    private static final Action EMPTY = new Action("", 0xFF000000);

    private final String name;
    private final int color;

    public Action(String name, int color) {
        // Null text becomes empty, so name is never null.
        this.name = name == null ? "" : name;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public boolean isEmpty() {
        return name.isEmpty();
    }

    @Override
    public String toString() {
        return name;
    }

    public static final class Companion {
        private Companion() {
        }

        public Action getEmpty() {
            return EMPTY;
        }

        public Action getInstance() {
            return EMPTY;
        }
    }
}

/*
 * Offers one shared instance whose to-do check is fixed at false, so anything that depends on it,
 * such as a badge, stays hidden.
 */
package unnamed;

/**
 * The user's to-do items that the message button's badge counts. The to-do server is not rebuilt here: there is
 * never an item to show.
 */
public class TodoManager {
    private static final TodoManager INSTANCE = new TodoManager();

    public static TodoManager getInstance() {
        return INSTANCE;
    }

    public boolean hasTodo() {
        return false;
    }
}

/*
 * Values are immutable and are made only through the two factories. Ordering uses the level alone,
 * while equality and hashing use both level and name.
 */
package unnamed;

/**
 * Priority of a dialog queue: a level (higher is shown first) and a name for logs. Ordered by
 * level.
 */
public final class DialogPriority implements Comparable<DialogPriority> {

    private final int level;
    private final String name;

    private DialogPriority(int level, String name) {
        this.level = level;
        // A null name is stored as "", so equals, hashCode and toString never meet null.
        this.name = name == null ? "" : name;
    }

    public static DialogPriority create(int level, String name) {
        return new DialogPriority(level, name);
    }

    /**
     * Behaves exactly like create; both build a new instance on every call.
     */
    public static DialogPriority of(int level, String name) {
        return new DialogPriority(level, name);
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(DialogPriority other) {
        // Integer.compare avoids the overflow that subtracting levels could hit. Two priorities
        // with the same level compare as 0 even when their names differ, although equals then
        // returns false.
        return Integer.compare(level, other.level);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DialogPriority && ((DialogPriority) o).level == level
                && ((DialogPriority) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return 31 * level + name.hashCode();
    }

    @Override
    public String toString() {
        // Level 3 with the name "push" prints as push(3).
        return name + "(" + level + ")";
    }
}

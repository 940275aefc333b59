/*
 * A single, eagerly made instance. Its mergeTableColumns is a public mutable field, false unless a
 * caller sets it, and readers see any change directly.
 */
package unnamed;

/**
 * The query tables' settings: mergeTableColumns, whether a table with configured columns also shows the
 * server's other columns after them (off: only the configured ones).
 */
public final class QueryConfig {
    private static final QueryConfig INSTANCE = new QueryConfig();

    public boolean mergeTableColumns = false;

    private QueryConfig() {
    }

    public static QueryConfig getInstance() {
        return INSTANCE;
    }
}

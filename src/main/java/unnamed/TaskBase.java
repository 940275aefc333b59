/*
 * Abstract base that stores a WhereBuilder config, settable in a chain, and leaves build() to
 * subclasses.
 */
package unnamed;

public abstract class TaskBase {
    private WhereBuilder config;

    public abstract WhereClause build();

    public WhereBuilder getConfig() {
        return config;
    }

    public TaskBase setConfig(WhereBuilder config) {
        this.config = config;

        return this;
    }
}

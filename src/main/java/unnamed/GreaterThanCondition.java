/*
 * Builds a greater-than where clause for its key and value through the configured WhereBuilder,
 * and returns null when getConfig returns none.
 */
package unnamed;

public class GreaterThanCondition extends TaskBase {

    private String key = null;

    private Number value = null;

    public GreaterThanCondition(String key , Number value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public WhereClause build() {
        WhereBuilder builder = getConfig();
        if(builder != null) {
            return builder.buildWhereGreater(key, value);
        }
        return null;
    }
}

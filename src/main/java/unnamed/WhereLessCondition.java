/*
 * Wraps a key and a numeric bound and, on build, asks the builder from getConfig for a less-than
 * where clause on them, as SavedDataUploadTask does with "saveTime".
 */
package unnamed;

public class WhereLessCondition extends TaskBase {

    private String key = null;

    private Number value = null;

    public WhereLessCondition(String key, Number value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public WhereClause build() {
        WhereBuilder whereBuilder = getConfig();
        // With no builder available, build returns null, so callers must handle a null clause.
        if (whereBuilder == null) {
            return null;
        }
        return whereBuilder.buildWhereLess(key, value);
    }
}

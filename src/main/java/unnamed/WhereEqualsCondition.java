/*
 * Builds an equality filter on one column against either a number or a string, fixed by which
 * constructor was used. build() gets a WhereBuilder from the inherited configuration and passes
 * the column and the chosen value to the matching buildWhereEquals overload.
 */
package unnamed;

public class WhereEqualsCondition extends TaskBase {
    private String columnName = null;

    private Number numberValue = null;

    private String stringValue = null;

    private boolean useNumberValue;

    public WhereEqualsCondition(String columnName, Number numberValue) {
        this.columnName = columnName;
        this.numberValue = numberValue;
        this.useNumberValue = true;
    }

    public WhereEqualsCondition(String columnName, String stringValue) {
        this.columnName = columnName;
        this.stringValue = stringValue;
        this.useNumberValue = false;
    }

    @Override
    public WhereClause build() {
        WhereBuilder whereBuilder = getConfig();
        // Without a configured builder there is nothing to build with, so null is returned.
        if (whereBuilder == null) {
            return null;
        }
        if (useNumberValue) {
            return whereBuilder.buildWhereEquals(columnName, numberValue);
        } else {
            return whereBuilder.buildWhereEquals(columnName, stringValue);
        }
    }

}

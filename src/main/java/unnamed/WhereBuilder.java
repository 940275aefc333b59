/*
 * Builds WhereClause objects on a named field by equality, greater, less, fuzzy match or list
 * membership; buildWhereAmount takes only a long.
 */
package unnamed;

import java.util.List;

public interface WhereBuilder {

    WhereClause buildWhereEquals(String field, String val);

    WhereClause buildWhereEquals(String field, Number number);

    WhereClause buildWhereGreater(String field, Number number);

    WhereClause buildWhereLess(String field, Number number);

    WhereClause buildWhereFuzzy(String field, String val);

    WhereClause buildWhereIn(String field, List list);

    WhereClause buildWhereAmount(long amount);
}

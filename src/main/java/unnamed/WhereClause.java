package unnamed;

/**
 * A filter condition as a {@link WhereBuilder} makes it for its store; the conditions only pass
 * it on to the query that the builder belongs to.
 */
public interface WhereClause {
}

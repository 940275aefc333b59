/*
 * All eight defaults call one another in two cycles. Ids go column ids, keys, head ids, head id
 * and back, and names run the same way. An implementation must therefore override at least one id
 * getter and one name getter, or a call recurses without end.
 */
package unnamed;

import java.util.List;

/**
 * A query table's header: its column ids and titles (the declaration lists' headers name them its
 * keys and titles, the vote records' its head ids and names or head ids and head; each header gives one pair).
 */
public interface IHeadBean {
    default List<Integer> getColumnIds() {
        return getColumnKeys();
    }

    default List<String> getColumnNames() {
        return getColumnTitles();
    }

    default List<Integer> getColumnKeys() {
        return getHeadIds();
    }

    default List<String> getColumnTitles() {
        return getHeadNames();
    }

    default List<Integer> getHeadIds() {
        return getHeadId();
    }

    default List<String> getHeadNames() {
        return getHead();
    }

    default List<Integer> getHeadId() {
        return getColumnIds();
    }

    default List<String> getHead() {
        return getColumnNames();
    }
}

package unnamed;

import java.util.List;

/**
 * A query table's header: its column ids and titles (the declaration lists' headers name them its
 * keys and titles; each header gives one pair of the two).
 */
public interface IHeadBean {
    default List<Integer> getColumnIds() {
        return getColumnKeys();
    }

    default List<String> getColumnNames() {
        return getColumnTitles();
    }

    default List<Integer> getColumnKeys() {
        return getColumnIds();
    }

    default List<String> getColumnTitles() {
        return getColumnNames();
    }
}
